/*
 * RecyclerView adapter for a paged history list that implements MyAdapterData: onRefresh replaces
 * the rows and onLoad appends a page. Each row shows the record text and the record time formatted
 * by DateUtil.
 */
package com.solraro.ys.ran.ui.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.game.GameHistoryModel;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.ViewHolder> implements MyAdapterData<GameHistoryModel> {
    /**
     * Owned by the adapter and never null; it is filled only by copying in onRefresh and onLoad.
     */
    private List<GameHistoryModel> dataList = new ArrayList<>();
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_game_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameHistoryModel model = dataList.get(position);
        holder.ivDesc.setText(model.getRecordValue());
        holder.ivTime.setText(DateUtil.timeToDate(model.getRecordTime(), null, ""));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<GameHistoryModel> list) {
        // Reports the removal of the old rows first, and then a full change after refilling; for
        // example, 5 old rows and 3 new ones give notifyItemRangeRemoved(0, 5) and then
        // notifyDataSetChanged. A null list leaves the adapter empty.
        int rds = dataList.size();
        if (rds > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, rds);
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<GameHistoryModel> list) {
        // An empty page is ignored; otherwise the insertion starts at the old size, so 10 existing
        // rows plus a page of 5 report the range (10, 5), and row 10 is then marked changed with
        // the count as its payload.
        if (list == null || list.size() == 0) {
            return;
        }
        int rds = dataList.size();
        int len = list.size();
        dataList.addAll(list);
        notifyItemRangeInserted(rds, len);
        notifyItemChanged(rds, len);
    }


    /**
     * Holds the description and time views of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivDesc;
        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }

}
