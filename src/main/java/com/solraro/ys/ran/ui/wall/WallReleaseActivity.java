/*
 * Runs the screen where a logged-in user publishes one picture with text to the wall, or pays to
 * refresh an entry that is already there. On start it asks the presenter for the page if the user
 * is logged in; otherwise it opens login with request code 1, and onActivityResult either reloads
 * the page or closes the screen. resultPage stores the price and, when an entry exists, shows its
 * image, text and review status and enables or disables the buttons to match. Submit and refresh
 * both open a PayWayDialog priced at wallPrice and pass the chosen position to the presenter. The
 * presenter answers through resultFb or resultRe, which show a success dialog and finish when it
 * is dismissed.
 */
package com.solraro.ys.ran.ui.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.solraro.ys.ran.model.wall.WallInfoModel;
import com.solraro.ys.ran.model.wall.WallPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.wall.presenter.WallReleasePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WallReleaseActivity extends BaseActivity<WallReleasePresenter> implements View.OnClickListener {


    @BindView(R.id.iv_choose)
    RoundedImageView ivChoose;
    @BindView(R.id.iv_status)
    TextView ivStatus;
    @BindView(R.id.iv_reshow)
    TextView ivReshow;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    /**
     * Stays 0 until a successful resultPage sets it, so a pay dialog opened before the page loads
     * shows a price of 0.
     */
    private long wallPrice;//价格

    /**
     * Holds either a locally picked image (file set, path null) or one rebuilt from the existing
     * entry (path set); toFb refuses to publish while it is null, and changeImage reads whichever
     * source is present.
     */
    private MedialModel medialModel;//图片

    @Override
    public void onClick(View v) {
        if (v == ivChoose) {
            chooseImg();
        }
        if (v == ivSubmit) {//发布
            toFb();
        }
        if (v == ivReshow) {//刷新
            // Refreshing charges wallPrice each time; the index picked in the dialog goes to
            // presenter.reFb.
            new PayWayDialog(this).setTitle("刷新扣费")
                    .setHintText("每次刷新扣费" + NumberUtil.formatMoney(wallPrice) + "元")
                    .setPrice(wallPrice).setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                @Override
                public void onChoose(int position) {
                    presenter.reFb(position);
                }
            }).payShow(presenter);
        }
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivChoose, ivSubmit, ivReshow);
    }

    /**
     * 重新刷新结果
     */
    public void resultRe() {
        // Registered before successDialog is called; on dismiss it posts a Message with what 23 on
        // the default EventBus and then closes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Message message = Message.obtain();
                message.what = 23;
                EventBus.getDefault().post(message);//发送刷新消息
                finish();
            }
        });
        successDialog("刷新成功!");
    }

    /**
     * 发布结果
     */
    public void resultFb() {
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("发布成功!");
    }

    /**
     * 发布
     */
    private void toFb() {
        if (medialModel == null) {
            ToastUtil.show(this, "请选择照片!");
            return;
        }
        String value = ivEdit.getText().toString();
        // The text must be at least 5 characters: "abcd" puts an error on the field and focuses
        // it, while "abcde" opens the pay dialog.
        if (!TextUtils.isEmpty(value) && value.length() >= 5) {

            new PayWayDialog(this).setTitle("发布扣费")
                    .setHintText("每条扣费" + NumberUtil.formatMoney(wallPrice) + "元")
                    .setPrice(wallPrice).setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                @Override
                public void onChoose(int position) {
                    // value is captured when Submit is pressed, so later edits to the field are
                    // not sent with this payment choice.
                    presenter.toFb(medialModel, value, position);
                }
            }).payShow(presenter);

        } else {
            ivEdit.setError("最低5个字!");
            ivEdit.requestFocus();

        }
    }

    /**
     * 选择图片
     */
    private void chooseImg() {
        // setAmount(1) limits the picker to a single image.
        ImageChoose.getInstance().imageChoose(this, PictureChooseOptions.newInstance().setAmount(1).setResult(new BaseChooseOptions.Result() {
            @Override
            public void resultPaths(List<MedialModel> paths) {
                // Only the first result is used, and nothing changes if the presenter is already
                // gone.
                if (paths != null && paths.size() >= 1 && presenter != null) {
                    medialModel = paths.get(0);
                    // The local pick is rewritten: the file is built from the path, the path is
                    // cleared and the type is set to 1, so changeImage falls back to the file's
                    // absolute path.
                    File save = new File(medialModel.getPath());//图片
                    medialModel.setFile(save);
                    medialModel.setPath(null);
                    medialModel.setType(1);
                    changeImage();
                }
            }

            @Override
            public void cancel() {

            }
        }));
    }

    private void changeImage() {
        // A server path wins; otherwise the local file path is used, and either one goes through
        // AppConfig.getImagePath before loading.
        String url = medialModel.getPath();
        if (TextUtils.isEmpty(url)) {
            url = medialModel.getFile().getAbsolutePath();
        }
        ImageLoader.getInstance().loadImage(WallReleaseActivity.this, GlideOptions.Builder
                .newInstance().setUrl(AppConfig.getImagePath(url)).setImageView(ivImg).builder());
    }


    public void resultPage(WallPageModel pageModel, boolean ok) {
        if (ok && pageModel != null) {
            ivLoading.finishOk();
            wallPrice = pageModel.getWallPrice();

            WallInfoModel wallInfoModel = pageModel.getWallInfo();
            // With no existing entry only refresh is disabled; submit stays enabled for a first
            // publish.
            if (wallInfoModel == null) {
                ivReshow.setEnabled(false);
                return;
            }
            // The existing entry becomes medialModel with its remote link as the path, so toFb's
            // null check passes without a new pick.
            medialModel = new MedialModel();
            medialModel.setType(wallInfoModel.getDynamicType());
            medialModel.setPath(wallInfoModel.getDynamicLink());
            medialModel.setWidth(wallInfoModel.getWidth());
            medialModel.setHeight(wallInfoModel.getHeight());
            changeImage();

            // Status 0 disables both submit and refresh; status 1 hides the label and keeps
            // refresh enabled; any other status shows the rejected label and disables refresh but
            // leaves submit usable.
            if (wallInfoModel.getStatus() == 0) {//审核中
                ivStatus.setText("审核中");
                ivSubmit.setEnabled(false);
                ivSubmit.setText("审核中");
                ivStatus.setVisibility(View.VISIBLE);
                ivReshow.setEnabled(false);

            } else if (wallInfoModel.getStatus() == 1) {//成功,显示
                ivStatus.setVisibility(View.GONE);
            } else {
                ivStatus.setText("未通过");
                ivStatus.setVisibility(View.VISIBLE);
                ivReshow.setEnabled(false);

            }
            ivEdit.setText(wallInfoModel.getDynamicValue());


        } else {
            // The failure state shows the loading layout's reload control, whose listener calls
            // getPage again.
            ivLoading.finishFail();
        }


    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The bar's multi-click handler opens the deal page for DealType.WALL_FB.
                ActivityUtil.toDeal(WallReleaseActivity.this, DealType.WALL_FB);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The loading state is shown first so the user sees the retry is running.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });


        if (AppUser.isIsLogin()) {//登陆了
            presenter.getPage();
        } else {
            ActivityUtil.toLogin(this, 1);
        }
    }

    @Override
    public WallReleasePresenter newPresenter() {
        return new WallReleasePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches ActivityUtil.toLogin(this, 1); the result code is ignored and
        // only the current login state decides whether to load or finish.
        if (requestCode == 1) {
            if (AppUser.isIsLogin()) {//登陆了
                presenter.getPage();
            } else {
                finish();
            }

        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wall_releash;
    }
}
