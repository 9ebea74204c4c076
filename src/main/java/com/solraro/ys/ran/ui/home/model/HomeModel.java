/*
 * A ViewModel holding two integer LiveData values that home tabs can share; the setters use
 * setValue, so they must run on the main thread.
 */
package com.solraro.ys.ran.ui.home.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 首页各 tab 共享的状态. catPet: 1 宠物页, 2 猫咪页; keShop: 1 商户页, 2 我的页
 */
public class HomeModel extends ViewModel {

    private final MutableLiveData<Integer> catPetData = new MutableLiveData<>();
    private final MutableLiveData<Integer> keShopLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getCatPetData() {
        return catPetData;
    }

    public MutableLiveData<Integer> getKeShopLiveData() {
        return keShopLiveData;
    }

    /**
     * setValue notifies active observers even when the value is unchanged.
     */
    public void setCatPetValue(int value) {
        catPetData.setValue(value);
    }

    public void setKeShopValue(int value) {
        keShopLiveData.setValue(value);
    }
}
