/*
 * Binds shop withdrawal entries to the shared cash record row. Each row shows the label followed
 * by 提现, a state text taken from the numeric status, the amount with 元, and the date. The error
 * text is shown only for failed entries, and the cancel control of the shared layout is always
 * hidden.
 */
package com.solraro.ys.ran.ui.money.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.WithdrawAccountEntity;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop (JF) cash-out rows: label, state (-1 processing, 0 done, 1 and up failed), amount and date.
 * Read-only; cancelling is done on the withdrawal record screen.
 */
public class MoneyShopCashAdapter extends RecyclerView.Adapter<MoneyShopCashAdapter.ViewHolder> {
    private List<WithdrawAccountEntity> dataList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money_cash_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawAccountEntity data = dataList.get(position);
        int status = data.getStatus();
        holder.dlTitle.setText(data.getLabel() + "提现");
        // Status -1 is processing and 0 is success; every other value, including numbers below -1,
        // falls into the failed branch and shows errorDesc.
        if (status == -1) {
            holder.dlStatus.setText("处理中");
            // Content is cleared explicitly because holders are reused; without it a recycled
            // failed row's error text would stay on a processing or successful row.
            holder.dlContent.setText("");
        } else if (status == 0) {
            holder.dlStatus.setText("提现成功");
            holder.dlContent.setText("");
        } else {
            holder.dlStatus.setText("提现失败");
            holder.dlContent.setText(data.getErrorDesc());
        }
        // formatMoney renders the amount, and 元 is appended as the unit.
        holder.dlAmount.setText(NumberUtil.formatMoney(data.getAmount()) + "元");
        holder.dlTime.setText(data.getDate());
        // Set on every bind so a reused row never shows the cancel control.
        holder.dlCancel.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row view once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView dlTitle, dlStatus, dlAmount, dlTime, dlContent;
        View dlCancel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            dlTitle = itemView.findViewById(R.id.dl_title);
            dlStatus = itemView.findViewById(R.id.dl_status);
            dlAmount = itemView.findViewById(R.id.dl_amount);
            dlTime = itemView.findViewById(R.id.dl_time);
            dlContent = itemView.findViewById(R.id.dl_content);
            dlCancel = itemView.findViewById(R.id.dl_cancel);
        }
    }
}
