/*
 * Displays the verified name and identity number, which the presenter fetches when the view is set
 * up. The fetch runs again whenever the user triggers a reload on the loading layout. setIvLoading
 * and setData take the outcome and the data back into the view.
 */
package com.solraro.ys.ran.ui.real.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.RealInfoEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.real.fragment.presenter.IdentityOkPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

public class IdentityOkFragment extends BaseFragment<IdentityOkPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @BindView(R.id.iv_name)
    TextView ivName;

    @BindView(R.id.iv_identity)
    TextView ivIdentity;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_identity_ok;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The layout is put back into its loading state before the new request starts.
                ivLoading.onLoading();
                presenter.getIdentity();
            }
        });
        presenter.getIdentity();
    }

    /**
     * true ends the loading layout as succeeded, false as failed.
     */
    public void setIvLoading(boolean isOk){
        if (isOk){
            ivLoading.finishOk();
        }else {
            ivLoading.finishFail();
        }
    }

    public void setData(RealInfoEntity infoEntity) {
        ivName.setText(infoEntity.getName());
        ivIdentity.setText(infoEntity.getId());
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public IdentityOkPresenter newPresenter() {
        return new IdentityOkPresenter();
    }
}
