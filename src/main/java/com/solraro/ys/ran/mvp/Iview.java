package com.solraro.ys.ran.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * The view side of the mvp pair: BaseActivity and BaseFragment call these in their setup.
 */
public interface Iview<P> {
    /**
     * 布局id, 0 跳过初始化
     */
    int getContentLayoutId();

    void initView(Intent intent, Bundle savedInstanceState);

    /**
     * 创建 presenter, 可为 null
     */
    P newPresenter();

    void setEventListener();
}
