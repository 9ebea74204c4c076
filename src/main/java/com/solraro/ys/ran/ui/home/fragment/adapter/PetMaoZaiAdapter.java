/*
 * Shows cat activity cards in a RecyclerView built on the project's own BaseAdapter. It overrides
 * that class's custom* hooks for counting, creating and binding rows, and returns true from
 * isOpenFooter. Each card takes its colours from the item's colour string and shows an image,
 * title, description and button text. A tap first reports the position to an optional
 * OnChooseListener, then opens the item's href through PageUtils. onRefresh replaces the list, and
 * the Context comes from the first parent passed to customCreateViewHolder.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.CatActModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class PetMaoZaiAdapter extends BaseAdapter<PetMaoZaiAdapter.ViewHolder> implements MyAdapterData<CatActModel> {


    private OnChooseListener onChooseListener;
    private Context context;
    private List<CatActModel> dataList;
    public PetMaoZaiAdapter() {
        // Clears the footer's TEXT_NO text as soon as the adapter is built.
        getBaseFooter().setTEXT_NO("");
    }

    @Override
    public int customItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder holder, final int position) {
        final CatActModel data = dataList.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one missing the leading #. The same colour also tints the button text below.
        holder.ivBack.setBackgroundColor(Color.parseColor(data.getColor()));
        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance().setImageView(holder.ivAvatar).setUrl(AppConfig.getImagePath(data.getImgUrl())).builder());
        holder.ivTitle.setText(data.getTitle());
        holder.ivDesc.setText(data.getDescValue());
        holder.ivButton.setText(data.getButton());
        holder.ivButton.setTextColor(Color.parseColor(data.getColor()));
        holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener runs before navigation and receives the position captured when the
                // row was bound.
                if (onChooseListener != null) onChooseListener.onChoose(position);
                // The cast needs context to be an Activity, since it comes from the RecyclerView
                // parent's context.
                PageUtils.toPage(Uri.parse(data.getHref()), (Activity) context);
            }
        });
    }

    @Override
    public void onLoad(List<CatActModel> objects) {

    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pet_mao_zai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onRefresh(List<CatActModel> objects) {
        // One list instance is kept and refilled, and a null argument leaves no cards.
        if (dataList == null) dataList = new ArrayList<>();
        dataList.clear();
        if (objects != null) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    public interface OnChooseListener {
        void onChoose(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ivBack;
        RoundedImageView ivAvatar;
        TextView ivTitle;
        TextView ivDesc;
        RounTextView ivButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBack = itemView.findViewById(R.id.iv_back);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivTitle = itemView.findViewById(R.id.iv_title);
            ivDesc = itemView.findViewById(R.id.iv_desc);
            ivButton = itemView.findViewById(R.id.iv_button);
        }
    }
}
