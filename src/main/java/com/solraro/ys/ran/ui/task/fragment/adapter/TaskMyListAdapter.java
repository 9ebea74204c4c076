/*
 * Shows the user's own tasks in a RecyclerView. Each row shows reward details, dates and a status
 * badge, plus complaint, delete and give-up buttons whose visibility and targets depend on the
 * task status and complaint type. Delete and give-up ask for confirmation, store the row position
 * in deletePos or givePos, and pass the task id to the fragment. The fragment must then call
 * deleteResult or giveUpResult, which update the list and reset that position to -1. onRefresh
 * replaces the whole list and onLoad appends a page.
 */
package com.solraro.ys.ran.ui.task.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.TaskState;
import com.solraro.ys.ran.model.TaskListModel;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskUserEditActivity;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;
import com.solraro.ys.ran.ui.task.fragment.TaskMyListFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MyAdapterData so list screens can push refreshed or paged data through onRefresh and
 * onLoad.
 */
public class TaskMyListAdapter extends RecyclerView.Adapter<TaskMyListAdapter.ViewHolder> implements MyAdapterData<TaskListModel> {

    private List<TaskListModel> dataList = new ArrayList<>();

    private Context context;
    private StatusType statusType = new StatusType();
    /**
     * Row position of a confirmed delete that is waiting for deleteResult, or -1 when none is
     * pending; while it is 0 or more, further delete taps are ignored.
     */
    private int deletePos = -1;
    /**
     * Same as deletePos, but for give-up requests; it is set when the dialog is confirmed and
     * cleared only by giveUpResult.
     */
    private int givePos = -1;

    TaskMyListFragment fragment;
    public TaskMyListAdapter(TaskMyListFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public TaskMyListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Caches the first parent's context; later binds use it to start dispute screens and open
        // the reward user's home.
        if (context == null) {
            context = parent.getContext();
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.adapter_task_list_item, parent, false);
        return new TaskMyListAdapter.ViewHolder(view);
    }

    /**
     * Finds the first row whose task id matches, sets its complaint type to 1 (the in-progress
     * complaint branch of onBindViewHolder) and rebinds only that row; an id of 0 or no match
     * changes nothing.
     */
    public void disputeSuccess(long id) {
        if (id == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            TaskListModel taskListModel = dataList.get(i);
            if (id == taskListModel.getTaskId()) {
                taskListModel.setComplaintType(1);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(TaskMyListAdapter.ViewHolder holder, final int aPos) {

        final TaskListModel model = dataList.get(aPos);

        // Listeners are set again on every bind because recycled holders would otherwise keep the
        // previous row's model.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(v.getContext(), TaskDetailActivity.class);
                intent.putExtra("TASK_ID", model.getTaskId());
                v.getContext().startActivity(intent);
            }
        });

        int taskStatus = model.getTaskStatus();
        int completeType = model.getCompleteType();
        int complaintType = model.getComplaintType();
        int examineType = model.getExamineType();
        // The badge is derived from all four status fields together, so a change to any of them
        // needs a rebind to show.
        statusType.setTaskStatusBackground(taskStatus, completeType, complaintType, examineType, holder.ivState, false);
        holder.ivTitle.setText(model.getRewardName());
        String priceStr = NumberUtil.formatMoney(model.getTaskPrice());
        holder.ivPrice.setText(priceStr + "JF");
        holder.ivLabel.setText(model.getRewardLabel());
        holder.ivGroup.setText(model.getRewardGroup());
        holder.ivReceiveDate.setText(DateUtil.timeToDate(model.getReceiveDate(), null, "2000/00/00 00:00"));

        if (taskStatus == TaskState.JOBS.getValue()) {//进行中
            holder.ivEnd.setVisibility(View.VISIBLE);
            // The deadline is the receive time plus taskTime hours in milliseconds, computed in
            // long arithmetic through the 60L literal; for example, taskTime 24 adds 24 × 60 × 60
            // × 1000 = 86,400,000 ms.
            String time = DateUtil.timeToDate(model.getReceiveDate() + model.getTaskTime() * 60L * 60 * 1000, null, "2000/00/00 00:00");
            holder.ivEnd.setText("提交任务截至时间: " + time);
        } else if (taskStatus == TaskState.NOTPASS.getValue() ||
                (taskStatus == TaskState.FINISH.getValue() && completeType > 0)) {//审核未通过，或已完成且有完成类型
            holder.ivEnd.setVisibility(View.VISIBLE);
            holder.ivEnd.setText(model.getExamineDesc());
        } else {
            holder.ivEnd.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(model.getRewardPortraitUrl())).setImageView(holder.ivAva).builder());
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, model.getRewardUid());
            }
        });
        holder.ivRewardId.setText("任务号" + model.getTaskId());

        // A fresh intent is built on each bind; when the complaint button is hidden, the intent
        // gets no target class, and nothing can start it.
        Intent intent = new Intent();
        switch (complaintType) {
            case 0://无投诉信息
                // Only a task that failed review and has no complaint yet offers to open a new
                // complaint.
                if (taskStatus == TaskState.NOTPASS.getValue()) {//审核未通过
                    holder.ivTouShu.setVisibility(View.VISIBLE);
                    holder.ivTouShu.setText("投诉");
                    intent.setClass(context, DisputeTaskUserEditActivity.class);
                    // The edit screen receives TYPE 1 together with the task id.
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("TASK_ID", model.getTaskId());
                } else {
                    holder.ivTouShu.setVisibility(View.GONE);
                }
                break;
            case 1://投诉中
                holder.ivTouShu.setText("投诉中");
                holder.ivTouShu.setVisibility(View.VISIBLE);
                intent.setClass(context, DisputeTaskActivity.class);
                intent.putExtra("TASK_ID", model.getTaskId());
                break;
            case 2://投诉结束
                holder.ivTouShu.setText("投诉结束");
                holder.ivTouShu.setVisibility(View.VISIBLE);
                intent.setClass(context, DisputeTaskActivity.class);
                intent.putExtra("TASK_ID", model.getTaskId());
                break;
        }
        // The click starts whichever intent this bind built, so its target follows the complaint
        // type at bind time.
        holder.ivTouShu.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                context.startActivity(intent);
            }
        });

        if (taskStatus == TaskState.FINISH.getValue()) {//已完成
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Blocks a second delete dialog until the fragment reports the previous
                    // result.
                    if(deletePos >= 0){
                        return;
                    }

                    QuestionDialog dialog = new QuestionDialog(fragment.getActivity());
                    dialog.setTitle("删除任务").setContent("删除后将不能恢复?").setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.cancelDialog();
                            // aPos is the position captured when the row was bound; deleteResult
                            // later removes the row at this index.
                            deletePos=aPos;
                            fragment.onDelete(model.getTaskId());
                        }
                    }).show();
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        // Giving up is offered only for tasks in progress or tasks that failed review.
        if ((taskStatus == TaskState.JOBS.getValue()) || taskStatus == TaskState.NOTPASS.getValue()) {//进行中或审核未通过
            holder.ivGiveUp.setVisibility(View.VISIBLE);
            holder.ivGiveUp.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Blocks a second give-up dialog until giveUpResult resets givePos.
                    if(givePos >= 0){
                        return;
                    }
                    QuestionDialog dialog = new QuestionDialog(fragment.getActivity());
                    dialog.setTitle("放弃任务").setContent("确定放弃任务吗?").setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.cancelDialog();
                            // Stores the row position so giveUpResult can find the model again
                            // without searching by id.
                            givePos=aPos;
                            fragment.onGiveUp(model.getTaskId());
                        }
                    }).show();
                }
            });
        } else {
            holder.ivGiveUp.setVisibility(View.GONE);
        }


        // The submit-date row appears only when a positive timestamp exists; giveUpResult sets one
        // when it marks a task finished.
        if (model.getSubmitDate() > 0) {
            holder.ivSubmitFa.setVisibility(View.VISIBLE);
            holder.ivSubmitDate.setText(DateUtil.timeToDate(model.getSubmitDate(), null, ""));
        } else {
            holder.ivSubmitFa.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list simply leaves the adapter empty; every row is rebound.
     */
    @Override
    public void onRefresh(List<TaskListModel> objects) {
        dataList.clear();
        if(objects != null){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends rows after the existing ones; for example, with 10 rows and 5 new items, positions
     * 10 to 14 are inserted.
     */
    @Override
    public void onLoad(List<TaskListModel> objects) {
        int curIndex = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(curIndex, count);
        notifyItemRangeChanged(curIndex, count);
    }

    /**
     * On success, removes the pending row and rebinds every row after it, because their listeners
     * captured positions that have now shifted; for example, with 8 rows and deletePos 3, rows 3
     * to 7 are refreshed. The pending position is reset in either case.
     */
    public void deleteResult(boolean is){
        if(is){
            int all = dataList.size();
            dataList.remove(deletePos);
            notifyItemRemoved(deletePos);
            notifyItemRangeChanged(deletePos,all-deletePos);
        }
        deletePos = -1;
    }

    /**
     * isCompleted removes the row the same way deleteResult does. Otherwise the row stays and is
     * marked finished with complete type 2 and the current time as submit date, so the rebind
     * shows the delete button and hides give-up. The pending position is reset in either case.
     */
    public void giveUpResult(boolean isCompleted,boolean is){
        if(is){
            TaskListModel model = dataList.get(givePos);
            if(isCompleted){
                int all = dataList.size();
                dataList.remove(givePos);
                notifyItemRemoved(givePos);
                notifyItemRangeChanged(givePos,all-givePos);
            }else{
                model.setTaskStatus(TaskState.FINISH.getValue());
                model.setCompleteType(2);
                model.setSubmitDate(System.currentTimeMillis());

                notifyItemChanged(givePos);
            }
        }
        givePos = -1;
    }


    /**
     * Holds the row's views, looked up once when the holder is created, so binding does no view
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivState, ivTitle,ivRewardId,ivGiveUp,ivSubmitDate,ivDelete;
        AppCompatTextView ivPrice;
        RoundedImageView ivAva;
        RounTextView ivLabel, ivGroup;
        TextView ivReceiveDate;
        TextView ivTouShu, ivEnd ;
        LinearLayout ivSubmitFa;

        public ViewHolder(View itemView) {
            super(itemView);
            // The casts must match the widget types declared in adapter_task_list_item, or
            // creating a holder fails.
            ivState = (TextView) itemView.findViewById(R.id.lv_state);
            ivTitle = (TextView) itemView.findViewById(R.id.iv_title);

            ivPrice = (AppCompatTextView) itemView.findViewById(R.id.iv_price);
            ivGroup = (RounTextView) itemView.findViewById(R.id.iv_group);
            ivReceiveDate = (TextView) itemView.findViewById(R.id.iv_receiveDate);

            ivAva = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivRewardId=(TextView) itemView.findViewById(R.id.iv_reward_id);
            ivTouShu=(TextView) itemView.findViewById(R.id.iv_toushu);
            ivDelete=(TextView) itemView.findViewById(R.id.iv_delete);
            ivEnd=(TextView) itemView.findViewById(R.id.iv_end);

            ivGiveUp=(TextView) itemView.findViewById(R.id.iv_give_up);
            ivLabel=(RounTextView) itemView.findViewById(R.id.iv_label);

            ivSubmitFa=(LinearLayout) itemView.findViewById(R.id.iv_submit_fa);
            ivSubmitDate=(TextView) itemView.findViewById(R.id.iv_submitDate);

        }
    }
}
