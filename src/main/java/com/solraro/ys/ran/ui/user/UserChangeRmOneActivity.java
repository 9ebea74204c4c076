/*
 * Shows the user's id with a "UID:" prefix and calls presenter.changeUserIdJudge, whose answer
 * arrives in resultCondition. The LoadingLayout shows success or failure and offers a reload that
 * repeats the request. Once a condition entity has arrived, submit passes its condition text and
 * price to UserChangeRmThreeActivity and closes this screen.
 */
package com.solraro.ys.ran.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.UserIdConditionEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.presenter.UserChangeRmOnePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class UserChangeRmOneActivity extends BaseActivity<UserChangeRmOnePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_rmh)
    TextView ivRmh;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    /**
     * Null until resultCondition gets a non-null entity; a later failure keeps the entity already
     * stored.
     */
    private UserIdConditionEntity entity;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivSubmit){
            // Submit does nothing until the condition has loaded.
            if (entity == null) return;
            Intent intent = new Intent(this, UserChangeRmThreeActivity.class);
            // These keys are the ones UserChangeRmThreeActivity.initView reads.
            intent.putExtra("SOLRARO_CONDITION", entity.getCondition());
            intent.putExtra("PRICE", entity.getPrice());
            startActivity(intent);
            // Finishing here means that going back from the next step skips this screen.
            finish();
        }
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        UserEntity userEntity = AppUser.getUserEntity();
        ivRmh.setText("UID:"+userEntity.getUserId());
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Shows the loading state again before repeating the same request.
                ivLoading.onLoading();
                presenter.changeUserIdJudge();
            }
        });
        presenter.changeUserIdJudge();
    }

    public void resultCondition(UserIdConditionEntity conditionEntity) {
        // Null means the request failed and shows the failure state; a non-null entity is stored
        // first, then success is shown.
        if (conditionEntity == null){
            ivLoading.finishAll(false);
        }else {
            this.entity = conditionEntity;
            ivLoading.finishAll(true);
        }
    }


    @Override
    public UserChangeRmOnePresenter newPresenter() {
        return new UserChangeRmOnePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_change_rm_one;
    }
}
