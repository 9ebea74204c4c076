/*
 * Shows a paged list of places, each with a title and address, with exactly one row marked as
 * selected. It is built on the project BaseAdapter with its footer enabled. selectPos marks the
 * chosen row and is reset to 0 whenever the list is replaced, so the first item is selected by
 * default; getSelectMap returns it. onRefresh replaces the data, onLoad appends a page through
 * customInserted, and onToRe empties the list and puts the footer into its loading state.
 */
package com.solraro.ys.ran.ui.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.ui.map.MapPoiActivity;
import com.solraro.ys.ran.ui.map.model.MapPoiModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MapPoiAdapter extends BaseAdapter<MapPoiAdapter.ViewHolder> implements MyAdapterData<MapPoiModel> {
    Context context;
    MapPoiActivity activity;
    List<MapPoiModel> dataList = new ArrayList<>();

    public MapPoiAdapter(MapPoiActivity activity){
        this.activity = activity;
    }

    /**
     * Row index of the current choice; nothing here ties it to the list size, so readers must
     * check the bound themselves.
     */
    private int selectPos;

    /**
     * Returns null when the list is empty or selectPos is past the end.
     */
    public MapPoiModel getSelectMap(){
        if(dataList!=null&&dataList.size()>selectPos) {
            return dataList.get(selectPos);
        }
        return null;
    }

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.ivHint.setVisibility(View.VISIBLE);
        final MapPoiModel model = dataList.get(i);
        viewHolder.ivTitle.setText(model.getTitle());
        viewHolder.ivHint.setText(model.getAddress());
        // The check mark is shown only on the selected row and set to GONE everywhere else, so a
        // recycled row never keeps an old mark.
        if(selectPos==i){
            viewHolder.ivOk.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivOk.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the row that is already selected does nothing.
                if(selectPos==i){
                    return;
                }
                int oldPos = selectPos;
                int nowPos = i;
                selectPos = nowPos;
                // Only the old and new rows are redrawn. For example, moving the choice from 0 to
                // 3 notifies rows 0 and 3 instead of the whole list.
                notifyItemChanged(oldPos);
                notifyItemChanged(nowPos);
            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflation uses the context of the first parent seen, which is kept for later calls.
        if(context==null){
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_map_poi_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<MapPoiModel> objects) {
        // A fresh list always starts with its first item selected.
        selectPos = 0;
        dataList.clear();
        if(objects!=null&&objects.size()>0){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MapPoiModel> objects) {
        if(objects==null||objects.size()==0){
            return;
        }
        // Example: with 20 rows held and 10 arriving, customInserted(20, 10) announces just the
        // appended range.
        int startPos = dataList.size();
        int toisPos = objects.size();
        dataList.addAll(objects);
        customInserted(startPos,toisPos);
    }

    /**
     * Clears all rows and resets the selection, then calls setLoadingNoAnimation on the footer.
     */
    public void onToRe(){
        selectPos = 0;
        dataList.clear();
        notifyDataSetChanged();
        setLoadingNoAnimation();
    }

    /**
     * Returning true enables the BaseAdapter footer used for paging.
     */
    @Override
    public boolean isOpenFooter() {
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivTitle;
        TextView ivHint;
        ImageView ivOk;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivHint = itemView.findViewById(R.id.dp_hint);
            ivOk = itemView.findViewById(R.id.dp_ok);
        }
    }
}
