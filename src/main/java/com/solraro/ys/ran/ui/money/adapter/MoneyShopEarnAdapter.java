/*
 * Lists shop earnings entries, each with a title, description, date, signed amount and balance,
 * through the BaseAdapter custom hooks. The list is null until the first onRefresh or onLoad, and
 * customItemCount returns zero in that case. onRefresh swaps the list and redraws every row, while
 * onLoad appends a page and reports the added range through customInserted. The adapter answers
 * true to the base class's isOpenFooter query.
 */
package com.solraro.ys.ran.ui.money.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.TurnoverEntity;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MoneyShopEarnAdapter extends BaseAdapter<MoneyShopEarnAdapter.ViewHolder> implements MyAdapterData<TurnoverEntity> {

    /**
     * Null until first filled; onRefresh and onLoad each create it on demand.
     */
    List<TurnoverEntity> dataList;


    @Override
    public int customItemCount() {
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
        }
        return size;
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        TurnoverEntity entity = dataList.get(position);
        holder.avTitle.setText(entity.getDescTitle());
        holder.avContent.setText(entity.getDescValue());
        holder.avTime.setText(entity.getDate());
        String format = NumberUtil.formatMoney(entity.getAmount());
        // Only amounts above zero get the "+" prefix and the selected look; an amount of 0 shows
        // neither, unlike the detail list.
        if (entity.getAmount() > 0) {
            format = "+" + format;
            // Selected is cleared for non-positive rows, so a recycled holder does not keep it.
            holder.avPrice.setSelected(true);
        } else {
            holder.avPrice.setSelected(false);
        }
        holder.avPrice.setText(format);

        // The balance is shown as the bare formatted number, with no label and no unit.
        holder.avBalance.setText(NumberUtil.formatMoney(entity.getBalance()));

    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money_shop_earn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<TurnoverEntity> objects) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<TurnoverEntity> objects) {
        // A null page returns without change; an empty one still calls customInserted with a count
        // of zero.
        if (objects == null)
            return;
        if (dataList == null) {
            dataList = new ArrayList<>();

        }
        // The size is read before appending, so 30 held rows plus 10 new ones passes 30 and then
        // 10 to customInserted.
        int size = dataList.size();
        int size2 = objects.size();
        dataList.addAll(objects);
        customInserted(size, size2);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView avTitle;
        TextView avContent;
        TextView avTime;
        TextView avPrice;
        TextView avBalance;


        public ViewHolder(View itemView) {
            super(itemView);
            avTitle = (TextView) itemView.findViewById(R.id.av_title);
            avContent = (TextView) itemView.findViewById(R.id.av_content);
            avTime = (TextView) itemView.findViewById(R.id.av_time);
            avPrice = (TextView) itemView.findViewById(R.id.av_price);
            avBalance = (TextView) itemView.findViewById(R.id.av_balance);
        }
    }
}
