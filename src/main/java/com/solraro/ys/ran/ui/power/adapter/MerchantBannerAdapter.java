/*
 * Binds a list of membership tiers to banner cards. Each card shows the tier's avatar, name, icon,
 * expiry text, price and duration, plus a buy button whose label and enabled state come from
 * comparing the tier's level with the user's level given to the constructor. The owning activity
 * fills the list through onRefresh. RecyclerView then inflates and binds one card per visible
 * position. A press on the button hands the bound tier back to the activity's payVip.
 */
package com.solraro.ys.ran.ui.power.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.MerchantsGuestEntity;
import com.solraro.ys.ran.ui.power.PowerVipMerchantActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantBannerAdapter extends RecyclerView.Adapter<MerchantBannerAdapter.ViewHolder> implements MyAdapterData<MerchantsGuestEntity> {
    /**
     * Serves both as the context for image loading and as the receiver of payVip when a buy button
     * is pressed.
     */
    PowerVipMerchantActivity activity;
    List<MerchantsGuestEntity> dataList = new ArrayList<>();
    /**
     * The current user's level, fixed at construction; no method here changes it, so the labels
     * only follow a new level if a new adapter is built.
     */
    private int level;

    public MerchantBannerAdapter(PowerVipMerchantActivity activity,int level) {
        this.activity = activity;
        this.level=level;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_merchant_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchantsGuestEntity data = dataList.get(position);
        int guestLevel = data.getGuestLevel();
        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance().setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(data.getGuestUrl())).builder());
        holder.ivVipName.setText(data.getGuestName());
        ImageLoader.getInstance().loadImage(activity, GlideOptions.Builder.newInstance().setImageView(holder.ivIcon).setUrl(AppConfig.getImagePath(data.getGuestIcon())).builder());
        // A validity of 0 leaves no date to show, so the text is chosen by level. Tier 1 reads
        // permanent, a tier below the user's level reads cannot downgrade, and anything else reads
        // not activated. For example, a user at level 2 viewing tier 3 sees not activated. A
        // non-zero validity is formatted as a valid-until date.
        if (data.getValidity()==0){
            if (guestLevel==1){
                holder.ivUserTime.setText("永久");
            }else {
                if (level>guestLevel){
                    holder.ivUserTime.setText("不能降级");
                }else {
                    holder.ivUserTime.setText("未开通");
                }
            }
        }else {
            holder.ivUserTime.setText("有效期至:" + DateUtil.timeToDate(data.getValidity(), null, "2000/00/00 00:00"));
        }
        String s = NumberUtil.formatMoney(data.getGuestPrice());
        holder.ivPrice.setText(s);
        holder.ivDeadline.setText(data.getGuestTime());
        // Tier 1 never needs buying. Otherwise, with the user at level 3, tier 3 shows renew now
        // and tier 4 shows activate now, both enabled, while tier 2 shows cannot downgrade and is
        // disabled. Each branch sets the text and the enabled state because holders are recycled.
        if (guestLevel==1) {
            holder.ivKai.setText("无需购买");
            holder.ivKai.setEnabled(false);
        }else {
            if (level==guestLevel) {
                holder.ivKai.setText("立即续费");
                holder.ivKai.setEnabled(true);
            }else if (level<guestLevel) {
                holder.ivKai.setEnabled(true);
                holder.ivKai.setText("立即开通");
            }else if (level>guestLevel) {
                holder.ivKai.setEnabled(false);
                holder.ivKai.setText("不能降级");
            }
        }
        // A new listener is attached on every bind so a recycled card pays for the tier it now
        // shows, not the one it held before.
        holder.ivKai.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                activity.payVip(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<MerchantsGuestEntity> objects) {
        // Replaces the list instead of appending to it, and null leaves zero cards.
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<MerchantsGuestEntity> objects) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivVipName;
        ImageView ivIcon;
        TextView ivUserTime;
        TextView ivPrice;
        TextView ivDeadline;
        TextView ivKai;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivVipName = (TextView) itemView.findViewById(R.id.iv_vip_name);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivUserTime = (TextView) itemView.findViewById(R.id.iv_user_time);
            ivPrice = (TextView) itemView.findViewById(R.id.iv_price);
            ivDeadline = (TextView) itemView.findViewById(R.id.iv_deadline);
            ivKai = (TextView) itemView.findViewById(R.id.iv_kai);
        }
    }
}
