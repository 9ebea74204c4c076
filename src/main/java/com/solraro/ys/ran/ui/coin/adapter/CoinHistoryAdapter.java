/*
 * Shows coin history records, each row giving a title, description, signed amount and formatted
 * time. onRefresh replaces the whole list and onLoad appends a page. The adapter takes no
 * constructor argument; it takes its Context from the first parent passed to onCreateViewHolder
 * and reuses it afterwards.
 */
package com.solraro.ys.ran.ui.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.coin.CoinHistoryModel;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinHistoryAdapter extends RecyclerView.Adapter<CoinHistoryAdapter.ViewHolder> implements MyAdapterData<CoinHistoryModel> {
    private Context context;
    private List<CoinHistoryModel> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first holder is created. After that, the first parent's
        // context is used for every later inflation.
        if (context == null) context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_coin_history_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CoinHistoryModel model = dataList.get(position);
        holder.ivTitle.setText(model.getRecordTitle());
        holder.ivHint.setText(model.getRecordDesc());

        // Above zero gets a "+" and selected=false; zero and negatives get selected=true, so
        // state-based styling can tell them apart. For example, 3 shows "+" with formatMoney(3),
        // and 0 shows formatMoney(0) in the selected state.
        if (model.getRecordNum() > 0) {
            holder.ivNum.setText("+" + NumberUtil.formatMoney(model.getRecordNum()));
            holder.ivNum.setSelected(false);
        }else{
            holder.ivNum.setText(NumberUtil.formatMoney(model.getRecordNum()));
            holder.ivNum.setSelected(true);
        }

        // The record time is turned into display text by DateUtil.timeToDate.
        holder.ivTime.setText(DateUtil.timeToDate(model.getRecordTime(), null, ""));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<CoinHistoryModel> objects) {
        // Announces removal of the old rows, then fully rebinds. Null or empty input leaves no
        // rows.
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            this.notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<CoinHistoryModel> objects) {
        // The names are swapped compared with the other adapters: size is the new page's count and
        // size1 is the old length. For example, 15 rows plus 5 new ones are reported as inserted
        // at 15 with a count of 5.
        if (objects != null && objects.size() != 0) {
            int size = objects.size();
            int size1 = dataList.size();
            dataList.addAll(objects);
            this.notifyItemRangeInserted(size1, size);
            this.notifyItemRangeChanged(size1, size);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle;
        TextView ivNum;
        TextView ivHint;
        TextView ivTime;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTitle = itemView.findViewById(R.id.dp_title);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivHint = itemView.findViewById(R.id.dp_hint);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }
}
