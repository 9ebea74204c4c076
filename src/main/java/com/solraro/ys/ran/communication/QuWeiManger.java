/*
 * Builds banner, splash and rewarded-video configs, each pairing a placement id read from string
 * resources with the container view or the user id. A new config object is made on each call, and
 * nothing is cached.
 */
package com.solraro.ys.ran.communication;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.MyUtil;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.config.TbVideoConfig;

/**
 * 广告位配置(TbManager 加载用), 广告位 id 取自设置(res/values/core.xml)
 */
public class QuWeiManger {

    public static TbBannerConfig getBannerConfig(ViewGroup container) {
        return new TbBannerConfig(MyUtil.getContext().getString(R.string.tb_banner_code_id), container);
    }

    public static TbSplashConfig getSplashConfig(FrameLayout container) {
        return new TbSplashConfig(MyUtil.getContext().getString(R.string.tb_splash_code_id), container);
    }

    /**
     * 激励视频, userId 用于服务端发放奖励
     */
    public static TbVideoConfig getVideoConfig(String userId) {
        // userId is passed through unchanged and may be null.
        return new TbVideoConfig(MyUtil.getContext().getString(R.string.tb_video_code_id), userId);
    }
}
