/*
 * Displays shop score history rows with a title, a formatted date and a signed amount, inside
 * BaseAdapter's custom hooks. A refresh replaces the list and announces a full change. A load
 * appends a page and announces only the added rows, so rows already on screen are not rebound.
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

public class PowerShopScoreHistoryAdapter extends BaseAdapter<PowerShopScoreHistoryAdapter.ViewHolder> implements MyAdapterData<UserLevelIntegralEntity> {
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
        // A plus is added only above zero since negatives already carry a minus: 7 gives +7, -2
        // gives -2 and 0 gives 0. The selected flag marks gains alone.
        String s = String.valueOf(entity.getNum());
        if (entity.getNum() > 0) {
            s = "+" + s;
        }
        holder.ivNum.setText(s);
        holder.ivNum.setSelected(entity.getNum() > 0);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_shop_score_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<UserLevelIntegralEntity> objects) {
        // Any earlier rows are dropped, and null input leaves zero rows.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<UserLevelIntegralEntity> objects) {
        // Nothing happens for null or empty pages. The insert start is the size before adding, so
        // 30 rows plus 10 new reports start 30 and count 10.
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
