/*
 * Grid adapter for album pictures. Pictures arrive one at a time through onAdd, which appends and
 * notifies only the new position, so the grid grows without rebinding earlier cells. Each cell's
 * height is set to a quarter of the parent's width when it is created. On bind it shows the ready
 * thumbnail or, failing that, the image at the model's uri.
 */
package com.solraro.ys.ran.ui.media.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格, 每格显示一张缩略图
 */
public class PhotoChooseAdapter extends RecyclerView.Adapter<PhotoChooseAdapter.ViewHolder> {

    private final Context context;
    private final List<MediaModel> dataList = new ArrayList<>();

    public PhotoChooseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends one image at the end of the grid.
     */
    public void onAdd(MediaModel model) {
        dataList.add(model);
        // After the add the new item sits at size - 1; for example, the third picture added is
        // inserted at position 2.
        notifyItemInserted(dataList.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the view gets layout params from the
        // parent, which the next line changes, without being added to it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_choose_item, parent, false);
        // Square cells: the grid has four columns.
        view.getLayoutParams().height = parent.getWidth() / 4;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaModel model = dataList.get(position);
        // Holders are reused, so every bind sets an image and no picture from an earlier row stays
        // visible.
        if (model.thumpBitmap != null) {
            holder.ivImage.setImageBitmap(model.thumpBitmap);
        } else {
            holder.ivImage.setImageURI(model.uri);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the image view once per cell so binding does not look it up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
