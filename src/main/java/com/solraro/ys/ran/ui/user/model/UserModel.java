/*
 * Holds user-screen state as a ViewModel: an integer code selecting one of the six user flows
 * listed below, and the logged-in user model. Both are LiveData, so observers react when the
 * setters run. setValue must be called on the main thread.
 */
package com.solraro.ys.ran.ui.user.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserModel extends ViewModel {

    public static final int USER_LOGIN = 1;//登录
    public static final int USER_REGISTER = 2;//注册
    public static final int USER_RE_PASSWORD = 3;//重置密码
    public static final int USER_BIND_PHONE = 4;//绑定手机
    public static final int USER_BIND_ACCOUNT = 5;//绑定账号
    public static final int USER_ACTIVATION = 6;//绑定账号激活

    /**
     * Meant to hold one of USER_LOGIN through USER_ACTIVATION, but nothing here checks the range.
     */
    private final MutableLiveData<Integer> userCode = new MutableLiveData<>();
    private final MutableLiveData<UserLoginModel> userEntity = new MutableLiveData<>();

    public MutableLiveData<Integer> getUserCode() {
        return userCode;
    }

    public void setUserCode(Integer userCode) {
        this.userCode.setValue(userCode);
    }

    public MutableLiveData<UserLoginModel> getUserEntity() {
        return userEntity;
    }

    public void setUserValue(UserLoginModel entity) {
        this.userEntity.setValue(entity);
    }
}
