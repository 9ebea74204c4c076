/*
 * Binds a list of ranked users to rows, each showing a rank badge, nickname, a user ID and one
 * figure chosen by the type flag. Positions 0 to 2 show a graded badge image and later positions
 * show their rank as a number. The caller fills the list through onRefresh, which replaces it
 * wholesale and redraws every row, and can switch the figure with setType.
 */
package com.solraro.ys.ran.ui.spread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.model.ExtensionInfoEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadAdapter extends RecyclerView.Adapter<SpreadAdapter.ViewHolder> implements MyAdapterData<ExtensionInfoEntity.EarnedRank> {

    /**
     * Owned by the adapter; onRefresh copies the caller's entries into it rather than keeping the
     * caller's list.
     */
    List<ExtensionInfoEntity.EarnedRank> dataList = new ArrayList<>();
    /**
     * Taken from the first parent seen in onCreateViewHolder and reused by every click listener
     * afterwards.
     */
    private Context context;
    /**
     * 0 shows formatted earnings; any other value shows the invitation count.
     */
    private int type = 0;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spread_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ExtensionInfoEntity.EarnedRank data = dataList.get(position);
        // The first three ranks use the image and hide the text, and later ranks do the reverse;
        // both branches set both views because a recycled holder may come from the other case.
        if (position < 3) {
            holder.ivPaiImg.setVisibility(View.VISIBLE);
            holder.ivPaiText.setVisibility(View.GONE);
            // Levels run 1 to 3 for positions 0 to 2, so a level-list drawable can pick a
            // different badge for each; for example, position 1 sets level 2.
            holder.ivPaiImg.getDrawable().setLevel(1 + position);
        } else {
            holder.ivPaiText.setVisibility(View.VISIBLE);
            holder.ivPaiImg.setVisibility(View.GONE);
            // Ranks are 1-based, so position 3 shows "4".
            holder.ivPaiText.setText(String.valueOf(position + 1));
        }
        holder.ivNickName.setText(data.getNickName());

        // A new listener is set on every bind, so a recycled row opens the user it now shows, not
        // the one it showed before.
        holder.ivNickName.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtil.toUserHome(context, data.getUid());
            }
        });

        // setType does not trigger a redraw, so rows already bound keep their old figure until
        // they are bound again.
        if (type == 0) {
            holder.ivMoney.setText(NumberUtil.formatMoney(data.getRecentlyEarned()) + "元");
        } else {
            holder.ivMoney.setText(data.getInvitationNum() + "人");
        }
        // Shows getUserId, while the click above navigates with getUid.
        holder.ivPersonNum.setText("UID:" + data.getUserId());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onRefresh(List<ExtensionInfoEntity.EarnedRank> objects) {
        // A null list leaves the adapter empty rather than keeping the old entries.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<ExtensionInfoEntity.EarnedRank> objects) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPaiImg;
        TextView ivPaiText;
        TextView ivNickName;
        TextView ivPersonNum;
        AppCompatTextView ivMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPaiImg = itemView.findViewById(R.id.iv_pai_img);
            ivPaiText = itemView.findViewById(R.id.iv_pai_text);
            ivNickName = itemView.findViewById(R.id.iv_nickname);
            ivPersonNum = itemView.findViewById(R.id.iv_person_num);
            ivMoney = itemView.findViewById(R.id.iv_money);
        }
    }
}
