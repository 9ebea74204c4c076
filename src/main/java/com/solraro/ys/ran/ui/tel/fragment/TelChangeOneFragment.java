/*
 * First step of a phone-change flow. Submit checks the number, locks the field and asks the
 * presenter to send a code. The presenter answers through resultYzm, which unlocks the field and,
 * only on success, stores the send time in TelChangeTwoFragment and sets fragTap to 2 on a
 * TelChangeModel shared with the host activity.
 */
package com.solraro.ys.ran.ui.tel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.tel.fragment.presenter.TelChangeOnePresenter;
import com.solraro.ys.ran.ui.tel.model.TelChangeModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.RegexUtils;

public class TelChangeOneFragment extends BaseFragment<TelChangeOnePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_phone)
    EditText ivPhone;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    TelChangeModel model;


    @Override
    public void onClick(View view) {
        if (view == ivSubmit) {

            if (!RegexUtils.isMobileExact(ivPhone.getText().toString())) {

                ivPhone.setError("请输入正确的手机号");
                ivPhone.requestFocus();
                ivPhone.selectAll();

                return;
            }

            // Kept disabled while the request is in flight; resultYzm re-enables it for both
            // outcomes.
            ivPhone.setEnabled(false);
            presenter.sendYzm();

        }
    }

    public void resultYzm(boolean isOk) {

        ivPhone.setEnabled(true);

        if (!isOk) return;

        TelChangeTwoFragment.setLastTime(System.currentTimeMillis());

        model.setFragTap(2);

    }

    @Override
    public void setEventListener() {

        ivSubmit.setOnClickListener(this);

        ActivityUtil.setViewClicks(this,ivSubmit);

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        // Scoped to the host activity, so the activity and its other fragments get this same
        // instance; model is null until initView runs.
        model = new ViewModelProvider(getActivity()).get(TelChangeModel.class);

    }

    @Override
    public TelChangeOnePresenter newPresenter() {
        return new TelChangeOnePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tel_change;
    }
}
