package com.solraro.ys.ran.utils.html.tag;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.xml.sax.Attributes;

import java.util.Map;

/**
 * 自定义图片标签 &lt;image src='' style='width:..'&gt;: 标签内的文字换成网络图片
 */
public class ImgTag extends HtmlTag {
    private final TextView textView;

    public ImgTag(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void handle(Editable output, int start, int end, Attributes attrs) {
        String src = attrs == null ? null : attrs.getValue("src");
        if (TextUtils.isEmpty(src)) return;
        if (end == start) {
            output.append("\uFFFC");
            end = output.length();
        }
        Map<String, String> style = parseStyle(attrs);
        int width = parseSize(style.get("width"), textView.getResources().getDisplayMetrics());
        setSpan(output, new ImageSpan(load(textView, src, width)), start, end);
    }

    /**
     * 先返回空的占位图, 图片加载完成后换上并刷新 textView; width 不大于0时用图片原宽(不超过控件宽)
     */
    public static Drawable load(final TextView textView, String src, final int width) {
        final LevelListDrawable drawable = new LevelListDrawable();
        drawable.setBounds(0, 0, 0, 0);
        Glide.with(textView.getContext()).asBitmap().load(src).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int w = width > 0 ? width : resource.getWidth();
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max > 0 && w > max) w = max;
                int h = Math.round((float) resource.getHeight() * w / resource.getWidth());
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), resource));
                drawable.setBounds(0, 0, w, h);
                drawable.setLevel(1);
                // 重新设置文字, 让 TextView 按新的图片尺寸重新排版
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
