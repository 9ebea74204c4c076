/*
 * Supplies one zoomable PhotoView per image URL to a ViewPager and loads each through ImageLoader.
 * A tap forwards to the close listener set by the host. A long press opens a two-item bottom list.
 * Its choices turn the view's current drawable into a bitmap and then either save it or decode a
 * QR code from it on an io thread, with results delivered on the main thread. Both jobs share one
 * loading dialog and one CompositeDisposable: each job disposes the previous one first, and
 * dismissing the dialog disposes whatever is still running.
 */
package com.solraro.ys.ran.custom.dialog.preview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.Result;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.dialog.botdialog.BottomListDialog;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.QrUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PhotoAdapter extends PagerAdapter {

    /**
     * Backing list of URLs. It may be null, in which case getCount reports zero pages. Page
     * positions index straight into it.
     */
    private List<String> imageUrls;
    /**
     * Taken from the first container's context and reused for the bottom list, the loading dialog
     * and toasts. The cast needs the pager to sit in an Activity context.
     */
    private Activity activity;
    /**
     * May be null. It is called on a single tap, and with a null view after a scanned QR text has
     * been opened.
     */
    private View.OnClickListener closeListener;

    public PhotoAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Set only once, so later pages reuse the activity found for the first page.
        if (activity == null) {
            activity = (Activity) container.getContext();
        }
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        // Returning true consumes the long press, so no tap follows it and the preview stays open.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Item positions follow the label order: 0 saves the image, 1 scans it for a QR
                // code.
                new BottomListDialog(activity)
                        .setDataList("保存图片", "识别二维码")
                        .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                            @Override
                            public void itemClick(int pos) {
                                try {
                                    // Reads whatever the PhotoView is showing at the moment of the
                                    // choice. A null bitmap ends the action without any message.
                                    Bitmap bitmap = BitmapUtil.drawable2Bitmap(photoView.getDrawable());
                                    if (bitmap == null) {
                                        return;
                                    }
                                    if (pos == 0) {
                                        saveToImage(bitmap);
                                    }

                                    if (pos == 1) {
                                        scanImage(bitmap);
                                    }
                                } catch (Exception e) {
                                    // A failure while converting or starting a job is only logged.
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                return true;
            }
        });
        // The view is added before loading starts. The same view is returned as the page key,
        // which isViewFromObject compares by identity.
        container.addView(photoView);

        ImageLoader.getInstance().loadImage(
                container.getContext(),
                GlideOptions
                        .Builder
                        .newInstance()
                        .setImageView(photoView)
                        .setUrl(url)
                        .builder()
        );
        return photoView;
    }

    /**
     * Created on first use and shared by both jobs for the adapter's lifetime.
     */
    LoadingDialog loadingDialog;

    private void showMsg(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // Reattached on every call. Any dismissal, including the ones in onNext and onError,
        // disposes the current subscription.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dispose();
            }
        });
        loadingDialog.setMsg(msg);
        // When the dialog is already open only the text changes, so a second job reuses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void scanImage(Bitmap bitmap) {
        // Cancels an earlier save or scan before starting. A fresh CompositeDisposable follows
        // because a disposed one disposes anything added to it at once.
        dispose();
        showMsg("扫码中");
        disposable = new CompositeDisposable();
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Runs on an io thread. A null result becomes an error whose message "无内容"
                        // is shown as a toast.
                        Result result = QrUtils.scanningImage(bitmap);
                        if (result == null) {
                            emitter.onError(new Throwable("无内容"));
                            return;
                        }
                        emitter.onNext(result.getText());
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(String text) {
                        loadingDialog.dismiss();
                        // A decoded text is handed to PageUtils.toWeb, and then the whole preview
                        // is closed through the close listener.
                        PageUtils.toWeb(text, activity);
                        if (closeListener != null) {
                            closeListener.onClick(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void saveToImage(Bitmap bitmap) {
        dispose();
        showMsg("保存中");
        disposable = new CompositeDisposable();
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // The return value only signals success, and onNext ignores it. In RxJava
                        // 2 a null value here turns into a NullPointerException delivered to
                        // onError.
                        emitter.onNext(BitmapUtil.saveImageToSystem(bitmap));
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, "保存成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscription of the current job. It is replaced for each job and disposed by dispose.
     */
    CompositeDisposable disposable;

    /**
     * Does nothing before the first job has run.
     */
    private void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE; // 每次更新完成ViewPager后，都重新加载页面
    }

}
