package com.solraro.ys.ran.config;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.app.MyApplication;

/**
 * 应用运行中的配置对象, 持有当前用户(创建时从缓存读出)
 */
public class ConfigManger {
    private final AppUser appUser;

    /**
     * The user is built once here, and the same object is returned for the life of this manager.
     */
    public ConfigManger(MyApplication application) {
        // AppUser 通过 AppCacheInfo 读取 application 的缓存
        appUser = new AppUser();
    }

    public AppUser getAppUser() {
        return appUser;
    }
}
