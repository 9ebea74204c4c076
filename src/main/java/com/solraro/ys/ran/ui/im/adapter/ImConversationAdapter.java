/*
 * Reads the table once in the constructor, so the list is a snapshot; the class has no method that
 * replaces it, so newer rows need a new adapter. Each bind fills one row from its PushUserTable
 * and UserTable. The tap listener captures that row's sender type and uid, and uses them to pick
 * and start a screen.
 */
package com.solraro.ys.ran.ui.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.ui.im.ImAfficheActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;
import com.solraro.ys.ran.ui.im.ImRewardActivity;
import com.solraro.ys.ran.ui.im.ImTencentActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations of the logged-in account, read from PushUserTable (pinned first, newest first).
 * A tap opens the screen of the sender type: 1 notices, 2 reward notices, 3 chat, 4 service chat,
 * 5 announcements.
 */
public class ImConversationAdapter extends RecyclerView.Adapter<ImConversationAdapter.ViewHolder> {
    /**
     * This snapshot is taken at construction; it is never null, because the constructor falls back
     * to an empty list.
     */
    private List<PushUserTable> dataList;

    public ImConversationAdapter() {
        dataList = PushUserTable.getUserTables();
        // Logged out gives null: the list stays empty.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_im_conversation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PushUserTable table = dataList.get(position);
        Context context = holder.itemView.getContext();
        UserTable user = table.getUser();
        // A row without a user gets type 0, which matches no case in the switch below, so tapping
        // it does nothing.
        int type = user == null ? 0 : user.getType();
        holder.ivName.setText(user == null ? "" : user.getName());
        // A missing user passes a null icon path to getImagePath.
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(user == null ? null : user.getIcon()))
                .setImageView(holder.ivAvatar)
                .builder());
        // The message text goes through SpanStringUtils.getEmotionContent, with the target
        // TextView passed, before it is shown.
        holder.ivMsg.setText(SpanStringUtils.getEmotionContent(context, holder.ivMsg, table.getMsg()));
        // The stored time is shown in the pattern MM/dd HH:mm.
        holder.ivTime.setText(DateUtil.timeToDate(table.getTime(), "MM/dd HH:mm", ""));
        if (table.getUnread() == 0) {
            holder.ivRead.setVisibility(View.GONE);
        } else {
            holder.ivRead.setVisibility(View.VISIBLE);
            // The badge caps at two digits: 5 shows "5", 99 shows "99", and 100 or more shows
            // "99+".
            holder.ivRead.setText(table.getUnread() < 100 ? String.valueOf(table.getUnread()) : "99+");
        }
        // Rows are recycled, so the listener is set again on every bind, capturing this row's
        // table and type.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Class<?> screen = null;
                switch (type) {
                    case 1:
                        screen = ImNotifyActivity.class;
                        break;
                    case 2:
                        screen = ImRewardActivity.class;
                        break;
                    case 3:
                        screen = ImChatActivity.class;
                        break;
                    case 4:
                        screen = ImTencentActivity.class;
                        break;
                    case 5:
                        screen = ImAfficheActivity.class;
                        break;
                }
                // Any type outside 1 to 5 starts nothing.
                if (screen == null) {
                    return;
                }
                Intent intent = new Intent(context, screen);
                // The sender uid is passed as a long extra under the key USER_ID.
                intent.putExtra("USER_ID", table.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView ivName;
        TextView ivTime;
        TextView ivMsg;
        TextView ivRead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivName = itemView.findViewById(R.id.iv_name);
            ivTime = itemView.findViewById(R.id.iv_time);
            ivMsg = itemView.findViewById(R.id.iv_msg);
            ivRead = itemView.findViewById(R.id.iv_read);
        }
    }
}
