/*
 * Shows the current user's id from AppUser and closes when the submit button is pressed. The id is
 * read once in initView, so it shows the stored user entity as it was when the screen opened.
 */
package com.solraro.ys.ran.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.presenter.UserChangeRmOkPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class UserChangeRmOkActivity extends BaseActivity<UserChangeRmOkPresenter> {

    @BindView(R.id.iv_result)
    TextView ivResult;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        UserEntity entity = AppUser.getUserEntity();
        // No null check, so a user entity must already be stored in AppUser before this screen
        // opens.
        ivResult.setText(entity.getUserId());
    }

    @Override
    public UserChangeRmOkPresenter newPresenter() {
        return new UserChangeRmOkPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_change_rm_ok;
    }
}
