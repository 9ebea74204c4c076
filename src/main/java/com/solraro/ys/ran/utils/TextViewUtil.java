/*
 * Styles every occurrence of each keyword inside a TextView's text, using the size, color and
 * clickable span at the same index as that keyword. The arrays run parallel to strings by index i.
 * Keywords past the end of a shorter array get none of that array's style. The styled builder then
 * replaces the view's text.
 */
package com.solraro.ys.ran.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class TextViewUtil {


    public static void setTextViewFormatString(TextView textView, String textString, String[] strings, int[] colors, float[] textSize, ClickableSpan[] spans) {
        // An empty textString falls back to the current text. Otherwise the text is set first, so
        // the early return below still leaves the plain text shown.
        String originString = TextUtils.isEmpty(textString) ? textView.getText().toString() : textString;
        if (!TextUtils.isEmpty(textString)) {
            textView.setText(textString);
        }
        if (strings == null || strings.length == 0) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(originString);
        int i = 0;
        for (String string : strings) {
            int index = originString.indexOf(string);
            int len = string.length();
            // Without LinkMovementMethod the view would not pass touches to ClickableSpans, so it
            // is set once any keyword has a span.
            if (spans != null && i < spans.length) {
                // 开启超链接
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Each search resumes just past the end of the previous match, so matches never
            // overlap. Example: "a-b-a" with keyword "a" finds 0, then 4, then -1, which ends the
            // loop.
            do {
                if (index < 0) {
                    break;
                }
                if (textSize != null && i < textSize.length) {
                    float size = textSize[i];
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
                    builder.setSpan(sizeSpan, index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (colors != null && i < colors.length) {
                    int color = colors[i];
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    builder.setSpan(colorSpan, index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (spans != null && i < spans.length) {
                    ClickableSpan span = spans[i];
                    builder.setSpan(span, index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 继续查找下一个出现的位置
                index = originString.indexOf(string, index + len);

            }while (true);
            i++;
        }

        // Spans were applied to a copy, so nothing styled shows until the builder is set back on
        // the view.
        textView.setText(builder);
    }
}
