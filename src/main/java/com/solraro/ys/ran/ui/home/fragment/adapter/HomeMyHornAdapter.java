/*
 * Feeds a BaseAdapter-based list with PersonalAdvice rows, each showing a title and an MM/dd date.
 * onRefresh replaces the list and notifies, while onLoad ignores its input. Every row, whatever
 * its data, opens OtherBoardActivity with TYPE set to 1 when tapped.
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
import com.solraro.ys.ran.model.PersonalResult;
import com.solraro.ys.ran.ui.other.OtherBoardActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMyHornAdapter extends BaseAdapter implements MyAdapterData<PersonalResult.PersonalAdvice> {

    /**
     * Null until onRefresh runs, and getCount reports 0 while it is null.
     */
    List<PersonalResult.PersonalAdvice> dataList;

    @Override
    public int getCount() {
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Returns the position number itself rather than the advice object at that position.
     */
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
        if (position == dataList.size()){
            return null;
        }
        ViewHolder holder = null;
        View view = convertView;
        // The holder is stored as the view's tag on first inflation and read back when a recycled
        // view comes in, so findViewById runs only once per view.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_horn_item, parent, false);
            view.setTag(holder);
            holder.ivTime = view.findViewById(R.id.iv_time);
            holder.ivTitle = view.findViewById(R.id.iv_title);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is attached again on every call. The parent's context is cast to Activity
        // to start the board screen, so the list must be hosted in an Activity context.
        view.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(parent.getContext(), OtherBoardActivity.class);
                intent.putExtra("TYPE",1);
                ((Activity) parent.getContext()).startActivity(intent);
            }
        });
        PersonalResult.PersonalAdvice advice = dataList.get(position);
        holder.ivTitle.setText(advice.getTitle());
        holder.ivTime.setText(DateUtil.timeToDate(advice.getTime(),"MM/dd",""));
        return view;
    }


    @Override
    public void onLoad(List<PersonalResult.PersonalAdvice> objects) {

    }

    /**
     * Creates or clears the list in place, copies non-empty input, then refreshes; null or empty
     * input leaves no rows.
     */
    @Override
    public void onRefresh(List<PersonalResult.PersonalAdvice> objects) {
        if (dataList == null){
            dataList = new ArrayList<>();
        }else {
            dataList.clear();
        }
        if (objects != null && objects.size()>0){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView ivTime;
        TextView ivTitle;

    }
}
