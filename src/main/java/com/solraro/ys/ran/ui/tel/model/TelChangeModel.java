/*
 * ViewModel that holds the current step number as LiveData. setFragTap uses setValue, so it must
 * run on the main thread, and observers then get the new step.
 */
package com.solraro.ys.ran.ui.tel.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 换绑手机号当前显示的步骤页
 */
public class TelChangeModel extends ViewModel {

    private final MutableLiveData<Integer> fragTap = new MutableLiveData<>();

    public MutableLiveData<Integer> getFragTap() {
        return fragTap;
    }

    public void setFragTap(int tap) {
        fragTap.setValue(tap);
    }
}
