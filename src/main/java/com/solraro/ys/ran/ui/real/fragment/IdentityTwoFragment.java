/*
 * An entry form for name and ID number: it checks both, asks for confirmation in a dialog and
 * hands them to the presenter for certification. toOk then records the result in AppUser and moves
 * the flow to the result page through the shared IdentityModel.
 */
package com.solraro.ys.ran.ui.real.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.real.fragment.presenter.IdentityTwoPresenter;
import com.solraro.ys.ran.ui.real.model.IdentityModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

public class IdentityTwoFragment extends BaseFragment<IdentityTwoPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_name)
    EditText ivName;

    @BindView(R.id.iv_identity)
    EditText ivIdentity;

    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * These hold the last submitted values, so toOk stores exactly what was sent and not whatever
     * the fields contain later.
     */
    String name,identity;
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_idetity_two;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,ivSubmit);
    }

    @Override
    public void onClick(View view) {
        if (view==ivSubmit){
            name=ivName.getText().toString();
            // A name shorter than two characters, such as a single character, is rejected with an
            // error on the field.
            if (TextUtils.isEmpty(name)||name.length()<2){
                ivName.setError("请输入姓名");
                return;
            }
            identity=ivIdentity.getText().toString();
            if (!RegexUtils.isIDNumber(identity)){
                ivIdentity.setError("请输入正确身份证号");
                return;
            }
            QuestionDialog dialog=new QuestionDialog(getActivity());
            dialog.setTitle("认证提示");
            // The dialog warns that the name must match the withdrawal name, or withdrawals will
            // fail.
            dialog.setContent("姓名必须和提现姓名信息保持一致，否则将无法提现，是否确定认证？");
            dialog.setOkListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dialog.cancelDialog();
                    // Certification starts only after the user confirms.
                    presenter.certificationIdentity(name,identity);
                }
            }).show();
        }
    }

    @Override
    public IdentityTwoPresenter newPresenter() {
        return new IdentityTwoPresenter();
    }
    public void toOk() {
        // The user's identity is updated locally before page 3 is shown, so RealActivity's hint
        // shows it on return.
        AppUser.changeIdentity(name,identity);
        IdentityModel model=new ViewModelProvider(getActivity()).get(IdentityModel.class);
        model.postInt(3);
    }
}
