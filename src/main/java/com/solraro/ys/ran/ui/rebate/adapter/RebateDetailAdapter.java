/*
 * Shows a list of RebateShopModel rows, each in a RebateHolder inflated from the
 * adapter_rebate_duo_duo_item layout. onRefresh replaces the whole list and onLoad appends a
 * further page. The context is taken from the first parent seen and passed to every bind. Holders
 * here get no OnAuthorize listener, so a tap the holder would hand to that listener does nothing.
 */
package com.solraro.ys.ran.ui.rebate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.rebate.RebateShopModel;

import java.util.ArrayList;
import java.util.List;

public class RebateDetailAdapter extends RecyclerView.Adapter<RebateHolder> implements MyAdapterData<RebateShopModel> {
    /**
     * Null until the first onCreateViewHolder call, then reused; the holder needs it for image
     * loading, drawables and starting the detail activity.
     */
    private Context context;
    private List<RebateShopModel> dataList = new ArrayList<>();

    @Override
    public RebateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_rebate_duo_duo_item, parent, false);
        return new RebateHolder(view);

    }

    @Override
    public void onBindViewHolder(RebateHolder holder, int position) {
        holder.bindData(dataList.get(position), context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<RebateShopModel> objects) {
        // Old rows are removed and reported first, then the new ones are added; null or empty
        // input leaves the list empty. For example, 10 old rows and 5 new ones give a removal of
        // 0–9 and a list of 5.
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
    public void onLoad(List<RebateShopModel> objects) {
        // Null or empty pages are ignored. Otherwise the rows are appended from the old size: 20
        // rows plus 10 new ones report positions 20–29 as inserted and changed.
        if (objects == null || objects.size() == 0) {
            return;
        }
        int size = dataList.size();
        int size1 = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(size, size1);
        notifyItemRangeChanged(size, size1);
    }
}
