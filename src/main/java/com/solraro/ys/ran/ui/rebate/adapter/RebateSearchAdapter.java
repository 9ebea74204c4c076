/*
 * Shows RebateShopModel rows in RebateHolder items inflated from the adapter_rebate_search_item
 * layout. Each holder gets the OnAuthorize listener passed to the constructor. This lets taps on
 * TB items with a record URL reach the caller. onRefresh replaces the list, onLoad appends a page,
 * and clearData empties it. The context comes from the first parent seen and is reused for every
 * bind.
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

public class RebateSearchAdapter extends RecyclerView.Adapter<RebateHolder> implements MyAdapterData<RebateShopModel> {
    private Context context;
    private List<RebateShopModel> dataList = new ArrayList<>();
    /**
     * Copied into each holder when it is created, so assigning this field later reaches only
     * holders created afterwards.
     */
    public RebateHolder.OnAuthorize onAuthorize;

    public RebateSearchAdapter(RebateHolder.OnAuthorize onAuthorize) {
        this.onAuthorize = onAuthorize;
    }

    @Override
    public RebateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_rebate_search_item, parent, false);


        RebateHolder rebateHolder = new RebateHolder(view);
        // The listener is attached here, before any bind, so the holder's tap handler can find it.
        rebateHolder.setOnAuthorize(onAuthorize);
        return rebateHolder;

    }

    @Override
    public void onBindViewHolder(RebateHolder holder, int position) {
        holder.bindData(dataList.get(position), context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Does nothing on an empty list, so clearing twice causes only one redraw.
     */
    public void clearData() {
        if (dataList.size() > 0) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(List<RebateShopModel> objects) {
        // Removal of the old rows is reported first, then the new rows are added. Null or empty
        // input leaves the list empty, e.g. 8 old rows and null give an empty list.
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
        // Null or empty input is skipped. Otherwise a page of 10 after 30 rows reports positions
        // 30–39 as inserted and changed.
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
