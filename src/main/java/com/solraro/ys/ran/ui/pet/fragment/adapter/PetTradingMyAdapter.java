/*
 * Shows the user's own purchase orders as RecyclerView rows through the MyAdapterData refresh/load
 * contract, including the escrowed balance still held by each open order. Rows with order status 0
 * offer pause/resume and end buttons that pass the order id to the presenter. resultSurplus and
 * resultCancel then apply the outcome by order id: they flip the stored pause flag or drop the
 * row. The Context is cached from the first parent view and used when binding, for colors and the
 * dialog. The end dialog reads the balance text back from the row so it can state the refund
 * amount.
 */
package com.solraro.ys.ran.ui.pet.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.em.KittenType;
import com.solraro.ys.ran.model.MyKittenPurchaseOrderEntity;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

public class PetTradingMyAdapter extends RecyclerView.Adapter<PetTradingMyAdapter.ViewHolder> implements MyAdapterData<MyKittenPurchaseOrderEntity> {

    /**
     * Set only once, from the first parent. It must be an Activity, because the end-order dialog
     * casts it.
     */
    Context context;
    /**
     * Backing list for all positions, mutated in place by refresh, load and the two result
     * methods.
     */
    List<MyKittenPurchaseOrderEntity> dataList = new ArrayList<>();
    PetTradingMyPresenter presenter;

    public PetTradingMyAdapter(PetTradingMyPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_pet_trading_my, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyKittenPurchaseOrderEntity data = dataList.get(position);
        holder.ivTitle.setText(data.getAcquisitionTitle());
        int orderStatus = data.getOrderStatus();
        int orderType = data.getOrderType();//停止或生效：0：生效；1:停止
        holder.ivWei.setText("JF/"+KittenType.getWei(data.getType()));
        // Status 0 is an open order. Visibility is restored here because recycled holders may keep
        // GONE from an ended row.
        if (orderStatus == 0) {
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivSurplus.setVisibility(View.VISIBLE);
            // Open orders show their remaining balance; ended rows always show "0.00".
            holder.ivSurplusMoney.setText(NumberUtil.formatMoney(data.getOrderBalance()));
            if (orderType == 1) { //暂停中
                holder.ivState.setTextColor(context.getColor(R.color.page_lan));
                holder.ivState.setText("暂停中");
                holder.ivSurplus.setText("取消暂停");
            } else {
                holder.ivState.setTextColor(context.getColor(R.color.task_lv));
                holder.ivState.setText("进行中");
                holder.ivSurplus.setText("暂停");
            }
        } else {
            holder.ivState.setTextColor(context.getColor(R.color.text_gray_color));
            holder.ivState.setText("已结束");
            holder.ivSurplus.setVisibility(View.GONE);
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivSurplusMoney.setText("0.00");
        }

        holder.ivPrice.setText(NumberUtil.formatMoney(data.getOrderAmount()));
        holder.ivNum.setText(data.getRemainder()+"/"+data.getPurchaseNum());
        holder.ivSurplus.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Toggles the low bit of the current type (0 becomes 1 to pause, 1 becomes 0 to
                // resume). The stored value changes only later, in resultSurplus.
                int newOrderType = (data.getOrderType() ^ 1) & 1;
                presenter.setSurplus(data.getOrderId(), newOrderType);
            }
        });
        holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                QuestionDialog dialog = new QuestionDialog((Activity) context);
                dialog.setTitle("结束收购")
                        .setContent(String.format("%s元托管金(手续费额外)将退回到商户余额", holder.ivSurplusMoney.getText().toString()))
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first. The order leaves the list only when
                                // resultCancel receives the same id.
                                dialog.cancelDialog();
                                presenter.setCancel(data.getOrderId());
                            }
                        }).show();


            }
        });
    }

    /**
     * Linear search by order id. The first match gets its type flipped with the same rule as the
     * click, and only that row rebinds. An unknown id is ignored.
     */
    public void resultSurplus(long orderId) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            MyKittenPurchaseOrderEntity model = dataList.get(i);
            if (model.getOrderId() == orderId) {
                int type = (model.getOrderType() ^ 1) & 1;
                model.setOrderType(type);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void resultCancel(long orderId) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getOrderId() == orderId) {
                dataList.remove(i);
                // Rows after the removed index, counted on the shortened list, e.g. 6 rows
                // removing i = 1 gives 4 to rebind.
                int itemRangeChanged = dataList.size() - i;
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, itemRangeChanged);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<MyKittenPurchaseOrderEntity> objects) {
        dataList.clear();
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MyKittenPurchaseOrderEntity> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // Appended rows occupy old size onward, e.g. 20 existing plus 10 new gives positions 20 to
        // 29.
        int positionStart = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(positionStart, itemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Caches the row's TextViews, including the balance field that the end dialog reads back.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle, ivState, ivPrice, ivNum, ivSurplusMoney, ivSurplus, ivCancel, ivWei;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivState = itemView.findViewById(R.id.dp_state);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivSurplusMoney = itemView.findViewById(R.id.dp_surplus_money);
            ivSurplus = itemView.findViewById(R.id.dp_surplus);
            ivCancel = itemView.findViewById(R.id.dp_cancel);
            ivWei = itemView.findViewById(R.id.dp_wei);
        }
    }
}
