/*
 * Shows poster items, each loading a background image and overlaying one shared QR bitmap, whose
 * position and width come from the poster entity's percentage values. onRefresh stores the posters
 * and, on the first non-empty call only, builds the QR code from the first poster's invitation
 * URL. Binding also records which item view currently shows each position, so getPositionView can
 * return the live view for a poster.
 */
package com.solraro.ys.ran.ui.spread.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.WzpPercentLayout;
import com.solraro.ys.ran.model.PosterInfoEntity;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadMoreQrAdapter extends RecyclerView.Adapter<SpreadMoreQrAdapter.ViewHolder> {
    /**
     * Filled in from the first parent in onCreateViewHolder and reused for inflation and image
     * loading.
     */
    private Context context;
    /**
     * Shared by every row and created only once, so a later refresh with a different invitation
     * URL keeps the first code.
     */
    private Bitmap bitmap;
    private List<PosterInfoEntity> dataList = new ArrayList<>();
    /**
     * Maps each adapter position to the item view bound to it; entries are null for positions not
     * currently bound.
     */
    private List<View> views = new ArrayList<>();

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_spread_more_qr_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PosterInfoEntity entity = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(entity.getPosterBack()))
                .setImageView(holder.ivImg)
                .builder());

        // This cast requires iv_qr's parent in the layout to be a WzpPercentLayout.
        WzpPercentLayout.LayoutParams params = (WzpPercentLayout.LayoutParams) holder.ivQr.getLayoutParams();
        // The top margin, left margin and width are all taken as percentages from the entity, so
        // the QR code sits in the same relative spot whatever the item's size.
        params.setMarginTopPercent(entity.getPosterTop());
        params.setMarginLeftPercent(entity.getPosterLeft());
        params.setWidthPercent(entity.getPosterWidth());
        // The params object is changed in place; setting it again makes the view lay itself out
        // with the new values.
        holder.ivQr.setLayoutParams(params);

        // Rows bind only once dataList has entries, which onRefresh sets in the same call that
        // builds the bitmap.
        holder.ivQr.setImageBitmap(bitmap);

        // A recycled view is cleared from the index it held before, and the list is padded with
        // nulls up to this position, so positions may bind in any order.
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
     * This returns null or throws if the position is not currently bound.
     */
    public View getPositionView(int pos) {
        return views.get(pos);
    }

    @Override
    public int getItemCount() {
        // Reports 0 until a non-empty onRefresh, so no row binds before the QR bitmap exists.
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivQr;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivQr = itemView.findViewById(R.id.iv_qr);
        }
    }

    public void onRefresh(List<PosterInfoEntity> objects) {
        // A null or empty list is ignored, so the posters already shown remain.
        if (objects == null || objects.size() == 0) {
            return;
        }
        dataList.clear();
        dataList.addAll(objects);

        if (bitmap == null) {
            // The code is square at half the screen width; a 1080-pixel-wide screen gives a 540 by
            // 540 bitmap.
            int width = SizeUtil.getScreenWidth() / 2;
            bitmap = QrUtils.createQr(objects.get(0).getInvitationUrl(), width, width);
        }

        notifyDataSetChanged();
    }
}
