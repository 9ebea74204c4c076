/*
 * Shows the user's bank orders in a RecyclerView, one row per MoneyBankItemModel with price,
 * status badge, apply time and title. onRefresh replaces the held list and onLoad appends a page;
 * both notify the RecyclerView, which then calls getItemCount and onBindViewHolder again. Tapping
 * a row's button opens MoneyBankOrderActivity with that row's order id, using the Context captured
 * in onCreateViewHolder.
 */
package com.solraro.ys.ran.ui.money.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.money.MoneyBankItemModel;
import com.solraro.ys.ran.ui.money.MoneyBankOrderActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MoneyBankOrderMyAdapter extends RecyclerView.Adapter<MoneyBankOrderMyAdapter.ViewHolder> {

    /**
     * Set from the first parent seen in onCreateViewHolder and kept after that; click handlers use
     * it to start the order screen.
     */
    private Context context;
    private List<MoneyBankItemModel> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_money_bank_order_my, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoneyBankItemModel data = dataList.get(position);
        holder.ivPrice.setText(NumberUtil.formatMoney(data.getPrice()) + "元");

        int status = data.getStatus();
        // The status number also sets the background drawable's level, so the badge's look follows
        // the same value as its text.
        holder.ivState.getBackground().setLevel(status);
        // Statuses 1, 2 and 3 each get their own label; any other value, such as 0 or 5, falls
        // through to the failed label.
        if (status == 1)
            holder.ivState.setText("待付款");
        else if (status == 2)
            holder.ivState.setText("处理中");
        else if (status == 3)
            holder.ivState.setText("已成功");
        else
            holder.ivState.setText("已失败");
        holder.ivTime.setText(DateUtil.timeToDate(data.getApplyTime(), null, ""));

        // A fresh listener is set on every bind, so a recycled row opens the order it now shows,
        // not the one it showed before.
        holder.ivBtn.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, MoneyBankOrderActivity.class);
                intent.putExtra("ID", data.getOrderId());
                context.startActivity(intent);
            }
        });

        holder.ivTitle.setText(data.getOrderTitle());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivState;
        TextView ivTime;
        TextView ivPrice;
        TextView ivBtn;
        TextView ivTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivState = (TextView) itemView.findViewById(R.id.dp_state);
            ivTime = (TextView) itemView.findViewById(R.id.dp_time);
            ivPrice = (TextView) itemView.findViewById(R.id.dp_price);
            ivBtn = (TextView) itemView.findViewById(R.id.dp_btn);
            ivTitle = (TextView) itemView.findViewById(R.id.dp_title);
        }
    }

    /**
     * Old rows are cleared and reported as removed before the new ones are added; a null or empty
     * list leaves the adapter with no rows.
     */
    public void onRefresh(List<MoneyBankItemModel> objects) {
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages return at once; otherwise the range starting at the old size is
     * reported, e.g. 20 held rows plus 10 new ones gives positions 20 to 29.
     */
    public void onLoad(List<MoneyBankItemModel> objects) {
        if (objects == null || objects.size() <= 0)
            return;
        int size = dataList.size();
        int size1 = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(size, size1);
        notifyItemRangeChanged(size, size1);

    }
}
