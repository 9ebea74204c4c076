/*
 * Lists location choices for a picker. Adapter position 0 is a fixed "不显示" row, and positions from
 * 1 map to dataList at position - 1. Tapping a row finishes the hosting WealLocationActivity with
 * RESULT_OK, putting the chosen model under "result_name", or no data for the fixed row. Pages
 * arrive through onLoad, offset by one for the fixed row.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.ui.weal.WealLocationActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class WealLocationAdapter extends BaseAdapter<WealLocationAdapter.ViewHolder> implements MyAdapterData<WealLocationModel> {
    /**
     * Taken from the first parent in customCreateViewHolder; the click handler casts it to
     * WealLocationActivity, so the adapter must be hosted there.
     */
    Context context;
    List<WealLocationModel> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        // One more than the data size to count the fixed first row, so an empty list still shows
        // one row.
        return dataList.size() + 1;
    }

    @Override
    public void customBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (position == 0) {
            holder.ivHint.setVisibility(View.GONE);
            holder.ivTitle.setText("不显示");
        } else {
            holder.ivHint.setVisibility(View.VISIBLE);
            WealLocationModel locationModel = dataList.get(position - 1);
            holder.ivTitle.setText(locationModel.getTitle());
            holder.ivHint.setText(locationModel.getAddress());
        }
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WealLocationActivity context = (WealLocationActivity) WealLocationAdapter.this.context;
                Intent intent = new Intent();
                // position is the value captured at bind time, so it is read against dataList as
                // it stands when tapped; row 0 sets RESULT_OK with no intent at all.
                if (position != 0) {
                    intent.putExtra("result_name", dataList.get(position - 1));
                    context.setResult(Activity.RESULT_OK, intent);
                } else {
                    context.setResult(Activity.RESULT_OK);
                }
                context.finish();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder customCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<WealLocationModel> list) {

    }

    @Override
    public void onLoad(List<WealLocationModel> list) {
        if (list == null || list.size() == 0) return;
        // Inserted rows start after the fixed row: with 3 models shown at positions 1 to 3, a page
        // of 2 lands at 4 and 5. Null or empty pages are ignored.
        int count = dataList.size() + 1;        //因为多了一行不显示
        int count2 = list.size();
        dataList.addAll(list);
        customInserted(count, count2);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;
        TextView ivHint;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivHint = itemView.findViewById(R.id.dp_hint);
        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
