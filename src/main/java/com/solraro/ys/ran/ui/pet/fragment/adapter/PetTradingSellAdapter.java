/*
 * Lists other users' sell listings for the market tab, showing avatar, nickname, title, remaining
 * count, price and unit suffix. Tapping a row starts PetTradingMoneyActivity through the owning
 * fragment, passing the order id under "ID" with request code 5. resultSell later sets the new
 * remaining count for that id: a count of zero removes the row and any other count rebinds it.
 * onRefresh replaces the list and onLoad appends a page.
 */
package com.solraro.ys.ran.ui.pet.fragment.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.em.LingType;
import com.solraro.ys.ran.model.pet.PetSellListModel;
import com.solraro.ys.ran.ui.pet.PetTradingMoneyActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class PetTradingSellAdapter extends RecyclerView.Adapter<PetTradingSellAdapter.ViewHolder> {

    /**
     * Backing list for all positions, changed in place by onRefresh, onLoad and resultSell.
     */
    List<PetSellListModel> dataList = new ArrayList<>();
    private PetTradingSellFragment fragment;

    public PetTradingSellAdapter(PetTradingSellFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the fragment's context, so the fragment must be attached when rows are
        // created and bound.
        View view = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.adapter_pet_trading_sell_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PetSellListModel data = dataList.get(position);
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(fragment.getContext(), PetTradingMoneyActivity.class);
                intent.putExtra("ID", data.getOrderId());
                // Starting through the fragment rather than the Activity sends the result back to
                // the fragment's own result callback with request code 5.
                fragment.startActivityForResult(intent, 5);
            }
        });
        ImageLoader.getInstance().loadImage(fragment.getContext(),
                GlideOptions.Builder.newInstance()
                        .setImageView(holder.ivAvatar)
                        .setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                        .builder());
        holder.ivNickname.setText(data.getNickName());
        holder.ivTitle.setText(data.getAcquisitionTitle());
        holder.ivSurplus.setText("剩余：" + data.getRemainder());
        holder.ivPrice.setText(NumberUtil.formatMoney(data.getOrderAmount()));
        holder.ivWei.setText("JF/"+ LingType.getWei(data.getType()));
    }

    /**
     * Looks up the listing by order id and stores the new remaining count. An unknown id or an
     * empty list changes nothing.
     */
    public void resultSell(long id, int num) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            PetSellListModel model = dataList.get(i);
            if (model.getOrderId() == id) {
                model.setRemainder(num);
                // Zero remaining means the listing is sold out, so its row is dropped; any other
                // count just rebinds that row.
                if (num == 0) {
                    // Computed before removal, so it counts the removed row plus every row after
                    // it.
                    int range = dataList.size() - i;
                    dataList.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, range);
                } else {
                    notifyItemChanged(i);
                }
                return;
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Notifies removal of all old rows before adding the new ones. Null input leaves the list
     * empty; an empty list gives the same result.
     */
    public void onRefresh(List<PetSellListModel> objects) {
        int oldSize = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, oldSize);
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void onLoad(List<PetSellListModel> objects) {
        if (objects == null || objects.size() == 0) {
            return;
        }
        // New rows begin at the previous size, e.g. 8 existing plus 4 loaded gives positions 8 to
        // 11.
        int positionStart = dataList.size();
        int itemCount = objects.size();
        dataList.addAll(objects);
        notifyItemRangeInserted(positionStart, itemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Holds the avatar image and the five text views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivAvatar;
        TextView ivNickname, ivTitle, ivSurplus, ivPrice, ivWei;

        public ViewHolder(@NonNull View itemView) {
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
