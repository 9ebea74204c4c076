/*
 * Shows a chat partner's profile page: it reads USER_ID, asks the presenter for the page, and
 * resultPage either fills the avatar, nickname and description or switches the loading layout to
 * its failure state. The reload listener repeats the same request.
 */
package com.solraro.ys.ran.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.TencentUserModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.im.adapter.ImUserHomeAdapter;
import com.solraro.ys.ran.ui.im.presenter.ImUserHomePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class ImUserHomeActivity extends BaseActivity<ImUserHomePresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    private ImUserHomeAdapter adapter;
    /**
     * 0 when the intent carries no USER_ID extra.
     */
    private long userId;

    @Override
    public void setEventListener() {

    }

    public void resultPage(TencentUserModel tencentUserModel) {
        if (tencentUserModel == null) {
            // A null model stands for a failed load and leaves the retry control to the user.
            ivLoading.finishFail();
        } else {
            ivLoading.finishOk();
            // The portrait path goes through AppConfig.getImagePath before loading into the
            // rounded view.
            ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(tencentUserModel.getPortraitUrl()))
                    .setImageView(ivAvatar).builder());
            ivNickname.setText(tencentUserModel.getNickName());
            ivHint.setText(tencentUserModel.getCustomerDesc());
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            userId = intent.getLongExtra("USER_ID", 0);
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores a click while no presenter is set; the loading state is shown before the
                // request repeats.
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(userId);
            }
        });
        // The first request is made directly; only retries go through the listener.
        presenter.getPage(userId);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_user_home;
    }

    @Override
    public ImUserHomePresenter newPresenter() {
        return new ImUserHomePresenter();
    }
}
