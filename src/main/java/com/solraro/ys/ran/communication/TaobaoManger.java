/*
 * Opens the Taobao authorization url in OtherWebActivity under the WEB_URL extra and reports the
 * outcome through OnAuthorListener. Opening goods by sign only shows the unavailable toast.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solraro.ys.ran.ui.other.OtherWebActivity;

/**
 * 淘宝授权与商品打开. 没有接入阿里百川SDK: 授权页在应用内网页打开, 按商品标识打开商品无法进行
 */
public class TaobaoManger {

    /**
     * 在应用内网页打开淘宝授权地址; 地址为空时回调 error
     */
    public static void startLogin(Activity activity, String url, OnAuthorListener listener) {
        if (activity == null || TextUtils.isEmpty(url)) {
            if (listener != null) listener.error();
            return;
        }
        Intent intent = new Intent(activity, OtherWebActivity.class);
        intent.putExtra("WEB_URL", url);
        activity.startActivity(intent);
        // success means only that the web page was started, not that authorization finished; a
        // null listener is allowed on both paths.
        if (listener != null) listener.success();
    }

    /**
     * 按商品标识打开淘宝商品需要百川SDK
     */
    public static void toGood(Activity activity, String goodsSign) {
        CommManger.unavailable(activity, "淘宝商品详情");
    }

    public interface OnAuthorListener {
        void success();

        void error();
    }
}
