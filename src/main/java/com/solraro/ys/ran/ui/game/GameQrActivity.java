/*
 * Invitation poster screen: presenter.getPage loads the share data and resultPage fills the poster
 * with the share image, the stored user's avatar, the share title, the explanation and a QR code
 * of the share url. The save button snapshots the poster container into a bitmap, writes it to the
 * gallery on an io thread and opens the system share for the saved image. The saved Uri is kept,
 * so later taps share the same file again instead of saving another copy. The loading layout's
 * reload runs getPage again after a failure.
 */
package com.solraro.ys.ran.ui.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.game.GameSpreadModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.game.presenter.GameQrPresenter;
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

/**
 * My invitation QR poster: the share image, my avatar, the share title and a QR code of the
 * share link. The poster can be saved to the gallery and shared.
 */
public class GameQrActivity extends BaseActivity<GameQrPresenter> {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_tp)
    LinearLayout ivTp;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_explain)
    TextView ivExplain;
    @BindView(R.id.iv_save)
    TextView ivSave;

    /**
     * The saved poster is kept, so a second tap shares it again without saving a copy.
     */
    private Uri uriImg;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_qr;
    }

    @Override
    public GameQrPresenter newPresenter() {
        return new GameQrPresenter();
    }

    @Override
    public void setEventListener() {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        ivSave.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses the cached Uri when there is one, otherwise saves first.
                savePoster();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("邀请二维码");
        // First load; the poster stays empty until resultPage gets a model.
        presenter.getPage();
    }

    public void resultPage(GameSpreadModel model) {
        // A null model means the load failed; the poster is left as it was and reload is offered.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivImg)
                .setUrl(AppConfig.getImagePath(model.getShareImg()))
                .builder());
        // The avatar comes from the stored user, not from the reply; with no stored user the
        // avatar view keeps whatever the layout shows.
        UserEntity entity = AppUser.getUserEntity();
        if (entity != null) {
            ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                    .setImageView(ivAvatar)
                    .setUrl(AppConfig.getImagePath(entity.getPortraitUrl()))
                    .builder());
        }
        // The share title is shown in the nickname view.
        ivNickname.setText(model.getShareTitle());
        ivExplain.setText(model.getShareExplain());
        // The QR bitmap is made at 150dp converted to pixels, so it stays sharp at the size the
        // view displays it.
        int wh = SizeUtil.dp2px(150);
        ivQr.setImageBitmap(QrUtils.createQr(model.getShareUrl(), wh, wh));
    }

    private void savePoster() {
        if (uriImg != null) {
            MyUtil.shareSystemImageNotCopy(uriImg, this);
            return;
        }
        // Snapshots ivTp, the container holding image, avatar, text and QR, so the saved file
        // matches what is on screen.
        Bitmap bitmap = BitmapUtil.createViewBitmap(ivTp);
        // An unmeasured or empty container gives no usable image, and the tap is ignored without a
        // message.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // The dialog is closed again in onNext or onError, whichever ends the save.
        showLoadingDialog("请稍等");
        // The gallery write blocks, so it runs on an io thread and the results come back on the
        // main thread, where views and toasts can be touched.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                Uri uri = BitmapUtil.saveImageToSystem(bitmap);
                // A null Uri is turned into an error so the failure toast shows and uriImg stays
                // unset.
                if (uri == null) {
                    emitter.onError(new IllegalStateException("save failed"));
                    return;
                }
                emitter.onNext(uri);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the presenter so it is held with the
                        // presenter's other disposables.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Uri uri) {
                        dismissLoadingDialog();
                        // Caching the Uri here means a later tap shares this file without saving
                        // again.
                        uriImg = uri;
                        ToastUtil.show(GameQrActivity.this, "已保存到相册");
                        MyUtil.shareSystemImageNotCopy(uri, GameQrActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.show(GameQrActivity.this, "保存失败");
                    }

                    @Override
                    public void onComplete() {
                        // The bitmap is recycled only once the save has completed, after the share
                        // was started from the file.
                        bitmap.recycle();
                    }
                });
    }
}
