/*
 * Handles the whole touch sequence itself. Down records where the finger and the view start. Move
 * drags the view, clamped inside its parent, once the finger passes the touch slop. Up either
 * snaps the view to the nearer left or right edge with a 200 ms animation, or calls performClick
 * when no drag started.
 */
package com.solraro.ys.ran.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button the user can drag around inside its parent; on release it moves to the nearer
 * side edge. A touch that does not move counts as a click.
 */
public class DragView extends AppCompatImageView {
    private final int touchSlop;
    /**
     * Screen-based raw coordinates are used because event coordinates are relative to the view,
     * which moves while being dragged.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // For example, with a slop of 24, dx 15 and dy 20 give a distance of 25, so
                // dragging starts and the pressed state is dropped.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // For example, with a parent 1080 wide and a view 150 wide, x stays within 0
                    // to 930. When the parent is narrower than the view, the outer max pins x to
                    // 0.
                    float x = Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (parent != null) {
                        // For example, x 400 and width 150 put the centre at 475, which is below
                        // 540, so the view snaps to 0.
                        float center = getX() + getWidth() / 2f;
                        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        animate().x(targetX).setDuration(200).start();
                    }
                } else {
                    performClick();
                }
                return true;
            // A cancelled gesture only clears the pressed state; there is no snap and no click.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
