/*
 * Backs the home IM conversation list, one row per PushUserModel showing an icon, a name, the
 * emoji-rendered last message, an MM/dd HH:mm time and an unread badge. Rows come from the
 * constructor or setDataList, are replaced by onRefresh, and are moved to the top by pushUpdate
 * when a push arrives; clearRead zeroes a row's unread count. The most recently constructed
 * instance is held statically so other screens can reach it through getAdapter. A tap opens a
 * screen chosen by the row's type. A long press shows a popup at the touch point to pin or delete,
 * after which the owning fragment rebuilds the list.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.pop.PopListWindow;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.ui.home.fragment.HomeImFragment;
import com.solraro.ys.ran.ui.home.model.PushUserModel;
import com.solraro.ys.ran.ui.im.ImAfficheActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;
import com.solraro.ys.ran.ui.im.ImRewardActivity;
import com.solraro.ys.ran.ui.im.ImTencentActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeImAdapter extends RecyclerView.Adapter<HomeImAdapter.ViewHolder> implements MyAdapterData<PushUserModel> {

    /**
     * Must be set through setFragment before clearRead handles a row whose type is not 3, and
     * before a long-press menu action runs, because both call into it.
     */
    private HomeImFragment fragment;
    private Context context;

    public void setFragment(HomeImFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 用于在页面更新会话数据
     */
    private static volatile HomeImAdapter adapter;

    /**
     * Returns the instance constructed most recently, or null if none has been created yet.
     */
    public static HomeImAdapter getAdapter() {
        return adapter;
    }

    List<PushUserModel> dataList;

    /**
     * Keeps the given list reference as the backing data, and each construction replaces the
     * static reference with the new instance.
     */
    public HomeImAdapter(List<PushUserModel> dataList){
        this.dataList = dataList;
        adapter = this;
    }

    /**
     * Swaps the reference without notifying, so the caller has to trigger a refresh for the rows
     * to change.
     */
    public void setDataList(List<PushUserModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onLoad(List<PushUserModel> objects) {

    }

    /**
     * Clears in place and copies the input; null or empty input leaves no rows, and a full refresh
     * follows in every case.
     */
    @Override
    public void onRefresh(List<PushUserModel> objects) {
        if (dataList == null){
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (objects != null && objects.size()>0){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }


    /**
     * 设置已读取
     */
    public void clearRead(long id) {
        if (dataList == null){
            return;
        }
        // Stops at the first row whose id matches, and a missing id changes nothing. Only a
        // non-zero unread count causes a rebind of that row. For every type except 3, the
        // fragment's top read state for the uid is reset to 0, even when the row was already read.
        for (int i = 0; i < dataList.size(); i++) {
            PushUserModel model = dataList.get(i);
            if (model.getId() == id){
                if (model.getUnread() != 0){
                    model.setUnread(0);
                    notifyItemChanged(i);
                }
                if (model.getType() != 3){
                    fragment.setTopRead(model.getUid(),0);
                }
                return;
            }
        }
    }

    /**
     * 接收推送的消息后, 更新顶部状态
     */
    public void pushUpdate(PushUserModel userModel) {
        // With no list yet, a new one is created holding just this conversation.
        if (dataList == null){
            dataList = new ArrayList<>();
            dataList.add(userModel);
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId() == userModel.getId()){
                // An id already at index 0 is replaced in place. One found at index 4 is removed
                // and re-added at 0, shifting rows 0 to 3 down by one, which is why a full refresh
                // is used there.
                if (i == 0){
                    dataList.set(i,userModel);
                    notifyItemChanged(i);
                }else {
                    dataList.remove(i);
                    dataList.add(0,userModel);
                    notifyDataSetChanged();
                }
                return;
            }
        }
        // A conversation id not yet listed is added at the top.
        dataList.add(0,userModel);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_im_conversation_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PushUserModel model = dataList.get(position);
        // Type 3 opens ImChatActivity and type 4 opens ImTencentActivity, both passing the uid
        // under "USER_ID". Types 2, 5 and 1 open ImRewardActivity, ImAfficheActivity and
        // ImNotifyActivity with no extras, and any other type does nothing.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (model.getType() == 3){
                    Intent intent = new Intent(context, ImChatActivity.class);
                    intent.putExtra("USER_ID",model.getUid());
                    context.startActivity(intent);
                }
                if (model.getType() == 2){
                    Intent intent = new Intent(context, ImRewardActivity.class);
                    context.startActivity(intent);
                }
                if (model.getType() == 5){
                    Intent intent = new Intent(context, ImAfficheActivity.class);
                    context.startActivity(intent);
                }
                if (model.getType() == 1){
                    Intent intent = new Intent(context, ImNotifyActivity.class);
                    context.startActivity(intent);
                }
                if (model.getType() == 4){
                    Intent intent = new Intent(context, ImTencentActivity.class);
                    intent.putExtra("USER_ID",model.getUid());
                    context.startActivity(intent);
                }
            }
        });
        // Each bind gets its own record of the latest touch coordinates inside the row. Returning
        // false from onTouch lets the click and long-click listeners still receive the events, and
        // the long press uses the stored point to place the popup.
        TouchPosition touchPosition = new TouchPosition();
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPosition.x = event.getX();
                touchPosition.y = event.getY();
                MyUtil.log("homeIm:","x:"+touchPosition.x+"y:"+touchPosition.y);
                return false;
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopListWindow window = new PopListWindow(context);
                List<String> list = new ArrayList<>();
                // A weight of 0 means the row is not pinned, so the first entry offers pinning;
                // any other weight offers unpinning. The second entry, position 1, is always
                // delete.
                if (model.getWeight() == 0){
                    list.add("置顶消息");
                }else {
                    list.add("取消置顶");
                }
                list.add("删除该消息");
                window.setDataList(list)
                        .setItemClickListener(new PopListWindow.OnItemClickListener() {
                           @Override
                           public void itemClick(int position, String label) {
                               if (position == 0){
                                   // Toggles the stored weight: 0 becomes 1 and anything else
                                   // becomes 0. The fragment's initRecycler then reloads the list,
                                   // rather than this adapter editing its own rows.
                                   int type = model.getWeight() == 0 ? 1 : 0;
                                   PushUserTable.setImTop(model.getId(),type);
                                   fragment.initRecycler();
                               }
                               if (position == 1){
                                   // Deleting goes through a confirmation dialog, and only its OK
                                   // button removes the record through PushUserTable and reloads.
                                   NormalDialog normalDialog = new NormalDialog(context);
                                   normalDialog.setDialogTitle("删除提示")
                                           .setDialogContent("删除后，将清空该聊天的消息记录")
                                           .setOkButton("删除", new ActivityUtil.OnMultiClickListener() {
                                               @Override
                                               public void onMultiClick(View v) {
                                                   normalDialog.dismiss();
                                                   PushUserTable.deleteIm(model.getId());
                                                   fragment.initRecycler();
                                               }
                                           }).showWithCancel();
                               }
                           }
                        })
                        .showOnTouchLeftTop(v,(int)touchPosition.x,(int)touchPosition.y);
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
        holder.ivMsg.setText(SpanStringUtils.getEmotionContent(context, holder.ivMsg, model.getMsg()));
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder
                .newInstance()
                .setUrl(AppConfig.getImagePath(model.getIcon()))
                .setImageView(holder.ivAvatar)
                .builder());
        holder.ivName.setText(model.getName());
        holder.ivTime.setText(DateUtil.timeToDate(model.getTime(),"MM/dd HH:mm",""));
        // A count of 0 hides the badge, which has to be done explicitly because recycled holders
        // keep their previous visibility. Counts from 1 to 99 are shown as numbers, and 100 or
        // more show as "99+".
        if (model.getUnread() == 0){
            holder.ivRead.setVisibility(View.GONE);
        }else {
            holder.ivRead.setVisibility(View.VISIBLE);
            if (model.getUnread() < 100){
                holder.ivRead.setText(String.valueOf(model.getUnread()));
            }else {
                holder.ivRead.setText("99+");
            }
        }

    }

    @Override
    public int getItemCount() {
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        TextView ivName;
        TextView ivTime;
        TextView ivMsg;
        RounTextView ivRead;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivName = itemView.findViewById(R.id.iv_name);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivMsg = itemView.findViewById(R.id.iv_msg);
            ivRead = itemView.findViewById(R.id.iv_read);
        }
    }

    /**
     * A mutable holder lets the anonymous touch and long-click listeners share coordinates, since
     * a local variable they capture must be effectively final.
     */
    class TouchPosition{
        float x;
        float y;
    }
}
