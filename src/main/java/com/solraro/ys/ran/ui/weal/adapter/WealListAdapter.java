/*
 * Feeds a RecyclerView with a mixed list of WealListModel rows, where each row's advertyType picks
 * one of three layouts: article rows, native ad slots and header rows. onCreateViewHolder and
 * onBindViewHolder both dispatch on that type. Article rows get their description prefixed with
 * pinned and refreshed icons drawn as image spans, and a tap either opens WealDetailActivity or
 * sends a praise toggle to the hosting WealListActivity's presenter. onRefresh replaces the list
 * and onLoad appends a page, while insertModel, deleteWeal and resultZan later patch single rows,
 * each with a matching notify call.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealFbResultModel;
import com.solraro.ys.ran.model.weal.WealListModel;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.ui.weal.WealListActivity;
import com.solraro.ys.ran.ui.weal.other.ListAdUtil;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class WealListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MyAdapterData<WealListModel> {
    /**
     * Backing rows in display order; the adapter position equals the index here, with no header
     * offset.
     */
    List<WealListModel> dataList = new ArrayList<>();
    /**
     * Taken from the first parent seen in onCreateViewHolder, so binding and click handlers rely
     * on a holder having been created first.
     */
    private Context context;
    /**
     * Rotating position into listAdUtil's ad models; it advances each time an ad row binds and
     * wraps back to 0 past the end.
     */
    private int index;
    private ListAdUtil listAdUtil;

    public WealListAdapter(ListAdUtil listAdUtil) {
        this.listAdUtil = listAdUtil;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (maxWidth == 0) {
            maxWidth = parent.getWidth() - SizeUtil.dp2px(20);
        }
        RecyclerView.ViewHolder viewHolder;
        // View types come from getItemViewType: 1 is an ad slot, 0 an article, and any other value
        // a header row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_native_item_ad, parent, false);
            viewHolder = new NativeHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_list_article, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_weal_list_top, parent, false);
            viewHolder = new TopHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder _holder, int position) {
        final WealListModel data = dataList.get(position);
        if (_holder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) _holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转详情
                    Intent intent = new Intent(context, WealDetailActivity.class);
                    intent.putExtra("ID", data.getDynamicId());
                    context.startActivity(intent);
                }
            });
            //设置图标
            String content = data.getDynamicDesc();
            // j counts the 4-character "icon" placeholders put in front of the text, so the
            // refreshed span can find its slot.
            int j = 0;
            // The refreshed prefix is added first and the pinned prefix in front of it, giving
            // "icon"(top) + "icon"(refresh) + text when both flags are 1.
            if (data.getIsRefresh() == 1) {
                content = "icon" + content;
                j = 1;
            }
            if (data.getIsTop() == 1) {
                content = "icon" + content;
                j++;
            }
            SpannableString spannableString = new SpannableString(content);
            // Icons are sized from the text size. With a text size of 40px the height is 40 and
            // the pinned icon is 80 wide. The refreshed icon is 80 + space wide, where space =
            // (int)(40*0.25+1) = 11, so it is 91 wide.
            int length = (int) holder.ivContent.getTextSize();
            int space = (int) (length * 0.25f + 1);
            if (data.getIsTop() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.wzp_zhiding, null);
                drawable.setBounds(0, 0, length * 2, length);
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
                // The pinned placeholder is always the first 4 characters because it was prepended
                // last.
                spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (data.getIsRefresh() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.wzp_lijishuaxing, null);
                drawable.setBounds(0, 0, length * 2 + space, length);
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER);
                // With both flags j is 2, so the span covers characters 4 to 8; with only the
                // refreshed flag j is 1 and it covers 0 to 4.
                int x = (j - 1) * 4;
                spannableString.setSpan(imageSpan, x, x + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.ivContent.setText(spannableString);
            List<Illustration> list = data.getIllustrations();
            // Only the first illustration is shown; a null or empty list hides the image view, so
            // a recycled holder does not keep showing an earlier picture.
            if (list == null || list.size() == 0) {
                holder.ivImg.setVisibility(View.GONE);
            } else {
                holder.ivImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setImageView(holder.ivImg).setUrl(AppConfig.getImagePath(list.get(0).getUrl())).builder());
            }
            holder.ivLooks.setText(String.valueOf(data.getBrowseNum()));    //浏览量
            holder.ivComs.setText(String.valueOf(data.getCommentNum()));        //评论数量
            holder.ivZans.setText(String.valueOf(data.getPraiseNum()));    //点赞数量
            // Both branches set the state explicitly because holders are reused for other rows.
            if (data.getIsPraise() == 1) {              //是否点赞过
                holder.ivZans.setSelected(true);
            } else {
                holder.ivZans.setSelected(false);
            }
            holder.ivZans.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The adapter must be hosted in WealListActivity, or this cast throws. Without
                    // a login the user is sent to login with the activity's loginCode, and no
                    // request is made.
                    WealListActivity context = (WealListActivity) WealListAdapter.this.context;
                    if (!AppUser.isIsLogin()) {
                        ActivityUtil.toLogin(context, context.loginCode);
                        return;
                    }
                    // Flips the lowest bit: 1 becomes 0 (unpraise) and 0 becomes 1 (praise). This
                    // handler leaves the row unchanged; the flag and count are updated in
                    // resultZan.
                    int isPraise = ~data.getIsPraise() & 1;
                    context.getPresenter().setZan(data.getDynamicId(), isPraise);
                }
            });
        } else if (_holder instanceof NativeHolder) {
            //原生模版广告
            if (listAdUtil != null && listAdUtil.getAdModels().size() > 0) {
                // The index is pre-incremented, so the first ad row bound moves it to 1, or to 0
                // when there is only one ad model.
                if ((++index) >= listAdUtil.getAdModels().size()) {
                    index = 0;
                }
                final NativeHolder nativeHolder = (NativeHolder) _holder;
            }
        } else {
            //头部
            TopHolder holder = (TopHolder) _holder;
            holder.ivTitle.setText(data.getTitle());
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //跳转详情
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
        //0图文，1广告，其他为头部
        return dataList.get(position).getAdvertyType();
    }

    @Override
    public void onRefresh(List<WealListModel> list) {
        // Existing rows are cleared and reported removed before the new list is added. A null list
        // leaves the adapter empty, and notifyDataSetChanged then rebinds everything.
        if (dataList.size() > 0) {
            int ids = dataList.size();
            dataList.clear();
            notifyItemRangeRemoved(0, ids);
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealListModel> list) {
        // Appends a page at the end: with 10 rows and 5 new ones, positions 10 to 14 are reported
        // inserted and then changed. A null list is ignored, and an empty one reports a
        // zero-length range.
        if (list == null) return;
        int itemCount = dataList.size();
        int changCount = list.size();
        dataList.addAll(list);
        notifyItemRangeInserted(itemCount, changCount);
        notifyItemRangeChanged(itemCount, changCount);
    }

    /*插入一条数据并置顶*/
    public void insertModel(WealFbResultModel model) {
        // Builds an article row from a publish result and the logged-in user's profile; with no
        // user entity nothing is inserted. The type is 1 when the result has images and 2
        // otherwise.
        UserEntity userEntity = AppUser.getUserEntity();
        if (userEntity == null) return;
        WealListModel wealListModel = new WealListModel();
        wealListModel.setIllustrations(model.getImages());
        wealListModel.setDynamicId(model.getId());
        wealListModel.setDynamicDesc(model.getContext());
        wealListModel.setCreateTime(model.getTime());
        wealListModel.setUid(userEntity.getUid());
        wealListModel.setPortraitUrl(userEntity.getPortraitUrl());
        wealListModel.setNickName(userEntity.getNickName());
        if (model.getImages() != null && model.getImages().size() > 0) {
            wealListModel.setType(1);
        } else {
            wealListModel.setType(2);
        }
        dataList.add(0, wealListModel);
        notifyItemInserted(0);
        // Inserting at 0 shifts every row down by one, so all of them are reported changed and
        // rebound.
        notifyItemRangeChanged(0, dataList.size());
    }

    //删除朋友圈
    public void deleteWeal(String id) {
        // Only the first row whose dynamic id equals id is removed. The removal is reported, then
        // a change range from i over size - i rows, where size is the count before removal. An id
        // that is not found changes nothing.
        if (dataList == null || dataList.size() == 0) return;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            WealListModel model = dataList.get(i);
            if (model.getDynamicId().equals(id)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, size - i);
                return;
            }
        }
    }

    //点赞之后的操作
    public void resultZan(String diDynamicId, int isPraise) {
        // Only article rows (advertyType 0) with a matching id are updated. isPraise 1 sets the
        // flag and adds one to the count; 0 clears the flag and subtracts one, e.g. 12 becomes 11.
        // Any other value is stored and added as is.
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            WealListModel model = dataList.get(i);
            if (model.getDynamicId().equals(diDynamicId)
                    && model.getAdvertyType() == 0) {
                model.setIsPraise(isPraise);
                if (isPraise == 0) {
                    isPraise = -1;
                }
                model.setPraiseNum(model.getPraiseNum() + isPraise);
                notifyItemChanged(i);
                break;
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
            ivComs = itemView.findViewById(R.id.dp_coms);    //评论数量
            ivZans = itemView.findViewById(R.id.dp_zans);    //点赞数量
        }
    }

    class NativeHolder extends RecyclerView.ViewHolder {
        FrameLayout nativeContainer;

        public NativeHolder(View view) {
            super(view);
            nativeContainer = view.findViewById(R.id.native_container);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {
        TextView ivTitle;

        public TopHolder(View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.dp_title);
        }
    }


    private int maxWidth;
}
