/*
 * Binds token record rows, each showing a description, a date and a signed amount, through
 * BaseAdapter's custom hooks with the footer turned on. onRefresh replaces the whole list and
 * redraws it. onLoad appends a page and reports only the inserted range. The Context used for
 * inflating is taken from the first parent view that creates a holder.
 */
package com.solraro.ys.ran.ui.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.model.pet.PetTokenRecordModel;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PetTokenRecordAdapter extends BaseAdapter<PetTokenRecordAdapter.ViewHolder> implements
        MyAdapterData<PetTokenRecordModel> {
    /**
     * Backing rows for every hook; only onRefresh and onLoad change it.
     */
    private List<PetTokenRecordModel> dataList = new ArrayList<>();
    private Context context;

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        PetTokenRecordModel bean = dataList.get(position);
        holder.ivTitle.setText(bean.getFlowDesc());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(bean.getRecordDate()), null, "2020.00.00"));
        // Positive amounts get a leading "+", so 5 shows "+5". A negative amount keeps the "-"
        // from String.valueOf, and 0 shows "0" with no sign.
        String str = String.valueOf(bean.getCatOrderNum());
        if (bean.getCatOrderNum() > 0) {
            str = "+" + str;
        }
        holder.ivNum.setText(str);
        // The row is selected only for positive amounts, so the layout can style gains differently
        // from other amounts.
        holder.ivNum.setSelected(bean.getCatOrderNum() > 0);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is cached on first use and reused for every later holder.
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_pet_token_record_item,
                parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onRefresh(List<PetTokenRecordModel> obj) {
        dataList.clear();
        if (obj != null) {
            dataList.addAll(obj);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<PetTokenRecordModel> obj) {
        // A null or empty page changes nothing and sends no notification.
        if (obj == null || obj.size() < 1) {
            return;
        }
        // With 10 rows and a 5-item page, customInserted receives (10, 5).
        int startPos = dataList.size();
        int itemCount = obj.size();
        dataList.addAll(obj);
        customInserted(startPos, itemCount);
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
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivTime = itemView.findViewById(R.id.dp_time);
        }
    }
}
