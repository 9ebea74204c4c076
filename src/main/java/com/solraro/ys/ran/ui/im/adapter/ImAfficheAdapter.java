/*
 * Shows a list of system notices, each row with its title and a formatted date, and opens a dialog
 * with the notice's title and body when a row is tapped. The list is handed in at construction and
 * read directly. The activity that hosts the dialog is taken from the parent of the first row
 * created.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.model.SystemAdviceEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.MessageDialog;

import java.util.List;

public class ImAfficheAdapter extends RecyclerView.Adapter<ImAfficheAdapter.ViewHolder> {

    private List<SystemAdviceEntity> dataList;
    /**
     * Set lazily in onCreateViewHolder, so it is non-null by the time any click listener bound in
     * onBindViewHolder can run.
     */
    private Activity activity;

    public ImAfficheAdapter(List<SystemAdviceEntity> dataList) {
        this.dataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(activity==null){
            // The cast requires the RecyclerView to live in an Activity context; any other context
            // makes it throw ClassCastException.
            activity = (Activity) parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_im_affiche_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SystemAdviceEntity data = dataList.get(position);
        // The listener captures this row's notice, and each tap builds a new MessageDialog, so a
        // recycled row never opens an earlier notice's text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setDialogTitle(data.getAdviceTitle())
                        .setDialogContent(data.getAdviceValue())
                        .setDialogBtn1("关闭", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The dialog's only button just cancels it.
                                messageDialog.cancel();
                            }
                        }).show();
            }
        });

        holder.ivTitle.setText(data.getAdviceTitle());
        // The stored date is parsed with Long.valueOf and formatted by DateUtil.timeToDate, with
        // null as the second argument and "00:00" as the third.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getAdviceDate()), null, "00:00"));
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivTitle,ivTime;
        public ViewHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivTime = itemView.findViewById(R.id.iv_time);
        }
    }
}
