/*
 * Binds membership tiers to banner cards for the user-side membership screen, reusing the merchant
 * banner layout. Each card shows the tier's avatar, name, icon, expiry text, price and duration.
 * The buy button's label and enabled state come from comparing the tier's level with the user's
 * level passed in. onRefresh replaces the list, and a button press sends the bound tier to the
 * activity's payVip.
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
import com.solraro.ys.ran.ui.power.PowerVipUserActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class UserBannerAdapter extends RecyclerView.Adapter<UserBannerAdapter.ViewHolder> implements MyAdapterData<MerchantsGuestEntity> {
    /**
     * Used as the image-loading context and as the target of payVip when a buy button is pressed.
     */
    PowerVipUserActivity activity;
    List<MerchantsGuestEntity> dataList = new ArrayList<>();
    /**
     * The user's level, set once in the constructor; no method here updates it, so a level change
     * only shows with a new adapter.
     */
    private int level;

    public UserBannerAdapter(PowerVipUserActivity activity,int level) {
        this.activity = activity;
        this.level=level;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as the merchant banner cards, so the holder looks up the same
        // view ids.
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
        // With no validity time (0), tier 1 shows permanent, a tier below the user's level shows
        // cannot downgrade, and any other tier shows not activated. For example, a user at level 1
        // viewing tier 2 sees not activated. A non-zero value becomes a valid-until date.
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
        // Tier 1 needs no purchase. Otherwise, for a user at level 2, tier 2 offers renew now and
        // tier 3 offers activate now, both enabled, while tier 1 never reaches this branch. A
        // higher user level than the tier disables the button. Both text and enabled state are set
        // on every path because holders are reused.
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
        // The listener is replaced on each bind so the captured tier always matches the card now
        // shown.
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
        // The list is cleared first, so a null argument leaves zero cards.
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
