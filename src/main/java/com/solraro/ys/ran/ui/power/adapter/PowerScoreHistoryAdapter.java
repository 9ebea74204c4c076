/*
 * Lists score history entries, each row with a title, a formatted date and a signed amount,
 * through BaseAdapter's custom count, create and bind hooks. onRefresh replaces everything, first
 * reporting removal of the old rows. onLoad appends a page and reports just the new range through
 * customInserted.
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

public class PowerScoreHistoryAdapter extends BaseAdapter<PowerScoreHistoryAdapter.ViewHolder> implements MyAdapterData<UserLevelIntegralEntity> {
    private List<UserLevelIntegralEntity> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        UserLevelIntegralEntity entity = dataList.get(position);
        holder.ivTitle.setText(entity.getTitle());
        holder.ivTime.setText(DateUtil.timeToDate(entity.getTime(),null,"2020.00.00"));
        // Only positive amounts gain a plus, because String.valueOf already writes the minus: 12
        // shows +12, -4 shows -4 and 0 shows 0. Only gains are marked selected.
        String s = String.valueOf(entity.getNum());
        if (entity.getNum() > 0) {
            s = "+" + s;
        }
        holder.ivNum.setText(s);
        holder.ivNum.setSelected(entity.getNum() > 0);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_score_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<UserLevelIntegralEntity> objects) {
        // The old size is captured before clearing so the removal can be reported for that range,
        // for example rows 0 to 14 of 15. An empty list skips this step. After the new items go
        // in, a full change notice follows.
        int originalSize = dataList.size();
        if (originalSize > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, originalSize);
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<UserLevelIntegralEntity> objects) {
        // An empty or null page changes nothing. positionStart is taken before addAll, so with 8
        // rows and 5 new ones customInserted receives 8 and 5.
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
