/*
 * Lists system notices in a RecyclerView. Each row shows the title and the formatted date. Tapping
 * a row opens a MessageDialog with the full content and a close button. The Activity used for
 * these dialogs is taken from the parent's context the first time a row view is created and cached
 * after that. The list is kept by reference, not copied.
 */
package com.solraro.ys.ran.ui.other.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.SystemAdviceEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.MessageDialog;

import java.util.List;

public class OtherBoardAdapter extends RecyclerView.Adapter<OtherBoardAdapter.ViewHolder>{

    List<SystemAdviceEntity> dataList;
    private Activity activity;
    public OtherBoardAdapter(List<SystemAdviceEntity> dataList){
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public OtherBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(activity == null){
            // The cast requires the parent's context to be an Activity. It is cached once and
            // reused for every later dialog.
            activity = (Activity)parent.getContext();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_board_item,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherBoardAdapter.ViewHolder holder, int position) {
        SystemAdviceEntity data = dataList.get(position);
        // The listener is replaced on every bind and captures the entity at this position, so a
        // recycled holder opens the notice it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setDialogTitle(data.getAdviceTitle())
                        .setDialogContent(data.getAdviceValue())
                        .setDialogBtn1("关闭", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                messageDialog.cancel();
                            }
                        }).show();
            }
        });
        holder.ivTitle.setText(data.getAdviceTitle());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getAdviceDate()),null,"00:00"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return dataList == null? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView ivTitle;
        TextView ivTime;

        public ViewHolder(View itemView){
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivTime = itemView.findViewById(R.id.iv_time);
        }

    }
}
