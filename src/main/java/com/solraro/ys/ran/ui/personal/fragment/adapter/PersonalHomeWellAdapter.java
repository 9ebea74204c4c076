/*
 * Lists entries as a timeline. Each row shows a year header where the year changes, a day and
 * month label, the first illustration with a picture count, and the description, and a click opens
 * WealDetailActivity with the entry's id. Through MyAdapterData, onRefresh replaces the whole list
 * and onLoad appends a page, and onBindViewHolder indexes the same dataList.
 */
package com.solraro.ys.ran.ui.personal.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.MyUserNewsModel;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomeWellAdapter extends RecyclerView.Adapter<PersonalHomeWellAdapter.ViewHolder> implements MyAdapterData<MyUserNewsModel> {
    /**
     * Starts empty rather than null, so getItemCount can return its size without a check.
     */
    List<MyUserNewsModel> dataList = new ArrayList<>();
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the first parent only, then reused for inflating, image loading and starting
        // the detail screen.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_personal_home_weal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ivYear;
        TextView ivRi, ivYue, ivContent, ivNum;
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivYear = itemView.findViewById(R.id.dp_year);
            ivRi = itemView.findViewById(R.id.dp_ri);
            ivYue = itemView.findViewById(R.id.dp_yue);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivContent = itemView.findViewById(R.id.dp_content);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyUserNewsModel data = dataList.get(position);
        long currTime = System.currentTimeMillis();
        String dateYear = DateUtil.timeToDate(data.getCreateTime(), "yyyy", "");
        String currTimeYear = DateUtil.timeToDate(currTime, "yyyy", "");
        //判断是否显示年
        boolean isYear = (position == 0 ? !dateYear.equals(currTimeYear) : !DateUtil.timeToDate(dataList.get(position - 1).getCreateTime(), "yyyy", "").equals(dateYear));
        if (isYear) {
            // Visibility is reset on every bind because a recycled holder may still show the
            // previous row's state.
            if (holder.ivYear.getVisibility() != View.VISIBLE) {
                holder.ivYear.setVisibility(View.VISIBLE);
            }
            String si = dateYear + "年";
            holder.ivYear.setText(si);
        } else {
            if (holder.ivYear.getVisibility() != View.GONE) {
                holder.ivYear.setVisibility(View.GONE);
            }
        }
        // Same-day entries hide the month. Only row 0 gets the today label, so later same-day rows
        // show no date at all.
        boolean isToDay = DateUtil.timeToDate(currTime, "yyyy-MM-dd", "").equals(DateUtil.timeToDate(data.getCreateTime(), "yyyy-MM-dd", ""));
        if (isToDay) {
            holder.ivYue.setVisibility(View.GONE);
            if (position == 0) {
                holder.ivRi.setVisibility(View.VISIBLE);
                holder.ivRi.setText("今天");
            } else {
                holder.ivRi.setVisibility(View.GONE);
            }
        } else {
            holder.ivRi.setVisibility(View.VISIBLE);
            holder.ivYue.setVisibility(View.VISIBLE);
            // dd is zero-padded and M is not, so day 5 of month 3 shows 05 and 3 followed by the
            // month suffix.
            holder.ivRi.setText(DateUtil.timeToDate(data.getCreateTime(), "dd", ""));
            String yue = DateUtil.timeToDate(data.getCreateTime(), "M", "") + "月";
            holder.ivYue.setText(yue);
        }
        List<Illustration> rList = data.getIllustrations();
        // Without illustrations, the image and the count are hidden. Otherwise only the first
        // illustration is loaded, while the count covers all of them; three illustrations show 3.
        if (rList == null || rList.size() == 0) {
            holder.ivImg.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.ivNum.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(rList.get(0).getUrl()))
                    .setImageView(holder.ivImg)
                    .builder());
            holder.ivNum.setText("共" + rList.size() + "张");
        }
        holder.ivContent.setText(data.getDynamicDesc());
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, WealDetailActivity.class);
                intent.putExtra("ID", data.getDynamicId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<MyUserNewsModel> objects) {
        // Existing rows are removed first so the removal notice uses the old size. A null or empty
        // input leaves the list empty.
        int oldS = dataList.size();
        if (oldS > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, oldS);
        }
        if (objects != null && objects.size() > 0) {
            this.dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MyUserNewsModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // New rows go after the old ones. With 10 rows and 5 new entries, positions 10 to 14 are
        // announced. A null or empty input changes nothing.
        int oldS = dataList.size();
        int offset = objects.size();
        dataList.addAll(objects);
        //局部刷新
        notifyItemRangeInserted(oldS, offset);
        notifyItemRangeChanged(oldS, offset);
    }


}
