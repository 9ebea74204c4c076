/*
 * RecyclerView adapter for a list of CatActModel entries, where each row shows an image, a colored
 * view, a title and a description. Tapping a row that has an href parses it to a Uri and hands it
 * to PageUtils.toPage with the host activity. onRefresh replaces the contents with a copy of the
 * given list.
 */
package com.solraro.ys.ran.ui.game.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class GameFoodGetAdapter extends RecyclerView.Adapter<GameFoodGetAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Owned by the adapter and never null; it changes only through onRefresh, which copies
     * elements in.
     */
    private List<CatActModel> dataList = new ArrayList<>();

    public GameFoodGetAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_game_food_get, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CatActModel data = dataList.get(position);
        // An empty URL skips loading, so a recycled row keeps whatever image it already shows.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance().setImageView(holder.ivImg)
                    .setUrl(AppConfig.getImagePath(data.getImgUrl())).builder());
        }

        if (!TextUtils.isEmpty(data.getColor())) {
            // Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
            // IllegalArgumentException on a string it cannot parse.
            holder.ivView.setBackgroundColor(Color.parseColor(data.getColor()));
        }

        holder.ivTitle.setText(data.getTitle());
        holder.ivDesc.setText(data.getDescValue());

        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Rows without an href ignore taps.
                if (TextUtils.isEmpty(data.getHref())) {
                    return;
                }
                PageUtils.toPage(Uri.parse(data.getHref()), activity);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        View ivView;
        TextView ivTitle;
        TextView ivDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivDesc = itemView.findViewById(R.id.dp_desc);
            ivView = itemView.findViewById(R.id.dp_view);
        }
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay and a refresh can never
     * empty the adapter.
     */
    public void onRefresh(List<CatActModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);

        notifyDataSetChanged();
    }
}
