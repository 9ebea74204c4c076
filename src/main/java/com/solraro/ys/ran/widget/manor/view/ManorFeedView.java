/*
 * Animates a batch of icons flying from the view's top-right corner to a target point along a
 * quadratic Bezier curve. startFeed adds one 60 dp icon per unit and queues a Handler message for
 * each, 50 ms apart. Each message starts a 400 ms animation. When an icon lands it is removed,
 * onFeed(index) fires, and onEnd follows after the last index. setFeedXy must be called before
 * startFeed, and the view must already be laid out, because getWidth fixes the start point. The
 * start, end and evaluator fields are shared by every icon in a batch.
 */
package com.solraro.ys.ran.widget.manor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.SizeUtil;

public class ManorFeedView extends FrameLayout {
    protected BezierEvaluator bezierEvaluator;
    protected Point startPosition;
    protected Point endPosition;
    AnimatorHandler animatorHandler = new AnimatorHandler();
    private OnFeedListener onFeedListener;
    /**
     * sx and sy hold the landing point set by setFeedXy. allFeed is the batch size used to detect
     * the last icon.
     */
    private int sx, sy, allFeed;

    public ManorFeedView(Context context) {
        super(context);
    }

    public ManorFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManorFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFeedListener(OnFeedListener listener) {
        this.onFeedListener = listener;
    }

    private void startDownAnimator(final int index, final ImageView img) {
        // Reads the shared evaluator and points when the delayed message runs, not when it was
        // queued. A new startFeed therefore also changes the path of icons still waiting.
        ValueAnimator animator = ValueAnimator.ofObject(bezierEvaluator, startPosition, endPosition);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point currentPoint = (Point) animation.getAnimatedValue();
                img.setX(currentPoint.x);
                img.setY(currentPoint.y);
            }
        });
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each icon removes itself on landing, so the container empties as the batch
                // finishes.
                removeView(img);
                if (onFeedListener != null) onFeedListener.onFeed(index);
                // With feed 3 the indexes are 0, 1 and 2, and onEnd fires right after onFeed(2).
                // Equal durations with increasing delays make index 2 the last to land.
                if (index + 1 == allFeed && onFeedListener != null) onFeedListener.onEnd();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void setFeedXy(int x, int y) {
        this.sx = x;
        this.sy = y;

    }

    public void startFeed(int feed) {
        this.allFeed = feed;
        // With 0 the batch size is recorded and nothing is cleared or animated, so neither
        // listener method fires.
        if (feed == 0) return;
        int w = getWidth();
        startPosition = new Point(w, 0);//普通图片开始的位置
        endPosition = new Point(sx, sy);//普通图片终点的位置
        // The control point sits midway horizontally and 50 dp below the start. For width 1000 and
        // target (200, 800), it lands at x=600 using integer division.
        PointF centerPointF = new PointF((startPosition.x + endPosition.x) / 2, startPosition.y + SizeUtil.dp2px(50));
        Point controllPoint = new Point((int) centerPointF.x, (int) centerPointF.y);
        bezierEvaluator = new BezierEvaluator(controllPoint);
        int wh = SizeUtil.dp2px(60);
        // Clears icons left from a previous batch before adding new ones.
        removeAllViews();
        for (int i = 0; i < feed; i++) {
            final ImageView img = new ImageView(getContext());
            img.setImageResource(R.drawable.game_shan_xing);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Places the icon at the right edge, matching the start point, so it does not flash at
            // x=0 before its delayed animation begins.
            img.setX(w);
            addView(img, wh, wh);
            Message message = Message.obtain();
            message.what = i;
            message.obj = img;
            // Delays are i*50 ms, so feed 3 starts at 0, 50 and 100 ms, and the last icon lands at
            // about 500 ms.
            animatorHandler.sendMessageDelayed(message, i * 50);
        }
    }

    private class BezierEvaluator implements TypeEvaluator<Point> {

        private Point controllPoint;

        public BezierEvaluator(Point controllPoint) {
            this.controllPoint = controllPoint;
        }

        @Override
        public Point evaluate(float time, Point startValue, Point endValue) {
            float timeLeft = 1.0f - time;
            float timex = timeLeft * timeLeft;
            float timexx = 2 * time * timeLeft;
            float timey = time * time;
            int x = (int) (timex * startValue.x + timexx * controllPoint.x + timey * endValue.x);
            int y = (int) (timex * startValue.y + timexx * controllPoint.y + timey * endValue.y);
            return new Point(x, y);//根据当前时间计算出点应该所在的位置
        }

    }

    /**
     * Constructed as a field initializer with the no-argument Handler constructor, so its messages
     * run on the thread that created the view.
     */
    class AnimatorHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what carries the icon index and obj carries its ImageView, as packed
            // in startFeed.
            ImageView img = (ImageView) msg.obj;
            startDownAnimator(msg.what, img);
        }
    }

    /**
     * onFeed fires once per landed icon, and onEnd only after the icon with the last index.
     */
    public interface OnFeedListener {
        void onFeed(int index);

        void onEnd();
    }
}
