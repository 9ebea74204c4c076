/*
 * Shows submitted work orders with a title, a submission time and a two-state status label.
 * Tapping a row opens ImQuestionDetailActivity with that order's id. Rows arrive through onLoad,
 * which either replaces the list or appends a page, depending on its type argument.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.work.WorkOrderModel;
import com.solraro.ys.ran.ui.im.ImQuestionDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ImHistoryAdapter extends RecyclerView.Adapter<ImHistoryAdapter.ViewHolder> {

    private List<WorkOrderModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent in onCreateViewHolder, then used for inflation and to start the
     * detail activity.
     */
    private Context context;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context =parent.getContext();
        }
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_im_history_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WorkOrderModel data = dataList.get(position);
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, ImQuestionDetailActivity.class);
                intent.putExtra("ID",data.getId());
                context.startActivity(intent);
            }
        });
        holder.ivTitle.setText(data.getTitle());
        // The time is parsed with Long.valueOf and formatted by DateUtil.timeToDate, after a fixed
        // label prefix.
        holder.ivTime.setText("提交时间："+DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
        // Status 0 marks the label selected with the in-progress text; every other status clears
        // the selection and shows the done text. Both branches set both properties because rows
        // are recycled.
        if(data.getStatus()==0){
            holder.ivStatus.setSelected(true);
            holder.ivStatus.setText("处理中");
        }else {
            holder.ivStatus.setSelected(false);
            holder.ivStatus.setText("已处理");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Example: with 15 rows, type 0 and 10 new items leaves exactly those 10, reporting the 15
     * removed and then a full redraw; type 1 with 10 items appends them at positions 15 to 24.
     * With type 0, null or empty data just empties the list; any other type ignores it.
     */
    public void onLoad(List<WorkOrderModel> data, int type) {
        int start = dataList.size();
        // page 0 replaces the list, later pages are appended
        if (type == 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, start);
            if (data != null && data.size() > 0) {
                dataList.addAll(data);
            }
            notifyDataSetChanged();
        } else if (data != null && data.size() != 0) {
            int count = data.size();
                dataList.addAll(data);
                notifyItemRangeInserted(start, count);
                notifyItemRangeChanged(start, count);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView ivTitle;
        TextView ivTime;
        TextView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivStatus = itemView.findViewById(R.id.dp_status);
        }
    }
}
