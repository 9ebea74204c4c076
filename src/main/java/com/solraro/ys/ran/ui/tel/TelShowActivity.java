/*
 * Shows the phone number bound to the current user and lets the user start changing it: the submit
 * button opens SecurityTelActivity with the extra securityKey set to 1.
 */
package com.solraro.ys.ran.ui.tel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.security.SecurityTelActivity;
import com.solraro.ys.ran.ui.tel.presenter.TelShowPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class TelShowActivity  extends BaseActivity<TelShowPresenter>{


    @BindView(R.id.iv_phone)
    TextView ivPhone;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {

        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(TelShowActivity.this, SecurityTelActivity.class);
                intent.putExtra("securityKey",1);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than initView so the label is refreshed each time the screen
        // returns to the foreground, for example after the security screen opened from here
        // closes.
        UserEntity userEntity = AppUser.getUserEntity();

        ivPhone.setText("绑定的手机号:" + userEntity.getUserMobile());

    }

    @Override
    public TelShowPresenter newPresenter() {
        return new TelShowPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tel_show;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }
}
