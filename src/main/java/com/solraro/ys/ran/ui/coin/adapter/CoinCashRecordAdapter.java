/*
 * Shows coin cash-out records as rows built from CoinCashModel items kept in dataList. The owning
 * CoinCashRecordActivity fills the list with onRefresh, which replaces everything, and onLoad,
 * which appends a page. Each row shows its title, description, optional error, status label,
 * signed amount and date. A pending row has a cancel button that opens a confirm dialog; its OK
 * button passes the row's order id to activity.cancelOut. resultCancel removes a row by that same
 * order id.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.coin.CoinCashModel;
import com.solraro.ys.ran.ui.coin.CoinCashRecordActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 猫币提现记录
 */
public class CoinCashRecordAdapter extends RecyclerView.Adapter<CoinCashRecordAdapter.ViewHolder> implements MyAdapterData<CoinCashModel> {
    /**
     * Backing list for every row; it is private and only changed by onRefresh, onLoad and
     * resultCancel, so the positions given to the notify calls always index into it.
     */
    private List<CoinCashModel> dataList = new ArrayList<>();
    /**
     * Serves as the inflater context, for color lookups, as the dialog owner and as the receiver
     * of cancelOut, which ties this adapter to CoinCashRecordActivity.
     */
    CoinCashRecordActivity activity;

    public CoinCashRecordAdapter(CoinCashRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_coin_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoinCashModel data = dataList.get(position);
        holder.dlTitle.setText(data.getCashTitle());
        holder.dlContent.setText(data.getCashDesc());
        // TextUtils.isEmpty counts null as empty, so a null or blank error hides the line. The
        // else branch is needed because holders are recycled, and without it a row with no error
        // would keep an earlier row's error text.
        if (!TextUtils.isEmpty(data.getErrorDesc())) {
            holder.dlError.setVisibility(View.VISIBLE);
            holder.dlError.setText(data.getErrorDesc());
        }else holder.dlError.setVisibility(View.GONE);
        int status = data.getStatus();

        // Status 1 shows the in-progress label and is the only state that reveals the cancel
        // button. Status 2 shows success and status 3 shows failure, each with its own color.
        if (status == 1) {
            holder.dlStatus.setText("处理中");
            holder.dlStatus.setTextColor(activity.getColor(R.color.text_gray_color));
            holder.ivCancel.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            holder.dlStatus.setText("提现成功");
            holder.dlStatus.setTextColor(activity.getColor(R.color.task_lv));
            holder.ivCancel.setVisibility(View.GONE);
        } else if (status == 3) {
            holder.dlStatus.setText("提现失败");
            holder.dlStatus.setTextColor(activity.getColor(R.color.default_hone));
            holder.ivCancel.setVisibility(View.GONE);
        }

        String s;
        // Only amounts above zero get an explicit "+". For example, 5 becomes "+" followed by
        // formatMoney(5), while 0 and negative values are shown exactly as formatMoney returns
        // them.
        if (data.getCatCoinNum() > 0) s = "+" + NumberUtil.formatMoney(data.getCatCoinNum());
        else s = NumberUtil.formatMoney(data.getCatCoinNum());
        holder.dlAmount.setText(s);
        holder.dlTime.setText(data.getDate());

        // The listener is set again on every bind, so it captures the model of the row now bound
        // and not that of a recycled one.
        holder.ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                NormalDialog normalDialog = new NormalDialog(activity);
                NormalDialog normalDialog1 = normalDialog.setDialogTitle("撤销提现")
                        .setDialogContent("确定撤销提现吗?")
                        .setOkButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed first, then the cancel request is sent
                                // with the order id captured at bind time.
                                normalDialog.dismiss();
                                activity.cancelOut(data.getOrderId());
                            }
                        });
                normalDialog1
                        .showWithCancel();
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<CoinCashModel> objects) {
        // The old range is announced as removed before notifyDataSetChanged rebinds the whole
        // list. Null or empty input leaves the list empty; for example, 10 old rows and null input
        // give 10 removals and 0 rows.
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

    @Override
    public void onLoad(List<CoinCashModel> objects) {
        // Null or empty pages are ignored. Otherwise the new items go after the current end; for
        // example, 20 rows plus 10 new ones are reported as inserted at position 20 with a count
        // of 10.
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int size1 = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(size, size1);
            notifyItemRangeChanged(size, size1);
        }
    }

    /**
     * Searches linearly and removes only the first row whose order id matches; with no match
     * nothing changes. size is read before the removal, so the changed range starts at the removed
     * index with a count of size minus i.
     */
    public void resultCancel(String orderId) {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).getOrderId().equals(orderId)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, size - i);
                break;
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView dlTitle;
        TextView dlStatus;
        TextView dlAmount;
        TextView dlTime;
        TextView dlContent;
        RounTextView ivCancel;
        TextView dlError;

        public ViewHolder(View itemView) {
            super(itemView);
            dlTitle = itemView.findViewById(R.id.dl_title);
            dlStatus = itemView.findViewById(R.id.dl_status);
            dlAmount = itemView.findViewById(R.id.dl_amount);
            dlTime = itemView.findViewById(R.id.dl_time);
            dlContent = itemView.findViewById(R.id.dl_content);
            ivCancel = itemView.findViewById(R.id.dl_cancel);
            dlError = itemView.findViewById(R.id.dl_error);
        }
    }
}
