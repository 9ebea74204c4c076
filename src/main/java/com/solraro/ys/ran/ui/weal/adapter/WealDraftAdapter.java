/*
 * Lists the locally saved weal drafts, each showing the first image as a thumbnail, the text, the
 * time and a delete button. Deleting asks for confirmation, then removes the draft from
 * WealDraftTable and from the list. Tapping a row opens WealFbActivity with the draft's id, and
 * onRefresh replaces the whole list.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.database.WealDraftTable;
import com.solraro.ys.ran.model.weal.WealDraftModel;
import com.solraro.ys.ran.model.weal.WealImageDraftModel;
import com.solraro.ys.ran.ui.weal.WealFbActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class WealDraftAdapter extends RecyclerView.Adapter<WealDraftAdapter.ViewHolder> {

    List<WealDraftModel> dataList = new ArrayList<>();

    /**
     * Taken from the first parent in onCreateViewHolder and then kept; binding, image loading,
     * dialogs and starting activities all use it.
     */
    Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_weal_draft,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WealDraftModel data = dataList.get(position);
        List<WealImageDraftModel> images = data.getImages();
        // Visibility is set in both branches because holders are recycled; only the first image of
        // a draft is shown.
        if(images == null || images.size() == 0){
            holder.ivImg.setVisibility(View.GONE);
        }else{
            WealImageDraftModel model = images.get(0);
            holder.ivImg.setVisibility(View.VISIBLE);
            ImageView imageView = holder.ivImg;
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(model.getUrl())).setImageView(imageView).builder());
        }
        holder.ivContent.setText(data.getContent());
        holder.ivTime.setText(DateUtil.timeToDate(data.getTime(),null,""));
        holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The delete button opens a confirmation dialog, and the draft is removed only
                // after OK is pressed.
                final NormalDialog normalDialog = new NormalDialog(context);
                normalDialog.setDialogTitle("删除提示").setDialogContent("确定删除吗?").setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        normalDialog.dismiss();
                        // The draft is deleted from storage first, then removed from the list by
                        // object, not position, since the position captured at bind time may be
                        // stale; a full refresh follows.
                        WealDraftTable.deleteDraft(data);
                        dataList.remove(data);
                        notifyDataSetChanged();
                    }
                }).showWithCancel();
            }
        });
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, WealFbActivity.class);
                // The draft's id is passed under the "ID" extra.
                intent.putExtra("ID",data.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Clears the old drafts and copies in the new ones; null or empty input leaves the list empty,
     * and notifyDataSetChanged then redraws everything.
     */
    public void onRefresh(List<WealDraftModel> objects) {
        if( dataList.size() > 0){
            int size = dataList.size();
            dataList.clear();
            notifyItemMoved(0,size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the thumbnail, text, time and delete views of one draft row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView ivContent;
        TextView ivTime;
        RounTextView ivDelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivDelete = itemView.findViewById(R.id.dp_delete);
        }
    }
}
