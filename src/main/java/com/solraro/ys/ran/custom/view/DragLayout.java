/*
 * Makes a floating FrameLayout that can be dragged within its parent and still tapped. Raw screen
 * coordinates are tracked across touch events: DOWN records the start point and the parent size,
 * and once the finger has moved 3 px or more from the start, every later move shifts the view by
 * the finger's delta, clamped inside the parent. On UP a tap is detected either by a short press
 * or by a drag that ended near its start, and the view is then animated to the left or right edge,
 * whichever side of the parent's middle the finger was released on.
 */
package com.solraro.ys.ran.custom.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.solraro.ys.ran.utils.MyUtil;

public class DragLayout extends FrameLayout {

    //上一次的x
    private int lastX;
    //上一次的y
    private int lastY;
    //是否是拖动状态
    private boolean isDrag;
    //父类高度
    private int parentHeight;
    //父类宽度
    private int parentWidth;
    //点击time
    private Long downTime;

    public DragLayout(Context context) {
        super(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int startX;
    private int startY;
    private int slop = 2;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so multi-touch action codes compare equal to the plain
        // constants.
        int motionEvent = event.getAction() & MotionEvent.ACTION_MASK;
        // Raw screen coordinates are used because event coordinates relative to this view would
        // shift as the view itself moves.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                downTime = System.currentTimeMillis();
                isDrag = false;
                //当手指碰到控件的时候，让父类（ViewGroup）不要拦截以我为主
                getParent().requestDisallowInterceptTouchEvent(true);
                //重置x，y
                lastX = rawX;
                lastY = rawY;
                // startX and startY stay fixed for the whole gesture to measure total
                // displacement, while lastX and lastY advance with each applied move.
                startX = lastX;
                startY = lastY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The parent size is captured at each press and used for clamping and edge
                    // snapping.
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE both break into the shared code after the switch; for DOWN the
                // deltas are 0, so nothing moves.
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (isDrag()) {
                    int dxi = Math.abs(startX - rawX);
                    int dyi = Math.abs(startY - rawY);
                    // A drag that ends within 3 px of where it started still counts as a tap.
                    if (dxi < 3 && dyi < 3) {
                        performClick();
                    }
                } else {
                    Long time = System.currentTimeMillis();
                    // Without a drag, a press shorter than one second is a tap, e.g. a release 400
                    // ms after DOWN calls performClick.
                    if (time - downTime < 1000) {
                        performClick();
                    }
                }
                // Snapping runs after every release, tap or drag.
                welt(rawX);
                downTime = 0L;
                return true;
            default:
                // Returning true for every action keeps this view as the target of the rest of the
                // gesture.
                return true;
        }
        //只有父容器确定大小之后（即父容器确定加载在界面上），这句话才有意义，所以在down事件中优先去找父容器
        if (parentHeight <= 0 || parentWidth <= 0) {
            //不合法我也能点击
            isDrag = false;
            // If the parent has no measured size yet, the view does not move, but UP still handles
            // taps.
            return true;
        }
        int dx = rawX - lastX;
        int dy = rawY - lastY;

        //临时变量，用来判断此手势在当前控件中是否有移动
        boolean move = false;
        int dxi = Math.abs(startX - rawX);
        int dyi = Math.abs(startY - rawY);
        // Either axis reaching 3 px from the start counts as movement.
        if (dxi >= 3 || dyi >= 3) {
            move = true;
        }
        // Once isDrag is set it stays true until the next DOWN, so later small moves keep
        // following the finger.
        if (!isDrag && !move) {
            MyUtil.log("drag", "move1" + move);
            isDrag = false;
        } else {
            isDrag = true;
            // dx and dy are measured from the last applied position, so the first move past the
            // threshold makes up the whole offset since DOWN.
            float x = getX() + dx;
            float y = getY() + dy;
            if (x < 0) {
                x = 0;
            } else if (x > parentWidth - getWidth()) {
                x = parentWidth - getWidth();
            }
            if (y < 0) {
                y = 0;
            } else if (y + getHeight() > parentHeight) {
                y = parentHeight - getHeight();
            }
            //进行我们每一次的移动
            setX(x);
            setY(y);
            //告诉我们刚刚移动到的位置
            lastX = rawX;
            lastY = rawY;
        }
        return true;
    }

    //是否是拖拽状态
    private boolean isDrag() {
        return isDrag;
    }

    //是否是左边
    private boolean isLeftSide() {
        // Exact float comparison holds because clamping and snapping set x to exactly 0 or
        // parentWidth - getWidth.
        return getX() == 0;
    }

    //是否是右边
    private boolean isRightSide() {
        // Same check for the right edge, whose x is parentWidth minus this view's width.
        return getX() == parentWidth - getWidth();
    }


    /**
     * 吸附效果
     *
     * @param x 触摸点的x
     */
    private void welt(int x) {
        // Both hold only when the view is as wide as the parent, so there is no edge to move to.
        if (isLeftSide() && isRightSide()) return;
        //执行贴边动画
        if (x >= parentWidth / 2) {
            // xBy moves by the remaining distance to the right edge, e.g. parent width 1080, view
            // width 200 at x 500 moves by 380 to 880 when released at raw x 700, which is at least
            // 540.
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {
            // Releases left of the parent's middle animate x from its current value to 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }
}
