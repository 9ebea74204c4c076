package com.solraro.ys.ran.custom.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solraro.ys.ran.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji keys such as "[微笑]" in a text into images the size of the text, and (getLinkEmotion)
 * html links and bare web addresses into tappable links.
 */
public class SpanStringUtils {
    /**
     * Emoji key to image, in the order the emoji panel shows them.
     */
    public static final Map<String, Integer> EMPTY_MAP;

    /**
     * A bracket pair holding at least one character and no brackets, so in "[[微笑]" only "[微笑]"
     * matches.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        // LinkedHashMap keeps insertion order, which is the panel order. The map is wrapped so
        // callers cannot change it.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("[微笑]", R.drawable.custom_face_weixiao);
        map.put("[大笑]", R.drawable.custom_face_daxiao);
        map.put("[流泪]", R.drawable.custom_face_liulei);
        map.put("[生气]", R.drawable.custom_face_shengqi);
        map.put("[惊讶]", R.drawable.custom_face_jingya);
        map.put("[害羞]", R.drawable.custom_face_haixiu);
        map.put("[点赞]", R.drawable.custom_face_dianzan);
        map.put("[爱心]", R.drawable.custom_face_aixin);
        EMPTY_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * The text with every known emoji key shown as its image; a null text gives an empty one.
     */
    public static SpannableString getEmotionContent(Context context, TextView textView, String source) {
        SpannableString spannable = new SpannableString(source == null ? "" : source);
        addEmotions(context, textView, spannable);
        return spannable;
    }

    /**
     * Like getEmotionContent, but the text is read as html (line breaks kept), so its links, and
     * any bare web address, become tappable. The TextView needs a link movement method.
     */
    public static CharSequence getLinkEmotion(Context context, TextView textView, String source) {
        // Null or empty input gives "" rather than a Spannable.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Raw line breaks would collapse to spaces in html, so they become <br> first.
        Spannable spannable = new SpannableStringBuilder(Html.fromHtml(source.replace("\n", "<br>")));
        // Matches over the spanned text itself, so match offsets are span offsets.
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Skips addresses already inside an html link, so they are not linked twice.
            if (spannable.getSpans(start, end, URLSpan.class).length > 0) {
                continue;
            }
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            spannable.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        addEmotions(context, textView, spannable);
        return spannable;
    }

    private static void addEmotions(Context context, TextView textView, Spannable spannable) {
        // Image side is 1.2 times the text size; 40 px text gives 48 px squares.
        int size = (int) (textView.getTextSize() * 1.2f);
        Matcher matcher = EMOTION_PATTERN.matcher(spannable);
        while (matcher.find()) {
            // Bracketed text that is not a known key stays plain text.
            Integer resId = EMPTY_MAP.get(matcher.group());
            if (resId == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
