/*
 * Supplies a single footer row for a vlayout DelegateAdapter page: a "more" button whose label and
 * enabled state follow an integer state set through setMore. The click listener passed to the
 * constructor is attached on every bind, and disabling the view in the idle and loading states
 * keeps it from being clicked.
 */
package com.solraro.ys.ran.ui.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.solraro.ys.ran.R;

/**
 * 描述 : 悬赏详情更多底部按钮
 */

public class RewardDetailBottomAdapter extends DelegateAdapter.Adapter<RewardDetailBottomAdapter.ViewHolder> {
    /**
     * Only 0, 1 and 2 are handled; any other value leaves the button's previous text and enabled
     * state unchanged.
     */
    private int state = 0;//0 无更多数据   1加载中   2查看更多
    /**
     * Stored on the adapter rather than the holder; the ViewHolder constructor assigns it, so it
     * points at the view of the most recently created holder.
     */
    private TextView ivMore;
    private View.OnClickListener listener;

    public RewardDetailBottomAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_detail_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ivMore.setOnClickListener(listener);
        if (state == 0) {
            ivMore.setText("无更多数据");
            ivMore.setEnabled(false);
        } else if (state == 1) {
            ivMore.setText("加载中...");
            ivMore.setEnabled(false);
        } else if (state == 2) {
            ivMore.setText("查看更多");
            ivMore.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one footer row.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ivMore = itemView.findViewById(R.id.iv_more);
        }
    }

    /**
     * Changing the state redraws the footer; for example, setMore(1) shows "加载中..." and disables
     * the button until another state arrives.
     */
    public void setMore(int state) {
        this.state = state;
        notifyDataSetChanged();
    }
}
