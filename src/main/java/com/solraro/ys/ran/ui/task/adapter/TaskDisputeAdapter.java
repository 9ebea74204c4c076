/*
 * Lists complaint records and opens the matching complaint page on a tap. onRefresh replaces the
 * data and onLoad appends a page to it. onBindViewHolder fills each row and picks the target
 * activity from the type given to the constructor. The status text is produced by one shared
 * StatusType instance from four fields of the record.
 */
package com.solraro.ys.ran.ui.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.ComplaintRecordEntity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskMerchantActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint records of tasks. Type 1 lists the user's own complaints and opens the worker-side
 * complaint page; type 2 lists complaints against the merchant's rewards and opens the
 * merchant-side page.
 */
public class TaskDisputeAdapter extends RecyclerView.Adapter<TaskDisputeAdapter.ViewHolder> implements MyAdapterData<ComplaintRecordEntity> {
    private List<ComplaintRecordEntity> dataList = new ArrayList<>();
    private Context context;
    /**
     * Any value other than 2 opens the worker-side page on tap.
     */
    private int type;
    /**
     * A single formatter is shared by all rows and is given the state view on each bind.
     */
    private StatusType statusType = new StatusType();

    public TaskDisputeAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured from the first parent and later used to start activities from
        // row clicks.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_task_dispute_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ComplaintRecordEntity data = dataList.get(position);
        // The other side of the complaint: the merchant for type 1, the worker for type 2.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAvatar)
                .setUrl(AppConfig.getImagePath(data.getUrl()))
                .builder());
        holder.ivNickname.setText(data.getNick());
        holder.ivTitle.setText(data.getRewardName());
        holder.ivTaskId.setText("任务号" + data.getTaskId());
        // StatusType writes the status label into ivState, combining the status with the
        // description, handling and intervention types.
        statusType.setDisputeTask(data.getStatus(), data.getDescType(), data.getHandleType(),
                data.getInterveneType(), holder.ivState);
        // The creation time is formatted with DateUtil's default pattern (null) and an empty
        // fallback.
        holder.ivTime.setText(DateUtil.timeToDate(data.getCreateDate(), null, ""));
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only the task id is passed; the opened page uses it to load the complaint.
                Intent intent = new Intent(context, type == 2 ? DisputeTaskMerchantActivity.class : DisputeTaskActivity.class);
                intent.putExtra("TASK_ID", data.getTaskId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<ComplaintRecordEntity> objects) {
        // A null list clears the rows.
        dataList.clear();
        if (objects != null) dataList.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<ComplaintRecordEntity> objects) {
        // An empty or null page changes nothing. For example, with 20 rows and 10 new ones, only
        // positions 20 to 29 are reported as inserted, so existing rows are not rebound.
        if (objects == null || objects.size() == 0) return;
        int start = dataList.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(start, objects.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname, ivTitle, ivTaskId, ivState, ivTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivNickname = itemView.findViewById(R.id.iv_nickname);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivTaskId = itemView.findViewById(R.id.iv_task_id);
            ivState = itemView.findViewById(R.id.iv_state);
            ivTime = itemView.findViewById(R.id.iv_time);
        }
    }
}
