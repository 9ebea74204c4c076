/*
 * Binds a third-party login to an existing account using an account name and password. initView
 * reads the third-party login data from the activity-scoped UserModel and shows its avatar and
 * nickname. Tapping back sets user code 4 on that model, and tapping the ivToRepassword link sets
 * user code 3. Submit checks that both fields are non-empty, disables itself and calls
 * bindByThirdParty with the stored uid and type. resultBind re-enables the button. It then either
 * dismisses the loading dialog or passes the login entity to UserToLogin.loginSuccess.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserBindAccountPresenter;
import com.solraro.ys.ran.ui.user.fragment.presenter.UserToLogin;
import com.solraro.ys.ran.ui.user.model.UserLoginModel;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.ActivityUtil;

public class UserBindAccountFragment extends BaseFragment<UserBindAccountPresenter> implements View.OnClickListener {

    @BindView(R.id.user_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.user_nickname)
    TextView ivNickname;
    @BindView(R.id.user_phone)
    EditText ivUserPhone;
    @BindView(R.id.user_password)
    EditText ivUserPassword;
    @BindView(R.id.user_to_repassword)
    TextView ivToRepassword;
    @BindView(R.id.user_submit)
    TextView ivSubmit;
    private UserModel model;
    @BindView(R.id.user_to_back)
    RounTextView ivToBack;
    /**
     * Third-party login data from the shared UserModel; its uid and type are sent with every bind
     * request.
     */
    private UserLoginModel userEntity;

    @Override
    public UserBindAccountPresenter newPresenter() {
        return new UserBindAccountPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_bind_account;
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivToBack,ivToRepassword,ivSubmit);
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        model = new ViewModelProvider(getActivity()).get(UserModel.class);
        // Without login data there is nothing to bind, so go back as the back button does.
        userEntity = model.getUserEntity().getValue();
        if (userEntity == null) {
            model.setUserCode(4);
            return;
        }
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance().setImageView(ivAvatar)
                .setUrl(userEntity.getAvatar()).builder());

        ivNickname.setText(userEntity.getNickname());
    }

    @Override
    public void onClick(View v) {

        if(v == ivToBack){
            model.setUserCode(4);
        }
        if(v == ivToRepassword){
            model.setUserCode(3);
        }

        if(v == ivSubmit){
              String phone = ivUserPhone.getText().toString();
                // Only emptiness is checked for the account and the password; there are no regex
                // checks on this screen.
                if(TextUtils.isEmpty(phone)){
                    ivUserPhone.setError("请输入账号");
                    ivUserPhone.requestFocus();
                    return;
                }
              String password = ivUserPassword.getText().toString();
                if(TextUtils.isEmpty(password)){
                    ivUserPassword.setError("请输入密码");
                    ivUserPassword.requestFocus();
                    return;
                }

                // Disabled only after both checks pass, so a failed check needs no re-enable.
                // resultBind turns it back on.
                ivSubmit.setEnabled(false);
            presenter.bindByThirdParty(phone,password,userEntity.getUid(),userEntity.getType());
        }
    }

    public void resultBind(UserEntity.UserLoginEntity entity){
        ivSubmit.setEnabled(true);
        // The cast requires the host activity to be a BaseActivity. On failure only the dialog is
        // dismissed, and the entered values stay in place for another try.
        if(entity == null){ //失败
            ((BaseActivity)getActivity()).dismissLoadingDialog();
            return;
        }

        //成功
        UserToLogin.loginSuccess(presenter,entity);

    }

}
