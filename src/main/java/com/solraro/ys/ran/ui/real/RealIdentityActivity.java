/*
 * Hosts the real-name steps as fragments in one container and switches between them by page
 * number. The fragments share an activity-scoped IdentityModel with this activity; when one of
 * them posts a page number, the observer here calls toFragment. A user who already has an identity
 * id opens on page 3, the result view. Everyone else opens on page 2, the entry form.
 */
package com.solraro.ys.ran.ui.real;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.real.fragment.IdentityOkFragment;
import com.solraro.ys.ran.ui.real.fragment.IdentityOneFragment;
import com.solraro.ys.ran.ui.real.fragment.IdentityTwoFragment;
import com.solraro.ys.ran.ui.real.model.IdentityModel;
import com.solraro.ys.ran.ui.real.presenter.RealIdentityPresenter;

public class RealIdentityActivity extends BaseActivity<RealIdentityPresenter> {



    Fragment currentFragment;


    IdentityModel model;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_identity;
    }

    /**
     * A loaded user is required, since the identity id is read without a null check; RealActivity
     * checks for one before opening this screen.
     */
    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initModel();
        if (!TextUtils.isEmpty(AppUser.getUserEntity().getIdentityId())){
            toFragment(3);
        }else {
            initFragment();
        }

    }

    @Override
    public void setEventListener() {

    }

    private void initModel() {
        model=new ViewModelProvider(this).get(IdentityModel.class);
        model.getPageLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                toFragment(integer);
            }
        });
    }

    private void initFragment() {
        toFragment(2);
    }


    /**
     * Each page is kept under the tag "fg"+position, and the previous page is only hidden.
     * Revisiting a page therefore shows the existing fragment, with its state, instead of creating
     * a new one. For example, going to page 2 and then page 3 hides fg2 and adds fg3. A later post
     * of 2 hides fg3 and shows fg2 again.
     */
    private void toFragment(int position){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        Fragment temp=fragmentManager.findFragmentByTag("fg"+position);
        if (currentFragment!=null){
            transaction.hide(currentFragment);
        }
        if (temp==null){
            switch (position){
                case 1:
                    temp=new IdentityOneFragment();
                    break;
                case 2:
                    temp=new IdentityTwoFragment();
                    break;
                case 3:
                    temp=new IdentityOkFragment();
                    break;
            }
            transaction.add(R.id.iv_container,temp,"fg"+position);
        }else {
            transaction.show(temp);
        }
        currentFragment=temp;
        // commitNow applies the change synchronously, so the next call already finds this fragment
        // by its tag.
        transaction.commitNow();
    }

    @Override
    public RealIdentityPresenter newPresenter() {
        return new RealIdentityPresenter();
    }
}
