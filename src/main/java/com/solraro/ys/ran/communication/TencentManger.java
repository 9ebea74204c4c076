/*
 * Creates one shared Tencent instance on first request, from the qq_app_id resource and MyUtil's
 * context. The method is synchronized, so concurrent first callers get the same object.
 */
package com.solraro.ys.ran.communication;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.MyUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录入口, app id 取自设置(res/values/core.xml)
 */
public class TencentManger {
    private static Tencent tencent;

    public static synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(MyUtil.getContext().getString(R.string.qq_app_id), MyUtil.getContext());
        }
        return tencent;
    }

    /**
     * QQ 登录的回调
     */
    public interface TencentListener extends IUiListener {
    }
}
