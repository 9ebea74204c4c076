/*
 * Binds wall posts into a two-column RecyclerView. Each image's height follows the post's own
 * height-to-width ratio scaled to the column width, clamped between half and one and a half times
 * that width. Each item also shows the text, the author's avatar, a coarse age and the distance,
 * and tapping it opens the author's home page. onRefresh replaces the whole list and onLoad
 * appends a page to the end.
 */
package com.solraro.ys.ran.ui.wall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.wall.WallListModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeWallAdapter extends RecyclerView.Adapter<HomeWallAdapter.ViewHolder> implements MyAdapterData<WallListModel> {


    /**
     * Column width in pixels, computed once on the first view creation as (screen width - 20dp) /
     * 2.
     */
    private int itemWidth;
    private List<WallListModel> dataList = new ArrayList<>();
    private Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A null context marks the first call, so the context and itemWidth are cached from the
        // first parent only.
        if (context == null) {
            context = viewGroup.getContext();
            itemWidth = (SizeUtil.getScreenWidth() - SizeUtil.dp2px(20)) / 2;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_wall_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        final WallListModel listModel = dataList.get(i);
        // The cast needs the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivImg.getLayoutParams();
        int w = listModel.getWidth();
        int h = listModel.getHeight();
        // Height over width, kept to 2 decimals.
        double ratio = ArithmeticUtils.div(h, w, 2);
        // With itemWidth 510 the range is 255 to 765; a 1000x800 image gives ratio 0.8 and height
        // 408, while a 300x1200 image gives ratio 4 and 2040, which is clamped to 765. Adding 0.5
        // rounds to the nearest pixel before the cast.
        int maxHeight = (int) (ArithmeticUtils.mul(itemWidth, 1.5, 2) + 0.5);
        int minHeight = (int) (ArithmeticUtils.mul(itemWidth, 0.5, 2) + 0.5);//最小高度
        int f = (int) (ArithmeticUtils.mul(itemWidth, ratio, 2) + 0.5);
        if (f < minHeight) {
            f = minHeight;
        } else if (f > maxHeight) {
            f = maxHeight;
        }
        layoutParams.height = f;
        viewHolder.ivImg.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder
                .newInstance().
                        setUrl(AppConfig.getImagePath(listModel.getDynamicLink()))
                .setImageView(viewHolder.ivImg).
                        builder());

        viewHolder.ivTitle.setText(listModel.getDynamicValue());
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.
                newInstance().
                setUrl(AppConfig.getImagePath(listModel.getPortraitUrl()))
                .setImageView(viewHolder.ivAvatar).
                        builder());

        long l = listModel.getReleaseDate();
        // releaseDate is subtracted from the current epoch milliseconds, so the label goes stale
        // until the item is bound again.
        long time = System.currentTimeMillis() - l;

        // For example, 90,000 ms shows 1 minute, 5 hours shows 5 hours, and anything of 3 days or
        // more always reads 3天前.
        if (time < 1000 * 60) {
            viewHolder.ivTime.setText(time / 1000 + "秒前");
        } else if (time < 1000 * 60 * 60) {
            viewHolder.ivTime.setText(time / (1000 * 60) + "分钟前");
        } else if (time < 1000 * 60 * 60 * 24) {
            viewHolder.ivTime.setText(time / (1000 * 60 * 60) + "小时前");
        } else if (time >= 1000 * 60 * 60 * 24 && time < 1000 * 60 * 60 * 24 * 2) {
            viewHolder.ivTime.setText("1天前");
        } else if (time >= 1000 * 60 * 60 * 24 * 2 && time < 1000 * 60 * 60 * 24 * 3) {
            viewHolder.ivTime.setText("2天前");
        } else {
            viewHolder.ivTime.setText("3天前");
        }
        viewHolder.ivDistance.setText(listModel.getDistance());
        // A new listener is set on each bind, so a recycled view opens the uid of the post it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, listModel.getUid());

            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<WallListModel> objects) {
        // The old items are removed with a range notification, then notifyDataSetChanged covers
        // the new list; a null list leaves the adapter empty.
        int size = dataList.size();
        if (size > 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WallListModel> objects) {
        // A null or empty page is ignored; otherwise 20 existing items plus 10 new ones notify an
        // insert of 10 starting at position 20.
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int insertSize = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(size, insertSize);
            notifyItemRangeChanged(size, insertSize);

        }
    }


    /**
     * Looks up the five item views once per holder so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivImg;
        TextView ivTitle;
        RoundedImageView ivAvatar;
        TextView ivTime;
        TextView ivDistance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivDistance = itemView.findViewById(R.id.dp_distance);

        }
    }
}
