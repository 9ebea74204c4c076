/*
 * Binds a list of ActivityRoomModel rows, showing each row's title, content and an image that
 * ImageLoader loads from the path AppConfig.getImagePath builds. Tapping a row starts
 * AppletActivity with that row's applet name in the APPLET_NAME extra. The list is filled only
 * through onRefresh, which replaces its contents, while onLoad leaves it unchanged. The Activity
 * taken from the first parent's context is reused for image loading and for starting the screen.
 */
package com.solraro.ys.ran.ui.applet.adapter;

import android.app.Activity;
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
import com.solraro.ys.ran.model.ActivityRoomModel;
import com.solraro.ys.ran.ui.applet.AppletActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class AppletRoomsAdapter extends RecyclerView.Adapter<AppletRoomsAdapter.ViewHolder> implements MyAdapterData<ActivityRoomModel> {

  /**
   * Stays null until a refresh brings a non-empty list; getItemCount reports 0 while it is null,
   * so onBindViewHolder never reads it before then.
   */
  private List<ActivityRoomModel> dataList;
  private Activity activity;
  @Override public ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // Cached once from the first parent and reused for every row; the cast requires the
    // RecyclerView to be hosted in an Activity context.
    if (activity == null)
      activity = (Activity) parent.getContext();
    View view = LayoutInflater.from(activity).inflate(R.layout.adapter_applet_rooms_item,parent,false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    ActivityRoomModel model = dataList.get(position);
    holder.ivTitle.setText(model.getTitle());
    holder.ivContext.setText(model.getContent());
    GlideOptions options = GlideOptions.Builder.newInstance()
        .setUrl(AppConfig.getImagePath(model.getImgUrl())).setImageView(holder.ivImg).builder();
    ImageLoader.getInstance().loadImage(activity,options);
    // The listener is set again on every bind, so a recycled holder opens the applet of the row it
    // now shows rather than the one it showed before.
    holder.itemView.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
      @Override public void onMultiClick(View v) {
        Intent intent = new Intent(activity, AppletActivity.class);
        intent.putExtra("APPLET_NAME",model.getAppletName());
        activity.startActivity(intent);
      }
    });
  }

  @Override public int getItemCount() {
    return dataList == null ? 0 : dataList.size();
  }

  /**
   * Non-null data replaces the rows, and null data empties a list that already exists; a first
   * refresh with null or empty data keeps dataList null.
   */
  @Override public void onRefresh(List<ActivityRoomModel> data) {
    if (dataList != null) {
      dataList.clear();
      notifyDataSetChanged();
      if (data == null) return;
    }else {
      if (data == null || data.size() == 0) return;
      dataList = new ArrayList<>();
    }
    // When dataList already existed, a null data has returned after the clear; the
    // first-refresh branch also checks for null.
    dataList.addAll(data);
    notifyDataSetChanged();
  }

  @Override public void onLoad(List<ActivityRoomModel> data) {

  }
  class ViewHolder extends RecyclerView.ViewHolder{
    TextView ivTitle,ivContext;
    RoundedImageView ivImg;

    public ViewHolder(View itemView) {
      super(itemView);
      ivTitle = itemView.findViewById(R.id.dp_title);
      ivContext = itemView.findViewById(R.id.dp_content);
      ivImg = itemView.findViewById(R.id.dp_img);
    }
  }
}
