/*
 * Shows the user's real-name status on one row and routes a tap on it to the identity screen. A
 * user who is not yet verified goes through a conditions dialog first, while a verified user goes
 * straight there. The row's hint is refreshed in onResume from AppUser, so a verification
 * completed on the identity screen shows once the user returns.
 */
package com.solraro.ys.ran.ui.real;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.real.presenter.RealPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.dialog.ConditionDialog;

public class RealActivity extends BaseActivity<RealPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_identity)
    MyListTabView ivIdentity;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_real;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivIdentity);
    }

    @Override
    public void onClick(View view) {
        if (view==ivIdentity){
            // With no user loaded the tap is ignored, as the identity screen needs the user too.
            if (AppUser.getUserEntity()==null){
                return;
            }
            // No identity id means the user is not yet verified, so the conditions are shown
            // before the form opens.
            if (TextUtils.isEmpty(AppUser.getUserEntity().getIdentityId())){
                resultRule();
            }else {
                startActivity(new Intent(this,RealIdentityActivity.class));
            }
        }

    }
    /**
     * Only the dialog's OK button leads on: it closes the dialog first and then opens the identity
     * screen.
     */
    public void resultRule() {
        ConditionDialog conditionDialog = new ConditionDialog(RealActivity.this);
        conditionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conditionDialog.dismiss();
                toRealPost();
            }
        }).showCondition(presenter, "getIdentityConditions");
    }

    private void toRealPost() {
        RealActivity.this.startActivity(new Intent(this, RealIdentityActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserEntity userEntity=AppUser.getUserEntity();
        if (userEntity==null){
            return;
        }
        // This runs on every return to the screen, so the hint "未实名认证" (not verified) switches to
        // the identity id once AppUser holds one.
        if (TextUtils.isEmpty(userEntity.getIdentityId())){
            ivIdentity.setHintText("未实名认证");
        }else {
            ivIdentity.setHintText(userEntity.getIdentityId());
        }
    }

    @Override
    public RealPresenter newPresenter() {
        return new RealPresenter();
    }
}
