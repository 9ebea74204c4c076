/*
 * Shows a fixed list of ten fan rows. Each row's follow-button look comes from its position alone
 * and cycles through three states: not followed, followed, and mutual. No data is bound, and the
 * two button views are looked up in onCreateViewHolder rather than in the ViewHolder constructor.
 */
package com.solraro.ys.ran.ui.relation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;

public class RelationFansAdapter extends RecyclerView.Adapter<RelationFansAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_relation_fans, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.ivGzImg = view.findViewById(R.id.iv_gz_img);
        holder.ivGzText = view.findViewById(R.id.iv_gz_text);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Picks the state from position mod 3. For example, position 4 gives 1 (the followed
        // text), and position 5 gives 2 (the mutual image). Each branch sets both views'
        // visibility, so a recycled holder shows nothing left over.
        int rest = i % 3;
        if (rest == 0) {//未关注
            viewHolder.ivGzText.setSelected(true);
            viewHolder.ivGzText.setVisibility(View.VISIBLE);
            viewHolder.ivGzImg.setVisibility(View.GONE);
        }

        if (rest == 1) {//已经关注 不能点击
            viewHolder.ivGzText.setSelected(false);
            viewHolder.ivGzText.setVisibility(View.VISIBLE);
            viewHolder.ivGzImg.setVisibility(View.GONE);
        }

        if (rest == 2) {//相互关注
            viewHolder.ivGzText.setVisibility(View.GONE);
            viewHolder.ivGzImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always ten rows, independent of any data.
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivGzImg;
        TextView ivGzText;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
