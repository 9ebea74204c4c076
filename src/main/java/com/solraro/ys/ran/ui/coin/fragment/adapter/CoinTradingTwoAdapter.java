/*
 * RecyclerView adapter that binds CoinTradingListModel rows into the first tab's row layout: each
 * row shows the offerer's avatar, the quantity, the total and the unit price. The fragment
 * supplies the context for inflating and the activity for image loading, and the row's action
 * button is hidden on every bind. The item count follows dataList.
 */
package com.solraro.ys.ran.ui.coin.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.coin.CoinTradingListModel;
import com.solraro.ys.ran.ui.coin.fragment.CoinTradingTwoFragment;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade offers of the second trading tab, shown like the first tab's rows but without the buy or
 * sell button.
 */
public class CoinTradingTwoAdapter extends RecyclerView.Adapter<CoinTradingTwoAdapter.ViewHolder> {
    private CoinTradingTwoFragment fragment;
    /**
     * Starts empty, so the list shows no rows until it holds offers.
     */
    private List<CoinTradingListModel> dataList = new ArrayList<>();

    public CoinTradingTwoAdapter(CoinTradingTwoFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first tab's row layout is reused, so the holder looks up the same dp_ view ids;
        // inflating with the parent but false leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.adapter_coin_trading_one, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes dataList directly, so the list must not change without the adapter
        // being notified.
        CoinTradingListModel data = dataList.get(position);
        ImageLoader.getInstance().loadImage(fragment.getActivity(), GlideOptions.Builder.newInstance()
                .setImageView(holder.ivAvatar)
                .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .builder());
        holder.ivNum.setText("数量：" + data.getTransacNum());
        // Total and unit price go through NumberUtil.formatMoney, each shown with the ￥ sign.
        holder.ivAll.setText("总价：￥" + NumberUtil.formatMoney(data.getTransacAmount()));
        holder.ivPrice.setText("￥" + NumberUtil.formatMoney(data.getTransacPrice()));
        // GONE rather than INVISIBLE, so the button takes no room in the row.
        holder.ivBtn.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks each view up once when the row is created, so binds only set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView ivNum;
        TextView ivAll;
        TextView ivPrice;
        TextView ivBtn;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.dp_avatar);
            ivNum = itemView.findViewById(R.id.dp_num);
            ivAll = itemView.findViewById(R.id.dp_all);
            ivPrice = itemView.findViewById(R.id.dp_price);
            ivBtn = itemView.findViewById(R.id.dp_btn);
        }
    }
}
