/*
 * Shows a daily share card for the game and lets the user upload one image for the day. initView
 * sends a user who is not logged in to login with request code 65501, which onActivityResult
 * handles; otherwise it asks the presenter for the page. resultPage fills the card with the share
 * image, the stored user's avatar, a title, a QR code of the share link and a check-in count. A
 * share tap copies the share text, renders the card layout to a bitmap, saves it to the gallery on
 * an io thread and opens the system share with the saved Uri. An upload tap picks one image and
 * passes its path to the presenter; resultSubmit then closes the screen.
 */
package com.solraro.ys.ran.ui.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.game.GameSpreadModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.presenter.GameSpreadPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GameSpreadActivity extends BaseActivity<GameSpreadPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_spread)
    RelativeLayout ivSpread;
    @BindView(R.id.iv_upload)
    RelativeLayout ivUpload;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_explain)
    TextView ivExplain;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNick;
    @BindView(R.id.iv_record)
    TextView ivRecord;
    @BindView(R.id.iv_qr)
    RoundedImageView ivQr;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.iv_have)
    TextView ivHave;
    @BindView(R.id.iv_tp)
    ConstraintLayout ivTp;

    /**
     * Uri of the saved card, written in onNext even when saving returned null; once it is
     * non-null, later share taps reuse it without rendering the card again.
     */
    private Uri uriImg;
    /**
     * Null until resultPage receives a non-null model; copyText and the upload branch return early
     * while it is null.
     */
    private GameSpreadModel gameSpreadModel;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // Registered before the login check; a retry shows the loading state again and repeats the
        // page request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ivLoading.onLoading();
                getPage();
            }
        });
        // Skips the page request; onActivityResult either loads the page after login or finishes
        // the screen.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, 65501);
            return;
        }
        getPage();
    }

    @Override
    public void setEventListener() {
        // Share and upload areas both route to onClick below.
        ActivityUtil.setViewClicks(this, new View[]{ivSpread, ivUpload});
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ActivityUtil.toDeal(GameSpreadActivity.this, DealType.GAME_SPREAD);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_spread;
    }

    @Override
    public GameSpreadPresenter newPresenter() {
        return new GameSpreadPresenter();
    }

    @Override
    public void onClick(View view) {
        // The text copy does nothing before the page has loaded, but the image capture does not
        // need the model and runs anyway.
        if (view == ivSpread) {
            copyText();
            saveImage();
        }
        if (view == ivUpload) {
            // gameSpreadModel is only set by resultPage, so taps before the page has loaded do
            // nothing.
            if (gameSpreadModel == null) {
                return;
            }
            // A positive examine status means today's upload was already made, so the toast is
            // shown and the picker never opens; resultPage also swaps the button for the "have"
            // label in this case.
            if (gameSpreadModel.getExamineStatus() > 0) {
                ToastUtil.show(this, "今日已领取!");
                return;
            }
            // The picker allows one image and only the first returned path is uploaded; a null or
            // empty result and a cancel do nothing.
            ImageChoose.getInstance().imageChoose(this, PictureChooseOptions.newInstance().setAmount(1).setResult(new BaseChooseOptions.Result() {
                @Override
                public void cancel() {

                }

                @Override
                public void resultPaths(List<MedialModel> paths) {
                    if (paths == null || paths.size() < 1) {
                        return;
                    }
                    MedialModel medialModel = paths.get(0);
                    presenter.toUpload(medialModel.getPath());
                }
            }));
        }
    }

    /**
     * Renders, saves and shares the card the first time, and only shares on later calls while
     * uriImg is set.
     */
    private void saveImage() {
        if (uriImg != null) {
            toShareByUri();
            return;
        }
        showLoadingDialog("请稍等");
        // Captures the whole ivTp card, including the avatar, nickname, QR code and image, as it
        // is currently laid out.
        Bitmap bitmap = BitmapUtil.createViewBitmap(ivTp);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // The save runs on the io scheduler and the Uri is handled on the main thread; the
        // subscription is registered with the presenter through addDisposable.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                if (bitmap == null) {
                    emitter.onNext(null);
                    emitter.onComplete();
                    return;
                }
                Uri result = BitmapUtil.saveImageToSystem(bitmap);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        presenter.addDisposable(d);
                    }


                    @Override
                    public void onNext(Uri uri) {
                        // A null result is stored too, so the next share tap tries to render and
                        // save again.
                        uriImg = uri;
                        dismissLoadingDialog();

                        if (uri == null) {
                            ToastUtil.show(GameSpreadActivity.this, "失败");
                            return;
                        }
                        toShareByUri();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog and leaves uriImg unchanged.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The bitmap is recycled after onNext has handled the Uri.
                        bitmap.recycle();
                    }
                });
    }

    private void toShareByUri() {
        MyUtil.shareSystemImageNotCopy(uriImg, this);
    }

    /**
     * Copies the model's copyContent, and the toast reports the boolean returned by MyUtil.copy.
     */
    private void copyText() {
        if (gameSpreadModel == null) {
            return;
        }
        if (MyUtil.copy(gameSpreadModel.getCopyContent())) {
            ToastUtil.show(this, "复制文案成功，去粘贴分享吧");
        } else {
            ToastUtil.show(this, "复制失败");
        }
    }

    /**
     * The dismiss listener is set before the dialog is shown, so closing the success dialog
     * finishes the activity.
     */
    public void resultSubmit() {
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("上传成功");
    }

    private void getPage() {
        if (presenter == null) {
            return;
        }
        presenter.getPage();
    }

    /**
     * A null model puts the loading layout into its failed state, and the reload listener from
     * initView can retry.
     */
    public void resultPage(final GameSpreadModel model) {
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        this.gameSpreadModel = model;

        ivExplain.setText(model.getShareExplain());

        // The avatar comes from the locally stored user and not from the model.
        UserEntity entity = AppUser.getUserEntity();

        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivImg)
                .setUrl(AppConfig.getImagePath(model.getShareImg()))
                .builder());

        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivAvatar)
                .setUrl(AppConfig.getImagePath(entity.getPortraitUrl()))
                .builder());

        ivNick.setText(model.getShareTitle());

        // 150 dp is converted to pixels by SizeUtil and used for both sides of the square QR
        // bitmap.
        int wh = SizeUtil.dp2px(150);

        Bitmap bitmap = QrUtils.createQr(model.getShareUrl(), wh, wh);
        ivQr.setImageBitmap(bitmap);

        ivRecord.setText("打卡第" + model.getRecordNum() + "天");
        if (model.getExamineStatus() > 0) {
            ivBtn.setVisibility(View.GONE);
            ivHave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled here: the screen finishes if the user is still not
        // logged in, and the page loads otherwise.
        if (requestCode == 65501) {
            if (!AppUser.isIsLogin()) {
                finish();
                return;
            }
            getPage();
        }
    }
}
