/*
 * Shows a list of JSON strings in a RecyclerView. Each string is parsed with Gson into a
 * PetPublicNewsModel when its row is bound, and the row shows the message and a "MM/dd HH:mm"
 * date. onRefresh replaces the whole list. addData pushes one entry onto the top and keeps at most
 * 20. The backing list is created lazily, so getItemCount reports 0 until one of these two methods
 * has run.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.PetPublicNewsModel;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PetPublicAdapter extends RecyclerView.Adapter<PetPublicAdapter.ViewHolder> {


    /**
     * Raw JSON strings, with the newest at index 0 when filled by addData. Stays null until
     * onRefresh or addData first runs. getDataList returns this same list object.
     */
    List<String> dataList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pet_public_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Parsing is redone on every bind. Any parse or conversion failure is caught below and
        // leaves the row's texts as they were.
        Gson gson = new Gson();
        try {
            PetPublicNewsModel de = gson.fromJson(dataList.get(position), PetPublicNewsModel.class);
            holder.ivTitle.setText(de.getMessage());
            // msgDate is converted with Long.valueOf, so a non-numeric value throws
            // NumberFormatException, which the empty catch absorbs.
            holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(de.getMsgDate()), "MM/dd HH:mm", ""));
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivTitle, ivTime;
        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivTime = itemView.findViewById(R.id.iv_time);
        }
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, so a list already
     * returned by getDataList sees the new content; null data simply empties it.
     */
    public void onRefresh(List<String> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(String data) {
        if (data == null || TextUtils.isEmpty(data)) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Example: with 20 entries, the insert makes 21, so index 20 is removed and
        // notifyItemRemoved(20) is sent because size is back to 20; the range change then rebinds
        // rows 0..19.
        dataList.add(0, data);
        notifyItemInserted(0);
        // keep at most 20 entries, dropping the oldest
        if (dataList.size() > 20) {
            dataList.remove(dataList.size() - 1);
            notifyItemRemoved(dataList.size());
        }
        notifyItemRangeChanged(0,dataList.size());
    }

    public List<String> getDataList() {
        return dataList;
    }
}
