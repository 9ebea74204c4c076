package com.solraro.ys.ran.utils.html.tag;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * HtmlTagHandler 里注册的一种标签: 记下开始位置和属性, 结束时对其中的文字设置样式
 */
public abstract class HtmlTag {
    private final Deque<Integer> starts = new ArrayDeque<>();
    private final Deque<Attributes> attributes = new LinkedList<>();

    public void startHandleTag(Editable output, Attributes attrs) {
        starts.push(output.length());
        attributes.push(attrs);
    }

    public void endHandleTag(Editable output) {
        if (starts.isEmpty()) return;
        int start = starts.pop();
        Attributes attrs = attributes.pop();
        handle(output, start, output.length(), attrs);
    }

    /**
     * 处理 [start, end) 这段文字
     */
    protected abstract void handle(Editable output, int start, int end, Attributes attrs);

    protected static void setSpan(Editable output, Object span, int start, int end) {
        if (end > start) {
            output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * style="a:b;c:d" 拆成小写键的表
     */
    protected static Map<String, String> parseStyle(Attributes attrs) {
        Map<String, String> map = new HashMap<>();
        String style = attrs == null ? null : attrs.getValue("style");
        if (TextUtils.isEmpty(style)) return map;
        for (String item : style.split(";")) {
            int colon = item.indexOf(':');
            if (colon <= 0) continue;
            map.put(item.substring(0, colon).trim().toLowerCase(Locale.ROOT), item.substring(colon + 1).trim());
        }
        return map;
    }

    /**
     * #RGB、#RRGGBB、#AARRGGBB 或颜色名, 无法识别时为 null
     */
    protected static Integer parseColor(String value) {
        if (TextUtils.isEmpty(value)) return null;
        String color = value.trim();
        if (color.length() == 4 && color.charAt(0) == '#') {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 尺寸 "14sp"、"20dp"、"30px"(无单位按px) 转为像素, 无法识别时为 -1
     */
    protected static int parseSize(String value, android.util.DisplayMetrics metrics) {
        if (TextUtils.isEmpty(value)) return -1;
        String v = value.trim().toLowerCase(Locale.ROOT);
        int unit = TypedValue.COMPLEX_UNIT_PX;
        if (v.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
        } else if (v.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
        }
        String number = v.replaceAll("[a-z]", "");
        try {
            return (int) TypedValue.applyDimension(unit, Float.parseFloat(number), metrics);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
