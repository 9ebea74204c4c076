/*
 * An introductory step with one button that moves the identity flow on to the entry form.
 */
package com.solraro.ys.ran.ui.real.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.real.fragment.presenter.IdentityOnePresenter;
import com.solraro.ys.ran.ui.real.model.IdentityModel;

public class IdentityOneFragment extends BaseFragment<IdentityOnePresenter> implements View.OnClickListener {

    @BindView(R.id.iv_button)
    TextView ivBut;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_identity_one;
    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {


    }

    @Override
    public void setEventListener() {
        ivBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view==ivBut){
            // Because the model is scoped to the activity, this is the same IdentityModel that
            // RealIdentityActivity observes, and posting 2 makes it show the form page.
            IdentityModel model=new ViewModelProvider(getActivity()).get(IdentityModel.class);
            model.postInt(2);
        }
    }

    @Override
    public IdentityOnePresenter newPresenter() {
        return new IdentityOnePresenter();
    }
}
