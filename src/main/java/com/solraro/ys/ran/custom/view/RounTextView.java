/*
 * Builds its background once, from styled attributes, into a GradientDrawable the view owns, and
 * then keeps it up to date. setBkColor recolours it, and when the radius is negative onSizeChanged
 * sets the corners to half the height. onDraw lets TextView draw the text first and then draws the
 * optional line over each laid-out line of text. verticalOffset places those lines by working out
 * the same vertical gravity shift that TextView applies.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solraro.ys.ran.R;

/**
 * Text on a rounded background (colour, corner radius, border); a negative radius, the default,
 * rounds the ends fully. Optionally draws a line through the middle of the text (centre line 1)
 * or under it (centre line 2), lineSpace below the baseline and lineWidth thick, in the text
 * colour.
 */
public class RounTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int textCenterLine;
    private float textLineSpace;
    private float textLineWidth;

    public RounTextView(Context context) {
        this(context, null);
    }

    public RounTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RounTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RounTextView);
        int bkColor = a.getColor(R.styleable.RounTextView_rtv_bkColor, 0);
        // -1 means no radius was given; any negative value leads to full rounding in
        // onSizeChanged.
        radius = a.getDimension(R.styleable.RounTextView_rtv_radius, -1);
        int strokeColor = a.getColor(R.styleable.RounTextView_rtv_strokeColor, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.RounTextView_rtv_strokeWidth, 0);
        textCenterLine = a.getInt(R.styleable.RounTextView_rtv_textCenterLine, 0);
        // The defaults are a 2 dp gap and 1 dp thickness, which is 6 px and 3 px at density 3.
        textLineSpace = a.getDimension(R.styleable.RounTextView_rtv_textLineSpace, 2 * density);
        textLineWidth = a.getDimension(R.styleable.RounTextView_rtv_textLineWidth, density);
        a.recycle();

        // The text is centred only when the XML sets no android:gravity, so an explicit gravity
        // wins.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(bkColor);
        // A border is drawn only when its width is positive; setting just the border colour has no
        // effect.
        if (strokeWidth > 0) {
            background.setStroke(strokeWidth, strokeColor);
        }
        if (radius >= 0) {
            background.setCornerRadius(radius);
        }
        setBackground(background);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setBkColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /**
     * @param type 0 no line, 1 through the middle of the text, 2 under the text
     */
    public void setTextCenterLine(int type) {
        this.textCenterLine = type;
        invalidate();
    }

    public void setTextLineSpace(float space) {
        this.textLineSpace = space;
        invalidate();
    }

    public void setTextLineWidth(float width) {
        this.textLineWidth = width;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radius < 0) {
            // For example, h = 40 gives a radius of 20, so each end becomes a half circle.
            background.setCornerRadius(h / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        // getLayout is null before the first layout pass, so nothing extra can be placed yet.
        if (textCenterLine == 0 || layout == null) {
            return;
        }
        // The colour is read on each draw so the line follows the current text colour, for example
        // in the pressed or disabled state.
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(textLineWidth);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        int left = getCompoundPaddingLeft();
        // Layout baselines are measured from the layout's own top, so the padding and the gravity
        // offset turn them into view coordinates.
        int top = getExtendedPaddingTop() + verticalOffset(layout);
        for (int i = 0; i < layout.getLineCount(); i++) {
            float baseline = top + layout.getLineBaseline(i);
            float y;
            if (textCenterLine == 1) {
                // ascent is negative, so the midpoint of ascent and descent lies above the
                // baseline. For example, ascent -30 and descent 8 give (-30 + 8) / 2 = -11, which
                // is 11 px above the baseline.
                y = baseline + (metrics.ascent + metrics.descent) / 2;
            } else {
                // The stroke is centred on y, so its top edge sits textLineSpace below the
                // baseline. With 6 px and 3 px, y = baseline + 6 + 1.5 = baseline + 7.5.
                y = baseline + textLineSpace + textLineWidth / 2;
            }
            // getLineLeft and getLineRight span only the glyphs of each line, so short lines get
            // short strokes. left adds the compound padding, which includes any side drawables.
            canvas.drawLine(left + layout.getLineLeft(i), y, left + layout.getLineRight(i), y, linePaint);
        }
    }

    /**
     * Where TextView puts the text inside the box for the vertical gravity.
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Text as tall as the box or taller gets no offset.
        if (gravity == Gravity.TOP || textHeight >= boxHeight) {
            return 0;
        }
        // For example, a box of 100 and text of 40 give 60 for bottom gravity and 30 otherwise, so
        // any vertical gravity other than top or bottom is treated as centre.
        return gravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) / 2;
    }
}
