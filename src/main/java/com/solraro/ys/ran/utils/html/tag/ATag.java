package com.solraro.ys.ran.utils.html.tag;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.utils.PageUtils;

import org.xml.sax.Attributes;

/**
 * 链接: 套用 style 样式, 点击时按 href 用 PageUtils 打开页面
 */
public class ATag extends SpanTag {

    public ATag(Context context) {
        super(context);
    }

    @Override
    protected void handle(Editable output, int start, int end, Attributes attrs) {
        final String href = attrs == null ? null : attrs.getValue("href");
        if (!TextUtils.isEmpty(href)) {
            setSpan(output, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (context instanceof Activity) {
                        PageUtils.toPage(href, (Activity) context);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end);
        }
        // 样式最后设置, 颜色盖过链接默认色
        super.handle(output, start, end, attrs);
    }
}
