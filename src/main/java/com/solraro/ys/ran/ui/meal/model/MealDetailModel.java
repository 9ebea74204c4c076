/*
 * Shared ViewModel holding the reward id and the meal type as LiveData, so each observing fragment
 * sees every change; both setters use setValue, so they must be called on the main thread.
 */
package com.solraro.ys.ran.ui.meal.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 套餐页各 fragment 共享的悬赏 id 和套餐类型
 */
public class MealDetailModel extends ViewModel {

    private final MutableLiveData<Long> rewardId = new MutableLiveData<>();
    private final MutableLiveData<Integer> mealType = new MutableLiveData<>();

    public MutableLiveData<Long> getRewardId() {
        return rewardId;
    }

    public void setRewardIdValue(long id) {
        rewardId.setValue(id);
    }

    public MutableLiveData<Integer> getMealType() {
        return mealType;
    }

    public void setMealType(int type) {
        mealType.setValue(type);
    }
}
