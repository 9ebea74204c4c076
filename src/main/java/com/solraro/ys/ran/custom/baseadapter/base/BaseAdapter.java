/*
 * Wraps a RecyclerView adapter so a subclass supplies only its own rows. This class adds an
 * optional header row at position 0 and an optional footer row at the end, shifting positions by
 * the header count in both directions. Once attached, it watches scrolling. On reaching the top or
 * bottom it sets isRefreshLoading, puts the header or footer into its loading look and passes that
 * object to the listener. The caller ends the cycle with finishRefresh or finishLoad, which resets
 * the state to 0 so the next trigger can fire; finishLoadMoreWithNoMoreData parks it at 3 instead.
 */
package com.solraro.ys.ran.custom.baseadapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnRefreshListener;
import com.solraro.ys.ran.utils.MyUtil;

/**
 * adapter 刷新与加载更多的封装
 */
public  abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids for the built-in rows; customItemViewType must not return these values, or its
     * rows would be built and bound as header, footer or empty rows.
     */
    private final int TYPE_FOOTER_VIEW = 1000002; //底部标识
    private final int TYPE_HEADER_VIEW = 1000001; //头部标识
    private final int TYPE_ERROR_VIEW = 1000003; //无数据标识

    /**
     * Created once in the constructor and only when the matching isOpen method returns true;
     * otherwise they stay null.
     */
    private BaseFooter baseFooter; //底部
    private BaseHeader baseHeader; //头部

    private OnRefreshListener onRefreshListener; //刷新回调接口
    private OnLoadListener onLoadListener; //加载回调接口

    /**
     * Last dy seen in onScrolled; its sign tells the idle handler which way the list was moving.
     */
    private int scrollMove = 0; //滚动之间的移动距离
    /**
     * Any value other than 0 blocks scroll-triggered refresh and load, and autoLoading and
     * autoFresh also refuse when it is above 0.
     */
    private int isRefreshLoading = 0; //0 正常 1正在刷新 2正在加载更多 3 没有更多数据

    /**
     * isOpenHeader and isOpenFooter are called from the base constructor, so overrides run before
     * subclass fields are set and should return constants.
     */
    public BaseAdapter() {
        if (isOpenHeader())
            baseHeader = addHeaderView();
        if (isOpenFooter())
            baseFooter = addFooterView();
    }


    /**
     * 初始化view
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Built-in types get a plain BaseHolder around the header, footer or empty-layout view;
        // every other type is handed to the subclass.
        switch (viewType) {
            case TYPE_HEADER_VIEW:
                viewHolder = new BaseHolder(baseHeader.getView(parent));
                break;
            case TYPE_FOOTER_VIEW:
                viewHolder = new BaseHolder(baseFooter.getView(parent));
                break;
            case TYPE_ERROR_VIEW:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_error_empty, parent, false);
                viewHolder = new BaseHolder(view);
                break;
            default:
                viewHolder = customCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Built-in rows are filled by their own header or footer objects, so binding skips them.
        // Row positions are shifted back by the header count, so adapter position 1 with a header
        // binds subclass item 0.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == TYPE_HEADER_VIEW || itemViewType == TYPE_FOOTER_VIEW || itemViewType == TYPE_ERROR_VIEW)
            return;
        customBindViewHolder((T) holder, position - getHeaderCount());
    }

    /**
     * 标明哪种类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // A position past the end yields the empty-row type without asking the subclass.
        if (position >= getItemCount()) return TYPE_ERROR_VIEW;

        int index;
        // With header and footer open and 3 subclass items, getItemCount is 5: position 0 is the
        // header, 4 is the footer, and position 2 asks customItemViewType(1).
        if (isOpenHeader()) {
            if (position == 0)
                return TYPE_HEADER_VIEW;
            index = position - 1;
        } else {
            index = position;
        }

        // With only a footer and no items, the count is 1, so the single row at position 0 is the
        // footer.
        if (isOpenFooter() && position == getItemCount() - 1) { //显示到最后一条，显示底部View
            return TYPE_FOOTER_VIEW;
        } else { //返回正常数据
            return customItemViewType(index);
        }

    }

    @Override
    public int getItemCount() {
        // Counts both extra rows despite its name, adding at most 2 to customItemCount.
        int footerCount = 0;
        if (isOpenHeader()) {
            ++footerCount; //是否开启header
        }
        if (isOpenFooter()) {
            ++footerCount; //是否开启footer
        }

        return customItemCount() + footerCount;
    }


    /**
     * 是否开启顶部封装的下拉刷新
     *
     * @return
     */
    public boolean isOpenHeader() {
        // Must give the same answer for the adapter's lifetime, because the header is created once
        // in the constructor while positions are shifted by this answer on every call.
        return false;
    }


    /**
     * 是否开启底部封装的上拉加载
     *
     * @return boolean
     */
    public boolean isOpenFooter() {
        // Same rule as isOpenHeader: the footer object exists only if this returned true during
        // construction.
        return false;
    }

    //===================================控制==========================================

    //=====================刷新
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //====================加载更多

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }


//===================================================================

    /**
     * 在inster数据后调用此方法刷新 移動的item
     *
     * @param positionStart
     * @param itemCount
     */
    public final void customInserted(int positionStart, int itemCount) {
        int count = itemCount;
        int start = positionStart;
        // Converts a subclass position to an adapter position. For example, inserting 2 items at
        // subclass index 3 with a header notifies adapter positions 4 and 5, first as inserted and
        // then as changed.
        if (isOpenHeader()) { //有头部
            start = start + 1;
        }
        notifyItemRangeInserted(start, count);
        notifyItemRangeChanged(start, count);
    }

    /**
     * 更换数据
     */
    public final void customChange(int positon) {
        int index;
        // Subclass position 0 becomes adapter position 1 when a header is shown.
        if (isOpenHeader()) { //header要增加1个条
            index = positon + 1;
        } else {
            index = positon;
        }
        notifyItemChanged(index);
    }


    private int getHeaderCount() {
        if (isOpenHeader()) {
            return 1;
        } else {
            return 0;
        }
    }

    //==========================================
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Scroll watching starts on attach, and each RecyclerView the adapter is attached to gets
        // its own listener.
        startRefreshMore(recyclerView);
    }

    /***
     * 开始加载数据
     * @param recyclerView
     */
    private void startRefreshMore(RecyclerView recyclerView) {
        // The listener is added only when exactly one of header or footer is open. With both or
        // neither, scrolling never triggers refresh or load, though autoFresh and autoLoading
        // still work.
        if (!isOpenHeader() && !isOpenFooter()) {
            return;
        }
        if (isOpenFooter() && isOpenHeader()) {
            return;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The cast accepts LinearLayoutManager and its subclass GridLayoutManager;
                        // reverse layout swaps which sign of dy means moving toward the top.
                        boolean reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout(); //判断是否反转
                        // At idle, the last dy decides direction. In a normal layout, dy -5 means
                        // moving toward the top, so refresh runs if the first visible item is
                        // position 0 and nothing is in progress.
                        boolean isTop = (scrollMove < 0 && !reverseLayout) || (scrollMove > 0 && reverseLayout);
                        if (isTop && isScrollTop(layoutManager) && isRefreshLoading == 0) { //刷新数据
                            scrollRefresh();
                        }
                        boolean isBottom = (scrollMove > 0 && !reverseLayout) || (scrollMove < 0 && reverseLayout);
                        if (isBottom && isScrollBottom(layoutManager) && isRefreshLoading == 0) { //加载数据
                            scrollLoadMore();
                        }
                        break;
                }
            }

            //自动填充数据
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MyUtil.log("baseWuzhi", "在滑动");
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                boolean reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout(); //判断是否反转
                //记录滚动的距离
                scrollMove = dy;
                boolean isTop = (scrollMove < 0 && !reverseLayout) || (scrollMove > 0 && reverseLayout); //判断逻辑是否滑到顶部
                // The same checks run on every scroll step, so a trigger can fire before the list
                // settles. Moving the state to 1 or 2 keeps later steps from firing again.
                if (isTop && isScrollTop(layoutManager) && isRefreshLoading == 0) {
                    scrollRefresh();
                }
                boolean isBottom = (scrollMove > 0 && !reverseLayout) || (scrollMove < 0 && reverseLayout); //判断逻辑是否底部
                if (isBottom && isScrollBottom(layoutManager) && isRefreshLoading == 0) {
                    scrollLoadMore();
                }
            }
        });
    }

    /**
     * 是否能滑到底部
     *
     * @param layoutManager
     */
    public void canScrollBottom(RecyclerView.LayoutManager layoutManager) {
        // Runs the bottom check without a scroll event; a refresh, a load or state 3 blocks it.
        if (layoutManager == null || isRefreshLoading != 0) return;
        if (isScrollBottom(layoutManager)) {
            scrollLoadMore();
        }
    }


    public boolean isScrollTop(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) return false;
        // With fewer than 2 rows the list counts as both at the top and at the bottom; for
        // example, a footer with no items gives a count of 1.
        if (getItemCount() < 2) return true;
        int i = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return (i == 0);
    }

    public boolean isScrollBottom(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) return false;
        if (getItemCount() < 2) return true;
        int i = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Compares against the last adapter position, which is the footer row when one is shown.
        return (i == getItemCount() - 1);
    }

    /**
     * 加载更多
     */
    private void scrollLoadMore() {
        if (onLoadListener != null) {
            // The state is set before the callback, so a listener that calls finishLoad
            // synchronously leaves it back at 0.
            isRefreshLoading = 2;
            baseFooter.onLing();
            onLoadListener.onLoad(baseFooter);
        }
    }

    /**
     * 刷新
     */
    private void scrollRefresh() {
        if (onRefreshListener != null) {
            isRefreshLoading = 1;
            baseHeader.onLing();
            onRefreshListener.onRefresh(baseHeader);
        }
    }


    /**
     * 网络请求 封装后 开启刷新或者加载更多 状态
     * 需要 设置 监听事件
     * 并且 当 onRefreshListener或者加载更多事件 回调完成后
     * 使用 finishRefresh/finishLoad 方法
     * 结束刷新数据/加载数据
     */
    public void autoLoading() {
        // Refuses while refreshing, loading or after no-more-data; it does nothing unless a footer
        // was created, meaning isOpenFooter returned true.
        if (isRefreshLoading > 0) {
            return;
        }
        if (baseFooter != null) {
            isRefreshLoading = 2;
            baseFooter.onLing();
            if (onLoadListener != null) { //加载更多
                onLoadListener.onLoad(baseFooter);
            }
        }
    }
    //不需要判断是否可以请求

    /**
     * 强制开始加载更多
     */
    public void autoForceLoading() {
        // Skips the state check, so it starts a load even during another load or after
        // no-more-data.
        if (baseFooter != null) {
            isRefreshLoading = 2;
            baseFooter.onLing();
            if (onLoadListener != null) { //加载更多
                onLoadListener.onLoad(baseFooter);
            }
        }
    }

    public void autoFresh() {
        // Same guard as autoLoading, applied to the header and the refresh listener.
        if (isRefreshLoading > 0) {
            return;
        }
        if (baseHeader != null) {
            isRefreshLoading = 1;
            baseHeader.onLing();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(baseHeader); //刷新
            }
        }
    }

    /**
     * 手动处理 若需要使用此方法实例化
     * BaseFooter
     *
     * @return BaseFooter
     */
    public BaseFooter addFooterView() {
        return new WuFooter();
    }

    /**
     * 刷新完成后
     */
    public void finishRefresh(boolean isOk) {
        // Resets even when isOk is false, so the next scroll to the top can try again.
        isRefreshLoading = 0;
        if (baseHeader != null) {
            baseHeader.finishDate(isOk);
        }
    }

    /**
     * 完成加载更多事件的回调
     */
    public void finishLoad(boolean isOk) {
        isRefreshLoading = 0;
        if (baseFooter != null) {
            baseFooter.finishDate(isOk);
        }
    }


    /**
     * 重新设置头部数据 为可刷新
     */
    public void reSetRefreshData() {
        // Clears state 3 as well as any refresh in progress, and returns the header to its
        // refreshable look.
        isRefreshLoading = 0;
        if (baseHeader != null) {
            baseHeader.reSetNoMoreDate();
        }
    }


    /**
     * 重新设置底部数据 为可刷新更多数据
     */
    public void reSetNoMoreDate() {
        isRefreshLoading = 0;
        if (baseFooter != null) {
            baseFooter.reSetNoMoreDate();
        }
    }


    /**
     * 加载更多成功 但是没有更多数据
     */
    public void finishLoadMoreWithNoMoreData() {
        // Marks both header and footer. State 3 keeps scroll triggers, autoLoading and autoFresh
        // off until reSetRefreshData or reSetNoMoreDate runs.
        isRefreshLoading = 3;
        if (baseFooter != null) {
            baseFooter.setNoMoreData();
        }
        if (baseHeader != null) {
            baseHeader.setNoMoreData();
        }
    }

    /**
     * 设置底部状态为加载中 且不显示动画
     * 取消动画，但是 不能进行操作
     */
    public void setLoadingNoAnimation() {
        // Sets the same state and footer look as a load but calls no listener; the caller must
        // still end it with finishLoad or a reset.
        if (baseFooter != null) {
            isRefreshLoading = 2;
            baseFooter.onLing();
        }
    }

    /**
     * 判断是否正在加载
     *
     * @return 是否正在加载更多
     */
    public boolean isLoading() {
        // True only for state 2, so a refresh in progress (state 1) returns false.
        return isRefreshLoading == 2;
    }

    /**
     * 返回view holder 类型
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract T customCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 与getItemCount() 处理
     *
     * @return int
     */
    public abstract int customItemCount();


    /**
     * 与getItemViewType() 处理
     *
     * @param position 当前内容
     * @return int
     */
    public int customItemViewType(int position) {
        // By default every subclass row has type 0.
        return 0;
    }

    /**
     * 绑定数据
     *
     * @param holder   holder
     * @param position position
     */
    public abstract void customBindViewHolder(T holder, int position);


    /**
     * 手动处理 若需要使用此方法实例化
     * BaseHeader
     *
     * @return BaseHeader
     */
    public BaseHeader addHeaderView() {
        return new WuHeader();
    }

    /**
     * 设置加载更多失败 的点击监听
     *
     * @param listener
     */
    public void setLoadFailListener(View.OnClickListener listener) {
        // Needs a footer; with none, the listener is dropped.
        if (baseFooter != null) {
            baseFooter.failListener(listener);
        }
    }

    /**
     * 设置加载刷新失败 的点击监听
     *
     * @param listener
     */
    public void setRefreshFailListener(View.OnClickListener listener) {
        if (baseHeader != null) {
            baseHeader.failListener(listener);
        }
    }

    public BaseFooter getBaseFooter() {
        return baseFooter;
    }

    public static boolean isRecyclerBottom(RecyclerView recyclerView) {
        int lastVisibleItemPosition;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it extends it; both
        // branches end up calling the same method.
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
            lastVisibleItemPosition = findMax(lastPositions);
        } else {
            // Unknown managers give -1, which matches only when the manager holds no items.
            lastVisibleItemPosition = -1;
        }
        // Uses the manager's item count, which includes any header and footer rows.
        return lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1;
    }

    public static boolean isRecyclerTop(RecyclerView recyclerView) {
        int dxY = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dxY = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            dxY = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // StaggeredGridLayoutManager and other managers leave -1, so the answer is false for them.
        return dxY == 0;
    }

    private static int findMax(int[] lastPositions) {
        // Starts from the first entry, so the array needs at least one element; the caller sizes
        // it by span count. For example, spans ending at 7 and 9 give 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
