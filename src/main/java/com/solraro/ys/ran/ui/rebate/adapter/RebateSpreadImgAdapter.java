/*
 * Shows one item per image of a single RebateDetailModel. Each item repeats the model's name,
 * price, original price and platform name, plus a QR code for the model's htmlHref. The QR bitmap
 * is built once in the constructor and shared by all items. The item count is the size of the
 * image list. Each bound item view is recorded under its position so callers can fetch it with
 * getPositionView.
 */
package com.solraro.ys.ran.ui.rebate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.solraro.ys.ran.em.RebateShopType;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class RebateSpreadImgAdapter extends RecyclerView.Adapter<RebateSpreadImgAdapter.ViewHolder> {
    private Context context;
    private RebateDetailModel detailModel;
    /**
     * Generated once and set on every item. A later change to the model's htmlHref does not affect
     * it.
     */
    private Bitmap bitmap;

    /**
     * Indexed by adapter position; entries are null where no view is bound.
     */
    private List<View> views = new ArrayList<>();

    public RebateSpreadImgAdapter(RebateDetailModel detailModel) {
        this.detailModel = detailModel;
        // The QR code is a square half the screen width, e.g. 540×540 on a 1080-pixel-wide screen.
        int size = SizeUtil.getScreenWidth() / 2;
        bitmap = QrUtils.createQr(detailModel.getHtmlHref(), size, size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_rebate_spread_img_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RebateSpreadImgAdapter.ViewHolder holder, int position) {
        // The position picks which image path to load. Every other field comes from the same
        // model, so items differ only in their image.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(detailModel.getImgs().get(position)))
                .setImageView(holder.ivImg)
                .builder());

        holder.ivQr.setImageBitmap(bitmap);
        holder.ivTitle.setText(detailModel.getName());
        holder.ivPrice.setText(NumberUtil.formatMoney(detailModel.getPrice()));
        holder.ivOriginal.setText(NumberUtil.formatMoney(detailModel.getOriginalPrice()));
        // The platform id is mapped to a RebateShopType, and that type's name is shown as the
        // platform label.
        RebateShopType shopType = RebateShopType.getMyByChar(detailModel.getPlatformId());
        holder.ivPlat.setText(shopType.getName());

        // Keeps the bound view for each position so getPositionView can return it. A recycled view
        // is cleared from the index it held before, and the list is padded with nulls up to this
        // position, so positions may bind in any order.
        int oldIndex = views.indexOf(holder.itemView);
        if (oldIndex >= 0) {
            views.set(oldIndex, null);
        }
        while (views.size() <= position) {
            views.add(null);
        }
        views.set(position, holder.itemView);
    }

    /**
     * Returns the view bound at pos, or null if none is bound there now. Asking beyond the
     * highest bound position fails on the list lookup.
     */
    public View getPositionView(int pos) {
        return views.get(pos);
    }

    @Override
    public int getItemCount() {
        // Follows the model's image list, so that list has to be non-null, and one item exists per
        // image.
        return detailModel.getImgs().size();
    }

    /**
     * The views match the dp_* ids of the spread-image layout. The original price uses
     * RounTextView rather than a plain TextView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView ivTitle, ivPrice, ivPlat;
        RounTextView ivOriginal;
        ImageView ivQr;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivOriginal = itemView.findViewById(R.id.dp_original);
            ivPlat = itemView.findViewById(R.id.dp_plat);
            ivQr = itemView.findViewById(R.id.dp_qr);
        }
    }


}
