/*
 * Draws outlined text by keeping a second TextView that has no parent and is built from the same
 * attributes and style, with its paint set to stroke instead of fill in the outline colour. Each
 * onDraw copies this view's text, size and padding to the twin. It then lays the twin out at this
 * view's exact size and draws it onto the same canvas before the normal filled text. The fill then
 * covers the inner half of the stroke, and the outer half shows as the outline.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.solraro.ys.ran.R;

/**
 * TextView with an outline around its letters (stv_strokeColor, stv_strokeWidth): a twin text
 * drawn with a thick stroke sits behind the normal text.
 */
public class StrokeTextView extends AppCompatTextView {
    private final TextView borderText;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attrs and style so the twin starts with matching attributes such as
        // font and text style.
        borderText = new TextView(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        int strokeColor = a.getColor(R.styleable.StrokeTextView_stv_strokeColor, 0xffffffff);
        float strokeWidth = a.getDimension(R.styleable.StrokeTextView_stv_strokeWidth,
                2 * getResources().getDisplayMetrics().density);
        a.recycle();
        TextPaint paint = borderText.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Round joins keep sharp letter corners from turning into spikes.
        paint.setStrokeJoin(Paint.Join.ROUND);
        borderText.setTextColor(strokeColor);
        borderText.setGravity(getGravity());
        // Clearing the twin's background keeps it from painting over this view's own background.
        borderText.setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The twin follows this view's text, size and padding, and is laid out at this view's size.
        CharSequence text = getText();
        // The text is set only when it differs, so the twin does not rebuild its layout on every
        // frame.
        if (!text.equals(borderText.getText())) {
            borderText.setText(text);
        }
        borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        borderText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        borderText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        // The twin has no parent, so it must be measured and laid out by hand before it can draw.
        borderText.layout(0, 0, getWidth(), getHeight());
        borderText.draw(canvas);
        // The order matters: the outline is drawn first, and the normal text goes over it.
        super.onDraw(canvas);
    }
}
