/*
 * Lists description entries for a membership tier, each row holding an image whose path is
 * resolved by AppConfig, a title and a description text. onRefresh replaces the whole list and
 * triggers a full redraw. onLoad leaves the list as it is.
 */
package com.solraro.ys.ran.ui.power.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.MerchantsGuestEntity;

import java.util.ArrayList;
import java.util.List;

public class PowerVipMerchantAdapter extends RecyclerView.Adapter<PowerVipMerchantAdapter.ViewHolder> implements MyAdapterData<MerchantsGuestEntity.MerchantsGuestDescResult> {
    /**
     * Taken from the parent when the first holder is created and reused for image loading while
     * binding. RecyclerView creates a holder before binding it, so this is set by the time binding
     * needs it.
     */
    private Context context;
    private List<MerchantsGuestEntity.MerchantsGuestDescResult> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_vip_merchant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchantsGuestEntity.MerchantsGuestDescResult result = dataList.get(position);
        // The stored path goes through AppConfig.getImagePath before loading, the same way this
        // package resolves tier avatars and icons.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(result.getDescUrl())).setImageView(holder.ivImg).builder());
        holder.ivTitle.setText(result.getDescTitle());
        holder.ivDesc.setText(result.getDescValue());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<MerchantsGuestEntity.MerchantsGuestDescResult> objects) {
        // Old entries are always dropped, and null input leaves zero rows.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MerchantsGuestEntity.MerchantsGuestDescResult> objects) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivImg;
        TextView ivTitle;
        TextView ivDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            ivTitle = (TextView) itemView.findViewById(R.id.iv_title);
            ivDesc = (TextView) itemView.findViewById(R.id.iv_desc);
        }
    }
}
