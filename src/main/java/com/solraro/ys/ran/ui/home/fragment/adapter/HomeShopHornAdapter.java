/*
 * Feeds a ListView-style widget with merchant notices, one row per notice showing a title and a
 * month/day date. Each row is inflated once and later reused through a ViewHolder kept in the
 * view's tag. Every row, bound or not, opens OtherBoardActivity with TYPE set to 2 when tapped.
 * onRefresh replaces the contents and asks for a redraw.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.MerchantResult;
import com.solraro.ys.ran.ui.other.OtherBoardActivity;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeShopHornAdapter extends BaseAdapter implements MyAdapterData<MerchantResult.PersonalAdvice> {

    List<MerchantResult.PersonalAdvice> dataList;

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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder stored as the tag before the lookups, so later reuse can read
        // it back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_horn_item, parent, false);
            convertView.setTag(holder);
            holder.ivTime = convertView.findViewById(R.id.iv_time);
            holder.ivTitle = convertView.findViewById(R.id.iv_title);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is attached before the data check below, so even a row at a position past
        // the end of the list stays clickable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), OtherBoardActivity.class);
                intent.putExtra("TYPE", 2);
                ((Activity) parent.getContext()).startActivity(intent);
            }
        });
        // A null list or an out-of-range position returns the reused view with whatever text it
        // last held.
        if (this.dataList == null || position >= this.dataList.size()) return convertView;
        MerchantResult.PersonalAdvice data = this.dataList.get(position);
        holder.ivTitle.setText(data.getTitle());
        // The raw time goes through Long.valueOf and is shown as MM/dd, so the fifth of March
        // appears as 03/05.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), "MM/dd", ""));
        return convertView;
    }

    @Override
    public void onRefresh(List<MerchantResult.PersonalAdvice> objects) {
        // The list is created on the first call and cleared on later ones, so one instance is
        // kept, and a null argument just empties it.
        if (dataList == null) dataList = new ArrayList<>();
        else dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MerchantResult.PersonalAdvice> objects) {

    }

    class ViewHolder {
        TextView ivTitle;
        TextView ivTime;
    }
}
