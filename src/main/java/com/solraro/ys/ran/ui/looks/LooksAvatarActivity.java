/*
 * Shows the user's portrait full-screen, and tapping the bar opens a bottom list with two actions:
 * pick a new image from the gallery, or save the current portrait to the device. Both display and
 * download use the portrait URL from AppUser's entity, resolved through AppConfig.getImagePath. A
 * picked image path goes to LooksAvatarPresenter.changeAva. setAvator is public so the shown image
 * can be replaced with a new URL. The loading dialog opens before the download and is dismissed in
 * every outcome of the download listener.
 */
package com.solraro.ys.ran.ui.looks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.luck.picture.lib.photoview.PhotoView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.dialog.botdialog.BottomListDialog;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.DownListener;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.looks.presenter.LooksAvatarPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

/**
 * 头像查看
 */
public class LooksAvatarActivity extends BaseActivity<LooksAvatarPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_img)
    PhotoView ivImg;

    /**
     * Built in initView, and onClick assumes it already exists when the bar is tapped.
     */
    BottomListDialog listDialog;

    Upload upload;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looks_avatar;
    }


    @Override
    public void onClick(View v) {
        if (v == ivBar) {
            listDialog.show();
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivBar);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initListDialog();
        setAvator(AppConfig.getImagePath(AppUser.getUserEntity().getPortraitUrl()));
    }

    private void initListDialog() {
        listDialog = BottomListDialog.newInstance(this)
                .setDataList("从手机相册选择", "保存到手机")
                .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Position 0 opens the gallery picker and position 1 saves the portrait,
                        // in the same order as the two labels set above.
                        if (position == 0) {
                            openImage();
                        }
                        if (position == 1) {
                            saveImage();
                        }
                    }
                });
    }

    private void saveImage() {
        showLoadingDialog("保存中");
        // Downloads from the same portrait URL used for display, so the saved image matches what
        // is shown.
        ImageLoader.getInstance().downImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(AppUser.getUserEntity().getPortraitUrl()))
                .setDownListener(new DownListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {

                        // A null bitmap ends the save silently: the dialog closes and no message
                        // is shown.
                        if (bitmap == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A null Uri from BitmapUtil.saveImageToSystem is reported as a failed
                        // save.
                        Uri uri = BitmapUtil.saveImageToSystem(bitmap);
                        dismissLoadingDialog();
                        if (uri == null) {
                            ToastUtil.show(LooksAvatarActivity.this, "保存失败");
                        } else {
                            ToastUtil.show(LooksAvatarActivity.this, "保存成功");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoadingDialog();
                        ToastUtil.show(LooksAvatarActivity.this, error);
                    }
                })
                .builder());
    }

    /**
     * 从手机相册选择
     */
    private void openImage() {

        // Cropping is on with a 1:1 ratio and only one image may be picked, so only the first
        // entry of the result is used.
        ImageChoose.getInstance().imageChoose(this, PictureChooseOptions.newInstance()
                .setEnableCrop(true)
                .setXy(1, 1)
                .setAmount(1)
                .setResult(new BaseChooseOptions.Result() {
                    @Override
                    public void resultPaths(List<MedialModel> paths) {
                        // A null or empty result is ignored and nothing reaches the presenter.
                        if (paths == null || paths.size() == 0) return;
                        MedialModel model = paths.get(0);
                        presenter.changeAva(model.getPath());
                    }

                    @Override
                    public void cancel() {

                    }
                }));
    }

    /**
     * 显示图片
     */
    public void setAvator(String url) {

        ImageLoader.getInstance().loadImage(getBaseContext(), GlideOptions.Builder.newInstance()
                .setUrl(url)
                .setImageView(ivImg)
                .builder());
    }

    @Override
    public void destory() {
        super.destory();
        if (upload != null) {
            upload.cancelAll();
            upload = null;
        }
    }

    @Override
    public LooksAvatarPresenter newPresenter() {
        return new LooksAvatarPresenter();
    }


}
