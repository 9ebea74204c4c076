/*
 * Second step of the phone-change flow, so far supplying only its layout and presenter.
 */
package com.solraro.ys.ran.ui.tel.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.tel.fragment.presenter.TelChangeTwoPresenter;

public class TelChangeTwoFragment extends BaseFragment<TelChangeTwoPresenter> {

    private static long lastTime;

    private long times = 60;


    /**
     * Static so the first step can record the send time before any instance of this fragment
     * exists.
     */
    public static void setLastTime(long time) {
        lastTime = time;
    }

    @Override
    public TelChangeTwoPresenter newPresenter() {
        return new TelChangeTwoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragmen_tel_change_two;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

    }
}
