// Stand-in for the pager2banner library (com.to.aboomy.pager2banner), written from the app's callers: a banner over androidx ViewPager2.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 showing the pages of a RecyclerView adapter. It turns to the next page every few
 * seconds (from the last back to the first) unless auto play is off; a finger on it holds the
 * turning. A start page given with the adapter is shown as soon as the adapter has that page.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 viewPager2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay = true;
    private long autoTurningTime = 3000;
    private ViewPager2.OnPageChangeCallback outerListener;
    private RecyclerView.Adapter<?> adapter;
    private int pendingStart = -1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // From the last page this scrolls back across every page to the first. The
                // library's default endless loop keeps moving forward instead, using extra pages
                // at both ends.
                viewPager2.setCurrentItem((viewPager2.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, autoTurningTime);
        }
    };

    private final RecyclerView.AdapterDataObserver startObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            applyStart();
            startTurning();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            applyStart();
            startTurning();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerListener != null) outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (outerListener != null) outerListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turnTask);
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startTurning();
                }
                if (outerListener != null) outerListener.onPageScrollStateChanged(state);
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public int getCurrentPager() {
        return viewPager2.getCurrentItem();
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        startTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    /**
     * Neighbour pages peek in by multiWidth on each side, with pageMargin between pages.
     */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(multiWidth, recyclerView.getPaddingTop(), multiWidth, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }
        viewPager2.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        this.outerListener = listener;
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter adapter) {
        return setAdapter(adapter, 0);
    }

    @SuppressWarnings("unchecked")
    public Banner setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(startObserver);
        this.adapter = adapter;
        pendingStart = startPosition;
        viewPager2.setAdapter(adapter);
        adapter.registerAdapterDataObserver(startObserver);
        applyStart();
        startTurning();
        return this;
    }

    private void applyStart() {
        if (pendingStart >= 0 && adapter != null && pendingStart < adapter.getItemCount()) {
            viewPager2.setCurrentItem(pendingStart, false);
            pendingStart = -1;
        }
    }

    private void startTurning() {
        handler.removeCallbacks(turnTask);
        if (autoPlay && adapter != null && adapter.getItemCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
