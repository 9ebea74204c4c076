/*
 * Supplies a fixed number of rows of the award item layout without any backing data. The type
 * given to the constructor decides, as each holder is created, whether that row's progress bar is
 * shown.
 */
package com.solraro.ys.ran.ui.spread.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;

public class SpreadAwardAdapter extends RecyclerView.Adapter {
    private int type = 1;


    public SpreadAwardAdapter(int type) {
        this.type = type;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spread_award_item1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The choice is made once per holder at creation, and type is set only in the constructor,
        // so every row of one adapter looks the same.
        if (type == 2) {
            if (viewHolder.ivProgress.getVisibility() != View.VISIBLE) {
                viewHolder.ivProgress.setVisibility(View.VISIBLE);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data: ten rows are always reported.
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ProgressBar ivProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProgress = itemView.findViewById(R.id.iv_progress);
        }
    }
}
