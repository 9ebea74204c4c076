/*
 * Holds the identity flow's current step page as LiveData. postInt may be called from any thread,
 * and observers receive the value on the main thread.
 */
package com.solraro.ys.ran.ui.real.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 实名认证当前显示的步骤页
 */
public class IdentityModel extends ViewModel {

    private final MutableLiveData<Integer> pageLive = new MutableLiveData<>();

    public MutableLiveData<Integer> getPageLive() {
        return pageLive;
    }

    public void postInt(int page) {
        pageLive.postValue(page);
    }
}
