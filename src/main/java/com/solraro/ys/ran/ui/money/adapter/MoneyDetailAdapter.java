/*
 * Lists turnover entries, each with a title, description, date, signed amount and running balance,
 * through the BaseAdapter custom hooks rather than the plain RecyclerView ones. The list stays
 * null until the first onRefresh or onLoad, and customItemCount treats null as zero rows.
 * onRefresh swaps the whole list and redraws everything, while onLoad appends a page and reports
 * it through customInserted. The adapter answers true to the base class's isOpenFooter query.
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

public class MoneyDetailAdapter extends BaseAdapter<MoneyDetailAdapter.ViewHolder>   implements MyAdapterData<TurnoverEntity> {
    /**
     * Null until first filled; onRefresh and onLoad both create it on demand, so callers need not
     * set it.
     */
    List<TurnoverEntity> dataList;

    @Override
    public int customItemCount() {
        return dataList ==null?0:dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        TurnoverEntity entity = dataList.get(position);
        holder.avTitle.setText(entity.getDescTitle());
        holder.avContent.setText(entity.getDescValue());
        holder.avTime.setText(entity.getDate());
        String format = NumberUtil.formatMoney(entity.getAmount());
        // Zero counts as income here, so an amount of 0 shows "+" and the selected look, while the
        // two shop adapters require an amount above zero.
        if (entity.getAmount()>=0){
            format = "+"+format;
            // Selected is set here and cleared for negative rows, so a recycled holder does not
            // keep the selected state from an earlier positive row.
            holder.avPrice.setSelected(true);

        } else {
            holder.avPrice.setSelected(false);
        }

        holder.avPrice.setText(format);
        // The balance text wraps the formatted amount in a balance label and the yuan unit.
        holder.avBalance.setText("余额"+NumberUtil.formatMoney(entity.getBalance())+"元");
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<TurnoverEntity> objects) {
        if (dataList ==null)
            dataList = new ArrayList<>();
        else
            dataList.clear();
        if (objects !=null)
            dataList.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<TurnoverEntity> objects) {
        // A null page is ignored; an empty one still reaches customInserted with a count of zero.
        if (objects ==null)
            return;
        if (dataList == null)
            dataList = new ArrayList<>();
        // The size is read before appending, so 15 held rows plus 10 new ones passes 15 and then
        // 10 to customInserted.
        int size = dataList.size();
        int size2 = objects.size();
        dataList.addAll(objects);
        customInserted(size,size2);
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
