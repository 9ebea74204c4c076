/*
 * Draws a line chart on each onDraw from the lists passed to setData. It finds the minimum and
 * maximum values and maps them onto the area left after padding, the value-label gutter and room
 * for text. It then draws lineCount + 1 evenly spaced grid lines, each with its value. Finally it
 * joins the points with a path, marks each point with a dot and writes its label below. The lists
 * are kept by reference and read again on every draw.
 */
package com.solraro.ys.ran.custom.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Line chart of values over labelled points (for example prices over days), with horizontal
 * grid lines labelled with their value on the left and the point labels along the bottom.
 */
public class GraphLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private ArrayList<Double> values;
    private ArrayList<String> labels;
    private float leftSpace;
    private int lineCount;

    public GraphLineView(Context context) {
        this(context, null);
    }

    public GraphLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xffE8453C);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(0xffE8453C);
        gridPaint.setColor(0xffEEEEEE);
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
    }

    /**
     * @param values    the value of each point
     * @param labels    the label under each point
     * @param leftSpace pixels kept on the left for the value labels
     * @param lineCount number of spaces between the horizontal grid lines
     */
    public void setData(ArrayList<Double> values, ArrayList<String> labels, double leftSpace, int lineCount) {
        this.values = values;
        this.labels = labels;
        this.leftSpace = (float) leftSpace;
        // Clamping to at least 1 keeps the grid loops from dividing by zero. For example, 4 gives
        // five lines at 0, 25, 50, 75 and 100 percent of the range.
        this.lineCount = Math.max(1, lineCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null || values.isEmpty()) return;
        double min = values.get(0);
        double max = values.get(0);
        for (Double v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // Without this widening, the mapping below would divide by zero. For example, values that
        // are all 5 become a range of 4 to 6, so the points land at half height.
        if (max == min) {
            // A flat series is drawn in the middle of the chart.
            max = max + 1;
            min = min - 1;
        }
        float textHeight = textPaint.getTextSize();
        // One text height is kept above the chart, two below it for the point labels, and one on
        // the right.
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        float left = getPaddingLeft() + leftSpace;
        float right = getWidth() - getPaddingRight() - textHeight;
        // A view too small for the margins draws nothing rather than an inverted chart.
        if (bottom <= top || right <= left) return;

        for (int i = 0; i <= lineCount; i++) {
            float y = bottom - (bottom - top) * i / lineCount;
            canvas.drawLine(left, y, right, y, gridPaint);
            double value = min + (max - min) * i / lineCount;
            String text = String.format(Locale.getDefault(), "%.2f", value);
            // Right-aligns the value half a text height to the left of the chart and lowers it by
            // a third of a text height so it sits roughly centred on its line.
            canvas.drawText(text, left - textPaint.measureText(text) - textHeight / 2, y + textHeight / 3, textPaint);
        }

        int count = values.size();
        // A single point gets no spacing and is placed at the horizontal centre.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            // For example, with min 10 and max 20, a value of 15 lands halfway between bottom and
            // top.
            float y = (float) (bottom - (bottom - top) * (values.get(i) - min) / (max - min));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            // Labels are optional for each point: a shorter list or null entries just leave those
            // points unlabelled.
            if (labels != null && i < labels.size() && labels.get(i) != null) {
                String label = labels.get(i);
                canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + textHeight * 1.5f, textPaint);
            }
        }
        // The path is drawn after the dots, so the line lies over them.
        canvas.drawPath(path, linePaint);
    }
}
