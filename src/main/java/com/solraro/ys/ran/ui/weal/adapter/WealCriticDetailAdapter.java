/*
 * Feeds a RecyclerView with a main comment at position 0 followed by its replies, all held as
 * WealSubModel rows in dataList. Binding wires each row to WealCriticDetailActivity. Tapping a row
 * starts a reply through huiFu, and the like and delete buttons call the activity's presenter. The
 * presenter's answers come back through resultZan and resultDelete, which update rows in place.
 * insertModel adds a just-sent reply locally under the main comment, while onRefresh and onLoad
 * replace or extend the list with paged data.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.im.MyLinkMovementMethod;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.weal.WealSubModel;
import com.solraro.ys.ran.ui.weal.WealCriticDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class WealCriticDetailAdapter extends RecyclerView.Adapter<WealCriticDetailAdapter.ViewHolder> implements MyAdapterData<WealSubModel> {

    /**
     * Rows in display order; binding, insertModel and resultDelete all treat index 0 as the main
     * comment.
     */
    List<WealSubModel> dataList = new ArrayList<>();

    /**
     * Taken from the parent's context at the first onCreateViewHolder, so the list must be hosted
     * in a WealCriticDetailActivity or the cast fails; the field is null until then.
     */
    private WealCriticDetailActivity activity;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (activity == null) {
            activity = (WealCriticDetailActivity) parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_critic_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WealSubModel data = dataList.get(position);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivHen.getLayoutParams();
        // The main comment gets its own background and a zero-height divider, and a tap on the row
        // passes a null comment id to huiFu.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bottom_da_space_1);
            layoutParams.height = 0;
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    activity.huiFu(null, data.getNickName());
                }
            });
            // A holder that showed a reply may come back here; its reply listener goes.
            holder.ivContent.setOnClickListener(null);
        } else {
            // Replies get a 2-pixel divider, and both the row and its text pass that reply's own
            // comment id to huiFu.
            layoutParams.height = 2;
            holder.itemView.setBackground(null);
            holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    activity.huiFu(data.getCommentId(), data.getNickName());
                }
            });
            holder.ivContent.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    activity.huiFu(data.getCommentId(), data.getNickName());
                }
            });
        }
        // The params object is edited in place, and setting it again applies the new height.
        holder.ivHen.setLayoutParams(layoutParams);


        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(data.getPortraitUrl())).setImageView(holder.ivAvatar).builder());

        holder.ivNickname.setText(data.getNickName());

        ActivityUtil.setViewClicks(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserHome(activity, data.getUid());
            }
        }, holder.ivAvatar);


        holder.ivTime.setText(DateUtil.timeToDate(data.getCommentDate(), null, ""));

        //赞
        holder.ivZan.setText(String.valueOf(data.getPraiseNum()));
        // The like button is shown as selected only when isPraise is 1.
        holder.ivZan.setSelected(data.getIsPraise() == 1);
        holder.ivZan.setOnClickListener(new ActivityUtil.OnLoginClickListener() {
            @Override
            public void onLogin(View v) {
                //赞
                int status =  (~data.getIsPraise()) & 1;
                // Flips the flag: isPraise 1 gives ~1 & 1 = 0, and 0 gives ~0 & 1 = 1.
                activity.getPresenter().setZan(data.getCommentId(), status);
            }

            @Override
            public void onNoLogin(View v) {
                // When the user is not signed in, this opens login instead of sending the like.
                ActivityUtil.toLogin(activity, 1);
            }
        });


        // The movement method lets the clickable span set below receive taps.
        holder.ivContent.setMovementMethod(MyLinkMovementMethod.getInstance());
        SpannableString content;
        if (TextUtils.isEmpty(data.getCommentNickName())) {
            content = SpanStringUtils.getEmotionContent(activity, holder.ivContent, data.getCommentValue());
        } else {
            // For a reply to someone, "@" plus their nickname is appended after the text and only
            // that tail is clickable; for example, text "hi" and nickname "Li" give "hi@Li" with
            // the span over offsets 2 to 5.
            String s = "@" + data.getCommentNickName();
            content = SpanStringUtils.getEmotionContent(activity, holder.ivContent, data.getCommentValue() + s);
            content.setSpan(new QMUITouchableSpan(activity.getResources().getColor(R.color.page_lan, null), activity.getResources().getColor(R.color.page_lan, null), 0, 0) {
                                @Override
                                public void onSpanClick(View widget) {
                                    ActivityUtil.toUserHome(activity, data.getCommentUid());
                                }
                            }, data.getCommentValue().length(), data.getCommentValue().length() + s.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.ivContent.setText(content);


        UserEntity user = AppUser.getUserEntity();
        // The delete button is shown only on comments whose uid matches the signed-in user's uid.
        if (user != null && user.getUid().longValue() == data.getUid()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        holder.ivDelete.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final NormalDialog normalDialog = new NormalDialog(activity);
                normalDialog.setDialogTitle("提示").setDialogContent("确定删除吗?")
                        .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The delete request goes to the presenter only after
                                // confirmation, and its result arrives through resultDelete.
                                normalDialog.dismiss();
                                activity.getPresenter().deleteCritic(data.getCommentId());
                            }
                        }).showWithCancel();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<WealSubModel> objects) {
        // Old rows are cleared and reported as removed before the new rows are added and the whole
        // list is refreshed; null or empty input leaves the list empty.
        if (dataList.size() > 0) {
            int size = dataList.size();
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealSubModel> objects) {
        // Appends after the current rows; for example, 5 rows plus 3 new ones notify inserts and
        // changes at positions 5 to 7. Null or empty input does nothing.
        if (objects != null && objects.size() != 0) {
            int start = dataList.size();
            int moerPage = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(start, moerPage);
            notifyItemRangeChanged(start, moerPage);
        }
    }

    /**
     * 插入
     * @param pingId 评论Id
     * @param huiId 回复自己Id
     * @param msg 文字
     */
    public void insertModel(String pingId, String huiId, String msg) {
        WealSubModel subModel = new WealSubModel();
        // The replied-to user's uid and nickname are copied from the matching row; if no row
        // matches, or pingId is null, the new reply has no @ mention.
        if (pingId != null) {
            for (int i = 0; i < dataList.size(); i++) {
                WealSubModel w = dataList.get(i);
                if (w.getCommentId().equals(pingId)) {
                    subModel.setCommentUid(w.getUid());
                    subModel.setCommentNickName(w.getNickName());
                    break;
                }
            }
        }

        subModel.setCommentDate(System.currentTimeMillis());
        subModel.setCommentId(huiId);
        subModel.setCommentValue(msg);

        UserEntity me = AppUser.getUserEntity();

        // The author fields come from the signed-in user, so a user entity must be present.
        subModel.setUid(me.getUid());
        subModel.setPortraitUrl(me.getPortraitUrl());
        subModel.setNickName(me.getNickName());
        // Placed right below the main comment; add(1, …) needs at least one existing row, or it
        // throws IndexOutOfBoundsException.
        dataList.add(1, subModel);
        notifyDataSetChanged();
    }

    public void resultZan(String pingId, int status) {
        WealSubModel model;
        for (int i = 0; i < dataList.size(); i++) {
            model = dataList.get(i);
            if (!model.getCommentId().equals(pingId)) {
                continue;
            }
            // Status 1 adds one like and status 0 removes one, so 4 likes become 3 on an unlike;
            // only the first matching row is updated.
            int i1 = status == 0 ? -1 : status;

            model.setIsPraise(status);
            model.setPraiseNum(model.getPraiseNum() + i1);
            notifyItemChanged(i);
            break;
        }
    }

    public void resultDelete(String pingId) {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (!dataList.get(i).getCommentId().equals(pingId)) {
                continue;
            }
            //删除的是主评论则关闭页面
            if (i == 0) {
                activity.finish();
            } else {
                // The removal is notified, and the rows from i to the new end are bound again.
                dataList.remove(i);
                --size;
                notifyItemRemoved(i);
                // For example, with 5 rows and i = 2, size drops to 4 and rows 2 and 3 are bound
                // again.
                notifyItemRangeChanged(i, size - i);
            }
            break;
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View ivHen;
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivZan;
        TextView ivContent;
        RounTextView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHen = itemView.findViewById(R.id.dp_hen);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivZan = itemView.findViewById(R.id.dp_zan);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivDelete = itemView.findViewById(R.id.dp_delete);
        }
    }
}
