/*
 * Shows a list of WealSelectData items in a RecyclerView so the user can pick one. Tapping a row
 * packs its id, description and image path into a WealSelectParcelable, hands it to the hosting
 * Activity as its result, and finishes that Activity. The adapter owns the list: onRefresh
 * replaces it and onLoad appends a page, while the base adapter asks customItemCount and
 * customBindViewHolder for rows. The Context is captured from the first parent passed to
 * customCreateViewHolder, so binding relies on creation having run first.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.weal.WealSelectData;
import com.solraro.ys.ran.model.weal.WealSelectParcelable;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class WealSelectAdapter extends BaseAdapter<WealSelectAdapter.ViewHolder> implements MyAdapterData<WealSelectData> {

    private Context context;
    private List<WealSelectData> dataList = new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        WealSelectData data = dataList.get(position);
        // The image shows only when the item's type is non-zero and it has an image path, so a
        // type of 0 hides it even when a path exists. The else branch sets it back to GONE so that
        // a recycled holder does not keep an earlier row's picture.
        if (data.getType() != 0 && !TextUtils.isEmpty(data.getImgUrl())) {
            holder.ivImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                    .setUrl(AppConfig.getImagePath(data.getImgUrl()))
                    .setImageView(holder.ivImg)
                    .builder());
        } else {
            holder.ivImg.setVisibility(View.GONE);
        }
        holder.ivContent.setText(data.getDynamicDesc());
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WealSelectParcelable parcelable = new WealSelectParcelable();
                parcelable.setId(data.getDynamicId());
                parcelable.setTitle(data.getDynamicDesc());
                // The URL is copied only when it is non-empty, so for an item without an image the
                // parcelable's URL is never set.
                if (!TextUtils.isEmpty(data.getImgUrl())) {
                    parcelable.setUrl(data.getImgUrl());
                }
                Intent intent = new Intent();
                // The caller reads the chosen item from the result extra under the key
                // result_name, and the Context is cast to Activity to deliver it.
                intent.putExtra("result_name",parcelable);
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_select, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView ivContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivContent = itemView.findViewById(R.id.dp_content);
        }
    }

    @Override
    public void onRefresh(List<WealSelectData> objects) {
        // Existing rows are removed and announced before the new list is added. A null or empty
        // argument therefore leaves the list empty.
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealSelectData> objects) {
        // A null or empty page changes nothing. Otherwise the rows are appended and reported as
        // inserted from the old size, e.g. 20 existing rows plus 10 new ones reports 10 inserted
        // at position 20.
        if (objects == null || objects.size() == 0) return;
        int size = dataList.size();
        int addedSize = objects.size();
        dataList.addAll(objects);
        customInserted(size, addedSize);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
