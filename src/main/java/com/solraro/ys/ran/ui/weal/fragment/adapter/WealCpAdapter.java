/*
 * Shows the comments and likes list for one user. Each row has the actor's avatar, name and time,
 * their text, an optional quoted comment, and the post's title and first image. The fragment fills
 * dataList through onRefresh (replace) and onLoad (append). onBindViewHolder reads a model by
 * position and wires clicks that open a user page, a comment page or a post page. The owning
 * fragment supplies the context for image loading and starts those activities, so it must stay
 * attached while rows are bound.
 */
package com.solraro.ys.ran.ui.weal.fragment.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.im.MyLinkMovementMethod;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealCommentPraiseModel;
import com.solraro.ys.ran.ui.weal.WealCriticDetailActivity;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.ui.weal.fragment.WealCpFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WealCpAdapter extends RecyclerView.Adapter<WealCpAdapter.ViewHolder> implements MyAdapterData<WealCommentPraiseModel> {

    private WealCpFragment fragment;
    /**
     * Rows are backed by this list alone, and getItemCount reads its size. Change it only through
     * onRefresh and onLoad so the change notices stay in step.
     */
    List<WealCommentPraiseModel> dataList = new ArrayList<>();
    private int type;

    public WealCpAdapter(int type, WealCpFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_weal_cp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WealCommentPraiseModel data = dataList.get(position);
        // The avatar URL is passed through AppConfig.getImagePath before loading. A tap on the
        // avatar opens the actor's home page by their uid.
        ImageLoader.getInstance().loadImage(fragment.getContext(),
                GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(data.getPortraitUrl())).setImageView(holder.ivAvatar).builder());
        holder.ivAvatar.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(fragment.getContext(), data.getUid());
            }
        });
        holder.ivNickname.setText(data.getNickName());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getOperationTime()), null, ""));
        holder.ivContent.setText(SpanStringUtils.getEmotionContent(fragment.getContext(), holder.ivContent, data.getValue()));//动态内容
        // The quoted line is shown only when comment text exists. Otherwise it is hidden, so a
        // recycled holder never keeps the previous row's quote.
        if (!TextUtils.isEmpty(data.getCommentValue())) {
            holder.ivSpan.setVisibility(View.VISIBLE);
            SpannableString spans;
            // If neither uid is set, the quote is plain emoji text with no prefix. If either is
            // set, it starts with an "@name" link to that user.
            if (data.getCommentUid() == 0 && data.getCommentedUid() == 0) {
                spans = SpanStringUtils.getEmotionContent(fragment.getContext(), holder.ivSpan, data.getCommentValue());
            } else {
                String uid;
                String nickname;
                long cUid;
                // A nonzero commentUid wins over commentedUid. For example, commentUid 0 and
                // commentedUid 42 with name "Ann" gives the prefix "@Ann" linked to user 42.
                if (data.getCommentUid() != 0) {
                    uid = data.getCommentNickName();
                    cUid = data.getCommentUid();
                } else {
                    uid = data.getCommentedNickName();
                    cUid = data.getCommentedUid();
                }
                nickname = "@" + uid;
                spans = SpanStringUtils.getEmotionContent(fragment.getContext(), holder.ivSpan, nickname + data.getCommentValue());
                // The span covers only the "@name" prefix. For "@Ann" plus "hi" it runs from index
                // 0 to 4, so only "@Ann" is coloured page_lan and opens the user page, while "hi"
                // stays plain. Inclusive-exclusive means text typed at index 0 joins the link but
                // text at its end does not.
                spans.setSpan(new QMUITouchableSpan(holder.ivSpan.getResources().getColor(R.color.page_lan, null),
                        holder.ivSpan.getResources().getColor(R.color.page_lan, null), 0, 0) {
                    @Override
                    public void onSpanClick(View widget) {
                        ActivityUtil.toUserHome(fragment.getActivity(), cUid);
                    }
                }, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.ivSpan.setText(spans);//评论内容
        } else {
            holder.ivSpan.setVisibility(View.GONE);
        }
        holder.ivTitle.setText(data.getDynamicDesc());
        List<Illustration> illustrations = data.getIllustrations();
        // Only the first illustration is shown. A null or empty list hides the image view, and the
        // visible branch sets it back, because holders are reused.
        if (illustrations == null || illustrations.size() == 0) {
            holder.ivImg.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            Illustration illustration = illustrations.get(0);
            ImageLoader.getInstance().loadImage(fragment.getActivity(),
                    GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(illustration.getUrl())).setImageView(holder.ivImg).builder());
        }
        // Without a comment id, both text views lose their listeners, so a reused holder cannot
        // open the previous row's comment. With one, both views open the comment detail page with
        // that id as "ID".
        if (TextUtils.isEmpty(data.getCommentId())) {
            holder.ivContent.setOnClickListener(null);
            holder.ivSpan.setOnClickListener(null);
        } else {
            ActivityUtil.setViewClicks(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), WealCriticDetailActivity.class);
                    intent.putExtra("ID", data.getCommentId());
                    fragment.startActivity(intent);
                }
            }, new View[]{holder.ivContent, holder.ivSpan});
        }

        // A tap anywhere else on the row opens the post detail page, with the post id sent as
        // "ID".
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), WealDetailActivity.class);
                intent.putExtra("ID", data.getDynamicId());
                fragment.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivContent;
        TextView ivTitle;
        ImageView ivImg;
        TextView ivSpan;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSpan = itemView.findViewById(R.id.iv_span);
            // These settings are made once when the holder is created, and every later bind of
            // this holder reuses them.
            ivSpan.setVisibility(View.VISIBLE);
            ivSpan.setMovementMethod(new MyLinkMovementMethod());
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivTime = itemView.findViewById(R.id.dp_time);
            ivContent = itemView.findViewById(R.id.dp_content);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivImg = itemView.findViewById(R.id.dp_img);
        }
    }

    @Override
    public void onRefresh(List<WealCommentPraiseModel> objects) {
        // The old rows are removed and notified first, and then the new list is added.
        // notifyDataSetChanged then redraws everything. For example, 5 old rows and 3 new ones
        // give a removal of positions 0 to 4, then a full redraw of 3 rows. A null or empty list
        // leaves the adapter empty.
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
    public void onLoad(List<WealCommentPraiseModel> objects) {
        // Appends only. For example, 10 existing rows and 4 new ones give start 10 and count 4,
        // and positions 10 to 13 are notified as inserted and changed. A null or empty list does
        // nothing, so no empty notice is sent.
        if (objects != null && objects.size() != 0) {
            int start = dataList.size();
            int count = objects.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(start, count);
            notifyItemRangeChanged(start, count);
        }
    }

    private void setSpan(ViewHolder holder, int position) {
    }

}
