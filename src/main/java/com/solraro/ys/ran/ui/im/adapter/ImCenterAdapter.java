/*
 * Lists help topics by title. A tap opens DealActivity for that topic, passing its id under "ID"
 * and DealType.HTML_1's type under "TYPE". The adapter owns its list, which only onRefresh
 * replaces.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.work.WorkHelps;
import com.solraro.ys.ran.ui.deal.DealActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ImCenterAdapter extends RecyclerView.Adapter<ImCenterAdapter.ViewHolder> {
    /**
     * Taken from the first parent in onCreateViewHolder and used both to inflate rows and to start
     * the activity.
     */
    Context context;
    List<WorkHelps> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_im_center_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener captures this row's item, so rebinding a recycled row replaces it with one
        // that points at the new item.
        final WorkHelps data = dataList.get(position);
        holder.ivTitle.setText(data.getTitle());
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, DealActivity.class);
                intent.putExtra("ID", data.getId());
                intent.putExtra("TYPE", DealType.HTML_1.getType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void onRefresh(List<WorkHelps> data) {
        // Null or empty input is ignored, so the rows already shown stay on screen; only a
        // non-empty list clears and replaces them.
        if (data != null && data.size() > 0) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
        }
    }
}
