/*
 * Provides a single header row for a vlayout DelegateAdapter, backed by a SingleLayoutHelper. The
 * constructor's type picks the title text when the view is created: type 1 sets one title and
 * hides the ivWen view, and any other value sets the other title and leaves ivWen as the layout
 * defines it.
 */
package com.solraro.ys.ran.ui.spread.adapter;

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

public class SpreadAwardTitleAdapter extends DelegateAdapter.Adapter<SpreadAwardTitleAdapter.ViewHolder> {
    private int type = 1;

    public SpreadAwardTitleAdapter(int type) {
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out one item, which matches the count of 1 returned below.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_award_title, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The views are looked up here rather than in the holder's constructor, so a holder made
        // any other way would have null fields.
        viewHolder.ivTitle = view.findViewById(R.id.iv_title);
        viewHolder.ivWen = view.findViewById(R.id.iv_wen);
        // The title is chosen only at creation and binding changes nothing, so changing type later
        // would not affect a header that already exists.
        if (type == 1) {
            viewHolder.ivTitle.setText("新手奖励");
            viewHolder.ivWen.setVisibility(View.GONE);
        } else {
            viewHolder.ivTitle.setText("活动奖励");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivWen;
        TextView ivTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
