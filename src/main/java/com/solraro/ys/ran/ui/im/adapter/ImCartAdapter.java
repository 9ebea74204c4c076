/*
 * Drives a chat screen on top of the project's BaseAdapter. Each PushImModel becomes one of four
 * row kinds: sent or received, text or image. customItemViewType picks the kind from the model's
 * type and convert fields, customCreateViewHolder inflates it, and the matching bind method fills
 * it. Sent rows show the local user's avatar and a state icon; received rows show the chat
 * partner's avatar. The list starts null and is created or changed by onRefresh, onLoadData,
 * addImData, updateImData and clearData, each of which notifies the RecyclerView. setImUserModel
 * must run before any row is bound, because it supplies both avatars and user ids.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.im.holder.EMBaseHolder;
import com.solraro.ys.ran.custom.im.holder.EMImageReceiveHolder;
import com.solraro.ys.ran.custom.im.holder.EMImageSendHolder;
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
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * im聊天
 */
public class ImCartAdapter extends BaseAdapter<EMBaseHolder> {

    /**
     * Null until one of the add, refresh or load methods creates it; getDataList returns this same
     * list, or null, not a copy.
     */
    private List<PushImModel> dataList;
    /**
     * Taken from the first parent seen in customCreateViewHolder and used by every bind method and
     * by showImage for loading and navigation.
     */
    private Context context;

    /**
     * The local user, read from AppUser in setImUserModel; the sent-message binds dereference it.
     */
    private UserEntity userEntity;
    private ImUserModel imUserModel;

    public List<PushImModel> getDataList() {
        return dataList;
    }

    public void setImUserModel(ImUserModel imUserModel) {
        this.imUserModel = imUserModel;
        this.userEntity = AppUser.getUserEntity();
        getBaseFooter().setTEXT_NO("");
    }

    @Override
    public int customItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Opens the image previewer with a one-image list built from the full path of the message's
     * image, starting at index 0.
     */
    private void showImage(String image) {
        PreviewImages.newInstance()
                .showImage(context, PictureOptions.newInstance()
                        .setImages(AppConfig.getImagePath(image))
                        .setPos(0));
    }

    private void bindSendText(final EMTextSendHolder holder, int position) {
        PushImModel data = dataList.get(position);
        // Status 2 hides the state icon. Any other value is written as the icon drawable's level
        // before the icon is shown. Visibility is set in both branches because holders are
        // recycled.
        if (data.getStatus() == 2) {

            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.ivState.getDrawable().setLevel(data.getStatus());
            holder.ivState.setVisibility(View.VISIBLE);
        }
        holder.ivText.setText(SpanStringUtils.getEmotionContent(context, holder.ivText, data.getMsg()));
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAva).setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl())).builder());

        // Tapping one's own avatar opens the local user's home page.
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, userEntity.getUid());
            }
        });

        // The time is parsed with Long.valueOf and formatted by DateUtil.timeToDate with an empty
        // third argument.
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));

    }

    private void bindReceiveText(final EMTextReceiveHolder holder, int position) {
        PushImModel pushImModel = dataList.get(position);
        // Received text rows never show a state icon, so it is hidden on every bind, whatever
        // state the reused view was in.
        holder.ivState.setVisibility(View.GONE);
        holder.ivText.setText(SpanStringUtils.getEmotionContent(context, holder.ivText, pushImModel.getMsg()));

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAva).setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl())).builder());
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the other party's home page, so imUserModel must still be set when the tap
                // happens.
                ActivityUtil.toUserHome(context, imUserModel.getUid());
            }
        });
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(pushImModel.getTime()), null, ""));

    }

    /**
     * Same avatar, state and time handling as bindSendText, plus the image body, which is fetched
     * as a bitmap at a requested 200dp by 200dp instead of being loaded straight into the view.
     */
    private void bindSendImage(final EMImageSendHolder holder, int position) {
        final PushImModel data = dataList.get(position);

        if (data.getStatus() == 2) {
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.ivState.getDrawable().setLevel(data.getStatus());
            holder.ivState.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAva).setUrl(AppConfig.getImagePath(userEntity.getPortraitUrl())).builder());

        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, userEntity.getUid());
            }
        });
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));

        final int size = SizeUtil.dp2px(200);
        // The tag must be set before downImage is called. Otherwise a callback arriving at once
        // would compare against whatever message the holder showed before.
        holder.ivImg.setTag(data);
        ImageLoader.getInstance().downImage(context, GlideOptions.Builder.newInstance()
                .setWidth(size).setHeight(size)
                .setUrl(AppConfig.getImagePath(data.getMsg()))
                .setDownListener(new DownListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The callback writes into the holder it captured only while the holder
                        // is still bound to this message.
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        // On failure, the fallback image is shown under the same still-bound check
                        // as success.
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageResource(R.drawable.ic_vactor_image_fail);
                        }
                    }
                }).builder());

        holder.ivImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Previews the image addressed by the message text through showImage, not the
                // downloaded bitmap.
                showImage(data.getMsg());
            }
        });
    }

    /**
     * Mirrors bindSendImage for the partner's images, with no state icon and with the avatar, uid
     * and tap target taken from imUserModel.
     */
    private void bindReceiveImage(final EMImageReceiveHolder holder, int position) {
        final PushImModel data = dataList.get(position);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAva).setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl())).builder());
        holder.ivTime.setText(DateUtil.timeToDate(Long.valueOf(data.getTime()), null, ""));

        final int size = SizeUtil.dp2px(200);
        // Tagged for the same reason as in bindSendImage: the callbacks below write only while the
        // holder still carries this message.
        holder.ivImg.setTag(data);
        ImageLoader.getInstance().downImage(context, GlideOptions.Builder.newInstance()
                .setWidth(size).setHeight(size)
                .setUrl(AppConfig.getImagePath(data.getMsg()))
                .setDownListener(new DownListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        if (holder.ivImg.getTag() == data) {
                            holder.ivImg.setImageResource(R.drawable.ic_vactor_image_fail);
                        }
                    }
                }).builder());

        holder.ivImg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showImage(data.getMsg());
            }
        });

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAva).setUrl(AppConfig.getImagePath(imUserModel.getPortraitUrl())).builder());
        holder.ivAva.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, imUserModel.getUid());
            }
        });

    }

    /**
     * The holder's runtime class picks the bind method. Each check is separate, so a holder
     * matching none of the four classes is left unbound.
     */
    @Override
    public void customBindViewHolder(EMBaseHolder holder, int position) {
        if (holder instanceof EMTextSendHolder) {

            bindSendText((EMTextSendHolder) holder, position);
        }
        if (holder instanceof EMTextReceiveHolder) {
            bindReceiveText((EMTextReceiveHolder) holder, position);

        }

        if (holder instanceof EMImageSendHolder) {
            bindSendImage((EMImageSendHolder) holder, position);

        }


        if (holder instanceof EMImageReceiveHolder) {
            bindReceiveImage((EMImageReceiveHolder) holder, position);

        }
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    /**
     * View type ids. customItemViewType produces only the first four, and customCreateViewHolder
     * inflates a layout for only those four; any other view type leaves the holder null.
     */
    private int MESSAGE_TYPE_SENT_TXT = 0;
    private int MESSAGE_TYPE_RECV_TXT = 1;
    private int MESSAGE_TYPE_SENT_IMAGE = 2;
    private int MESSAGE_TYPE_RECV_IMAGE = 3;
    private int MESSAGE_TYPE_SENT_LOCATION = 4;
    private int MESSAGE_TYPE_RECV_LOCATION = 5;
    private int MESSAGE_TYPE_SENT_VOICE = 6;
    private int MESSAGE_TYPE_RECV_VOICE = 7;
    private int MESSAGE_TYPE_SENT_VIDEO = 8;
    private int MESSAGE_TYPE_RECV_VIDEO = 9;
    private int MESSAGE_TYPE_SENT_FILE = 10;
    private int MESSAGE_TYPE_RECV_FILE = 11;
    private int MESSAGE_TYPE_SENT_EXPRESSION = 12;
    private int MESSAGE_TYPE_RECV_EXPRESSION = 13;


    @Override
    public EMBaseHolder customCreateViewHolder(ViewGroup parent, int viewType) {


        if (context == null) {
            context = parent.getContext();
        }
        EMBaseHolder holder = null;

        if (viewType == MESSAGE_TYPE_SENT_TXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_text_send, parent, false);
            holder = new EMTextSendHolder(view);
        }

        if (viewType == MESSAGE_TYPE_RECV_TXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_text_receive, parent, false);
            holder = new EMTextReceiveHolder(view);
        }

        if (viewType == MESSAGE_TYPE_SENT_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_image_send, parent, false);
            holder = new EMImageSendHolder(view);
        }

        if (viewType == MESSAGE_TYPE_RECV_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_image_receive, parent, false);
            holder = new EMImageReceiveHolder(view);
        }


        return holder;
    }

    @Override
    public int customItemViewType(int position) {
        // Example: type 2 with convert 1 yields MESSAGE_TYPE_SENT_IMAGE (2), and type 1 with
        // convert 0 yields MESSAGE_TYPE_RECV_TXT (1). Any type other than 1 or 2 falls back to 0,
        // the sent-text layout.
        PushImModel data = dataList.get(position);
        // type 1 is text, type 2 is image; convert 0 means received
        if (data.getType() == 1) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_TXT;
            } else {
                return MESSAGE_TYPE_SENT_TXT;
            }
        } else if (data.getType() == 2) {
            if (data.getConvert() == 0) {
                return MESSAGE_TYPE_RECV_IMAGE;
            } else {
                return MESSAGE_TYPE_SENT_IMAGE;
            }
        } else {
            return 0;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
        reSetRefreshData();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void addImData(PushImModel pushImModel) {
        if (pushImModel == null) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(0, pushImModel);
        notifyDataSetChanged();
    }


    /**
     * Inserts or replaces by id. The first entry whose getId() equals the model's id is
     * overwritten in place, and only that row is refreshed through customChange. If nothing
     * matches, or the list is still null, the model goes to the front through addImData. Example:
     * ids [7, 5, 3] and a model with id 5 replace index 1.
     */
    public void updateImData(PushImModel model) {
        if (model == null) {
            return;
        }
        if (dataList == null) {
            addImData(model);
            return;
        }
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId() == model.getId()) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            addImData(model);
        } else {
            dataList.set(pos, model);
            customChange(pos);
        }

    }

    //刷新
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh(List<PushImModel> dataList) {
        // Copies the given items into the adapter's own list instead of keeping the caller's list,
        // so later adds or removes on either list do not reach the other. A null argument just
        // empties the list.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    //加载
    public void onLoadData(List<PushImModel> dataList) {
        // Appends a page at the end. Example: with 20 rows and a page of 10, rows 20 to 29 are
        // reported as inserted and then as changed. A null page is ignored, while an empty one
        // sends zero-length notifications.
        if (dataList == null) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        int start = this.dataList.size();
        int itemCount = dataList.size();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(start, itemCount);
        notifyItemRangeChanged(start, itemCount);
    }
}
