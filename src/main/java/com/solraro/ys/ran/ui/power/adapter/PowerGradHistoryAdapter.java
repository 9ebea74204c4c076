/*
 * Shows a history of point changes, one row per entry with a title, a formatted date and a signed
 * amount. BaseAdapter drives it through its custom count, create and bind hooks. onRefresh swaps
 * in a first page and announces a full change. onLoad appends later pages and reports only the
 * inserted range through customInserted.
 */
package com.solraro.ys.ran.ui.power.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.UserLevelIntegralEntity;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PowerGradHistoryAdapter extends BaseAdapter<PowerGradHistoryAdapter.ViewHolder> implements MyAdapterData<UserLevelIntegralEntity> {
    private List<UserLevelIntegralEntity> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        UserLevelIntegralEntity entity = dataList.get(position);
        holder.ivTitle.setText(entity.getTitle());
        holder.ivTime.setText(DateUtil.timeToDate(entity.getTime(),null, "2020.00.00"));
        // String.valueOf already adds a minus to negatives, so only positives get a plus: 5
        // becomes +5, -3 stays -3 and 0 stays 0. The selected state is true only for gains, which
        // sets them apart from losses and zero.
        String s = String.valueOf(entity.getNum());
        if (entity.getNum() > 0) {
            s = "+" + s;
        }
        holder.ivNum.setText(s);
        holder.ivNum.setSelected(entity.getNum() > 0);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_grad_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<UserLevelIntegralEntity> objects) {
        // Null input leaves the history empty rather than failing.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<UserLevelIntegralEntity> objects) {
        // Null or empty pages are ignored. The start is read before addAll so it points at the
        // first new row; with 20 rows and a page of 10, start is 20 and size is 10.
        if (objects == null || objects.size() < 1) return;
        int positionStart = dataList.size();
        int size = objects.size();
        dataList.addAll(objects);
        customInserted(positionStart, size);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;
        TextView ivNum;
        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = (TextView) itemView.findViewById(R.id.iv_title);
            ivNum = (TextView) itemView.findViewById(R.id.iv_num);
            ivTime = (TextView) itemView.findViewById(R.id.iv_time);
        }
    }
}
