/*
 * Binds a list of package records into rows that show a description, a time and a signed quantity.
 * The rows live in dataList: onRefresh replaces them and onLoad appends to them. The base adapter
 * draws them through the custom count, create and bind hooks.
 */
package com.solraro.ys.ran.ui.meal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.reward.WealRecordModel;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐记录
 */
public class MealRecordAdapter extends BaseAdapter<MealRecordAdapter.ViewHolder> implements MyAdapterData<WealRecordModel> {

    List<WealRecordModel> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        WealRecordModel model = dataList.get(position);
        holder.ivTitle.setText(model.getRecordDesc());
        holder.ivTime.setText(DateUtil.timeToDate(model.getRecordTime(), null, "2020.00.00"));
        String numStr = String.valueOf(model.getPackageNum());
        // Only positive quantities get a leading plus sign. For example, 5 becomes "+5", -3 stays
        // "-3" and 0 stays "0".
        if (model.getPackageNum() > 0) numStr = "+" + numStr;
        holder.ivNum.setText(numStr);
        // Selected is true only for positive quantities, which is the same test used for the plus
        // sign.
        holder.ivNum.setSelected(model.getPackageNum() > 0);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_score_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<WealRecordModel> val) {
        // Old rows are cleared and reported as removed before the new list is added. A null list
        // leaves the adapter empty.
        int count = dataList.size();
        if (count > 0) {
            dataList.clear();
            this.notifyItemRangeRemoved(0, count);
        }
        if (val != null) {
            dataList.addAll(val);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealRecordModel> val) {
        if (val == null || val.size() < 1) return;
        // For example, with 10 rows and 5 new ones, the base adapter is told of 5 insertions
        // starting at position 10. An empty or null page changes nothing.
        int start = dataList.size();
        int count = val.size();
        dataList.addAll(val);
        customInserted(start, count);
    }

    @Override
    public boolean isOpenFooter() {
        // Returns true to the base adapter's footer switch.
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;
        TextView ivNum;
        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivNum = itemView.findViewById(R.id.iv_num);
            ivTime = itemView.findViewById(R.id.iv_time);
        }
    }
}
