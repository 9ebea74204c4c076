/*
 * Renders a chat conversation in a list. Each PushImModel row is mapped by its type and convert
 * values to one of eight view-type codes. customCreateViewHolder inflates the matching layout and
 * holder, and customBindViewHolder dispatches on the holder class to a bind method. Text and image
 * rows show the current user's avatar and home link when sent, and the ImUserModel peer's when
 * received; image-text and link-list rows parse the message body as JSON. setImUserModel must run
 * before any row is bound, since the bind methods dereference the user fields; new or unseen
 * messages go to the front of dataList, while paged loads append to its end.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.im.EMInputView;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.im.holder.EMBaseHolder;
import com.solraro.ys.ran.custom.im.holder.EMImageReceiveHolder;
import com.solraro.ys.ran.custom.im.holder.EMImageSendHolder;
import com.solraro.ys.ran.custom.im.holder.EMImageTextHolder;
import com.solraro.ys.ran.custom.im.holder.EMLinkMoreHolder;
import com.solraro.ys.ran.custom.im.holder.EMTextReceiveHolder;
import com.solraro.ys.ran.custom.im.holder.EMTextSendHolder;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.im.model.PushImModel;
import com.solraro.ys.ran.custom.imageload.DownListener;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.push.TencentImageText;
import com.solraro.ys.ran.model.push.TencentLink;
import com.solraro.ys.ran.model.push.TencentLinkMore;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 */
public class ImTencentAdapter extends BaseAdapter<EMBaseHolder> {

    /**
     * Backing rows for the list, created lazily by the add, refresh and load methods; stays null
     * until one of them runs, which customItemCount treats as zero rows.
     */
    private List<PushImModel> dataList;

    public List<PushImModel> getDataList() {
        return dataList;
    }


    /**
     * View-type codes returned by customItemViewType and matched in customCreateViewHolder; each
     * message type has a sent and a received code, and the image-text pair and the list pair each
     * share one layout.
     */
    private int MESSAGE_TYPE_SENT_TXT = 0;
    private int MESSAGE_TYPE_RECV_TXT = 1;
    private int MESSAGE_TYPE_SENT_IMAGE = 2;
    private int MESSAGE_TYPE_RECV_IMAGE = 3;
    private int MESSAGE_TYPE_SENT_IMG_TEXT = 4;
    private int MESSAGE_TYPE_RECV_IMG_TEXT = 5;
    private int MESSAGE_TYPE_SENT_LIST = 6;
    private int MESSAGE_TYPE_RECV_LIST = 7;
    private Context context;

    /**
     * Peer whose avatar and uid are shown on received text and image rows; must be set through
     * setImUserModel before those rows bind.
     */
    private ImUserModel imUserModel;//对方
    private UserEntity userEntity;//本人
    /**
     * Needed only when a list link of non-zero type is tapped, because its text is sent through
     * this view.
     */
    private EMInputView ivInput;//输入框

    public void setIvInput(EMInputView ivInput) {
        this.ivInput = ivInput;
    }

    /**
     * Also snapshots the signed-in user from AppUser at this moment, so sent rows show that user's
     * avatar and uid until this is called again; the base footer's TEXT_NO is set to an empty
     * string.
     */
    public void setImUserModel(ImUserModel imUserModel) {
        this.imUserModel = imUserModel;
        userEntity = AppUser.getUserEntity();
        getBaseFooter().setTEXT_NO("");
    }

    @Override
    public int customItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Opens the preview on a single image resolved through AppConfig, starting at position 0.
     */
    private void showImage(String img) {
        PreviewImages.newInstance()
                .showImage(context,
                        PictureOptions.newInstance()
                                .setImages(AppConfig.getImagePath(img))
                                .setPos(0));
    }

    /**
     * Binds an outgoing text row: status 2 hides the state icon, and any other status is applied
     * as the icon drawable's level, so status 1 selects level 1.
     */
    private void bindSendText(EMTextSendHolder holder, int i) {
        PushImModel data = dataList.get(i);
        if (data.getStatus() == 2) {
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.ivState.getDrawable().setLevel(data.getStatus());
            holder.ivState.setVisibility(View.VISIBLE);
        }
        // The message text is passed through SpanStringUtils.getLinkEmotion so link and emotion
        // spans are built for this TextView.
        holder.ivText.setText(SpanStringUtils.
                getLinkEmotion(context, holder.ivText, data.getMsg()));
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAva)
                        .setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl()))
                        .builder());
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, userEntity.getUid());
            }
        });
        // The message time must be a decimal string that Long.valueOf accepts; otherwise it throws
        // a NumberFormatException here, and no try block catches it.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
    }


    /**
     * Same layout logic as bindSendText but with the peer's avatar and uid, and the state icon is
     * always hidden because incoming messages carry no send state.
     */
    private void bindReceiveText(EMTextReceiveHolder holder, int i) {
        PushImModel data = dataList.get(i);
        holder.ivState.setVisibility(View.GONE);
        holder.ivText.setText(SpanStringUtils.
                getLinkEmotion(context, holder.ivText, data.getMsg()));
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAva)
                        .setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl()))
                        .builder());
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, imUserModel.getUid());
            }
        });
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
    }

    /**
     * Binds an outgoing image row; the message body is the image path, downloaded at a 200dp
     * square size rather than loaded straight into the view.
     */
    private void bindSendImage(EMImageSendHolder holder, int i) {
        PushImModel data = dataList.get(i);
        if (data.getStatus() == 2) {
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.ivState.getDrawable().setLevel(data.getStatus());
            holder.ivState.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAva)
                        .setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl()))
                        .builder());

        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, userEntity.getUid());
            }
        });
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));

        int width = SizeUtil.dp2px(200);

        // Tags the reused ImageView with this row's model so the asynchronous callbacks below can
        // tell whether the view still shows the same row.
        holder.ivImg.setTag(data);
        ImageLoader.getInstance().downImage(context, GlideOptions.Builder.newInstance()
                .setWidth(width)
                .setHeight(width)
                .setUrl(AppConfig.getImagePath(data.getMsg()))
                .setDownListener(new DownListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Reference comparison with the tag: if the holder was rebound to another
                        // message before the download finished, the stale bitmap is dropped
                        // instead of overwriting the newer row.
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageResource(R.drawable.ic_vactor_image_fail);
                        }
                    }
                })
                .builder());
        // Tapping the image opens the full preview of the same path that was downloaded.
        holder.ivImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showImage(data.getMsg());
            }
        });
    }


    /**
     * Binds an incoming image row with the peer's avatar and uid; it has no state icon, and the
     * image uses the same tag check as bindSendImage.
     */
    private void bindReceiveImage(EMImageReceiveHolder holder, int i) {
        PushImModel data = dataList.get(i);
        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAva)
                        .setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl()))
                        .builder());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
        int width = SizeUtil.dp2px(200);
        holder.ivImg.setTag(data);
        ImageLoader.getInstance().downImage(context, GlideOptions.Builder.newInstance()
                .setWidth(width)
                .setHeight(width)
                .setUrl(AppConfig.getImagePath(data.getMsg()))
                .setDownListener(new DownListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageResource(R.drawable.ic_vactor_image_fail);
                        }
                    }
                })
                .builder());
        holder.ivImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showImage(data.getMsg());
            }
        });

        ImageLoader.getInstance().loadImage(context,
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAva)
                        .setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl()))
                        .builder());

        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, imUserModel.getUid());
            }
        });
    }

    /**
     * Parses the message body as TencentImageText JSON; the picture is hidden when its url is
     * empty and the link frame is hidden when its href is empty.
     */
    private void bindImageText(EMImageTextHolder holder, int i) {
        PushImModel data = dataList.get(i);
        Gson gson = new Gson();
        try {
            TencentImageText imageText = gson.fromJson(data.getMsg(), TencentImageText.class);
            holder.ivTitle.setText(imageText.getTitle());
            holder.ivContent.setText(imageText.getContent());
            if (TextUtils.isEmpty(imageText.getUrl())) {
                holder.ivImg.setVisibility(View.GONE);
            } else {
                holder.ivImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(imageText.getUrl()))
                        .setImageView(holder.ivImg).builder());
            }
            if (TextUtils.isEmpty(imageText.getHref())) {
                holder.ivHref.setVisibility(View.GONE);
            } else {
                holder.ivHref.setVisibility(View.VISIBLE);
                // The href is parsed as a Uri and handed to PageUtils with the context cast to
                // Activity, so the list must be hosted in an Activity context.
                holder.ivHref.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        PageUtils.toPage(Uri.parse(imageText.getHref()), (Activity) context);
                    }
                });
            }
            holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));
        } catch (Exception e) {
        }
    }

    /**
     * Parses the message body as TencentLinkMore JSON and builds one tappable row per link under
     * the title and optional picture.
     */
    private void bindLinkMore(EMLinkMoreHolder holder, int i) {
        PushImModel data = dataList.get(i);
        Gson gson = new Gson();
        try {
            TencentLinkMore more = gson.fromJson(data.getMsg(), TencentLinkMore.class);
            holder.ivTitle.setText(more.getTitle());

            if (TextUtils.isEmpty(more.getUrl())) {
                holder.ivImg.setVisibility(View.GONE);
            } else {
                holder.ivImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                        .setUrl(AppConfig.getImagePath(more.getUrl()))
                        .setImageView(holder.ivImg).builder());
            }
            holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));

            // The holder is reused across rows, so views added for an earlier message are removed
            // first; without this, link rows would pile up on every rebind.
            holder.ivContainer.removeAllViews();
            List<TencentLink> links = more.getLinks();
            // With a null or empty link list the container stays empty after the clear above.
            if (links == null || links.size() == 0) return;
            for (int j = 0; j < links.size(); j++) {
                TencentLink link = links.get(j);
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bottom_page);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(link.getHint());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(context.getColor(R.color.text_color));
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_vactor_arrow_xiao_right, null);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                // Link type 0 opens msgOrHref as a page in the Activity; any other type sends
                // msgOrHref as a chat message through ivInput.
                textView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (link.getType() == 0) {
                            PageUtils.toPage(Uri.parse(link.getMsgOrHref()), (Activity) context);
                        } else {
                            ivInput.sendText(link.getMsgOrHref());
                        }
                    }
                });
                // Each link row fills the container width and is 35dp tall.
                holder.ivContainer.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dp2px(35));
            }
        } catch (Exception e) {
        }
    }


    /**
     * Dispatches on the concrete holder class created in customCreateViewHolder rather than on the
     * view-type code.
     */
    @Override
    public void customBindViewHolder(EMBaseHolder holder, int i) {
        if (holder instanceof EMTextSendHolder) {
            bindSendText((EMTextSendHolder) holder, i);
        }
        if (holder instanceof EMTextReceiveHolder) {
            bindReceiveText((EMTextReceiveHolder) holder, i);
        }

        if (holder instanceof EMImageSendHolder) {
            bindSendImage((EMImageSendHolder) holder, i);
        }
        if (holder instanceof EMImageReceiveHolder) {
            bindReceiveImage((EMImageReceiveHolder) holder, i);
        }

        if (holder instanceof EMImageTextHolder) {
            bindImageText((EMImageTextHolder) holder, i);
        }
        if (holder instanceof EMLinkMoreHolder) {
            bindLinkMore((EMLinkMoreHolder) holder, i);
        }
    }


    @Override
    public EMBaseHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is captured from the first parent seen and reused by the bind methods for
        // image loading, navigation and building link rows.
        if (context == null) context = viewGroup.getContext();
        EMBaseHolder emBaseHolder = null;
        View newView;
        if (i == MESSAGE_TYPE_SENT_TXT) {  //发送文字
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_text_send, viewGroup, false);
            emBaseHolder = new EMTextSendHolder(newView);
        }
        if (i == MESSAGE_TYPE_RECV_TXT) { //接收文字
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_text_receive, viewGroup, false);
            emBaseHolder = new EMTextReceiveHolder(newView);
        }
        if (i == MESSAGE_TYPE_SENT_IMAGE) { //发送图片
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_image_send, viewGroup, false);
            emBaseHolder = new EMImageSendHolder(newView);
        }
        if (i == MESSAGE_TYPE_RECV_IMAGE) { //接收图片
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_image_receive, viewGroup, false);
            emBaseHolder = new EMImageReceiveHolder(newView);
        }
        // Sent and received image-text messages share one layout and holder, so they look the same
        // whichever side sent them; the list types below do the same.
        if (i == MESSAGE_TYPE_RECV_IMG_TEXT || i == MESSAGE_TYPE_SENT_IMG_TEXT) { //图片+文字
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_image_text, viewGroup, false);
            emBaseHolder = new EMImageTextHolder(newView);
        }
        if (i == MESSAGE_TYPE_RECV_LIST || i == MESSAGE_TYPE_SENT_LIST) { //列表
            newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.im_link_more, viewGroup, false);
            emBaseHolder = new EMLinkMoreHolder(newView);
        }
        // A code that matches none of the cases leaves the holder null.
        return emBaseHolder;
    }

    /**
     * Type 1 is text, 2 image, 3 image-text and 4 link list; convert 0 means received and any
     * other convert means sent. For example, type 2 with convert 1 returns MESSAGE_TYPE_SENT_IMAGE
     * (2).
     */
    @Override
    public int customItemViewType(int position) {
        PushImModel data = dataList.get(position);
        if (data.getType() == 1) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_TXT;
            } else {
                return MESSAGE_TYPE_SENT_TXT;
            }
        }
        if (data.getType() == 2) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_IMAGE;
            } else {
                return MESSAGE_TYPE_SENT_IMAGE;
            }
        }
        if (data.getType() == 3) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_IMG_TEXT;
            } else {
                return MESSAGE_TYPE_SENT_IMG_TEXT;
            }
        }
        if (data.getType() == 4) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_LIST;
            } else {
                return MESSAGE_TYPE_SENT_LIST;
            }
        }
        // Any other type value returns 0, which is MESSAGE_TYPE_SENT_TXT, so the row is rendered
        // as sent text.
        return 0;
    }


    /**
     * Empties the rows but keeps the list instance, then refreshes the view and calls the base
     * reSetRefreshData.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
        reSetRefreshData();
    }

    /**
     * Inserts at index 0, so the newest message becomes the first row; a null message is ignored.
     */
    public void addImData(PushImModel emMessage) {
        if (emMessage == null) return;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(0, emMessage);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row whose id equals the message's id and refreshes only that position through
     * customChange; with no match, the message is inserted at the front like a new one.
     */
    public void updateImData(PushImModel emMessage) {
        if (emMessage == null) return;
        if (dataList == null) {
            addImData(emMessage);
            return;
        }
        int pos = -1;
        //判断是否已经接收过消息了
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId() == emMessage.getId()) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            //未更新数据 则添加到第一条
            addImData(emMessage);
        } else {
            //已经包含该更新单独某条数据
            dataList.set(pos, emMessage);
            customChange(pos);
        }
    }


    /**
     * Replaces all rows with a copy of the given list's items; a null list leaves the adapter
     * empty.
     */
    public void onRefresh(List<PushImModel> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends a page at the end and notifies only the new range; for example, with 20 rows and a
     * page of 10, positions 20 to 29 are reported inserted. A null page is ignored.
     */
    public void onLoadData(List<PushImModel> data) {
        if (data == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int startIndex = dataList.size();
        int itemCount = data.size();
        dataList.addAll(data);
        notifyItemRangeInserted(startIndex, itemCount);
        notifyItemRangeChanged(startIndex, itemCount);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

}
