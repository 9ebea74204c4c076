/*
 * Shows a growing feed of discover posts in a RecyclerView, each row with the author's avatar and
 * name, an HH:mm time, emoji-rendered text and, when the post type is non-zero and it has
 * illustrations, its first image. Posts arrive two ways: onPage appends a page at the end, and
 * onInsert pushes one post to the top. Both write the dataList that onBindViewHolder reads by
 * position. Tapping the avatar or name opens the author's home page, and tapping elsewhere on the
 * row opens WealDetailActivity for that post.
 */
package com.solraro.ys.ran.ui.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.SpanStringUtils;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealDiscoverModel;
import com.solraro.ys.ran.ui.weal.WealDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverArticleAdapter extends RecyclerView.Adapter<DiscoverArticleAdapter.ViewHolder> {

   /**
    * Taken from the first parent seen in onCreateViewHolder and then reused for image loading and
    * for starting activities from click handlers; it is null until a holder has been created.
    */
   private Context context;
   /**
    * Backs every row and only grows, since onPage appends at the end and onInsert adds at index 0,
    * and nothing here removes items.
    */
   List<WealDiscoverModel> dataList = new ArrayList<>();

   @Override
   public DiscoverArticleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Only the first parent's context is kept, so every later holder and bind reuses it.
      if (context == null){
         context = parent.getContext();
      }
      View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discover_article, parent,false);
      return new DiscoverArticleAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      WealDiscoverModel data = dataList.get(position);
      ImageLoader.getInstance().loadImage(context, GlideOptions.Builder.newInstance()
              .setImageView(holder.ivAvatar)
              .setUrl(AppConfig.getImagePath(data.getPortraitUrl())).builder());
      holder.ivNickname.setText(data.getNickName());
      // One listener is attached to both the nickname and the avatar, so either opens the author's
      // home with the post's uid.
      ActivityUtil.setViewClicks(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ActivityUtil.toUserHome(context,data.getUid());
         }
      },holder.ivNickname,holder.ivAvatar);
      holder.ivTime.setText(DateUtil.timeToDate(data.getCreateTime(),"HH:mm",""));
      holder.ivContent.setText(SpanStringUtils.getEmotionContent(context, holder.ivContent, data.getDynamicDesc()));
      List<Illustration> illustrations = data.getIllustrations();
      // Type 0, a null list or an empty list all hide the image. Because holders are recycled, the
      // view must be hidden explicitly here, or an image bound for an earlier row would stay
      // visible.
      if (data.getType() == 0 || illustrations == null || illustrations.size()==0){
         holder.ivImg.setVisibility(View.GONE);
      }else {
         holder.ivImg.setVisibility(View.VISIBLE);
         // Only the first illustration is shown, even when the post carries several.
         Illustration illustration = illustrations.get(0);
         ImageLoader.getInstance().loadImage(context, GlideOptions
                 .Builder.newInstance()
                 .setUrl(AppConfig.getImagePath(illustration.getUrl()))
                 .setImageView(holder.ivImg).builder());
      }
      holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
         @Override
         public void onMultiClick(View v) {
            Intent intent = new Intent(context, WealDetailActivity.class);
            // The post's dynamic id travels to the detail screen under the key "ID".
            intent.putExtra("ID",data.getDynamicId());
            context.startActivity(intent);
         }
      });
   }

   @Override
   public int getItemCount() {
      return dataList.size();
   }

   /**
    * Appends one page after the existing rows with a full notifyDataSetChanged. A null or empty
    * page returns early and triggers no refresh.
    */
   public void onPage(List<WealDiscoverModel> objects) {
      if (objects == null || objects.size()==0){
          return;
      }
      dataList.addAll(objects);
      notifyDataSetChanged();
   }

   /**
    * Places a single post at the top, where notifyItemInserted(0) animates the new row and the
    * range change then rebinds every row. A null post is ignored.
    */
   public void onInsert(WealDiscoverModel data){
      if (data == null){
         return;
      }
      dataList.add(0,data);
      notifyItemInserted(0);
      notifyItemRangeChanged(0, dataList.size());
   }

   /**
    * Looks up the five views of adapter_discover_article once per inflated row, so binding does
    * not search the hierarchy again.
    */
   class ViewHolder extends RecyclerView.ViewHolder {

       RoundedImageView ivAvatar;
       TextView ivNickname;
       TextView ivTime;
       RoundedImageView ivImg;
       TextView ivContent;

       public ViewHolder(View itemView) {
           super(itemView);
           ivAvatar = itemView.findViewById(R.id.dp_avatar);
           ivNickname = itemView.findViewById(R.id.dp_nickname);
           ivTime = itemView.findViewById(R.id.dp_time);
           ivImg = itemView.findViewById(R.id.dp_img);
           ivContent = itemView.findViewById(R.id.dp_content);
       }
   }
}
