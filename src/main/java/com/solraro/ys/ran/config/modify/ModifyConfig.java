/*
 * Fetches replacement server addresses from a list of host bases and stores the first good answer
 * in local preferences. pullHost posts to each base plus the fixed path in turn. It moves to the
 * next index from inside the callback when the reply is missing, not marked true, or the request
 * fails, and it stops after the last base. A good reply is written by saveHost under the keys api,
 * socket and img.
 */
package com.solraro.ys.ran.config.modify;

import android.content.Context;
import android.content.SharedPreferences;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.modify.model.HostModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.http.HttpCallBack;
import com.solraro.ys.ran.utils.http.HttpUtils;

import okhttp3.FormBody;

/**
 * 修改线路请求
 */
public class ModifyConfig {
    //域名地址组
    private String[] hosts = {
            "https://app-host.example:8443/",
    };
    private String hostUl = "common/getDomainName";
    SharedPreferences share;

    public ModifyConfig(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; all saved hosts live in the preferences file named
        // changeHost.
        share = context.getSharedPreferences("changeHost", 0);
    }

    public void changeHost() {
        try {
            // Outside release builds this returns at once; anything thrown by the check is logged
            // rather than propagated.
            if (!AppConfig.isIsRelease()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.log("modifyConfig", "错误2" + e.getMessage());
        }
    }

    private void saveHost(HostModel hostModel) {
        if (hostModel == null) return;
        SharedPreferences.Editor edit = share.edit();
        edit.putString("api", hostModel.getApiUrl());
        edit.putString("socket", hostModel.getSocketUrl());
        edit.putString("img", hostModel.getImgUrl());
        // commit writes synchronously, so the values are stored before the log line runs.
        edit.commit();
        MyUtil.log("modifyConfig", "保存域名成功");
    }

    private void pullHost(int index) {
        // Ends the recursion: with one base, index 0 posts and a retry at index 1 returns here.
        if (hosts.length <= index) return;

        FormBody formBody = HttpUtils.getFormBody(null);
        String url = hosts[index] + hostUl;
        HttpCallBack<ResponseEntity<HostModel>> hostModel = new HttpCallBack<ResponseEntity<HostModel>>() {
            @Override
            public void success(ResponseEntity<HostModel> bean) {
                //域名请求成功
                if (bean != null && bean.isTrue()) {
                    HostModel data = bean.getData();
                    saveHost(data); //保存数据
                } else { //域名请求失败
                    if (index == hosts.length - 1) return;//结束请求
                    pullHost(index + 1); //请求下一个域名
                }

            }

            @Override
            public void failure(Exception e) {
                try {
                    if (index == hosts.length - 1) return;//结束请求
                    pullHost(index + 1); //请求下一个域名
                } catch (Exception e1) {
                    e1.printStackTrace();
                    MyUtil.log("modifyConfig", "错误1" + e1.getMessage());
                }
            }
        };
        new HttpUtils().post(url, formBody, hostModel);
    }


}
