/*
 * Hosts the account screens in one container and switches between them through an integer code
 * kept in a UserModel ViewModel. When that code changes, its observer swaps in the matching
 * fragment and sets the top-right link text. The top-right click moves between codes, and a login
 * result from getUserEntity leads either to activation or to phone binding. The activity keeps the
 * USER_ID and NOTIFY_EXTRA launch extras behind getters and runs a Tencent QQ login whose result
 * comes back through onActivityResult.
 */
package com.solraro.ys.ran.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.TencentManger;
import com.solraro.ys.ran.config.PermissionConfig;
import com.solraro.ys.ran.custom.permiss.PermissionUtils;
import com.solraro.ys.ran.custom.permiss.RequestListener;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.user.fragment.UserActiveAccountFragment;
import com.solraro.ys.ran.ui.user.fragment.UserBindAccountFragment;
import com.solraro.ys.ran.ui.user.fragment.UserBindPhoneFragment;
import com.solraro.ys.ran.ui.user.fragment.UserLoginFragment;
import com.solraro.ys.ran.ui.user.fragment.UserRePasswordFragment;
import com.solraro.ys.ran.ui.user.fragment.UserRegisterFragment;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.ui.user.presenter.UserPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.tencent.tauth.Tencent;

public class UserActivity extends BaseActivity<UserPresenter> implements View.OnClickListener{


    @BindView(R.id.user_bar)
    View ivBar;
    @BindView(R.id.user_back)
    TextView ivBack;
    @BindView(R.id.user_top_right)
    TextView ivTopRight;
    @BindView(R.id.user_contain)
    FrameLayout ivContain;
    private String userId;
    /**
     * ViewModel scoped to this activity; it is created in initModel, so it is null until initView
     * has run.
     */
    UserModel model;
    private TencentManger.TencentListener tencentListener;
    private Tencent tencent;
    /**
     * Null when the launch intent carried no NOTIFY_EXTRA.
     */
    private NotifyExtraModel extraModel;

    public NotifyExtraModel getExtraModel(){
        return extraModel;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivTopRight, ivBack});
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        if (intent != null){
            // Both fields stay null when the intent lacks these extras.
            userId = intent.getStringExtra("USER_ID");
            extraModel = (NotifyExtraModel) intent.getParcelableExtra("NOTIFY_EXTRA");
        }
        initBar();
        initFragment();
        // initModel sets code 1, which makes the login fragment the first screen.
        initModel();
        // Asks for the PermissionConfig.getSplashPer permission set; both outcomes are ignored.
        startPermission();

    }

    private void startPermission() {
        PermissionUtils.withs(this).onBeenDenied(null).onGoSetting(null).permission(PermissionConfig.getSplashPer()).request(new RequestListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailed() {
            }
        });
    }

    private void initFragment() {

    }

    private void initModel() {
        model = new ViewModelProvider(this).get(UserModel.class);
        // 1 login, 2 register, 3 reset password, 4 bind phone, 5 bind account, 6 activate account
        model.getUserCode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer t) {
                Fragment fragment;
                // Codes outside 1 to 6 leave the current fragment and the label unchanged.
                switch (t){
                    case 1:
                        fragment = new UserLoginFragment();
                        toFragment(fragment);
                        // Codes 1 and 5 get one label and all other codes get the other; this
                        // matches onClick, which sends 1 and 5 to register and every other code to
                        // login.
                        ivTopRight.setText("\u53bb\u6ce8\u518c");
                        break;
                    case 2:
                        fragment = new UserRegisterFragment();
                        toFragment(fragment);
                        ivTopRight.setText("\u53bb\u767b\u5f55");
                        break;
                    case 3:
                        fragment = new UserRePasswordFragment();
                        toFragment(fragment);
                        ivTopRight.setText("\u53bb\u767b\u5f55");
                        break;
                    case 4:
                        fragment = new UserBindPhoneFragment();
                        toFragment(fragment);
                        ivTopRight.setText("\u53bb\u767b\u5f55");
                        break;
                    case 5:
                        fragment = new UserBindAccountFragment();
                        toFragment(fragment);
                        ivTopRight.setText("\u53bb\u6ce8\u518c");
                        break;

                    case 6:
                        fragment = new UserActiveAccountFragment();
                        toFragment(fragment);
                        ivTopRight.setText("\u53bb\u767b\u5f55");
                        break;
                }
            }
        });
        // Sets the starting code; the observer above receives it once the activity is active.
        model.setUserCode(1);
        model.getUserEntity().observe(this, new Observer<UserLoginModel>() {
            @Override
            public void onChanged(UserLoginModel userLoginModel) {
                // Type 10 leads to activation (code 6); any other type leads to phone binding
                // (code 4).
                if (userLoginModel.getType() == 10){
                    model.setUserCode(6);
                }else {
                    model.setUserCode(4);
                }

            }
        });
    }

    public void setTencentListener(TencentManger.TencentListener tencentListener) {
        this.tencentListener = tencentListener;
    }

    /**
     * Creates the Tencent instance lazily and returns early if no listener is set; it logs out
     * before login, so each call starts from a signed-out state and asks for the "all" scope.
     */
    public void onTencentLogin(){
        if (tencent == null) tencent = TencentManger.getTencent();
        if (tencentListener == null) return;
        tencent.logout(this);
        tencent.login(this, "all", tencentListener);
    }
    /**
     * Returns the USER_ID launch extra, or null if there was none.
     */
    public String getUserId_2() {
        return userId;
    }


    private void initBar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBar.getLayoutParams();
        layoutParams.height = SizeUtil.getStatusBarHeight();
        ivBar.setLayoutParams(layoutParams);
    }

    private void toFragment(Fragment fragment) {
        // commitNow applies the replacement at once, so the new fragment is already in the
        // container when the label is set.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_contain, fragment).commitNow();
    }

    @Override
    public void onClick(View v) {
        if (v == ivTopRight){
            // Codes 1 and 5 go to register (2); codes 2, 3, 4 and 6 go back to login (1).
            int code = model.getUserCode().getValue();
            switch (code){
                case 1:
                case 5:
                    model.setUserCode(2);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                    model.setUserCode(1);
                    break;
            }
        }
        if (v == ivBack) finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public UserPresenter newPresenter() {
        return new UserPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tencent QQ login request code
        if (requestCode == 11101) {
            // The result is passed to Tencent only when the listener, the Tencent instance and the
            // presenter all exist; super is called afterwards in every case.
            if(tencentListener == null || tencent == null || presenter == null) return;
            Tencent.onActivityResultData(requestCode,resultCode,data, tencentListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the Tencent instance and the listener so they do not outlive the activity.
        tencent = null;
        tencentListener = null;
    }
}
