/*
 * Adapter for a ranking list built on BaseAdapter's custom hooks, showing each user's avatar, VIP
 * badge, nickname, UID and pet count. getDataList runs the request behind the activity's loading
 * dialog. On success it creates a PetRankDialog bound to this adapter, shows it, marks the footer
 * as having no more data and fills the rows through onRefresh. The list is loaded in a single
 * page.
 */
package com.solraro.ys.ran.widget.dialog.pet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetRanksModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PetRankAdapter extends BaseAdapter<PetRankAdapter.ViewHolder> {

    /**
     * Taken from the first parent in customCreateViewHolder, which runs before any bind, and used
     * for inflating and image loading.
     */
    private Context context;

    /**
     * Replaced as a whole by onRefresh rather than appended to.
     */
    private List<PetRanksModel> dataList=new ArrayList<>();

    @Override
    public int customItemCount() {
        return dataList.size();
    }

    @Override
    public void customBindViewHolder(ViewHolder viewHolder, int i) {
        PetRanksModel petRanksModel=dataList.get(i);

        ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(petRanksModel.getPortraitUrl()))
                .setImageView(viewHolder.ivAvatar).builder());

        // 设置Vip
        Drawable vipDrawable = viewHolder.ivVip.getDrawable();
        // VIP levels below 2 draw badge level 0 with the nickname unselected, e.g. level 1 shows
        // level 0, while level 3 draws level 3 and selects the nickname.
        if (petRanksModel.getVipLevel() < 2) {
            vipDrawable.setLevel(0);
            viewHolder.ivNickname.setSelected(false);
        } else {
            vipDrawable.setLevel(petRanksModel.getVipLevel());
            viewHolder.ivNickname.setSelected(true);
        }
        viewHolder.ivNickname.setText(petRanksModel.getNickName());

        viewHolder.ivDesc.setText("UID："+petRanksModel.getUserId());
        viewHolder.ivWeight.setText(petRanksModel.getPetNum()+"个");
        viewHolder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
    }

    @Override
    public ViewHolder customCreateViewHolder(ViewGroup parent, int viewType) {
        if(context==null){
            context=parent.getContext();
        }
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_pet_rank_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * A null or empty list is ignored, so the current rows stay on screen.
     */
    public void onRefresh(List<PetRanksModel> list){
        if(list!=null&&list.size()!=0){
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void getDataList(final BaseActivity activity){
        activity.showLoadingDialog("请稍等");
        HttpApi2.getPetRanks(activity.getPresenter(), 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                activity.dismissLoadingDialog();
                final ResponseEntity responseEntity = (ResponseEntity) o;
                // Success and error handling of the response is delegated to HttpEventHandle with
                // the activity.
                responseEntity.onResult(new HttpEventHandle(activity) {
                    @Override
                    public void onSuccess() {
                        // The dialog is created only after data arrives, so a failed request never
                        // opens it.
                        PetRankDialog petRankDialog=new PetRankDialog(activity);
                        petRankDialog.setDialogAdapter(PetRankAdapter.this);
                        petRankDialog.show(activity.getPresenter());
                        // Everything arrives in one request, so the footer is set to no more data
                        // right away.
                        finishLoadMoreWithNoMoreData();
                        onRefresh((List<PetRanksModel>) responseEntity.getData());
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(activity,responseEntity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                activity.dismissLoadingDialog();
                ToastUtil.show(activity,responseThrowable.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivAvatar;
        ImageView ivVip;
        TextView ivNickname;
        TextView ivDesc;
        TextView ivWeight;

        public ViewHolder(View v){
            super(v);
            ivAvatar=v.findViewById(R.id.dp_avatar);
            ivVip=v.findViewById(R.id.dp_vip);
            ivNickname=v.findViewById(R.id.dp_nickname);
            ivDesc=v.findViewById(R.id.dp_desc);
            ivWeight=v.findViewById(R.id.dp_weight);
        }
    }

    /**
     * Returns true so the footer is enabled, which the no-more-data state set in getDataList
     * relies on.
     */
    @Override
    public boolean isOpenFooter() {
        return true;
    }
}
