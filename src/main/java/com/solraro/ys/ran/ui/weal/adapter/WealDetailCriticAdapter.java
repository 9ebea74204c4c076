/*
 * Shows the comments on a weal detail page in a RecyclerView, one row per comment with avatar,
 * nickname, like count, emoji-rendered text, time, and buttons to reply, delete or open the reply
 * list. Row actions go to the hosting WealDetailActivity and its presenter, which is captured when
 * view holders are created. resultZan, resultHui, deletePing and insertModel update the local list
 * in place after a like, a reply, a delete or a new comment. onRefresh replaces the whole list and
 * onLoad appends a page.
 */
package com.solraro.ys.ran.ui.weal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.im.dialog.FaceInputDialog;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.weal.WealCommentModel;
import com.solraro.ys.ran.ui.weal.WealCriticDetailActivity;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class WealDetailCriticAdapter extends BaseAdapter<WealDetailCriticAdapter.ViewHolder> implements MyAdapterData<WealCommentModel> {

    /**
     * The list that backs both the row count and binding; getDataList hands out this same list, so
     * any outside change to it must be followed by a notify call.
     */
    List<WealCommentModel> dataList = new ArrayList<>();
    /**
     * Set in customCreateViewHolder by casting the parent's context, so the adapter only works
     * inside a WealDetailActivity; it stays null until the first holder is created.
     */
    WealDetailActivity activity;
    /**
     * Created once, lazily, and shared by every row; each reply tap resets its hint and send
     * listener, so a send always targets the comment tapped last.
     */
    FaceInputDialog dialog;//输入弹窗


    public List<WealCommentModel> getDataList() {
        return dataList;
    }

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, int position) {
        // Listeners are attached again on every bind because holders are recycled; each one
        // captures this position's comment, not the holder's old one.
        final WealCommentModel data = dataList.get(position);

        holder.ivReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WealCriticDetailActivity.class);
                intent.putExtra("ID", data.getCommentId());
                activity.startActivity(intent);
            }
        });

        // When not logged in, the tap goes to the login screen instead of opening the reply input.
        holder.ivLiuYan.setOnClickListener(new ActivityUtil.OnLoginClickListener() {
            @Override
            public void onLogin(View view) {
                // The hint reads "reply @" plus the comment author's nickname.
                dialog.setInputHint("回复@"+data.getNickName());
                dialog.setListener(new FaceInputDialog.OnSendListener() {
                    @Override
                    public void onSend(String content) {
                        // The typed text is posted as a reply under this comment's id.
                        activity.ping2Com(data.getCommentId(), content);
                    }
                });
                dialog.show(activity.getPresenter());
            }

            @Override
            public void onNoLogin(View view) {
                ActivityUtil.toLogin(activity, 1);
            }
        });
        holder.ivDelete.setOnClickListener(new ActivityUtil.OnLoginClickListener() {
            @Override
            public void onLogin(View view) {
                // Deletion waits for confirmation; the dialog is dismissed before deleteCritic is
                // called.
                final NormalDialog normalDialog = new NormalDialog(activity);
                normalDialog.setDialogTitle("提示").setDialogContent("确定删除吗?")
                        .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                normalDialog.dismiss();
                                activity.deleteCritic(data.getCommentId());
                            }
                        }).showWithCancel();
            }

            @Override
            public void onNoLogin(View view) {
                ActivityUtil.toLogin(activity, 1);
            }
        });



        //设置数据
        UserEntity userEntity = AppUser.getUserEntity();
        // The viewer's own comment shows delete instead of reply; with no logged-in user,
        // userEntity is null and the reply button is shown.
        if (userEntity != null && data.getUid() == userEntity.getUid().longValue()) {
            holder.ivLiuYan.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivLiuYan.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance().setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(data.getPortraitUrl())).builder());
        holder.ivNickname.setText(data.getNickName());
        // Tapping the avatar opens the comment author's home page.
        ActivityUtil.setViewClicks(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toUserHome(activity, data.getUid());
            }
        }, holder.ivAvatar);
        holder.ivZan.setText(String.valueOf(data.getPraiseNum()));
        // isPraise 1 means the viewer has liked it, which drives the selected look.
        holder.ivZan.setSelected(data.getIsPraise() == 1);
        holder.ivZan.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Flips the low bit: 1 gives ~1 & 1 = 0 (unlike), 0 gives ~0 & 1 = 1 (like); only
                // the request is sent here, and the row changes when resultZan is called.
                int isPraise = ((~data.getIsPraise()) & 1);
                activity.getPresenter().setZan(data.getCommentId(), 2, isPraise);
            }
        });
        holder.ivContent.setText(SpanStringUtils.getEmotionContent(activity, holder.ivContent, data.getCommentValue()));
        // The reply link appears only when replies exist, e.g. 3 shows "共3条回复 >" (3 replies in
        // all).
        if (data.getSubCommentNum() > 0) {
            holder.ivReadAll.setText(String.format("共%d条回复 >", data.getSubCommentNum()));
            holder.ivReadAll.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadAll.setVisibility(View.GONE);
        }
        holder.ivTime.setText(DateUtil.timeToDate(data.getCommentDate(), null, ""));
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_weal_critic_item, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        // These two views are not looked up in the ViewHolder constructor, so they must be filled
        // in here.
        holder.ivReadAll = view.findViewById(R.id.iv_read_all);
        holder.ivLiuYan = view.findViewById(R.id.iv_liuyan);
        this.activity = (WealDetailActivity) viewGroup.getContext();
        if (dialog == null) {
            dialog = new FaceInputDialog(activity);
        }
        return holder;
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    @Override
    public void onRefresh(List<WealCommentModel> objects) {
        // Old rows are removed with a range notify before the new ones are added; null or empty
        // input leaves the list empty.
        int size = dataList.size();
        if (dataList.size() != 0) {
            dataList.clear();
            notifyItemRangeRemoved(0, size);
        }
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<WealCommentModel> objects) {
        // Null or empty pages are ignored; otherwise the new rows start at the old size, e.g. 10
        // rows plus 5 gives customInserted(10, 5).
        if (objects != null && objects.size() != 0) {
            int size = dataList.size();
            int addSize = objects.size();
            dataList.addAll(objects);
            customInserted(size, addSize);
        }
    }

    /**
     * Builds a local row for a comment the current user just posted and puts it at the top; it
     * needs a logged-in user, and like and reply counts keep the model's defaults.
     */
    public void insertModel(String ctx, String id) {
        WealCommentModel model = new WealCommentModel();
        model.setCommentId(id);
        model.setCommentValue(ctx);
        UserEntity userEntity = AppUser.getUserEntity();
        model.setNickName(userEntity.getNickName());
        model.setPortraitUrl(userEntity.getPortraitUrl());
        model.setCommentDate(System.currentTimeMillis());
        model.setUid(userEntity.getUid());
        dataList.add(0, model);
        notifyDataSetChanged();
    }

    /**
     * Adds one to the reply count of every comment with this id and rebinds that row, so its
     * "replies" link updates; the loop does not stop at the first match.
     */
    public void resultHui(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            WealCommentModel model = dataList.get(i);
            if (model.getCommentId().equals(id)) {
                model.setSubCommentNum(model.getSubCommentNum() + 1);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * zan is the new like state: 1 adds one to the count and 0 subtracts one, e.g. 5 likes with
     * zan 0 gives 4; only the first match is changed.
     */
    public void resultZan(String id, int zan) {
        for (int i = 0; i < dataList.size(); i++) {
            WealCommentModel model = dataList.get(i);
            if (!model.getCommentId().equals(id)) {
                continue;
            }
            model.setIsPraise(zan);
            int z = zan == 0 ? -1 : zan;
            model.setPraiseNum(model.getPraiseNum() + z);
            notifyItemChanged(i);
            break;
        }
    }


    /**
     * Removes the first comment with this id and also rebinds the rows after it so their positions
     * stay right; returns how many comments disappeared, the comment plus its replies (2 replies
     * gives 3), or 1 when the id is not found.
     */
    public int deletePing(String id) {
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            WealCommentModel model = dataList.get(i);
            if (model.getCommentId().equals(id)) {
                dataList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, count - i);
                return model.getSubCommentNum() + 1;
            }
        }
        return 1;
    }

    /**
     * The constructor finds six of the views; ivReadAll and ivLiuYan are filled in by
     * customCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivZan;
        TextView ivContent;
        TextView ivTime;
        RounTextView ivDelete;
        TextView ivReadAll;
        RounTextView ivLiuYan;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivZan = itemView.findViewById(R.id.dp_zan);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivDelete = itemView.findViewById(R.id.dp_delete);
        }
    }


}
