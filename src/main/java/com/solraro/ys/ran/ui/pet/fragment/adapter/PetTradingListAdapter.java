/*
 * Shows the user's own sell orders as RecyclerView rows: title, status, price, remaining over
 * total count, and unit suffix. Rows with order status 0 get a pause/resume button and an end
 * button, and both hand the order id to the presenter. resultSurplus and resultCancel then apply
 * the outcome to the in-memory list by order id and refresh only the rows affected. onRefresh
 * replaces the whole list and onLoad appends a page. The Context is cached from the first parent
 * in onCreateViewHolder and reused when binding, for colors and the confirmation dialog.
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
import com.solraro.ys.ran.em.LingType;
import com.solraro.ys.ran.model.pet.PetMySellModel;
import com.solraro.ys.ran.ui.pet.fragment.presenter.PetTradingSellListPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

public class PetTradingListAdapter extends RecyclerView.Adapter<PetTradingListAdapter.ViewHolder> {

    /**
     * Backing list for every adapter position; onRefresh, onLoad, resultSurplus and resultCancel
     * all change this same instance in place.
     */
    List<PetMySellModel> dataList = new ArrayList<>();
    /**
     * Set only once, from the first parent view. Binding reads colors from it and casts it to
     * Activity for the dialog, so it must come from an Activity-hosted RecyclerView.
     */
    private Context context;

    private PetTradingSellListPresenter presenter;

    public PetTradingListAdapter(PetTradingSellListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_pet_trading_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PetMySellModel data = dataList.get(position);
        holder.ivTitle.setText(data.getAcquisitionTitle());
        int orderStatus = data.getOrderStatus();
        int orderType = data.getOrderType();//停止或生效：0：生效；1:停止
        holder.ivWei.setText("JF/" + LingType.getWei(data.getType()));
        // Status 0 is an open order; any other value renders as ended with both buttons hidden.
        // Visibility is set back to VISIBLE here because a recycled holder may still carry GONE
        // from an ended row.
        if (orderStatus == 0) {
            holder.ivCancel.setVisibility(View.VISIBLE);
            holder.ivSurplus.setVisibility(View.VISIBLE);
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
        }

        holder.ivPrice.setText(NumberUtil.formatMoney(data.getOrderAmount()));
        // Shows remaining over total purchase count, e.g. remainder 3 of 10 gives "3/10".
        holder.ivNum.setText(data.getRemainder()+"/"+data.getPurchaseNum());
        holder.ivSurplus.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Flips the low bit: 0 (active) becomes 1 (paused), and 1 becomes 0. Other values
                // keep only the flipped low bit, e.g. 2 gives 1. The list is not changed here; the
                // stored type flips only when resultSurplus runs.
                int newOrderType = (data.getOrderType() ^ 1) & 1;
                presenter.setSurplus(data.getOrderId(), newOrderType);
            }
        });
        holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The cast throws ClassCastException if the cached context is not an Activity.
                QuestionDialog dialog = new QuestionDialog((Activity) context);
                dialog.setTitle("结束出售")
                        .setContent("确定结束出售吗？")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes before the request is sent. The row stays in
                                // the list until resultCancel is called with this order id.
                                dialog.cancelDialog();
                                presenter.setCancel(data.getOrderId());
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Null or empty input leaves the list empty; a full data-set notification follows either way.
     */
    public void onRefresh(List<PetMySellModel> objects) {
        dataList.clear();
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void onLoad(List<PetMySellModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // New rows start at the old size, e.g. 10 existing plus 5 loaded notifies insertion at
        // positions 10 to 14.
        int positionStart = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(positionStart, itemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Finds the first row with a matching order id and flips its stored type with the same bit
     * rule as the click handler, then rebinds only that row. No match changes nothing.
     */
    public void resultSurplus(long orderId) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            PetMySellModel model = dataList.get(i);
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
                // Counted after removal: the rows that moved up one place, e.g. 6 rows with i = 2
                // gives 3 rows (new indices 2 to 4) to rebind.
                int itemRangeChanged = dataList.size() - i;
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, itemRangeChanged);
                return;
            }
        }
    }

    /**
     * Looks up the row's views once per inflated item. Every field, despite the iv prefix, is a
     * TextView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle, ivState, ivPrice, ivNum, ivSurplus, ivCancel, ivWei;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivState = itemView.findViewById(R.id.dp_state);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivSurplus = itemView.findViewById(R.id.dp_surplus);
            ivCancel = itemView.findViewById(R.id.dp_cancel);
            ivWei = itemView.findViewById(R.id.dp_wei);
        }
    }
}
