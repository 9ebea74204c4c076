/*
 * Adapts invitation statistics to rows with an avatar, a nickname, a date, an amount and a UID
 * line, on top of BaseAdapter with its footer turned on. The first view holder created captures
 * the parent's Context. Image loading and the user-home navigation in toUser then use it.
 * onRefresh and onLoad replace or append rows, and clearDataList empties them with removal notices
 * so that a new search starts from an empty list.
 */
package com.solraro.ys.ran.ui.spread.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.adapter.MyAdapterData;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.InvitationStatisticsEntity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class SpreadPersonAdapter extends BaseAdapter<SpreadPersonAdapter.ViewHolder> implements MyAdapterData<InvitationStatisticsEntity> {

    List<InvitationStatisticsEntity> dataList;

    /**
     * Taken from the first parent passed to customCreateViewHolder; rows are created before they
     * are bound, so it is set by the time binding uses it.
     */
    private Context context;

    @Override
    public int customItemCount() {
        if(dataList==null)return 0;
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder viewHolder, int i) {

        InvitationStatisticsEntity data=dataList.get(i);

        // The portrait path goes through AppConfig.getImagePath before it is loaded into the
        // avatar view.
        GlideOptions options=GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(data.getPortraitUrl()))
                .setImageView(viewHolder.ivAvatar)
                .builder();
        ImageLoader.getInstance().loadImage(context,options);

        // A new listener is set on each bind, so a recycled row opens the user of its current
        // entry; data is captured per call.
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Navigation uses getUid(), while the UID line below displays getUserId().
                toUser(data.getUid());
            }
        });
        viewHolder.ivNickname.setText(data.getNickName());
        viewHolder.ivNickname.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                toUser(data.getUid());
            }
        });
        viewHolder.ivTime.setText(data.getOperationDate());
        String df= NumberUtil.formatMoney(data.getAmount());
        viewHolder.ivPrice.setText(df+"元");
        viewHolder.ivSolraro.setText("UID："+data.getUserId());
    }

    /**
     * Needs context, which is only set after a view holder has been created.
     */
    private void toUser(long uid){
        ActivityUtil.toUserHome(context,uid);
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup viewGroup, int i) {
        if(context==null)context=viewGroup.getContext();
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_spread_preson_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isOpenFooter() {
        return true;
    }

    public void clearDataList(){
        // Returns early on a null or empty list, so no notices are sent.
        if(dataList==null||dataList.size()==0)return;
        int size=dataList.size();
        dataList.clear();
        // Example: with 15 rows, positions 0 to 14 are reported removed and then changed.
        notifyItemRangeRemoved(0,size);
        notifyItemRangeChanged(0,size);
    }

    @Override
    public void onRefresh(List<InvitationStatisticsEntity> objects) {
        if(dataList==null){
            dataList=new ArrayList<>();
        }else{
            // Reuses the list object; a null page leaves zero rows.
            dataList.clear();
        }
        if(objects!=null){
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<InvitationStatisticsEntity> objects) {
        // Ignores a null page; otherwise customInserted gets the old size as the start and the
        // page size as the count.
        if(objects==null)return;
        if(dataList==null){
            dataList=new ArrayList<>();
        }
        int startPosition=dataList.size();
        int itemCount=objects.size();
        dataList.addAll(objects);
        customInserted(startPosition,itemCount);
    }

    /**
     * Looks up the five views once per row view, so binding only fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView ivAvatar;
        TextView ivNickname;
        TextView ivTime;
        TextView ivPrice;
        TextView ivSolraro;
        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar=itemView.findViewById(R.id.iv_avatar);
            ivNickname=itemView.findViewById(R.id.iv_nickname);
            ivTime=itemView.findViewById(R.id.iv_time);
            ivPrice=itemView.findViewById(R.id.iv_price);
            ivSolraro=itemView.findViewById(R.id.iv_solraro);
        }
    }
}
