/*
 * Renders withdrawal records, turning each record's status into title, content, status text and
 * colour, formatting the amount, and showing a cancel button only for pending records. A cancel
 * tap opens a confirm dialog, and confirming calls the fragment's cancelOut with that record's
 * order id. One list backs the adapter: onRefresh replaces its contents, onLoad appends to it, and
 * onResultCancel removes the row with a given order id.
 */
package com.solraro.ys.ran.ui.money.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.WithdrawAccountEntity;
import com.solraro.ys.ran.ui.money.fragment.MoneyCashRecordFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class MoneyCashRecordAdapter extends RecyclerView.Adapter<MoneyCashRecordAdapter.ViewHolder> implements MyAdapterData<WithdrawAccountEntity> {


    /**
     * Null until the first onRefresh or onLoad; getItemCount treats null as an empty list.
     */
    List<WithdrawAccountEntity> dataList;

    private MoneyCashRecordFragment fragment;

    /**
     * Cached from the first parent and later used for colour lookups and for building the dialog.
     */
    private Context context;

    public MoneyCashRecordAdapter(MoneyCashRecordFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_money_cash_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawAccountEntity data = dataList.get(position);
        // Status -1 means pending, 0 means success and 1 or above means failure; each range sets
        // its own texts and colour.
        int status = data.getStatus();
        if (status == -1) {
            holder.dlTitle.setText("提现");
            holder.dlContent.setText(data.getLabel() + "提现");
            holder.dlStatus.setText("处理中");


            holder.dlStatus.setTextColor(context.getColor(R.color.text_gray_color));

            // Visibility is set in both branches because recycled holders may have shown the
            // button for an earlier row.
            holder.ivCancel.setVisibility(View.VISIBLE);
        } else {
            holder.ivCancel.setVisibility(View.GONE);
        }
        if (status == 0) {
            holder.dlTitle.setText("提现");
            holder.dlContent.setText(data.getLabel() + "提现");
            holder.dlStatus.setText("提现成功");
            holder.dlStatus.setTextColor(context.getColor(R.color.task_lv));
        }
        // On failure, the label moves into the title and the content line shows the server's error
        // description.
        if (status >= 1) {
            holder.dlStatus.setText("提现失败");
            holder.dlStatus.setTextColor(context.getColor(R.color.default_hone));
            holder.dlTitle.setText(data.getLabel() + "提现");
            holder.dlContent.setText(data.getErrorDesc());
        }


        // A positive amount gets a leading plus sign and the selected state; zero or a negative
        // amount keeps the plain formatted text.
        String amountText = NumberUtil.formatMoney(data.getAmount()) + "元";
        if (data.getAmount() > 0) {
            amountText = "+" + amountText;
            holder.dlAmount.setSelected(true);
        } else {
            // reset state left over from a recycled holder
            holder.dlAmount.setSelected(false);
        }

        holder.dlAmount.setText(amountText);
        holder.dlTime.setText(data.getDate());

        // The listener is replaced on every bind, so the dialog always captures the record this
        // holder currently shows.
        holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NormalDialog normalDialog = new NormalDialog(context);
                normalDialog.setDialogTitle("撤销提现")
                        .setDialogContent("确定撤销提现吗?")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the cancel request starts; the row
                                // itself is removed later, through resultCancel.
                                normalDialog.dismiss();
                                fragment.cancelOut(data.getOrderId());
                            }
                        }).showWithCancel();
            }
        });
    }



    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Reuses the existing list, clearing and refilling it; a null argument leaves the list empty.
     */
    @Override
    public void onRefresh(List<WithdrawAccountEntity> objects) {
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

    /**
     * Example: with 20 rows held and 10 arriving, start is 20 and rows 20 to 29 are reported as
     * inserted.
     */
    @Override
    public void onLoad(List<WithdrawAccountEntity> objects) {
        if (objects == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int start = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(start, count);
        notifyItemRangeChanged(start, count);
    }

    /**
     * Expects dataList to be set already. Only the first row with a matching order id is removed,
     * and no match leaves the list unchanged.
     */
    public void onResultCancel(long orderId) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).getOrderId() == orderId) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, size - i);
                return;
            }
        }
    }

    /**
     * Looks up the row's views once per holder; the cancel control is a RounTextView.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView dlTitle, dlStatus, dlAmount, dlTime, dlContent;
        RounTextView ivCancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dlTitle = itemView.findViewById(R.id.dl_title);
            dlStatus = itemView.findViewById(R.id.dl_status);
            dlAmount = itemView.findViewById(R.id.dl_amount);
            dlTime = itemView.findViewById(R.id.dl_time);
            dlContent = itemView.findViewById(R.id.dl_content);
            ivCancel = itemView.findViewById(R.id.dl_cancel);
        }
    }
}
