package com.solraro.ys.ran.utils.html.tag;

import android.content.Context;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.Map;

/**
 * 按 style 的 color / background-color / font-size 设置文字样式
 */
public class SpanTag extends HtmlTag {
    protected final Context context;

    public SpanTag(Context context) {
        this.context = context;
    }

    @Override
    protected void handle(Editable output, int start, int end, Attributes attrs) {
        Map<String, String> style = parseStyle(attrs);
        Integer color = parseColor(style.get("color"));
        if (color != null) {
            setSpan(output, new ForegroundColorSpan(color), start, end);
        }
        Integer background = parseColor(style.get("background-color"));
        if (background != null) {
            setSpan(output, new BackgroundColorSpan(background), start, end);
        }
        int size = parseSize(style.get("font-size"), context.getResources().getDisplayMetrics());
        if (size > 0) {
            setSpan(output, new AbsoluteSizeSpan(size), start, end);
        }
    }
}
