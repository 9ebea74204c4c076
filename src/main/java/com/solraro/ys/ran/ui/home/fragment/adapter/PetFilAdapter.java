/*
 * Backs a list of strings and keeps at least two entries once it holds data, because a single
 * string is stored twice both on refresh and when the first item is added. addData puts new
 * strings at the front and trims the list toward ten entries, while onLoad appends without a
 * limit. getView reuses inflated rows through a ViewHolder kept in the view tag.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;

import java.util.ArrayList;
import java.util.List;

public class PetFilAdapter extends BaseAdapter implements MyAdapterData<String> {

    List<String> dataList;

    @Override
    public int getCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pet_fil_item, parent, false);
            convertView.setTag(holder);
            holder.ivText = convertView.findViewById(R.id.iv_text);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivText.setText(dataList.get(position));
        return convertView;
    }

    @Override
    public void onRefresh(List<String> objects) {
        // A null or empty argument is ignored and the current entries stay. A one-element argument
        // gets its item appended in the caller's own list before the copy.
        if (objects == null||objects.size() ==0) return;
        if (dataList == null) dataList = new ArrayList<>();
        dataList.clear();
        if (objects.size() == 1) objects.add(objects.get(0));
        dataList.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<String> objects) {
        if (objects == null||objects.size() ==0) return;
        if (dataList == null) dataList = new ArrayList<>();
        dataList.addAll(objects);
        notifyDataSetChanged();
    }

    public void addData(String data) {
        if (dataList == null) dataList = new ArrayList<>();
        dataList.add(0, data);
        // Adding to an empty list leaves a single entry, which is then stored a second time.
        if (dataList.size() == 1) dataList.add(data);
        int size = dataList.size();
        // Removes only the last entry, so a list of 11 drops to 10, while a longer list built by
        // onLoad shrinks by one per call.
        if (size > 10) {
           dataList.remove(size - 1);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView ivText;
    }
}
