/*
 * Runs the launch chain in order: checksum check, app info request, permissions, agreement
 * consent, update and hand-off to AdActivity. Each step continues the next through a callback.
 * Both permission outcomes and both update outcomes move on, so in this file only refusing the
 * agreement stops the chain. jump() waits on the IO scheduler for the volatile isResult flag,
 * which resultAppInfo sets together with the LaunchModel. The update and the start of AdActivity
 * then run on the main thread. The notification extra from the launching intent is carried through
 * to AdActivity.
 */
package com.solraro.ys.ran.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.MyApplication;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.PermissionConfig;
import com.solraro.ys.ran.custom.crash.CrashLogger;
import com.solraro.ys.ran.custom.imageload.DownListener;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.custom.update.Executor;
import com.solraro.ys.ran.custom.update.RequestInterceptor;
import com.solraro.ys.ran.custom.update.UpdateAppUtils;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.model.app.LaunchModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.main.presenter.SplashPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.Md5Util;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Launch screen. It runs an integrity check, then permissions, agreement consent, waiting for app
 * info, an optional update, and finally the splash ad (AdActivity).
 */
public class SplashActivity extends BaseActivity<SplashPresenter> {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    CompositeDisposable compositeDisposable;
    private NotifyExtraModel extraModel;
    private LaunchModel apkInfo;

    @Override
    public void setEventListener() {
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent != null) {
            extraModel = intent.getParcelableExtra("NOTIFY_EXTRA");
        }
        // The MD5 of the bundled raw resource must equal AppConfig's value; on mismatch the
        // process is ended before any other setup, and the return stops initView in any case.
        String md5Code = Md5Util.encode(getResources().openRawResource(R.raw.solraro));
        if (!AppConfig.getCerMd5().equals(md5Code)) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        AppCacheInfo.clearLogger();
        // The app info request starts here so it runs while the permission and agreement dialogs
        // are shown; jump() later waits for its result.
        presenter.getAppInfo();
        CrashLogger.upLogger();
        startPermission();
    }

    @Override
    public SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    private void startPermission() {
        // Denial does not stop the launch: both outcomes continue to the agreement check.
        PermissionUtils.withs(this).onBeenDenied(null).onGoSetting(null).permission(PermissionConfig.getSplashPer()).request(
                new RequestListener() {
                    @Override
                    public void onSuccess() {
                        checkXie();
                    }

                    @Override
                    public void onFailed() {
                        checkXie();
                    }
                }
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The top of the window's visible display frame is taken as the status bar height and
        // stored for AdActivity's spacer; it is refreshed on every focus change.
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        SizeUtil.setStatusBarHeight(statusBarHeight);
    }

    private void checkXie() {
        // Consent was recorded on an earlier launch, so the dialog is skipped.
        if (AppCacheInfo.getAppMark()) {
            jump();
            return;
        }
        QuestionDialog dialog = new QuestionDialog(this);
        // The dialog cannot be dismissed by touching outside, so the user must choose; refusing
        // finishes the activity and ends the launch.
        dialog.setTitle("温馨提示").setContent(getResources().getString(R.string.app_mark))
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancelDialog();
                // Consent is persisted before moving on so later launches skip the dialog.
                AppCacheInfo.setAppMark();
                jump();
            }
        }).setOkTitle("同意").setCancelTitle("拒绝").setCanTouch(false).show();
        // After show(), the two bracketed titles in the content text are coloured and made
        // clickable in array order, opening the service and privacy documents; updateDrawState
        // removes the underline.
        TextViewUtil.setTextViewFormatString(dialog.getIvContent(), getResources().getString(R.string.app_mark),
                new String[]{"《服务协议》", "《隐私政策》"},
                new int[]{getColor(R.color.default_hone), getColor(R.color.default_hone)}, null,
                new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.toDeal(SplashActivity.this, DealType.SERVICE);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.toDeal(SplashActivity.this, DealType.PRIVACY);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }});
    }

    private void jump() {
        // Kept so destory() can dispose the waiting subscription.
        compositeDisposable = new CompositeDisposable();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Polls every 50 ms on an IO thread until resultAppInfo raises isResult; only then
                // is a value emitted to the main thread.
                while (!isResult) {
                    Thread.sleep(50);
                }
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        startUpdate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error during the wait still continues to the update step.
                        startUpdate();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startUpdate() {
        // The main-thread callback may arrive after the activity started finishing, in which case
        // nothing more is launched.
        if (isFinishing()) return;
        // A null result, meaning no app info, skips the update step and goes straight to
        // AdActivity.
        if (apkInfo == null) {
            startPage();
            return;
        }
        // Before opening download settings, the user is asked in a dialog: OK lets the executor
        // proceed and cancel stops it. A denial is cancelled without asking.
        new UpdateAppUtils(this, apkInfo.getAppInfo()).setGoSettingInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(Executor executor) {
                new QuestionDialog(SplashActivity.this).setTitle("下载提示").setLabel("需要开启下载管理").setContent("确定是否打开下载配置界面").setCanTouch(false)
                        .setOkListener(new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                executor.next();
                            }
                        }).setCancelListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        executor.cancel();
                    }
                }).show();
            }
        }).setOnDeniedInterceptor(new RequestInterceptor() {
            @Override
            public void interceptor(Executor executor) {
                executor.cancel();
            }
        }).update(new com.solraro.ys.ran.custom.update.RequestListener() {
            // Both update outcomes end on AdActivity.
            @Override
            public void onSuccess() {
                startPage();
            }

            @Override
            public void onFailed() {
                startPage();
            }
        });
    }

    private void startPage() {
        // The notification extra is forwarded only when one arrived with the launching intent.
        Intent intent = new Intent(getBaseContext(), AdActivity.class);
        if (extraModel != null)
            intent.putExtra("NOTIFY_EXTRA", extraModel);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * volatile so the polling loop on the IO thread sees the write made by resultAppInfo.
     */
    private volatile boolean isResult;

    /**
     * Stores the launch info, which may be null, before raising the flag; the volatile write makes
     * apkInfo visible to whatever observes isResult as true.
     */
    public void resultAppInfo(LaunchModel repauestData) {
        apkInfo = repauestData;
        isResult = true;
    }

    @Override
    public void destory() {
        // Disposed before the base teardown so the waiting subscription delivers nothing to a
        // destroyed screen.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.destory();
    }

    /**
     * Caches a launch image, using time as its key. With time 0 nothing happens. If lastTime.txt
     * in the splash folder already holds String.valueOf(time), the download is skipped: for time
     * 42 and a file reading 42, the stream completes at once.
     */
    private static void saveLaunchImage(final String url, final long time) {
        if (time == 0) return;

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                File file = new File(MyApplication.getMyApplication().getFilesDir(), "splash");
                final String fileName = String.valueOf(time);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 = new File(file, "lastTime.txt");
                if (file1.exists() && fileName.equals(FileUtils.fileToString(file1))) {
                    e.onNext("");
                    e.onComplete();
                    return;
                }

                // The stored URL is turned into a full image path by AppConfig.getImagePath before
                // download.
                ImageLoader.getInstance().downImage(MyUtil.getContext(), GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(url))
                        .setDownListener(new DownListener() {
                            @Override
                            public void onSuccess(Bitmap path) {
                                // A null bitmap completes without writing the marker, so the next
                                // call tries again.
                                if (path == null) {
                                    e.onNext("");
                                    e.onComplete();
                                    return;
                                }
                                // The bitmap is saved as launch.jpg under a splash folder; a null
                                // result from the save is reported as an error.
                                if (BitmapUtil.saveImageToFile(path, "splash", "launch.jpg") == null) {
                                    e.onError(new Throwable("保存图片失败!"));
                                } else {
                                    // The marker is written only after the image is saved, so a
                                    // failed download or save is retried on a later call.
                                    FileUtils.insertToFileWrite(file1, fileName);
                                    e.onNext("");
                                    e.onComplete();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                e.onError(new Throwable(msg));
                            }
                        }).builder());
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                MyUtil.log("splashActivity", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_splash;
    }
}
