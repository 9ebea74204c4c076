/*
 * Drives the welfare feed RecyclerView with two row kinds chosen by each item's advertyType: 0
 * gives an article row and any other value gives a pinned title row. Article rows build their text
 * with inline icons for pinned and refreshed posts, load the first illustration if there is one,
 * and show view, comment and like counts. Tapping the like count asks the owning fragment's
 * presenter to toggle the like, and resultZan later updates the matching item and redraws it.
 * onRefresh replaces the list and onLoad appends a page.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealListModel;
import com.solraro.ys.ran.ui.home.fragment.HomeWealFragment;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeWealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyAdapterData<WealListModel> {


    /**
     * Starts empty and is never reassigned, so getItemCount and onLoad need no null checks.
     */
    List<WealListModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent in onCreateViewHolder and then used for inflating, for resources
     * and for starting activities.
     */
    private Context context;
    private HomeWealFragment fragment;
    private int index;
    private int maxWidth;

    public HomeWealAdapter(HomeWealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        if (maxWidth == 0){
            maxWidth = parent.getWidth() - SizeUtil.dp2px(20);
        }
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType returns advertyType, so 0 selects the article layout and any other value
        // the top layout; onBindViewHolder then tells the two apart by holder class.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_list_article, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_list_top, parent, false);
            viewHolder = new TopHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WealListModel data = dataList.get(position);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WealDetailActivity.class);
                    intent.putExtra("ID", data.getDynamicId());
                    context.startActivity(intent);
                }
            });
            String content = data.getDynamicDesc();
            // Counts the placeholders prepended to the text; each placeholder is the
            // four-character word icon, which an ImageSpan later covers.
            int iconIndex = 0;
            if (data.getIsRefresh() == 1) {
                content = "icon" + content;
                iconIndex = 1;
            }
            // The top marker is prepended last, so it always ends up first: with both flags set
            // the text is iconicon plus the description, with top at 0 to 4 and refresh at 4 to 8.
            if (data.getIsTop() == 1) {
                content = "icon" + content;
                iconIndex ++;
            }
            SpannableString spannableString = new SpannableString(content);
            float textSize = holder.ivContent.getTextSize();
            // Extra width for the refresh icon. textSize is cut to an int first, so 42.5px gives
            // 42 * 0.25 + 1 = 11.5, which is stored as 11.
            int textWidth = (int) ((int) textSize * 0.25f + 1);
            if (data.getIsTop() ==1) {
                // 根据状态获取图标顺序资源
                Drawable drawable = context.getResources().getDrawable(R.drawable.wzp_zhiding, null);
                // 设定图标的大小,参数分别是:左部坐标，顶部坐标，右面坐标，底部坐标
                drawable.setBounds(0, 0, (int) textSize * 2, (int) textSize);
                // 创建ImageSpan
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                // 用ImageSpan替换前面的"icon"占位字符
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (data.getIsRefresh() ==1 ) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.wzp_lijishuaxing, null);
                // 设定图标的大小,参数分别是:左部坐标，顶部坐标，右面坐标，底部坐标
                drawable.setBounds(0, 0, (int) textSize * 2 + textWidth, (int) textSize);
                // 创建ImageSpan
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                // With only the refresh flag, iconIndex is 1 and the span starts at 0. With both
                // flags it is 2 and the span starts at 4, just after the top icon.
                int start = (iconIndex - 1) * 4;
                spannableString.setSpan(imageSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.ivContent.setText(spannableString);
            List<Illustration> illustrations = data.getIllustrations();
            // Only the first illustration is shown, and the image view is hidden when there is
            // none, so a recycled row does not keep an older picture.
            if (illustrations == null || illustrations.size() == 0) {
                holder.ivImg.setVisibility(View.GONE);
            } else {
                holder.ivImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setImageView(holder.ivImg).setUrl(AppConfig.getImagePath(illustrations.get(0).getUrl())).builder());
            }

            holder.ivLooks.setText(String.valueOf(data.getBrowseNum()));
            holder.ivComs.setText(String.valueOf(data.getCommentNum()));
            holder.ivZans.setText(String.valueOf(data.getPraiseNum()));
            // Both branches are needed because holders are reused and may still carry the selected
            // state from another item.
            if (data.getIsPraise() == 1) holder.ivZans.setSelected(true);
            else holder.ivZans.setSelected(false);
            holder.ivZans.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Flips 0 and 1, since ~0 & 1 is 1 and ~1 & 1 is 0. The item itself is not
                    // changed here; resultZan does that when the result comes back.
                    int status = ~data.getIsPraise() & 1;
                    fragment.getPresenter().setZan(data.getDynamicId(), status);
                }
            });
        } else {
            TopHolder holder = (TopHolder) viewHolder;
            holder.ivTitle.setText(data.getTitle());
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(context, WealDetailActivity.class);
                    intent.putExtra("ID", data.getDynamicId());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getAdvertyType();
    }

    @Override
    public void onRefresh(List<WealListModel> objects) {
        // Announces removal of the old rows first, then adds the new items and requests a full
        // redraw.
        if (dataList.size()>0){
            int size = dataList.size();
            dataList.clear();
            notifyItemRangeRemoved(0,size);
        }
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealListModel> objects) {
        // A null page is ignored. New rows start at the old size and are reported as both inserted
        // and changed, so 10 existing and 5 new items give positions 10 to 14.
        if (objects == null) return;
        int oldSiz = dataList.size();
        int count = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(oldSiz, count);
        notifyItemRangeChanged(oldSiz, count);
    }

    /**
     * Only the first article item (advertyType 0) with this id is updated, and pinned items with
     * the same id are passed over.
     */
    public void resultZan(String id,int status) {
        int size = dataList.size();
        for(int i = 0; i < size; i++){
            WealListModel model = dataList.get(i);
            if(model.getDynamicId().equals(id)&&model.getAdvertyType()==0){
                model.setIsPraise(status);
                // A status of 0 takes away one like, and any other status is added as it is, so 1
                // adds one.
                int num = status ==0?-1:status;
                model.setPraiseNum(model.getPraiseNum()+num);
                notifyItemChanged(i);break;
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivImg;
        TextView ivContent;
        TextView ivLooks;
        TextView ivComs;
        TextView ivZans;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.dp_img);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivLooks = itemView.findViewById(R.id.dp_looks);
            ivComs = itemView.findViewById(R.id.dp_coms);
            ivZans = itemView.findViewById(R.id.dp_zans);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;

        public TopHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
        }
    }

}
