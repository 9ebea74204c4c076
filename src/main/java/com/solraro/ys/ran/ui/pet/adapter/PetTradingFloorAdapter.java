/*
 * Lists purchase orders on the trading floor for a buy fragment, one row per order with avatar,
 * nickname, title, remaining quantity, price and unit. Tapping a row opens the sell screen with
 * the order id through the fragment's startActivityForResult, so the result returns to the
 * fragment. resultSell applies a sale's outcome to the matching row: it updates the remainder in
 * place, or removes the row when the remainder reaches zero. onRefresh replaces all rows and
 * onLoad appends a page. The fragment supplies the Context for inflating and image loading, so it
 * must stay attached while the adapter is in use.
 */
package com.solraro.ys.ran.ui.pet.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.KittenType;
import com.solraro.ys.ran.model.KittenOrderModel;
import com.solraro.ys.ran.ui.pet.PetTradingSellActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingBuyFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class PetTradingFloorAdapter extends RecyclerView.Adapter<PetTradingFloorAdapter.ViewHolder> implements MyAdapterData<KittenOrderModel> {
    /**
     * The only row state. It is changed by onRefresh, onLoad and resultSell.
     */
    List<KittenOrderModel> dataList = new ArrayList<>();
    private PetTradingBuyFragment fragment;

    public PetTradingFloorAdapter(PetTradingBuyFragment f) {
        fragment = f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout
                .adapter_pet_trading_floor, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * 卖出成功
     */
    public void resultSell(long orderId, int remainder) {
        // With no rows there is nothing to update.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            KittenOrderModel bean = dataList.get(i);
            // Only the first row with this order id is changed; the loop stops after it.
            if (bean.getOrderId() == orderId) {
                bean.setRemainder(remainder);
                if (remainder == 0) {
                    // len is counted before the removal. With 6 rows and a match at index 2, len
                    // is 4, and the rows from index 2 are rebound so their positions stay current.
                    int len = dataList.size() - i;
                    dataList.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, len);
                } else {
                    // Stock is still left, so only this row is redrawn with the new remainder.
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(PetTradingFloorAdapter.ViewHolder holder, int position) {
        final KittenOrderModel bean = dataList.get(position);
        // The listener is set again on every bind so it captures the order currently shown in this
        // holder.
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(fragment.getContext(), PetTradingSellActivity.class);
                intent.putExtra("ID", bean.getOrderId());
                // Request code 5 sends the sell screen's result back to the fragment rather than
                // to its activity.
                fragment.startActivityForResult(intent, 5);
            }
        });
        ImageLoader.getInstance().loadImage(fragment.getContext(), GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(bean.getPortraitUrl())).builder());
        holder.ivNickname.setText(bean.getNickName());
        holder.ivTitle.setText(bean.getAcquisitionTitle());
        holder.ivSurplus.setText("剩余：" + bean.getRemainder());
        holder.ivPrice.setText(NumberUtil.formatMoney(bean.getOrderAmount()));
        // The unit text is "JF/" followed by whatever KittenType.getWei returns for the order
        // type.
        holder.ivWei.setText("JF/" + KittenType.getWei(bean.getType()));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onRefresh(List<KittenOrderModel> obj) {
        // The old size is read before clearing so the removal notice covers every previous row.
        // The full refresh afterwards then shows the new rows.
        int sta = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, sta);
        if (obj != null) {
            dataList.addAll(obj);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<KittenOrderModel> obj) {
        // A null or empty page adds nothing.
        if (obj == null || obj.size() == 0) {
            return;
        }
        int sta = dataList.size();
        int len = obj.size();
        dataList.addAll(obj);
        // The new range starts at the old size. With 20 rows and a 10-item page, positions 20 to
        // 29 are inserted and then rebound.
        notifyItemRangeInserted(sta, len);
        notifyItemRangeChanged(sta, len);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTitle;
        TextView ivSurplus;
        TextView ivPrice;
        TextView ivWei;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNickname = itemView.findViewById(R.id.dp_nickname);
            ivTitle = itemView.findViewById(R.id.dp_title);
            ivSurplus = itemView.findViewById(R.id.dp_surplus);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivWei = itemView.findViewById(R.id.dp_wei);
        }
    }
}
