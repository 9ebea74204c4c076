/*
 * Report form about another user. initView reads the target user id, report type, type label and a
 * preset message from the intent, then asks the presenter for that user's profile. resultImUser
 * shows the avatar and nickname and prefills the text. Submit checks the text length and sends the
 * type, label, text and attached images through toReport.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.presenter.OtherReportPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class OtherReportActivity extends BaseActivity<OtherReportPresenter> {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_value)
    EditText ivValue;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    /**
     * Defaults to 0 when the USER_ID extra is missing, and is passed to getUserIm unchanged.
     */
    private long uid;
    private int type;
    private String typeMsg;
    private String message;

    @Override
    public void setEventListener() {
        // Applies the same 3-character minimum as the feedback form. The user id is not part of
        // toReport; only type, typeMsg, the text and the images are sent.
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String text = ivValue.getText().toString();
                if (text == null || text.length() < 3) {
                    ivValue.setError("最低3个字符");
                    ivValue.requestFocus();
                    return;
                }
                List<ImageRecyclerView.ImageData> list = ivChoose.getFiles();
                presenter.toReport(type, typeMsg, text, list);
            }
        });
    }

    @Override
    public void initView(Intent savedInstanceState, Bundle data) {
        // With no intent, the profile is never requested and no reload action is set, so the
        // loading layout keeps its initial state.
        if (savedInstanceState == null) return;
        uid = savedInstanceState.getLongExtra("USER_ID", 0);
        type = savedInstanceState.getIntExtra("TYPE", 0);
        typeMsg = savedInstanceState.getStringExtra("TYPE_MESSAGE");
        message = savedInstanceState.getStringExtra("MESSAGE");
        // Retries with the same uid; unlike the board screen, it does not call onLoading before
        // retrying.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                presenter.getUserIm(uid);
            }
        });
        presenter.getUserIm(uid);
    }

    /**
     * A null model shows the error state. Otherwise the portrait path is resolved through
     * AppConfig.getImagePath before loading. The text field is then overwritten with the preset
     * message, which replaces anything typed before a retry.
     */
    public void resultImUser(ImUserModel imUserModel) {
        if (imUserModel == null) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance().setImageView(ivAvatar)
                .setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl())).builder());
        ivNickname.setText(imUserModel.getNickName());
        ivValue.setText(message);
    }

    @Override
    public OtherReportPresenter newPresenter() {
        return new OtherReportPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_report;
    }
}
