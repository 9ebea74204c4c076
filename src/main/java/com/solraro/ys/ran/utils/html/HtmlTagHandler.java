package com.solraro.ys.ran.utils.html;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.widget.TextView;

import com.solraro.ys.ran.utils.ReflectionUtils;
import com.solraro.ys.ran.utils.html.tag.HtmlTag;
import com.solraro.ys.ran.utils.html.tag.ImgTag;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Html.fromHtml 的图片加载与自定义标签处理; 标签需在解析前 registerTag.
 * 注意 Html 自己处理的标签(a, span, img 等)不会交给这里
 */
public class HtmlTagHandler implements Html.TagHandler, Html.ImageGetter {
    private final TextView textView;
    private final Map<String, HtmlTag> tags = new HashMap<>();

    public HtmlTagHandler(TextView textView) {
        this.textView = textView;
    }

    public void registerTag(String tagName, HtmlTag tag) {
        tags.put(tagName.toLowerCase(Locale.ROOT), tag);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        HtmlTag htmlTag = tags.get(tag.toLowerCase(Locale.ROOT));
        if (htmlTag == null) return;
        if (opening) {
            htmlTag.startHandleTag(output, getAttributes(xmlReader));
        } else {
            htmlTag.endHandleTag(output);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        return ImgTag.load(textView, source, 0);
    }

    /**
     * Html 不把属性交给 TagHandler, 从 tagsoup 解析器的当前元素里取出
     */
    private Attributes getAttributes(XMLReader xmlReader) {
        try {
            Field elementField = ReflectionUtils.getDeclaredField(xmlReader.getClass(), "theNewElement");
            Object element = elementField.get(xmlReader);
            if (element == null) return null;
            Field attsField = ReflectionUtils.getDeclaredField(element.getClass(), "theAtts");
            // 复制一份, 解析器会复用自己的属性对象
            return new AttributesImpl((Attributes) attsField.get(element));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
