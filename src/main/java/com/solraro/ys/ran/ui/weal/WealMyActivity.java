/*
 * Shows one user's post page: a header with a cover image, avatar and nickname, above a paged list
 * of that user's posts. The user id comes from the USER_ID extra; without it, the signed-in user
 * is used, and the visitor is sent to login first if needed, with onActivityResult taking over
 * afterwards. Loading runs in two steps: getPage asks the presenter for the header, resultPage
 * fills it and then requests the first list page, and resultList feeds the adapter and advances
 * page. EventBus messages insert a newly published post, remove a deleted one, or update one post
 * by id.
 */
package com.solraro.ys.ran.ui.weal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.dialog.botdialog.BottomListDialog;
import com.solraro.ys.ran.custom.image.BaseChooseOptions;
import com.solraro.ys.ran.custom.image.ImageChoose;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.image.PictureChooseOptions;
import com.solraro.ys.ran.custom.imageload.DownListener;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.weal.MyUserNewsModel;
import com.solraro.ys.ran.model.weal.WealFbResultModel;
import com.solraro.ys.ran.model.weal.WealHomeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealMyAdapter;
import com.solraro.ys.ran.ui.weal.presenter.WealMyPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.solraro.ys.ran.widget.PageBarView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:福利界面
 */
public class WealMyActivity extends BaseActivity<WealMyPresenter>implements View.OnClickListener{

  @BindView(R.id.iv_recycler)
  RecyclerView ivRecycler;
  @BindView(R.id.iv_nest)
  NestedScrollView ivNest;
  @BindView(R.id.iv_bar)
  PageBarView ivBar;
  @BindView(R.id.iv_avatar)
  RoundedImageView ivAvatar;
  @BindView(R.id.iv_nickname)
  TextView ivNickname;
  @BindView(R.id.iv_bejijign)
  ImageView ivBeijing;
  @BindView(R.id.iv_loading)
  LoadingLayout ivLoading;

  /**
   * Next list page to request, starting at 0; resultList uses 0 to replace the list rather than
   * append to it.
   */
  private int page;
  /**
   * 0 means no user is chosen yet; it is set from the intent, from the signed-in user, or after
   * login.
   */
  private long uid;
  private WealMyAdapter adapter;
  /**
   * Scroll offset past which the bar is marked selected, computed in initView.
   */
  private int imHeight;
  /**
   * Request code for the login screen, matched in onActivityResult.
   */
  private int loginCode=1;
  BottomListDialog listDialog;
  /**
   * Header model, null until resultPage receives one; saveImage checks it, while resultImage and
   * attachImage read it directly.
   */
  WealHomeModel data;
  LinearLayoutManager linearLayoutManager;
  @Override
  public void onClick(View v) {
    if(v==ivBeijing){
      UserEntity entity= AppUser.getUserEntity();
      // Only the signed-in owner of this page can open the cover menu; a zero uid, no signed-in
      // user, or another user's page returns here.
      if(uid==0||entity==null||entity.getUid().longValue()!=uid){
        return;
      }
      // The bottom menu is built on first use and reused afterwards.
      if(listDialog==null){
        initListDialog();
      }
      listDialog.show();
    }
    if(v==ivNickname||v==ivAvatar){
      if(uid==0){
        return;
      }
      ActivityUtil.toUserHome(this,uid);
    }
  }

  @Override
  public void setEventListener() {
    ActivityUtil.setViewClicks(this,new View[]{ivBeijing,ivAvatar,ivNickname});
  }

  public void toDelete(String id){
    presenter.deleteWeal(id);
  }
  /**
   * Called by the presenter after deleteWeal succeeds, to drop the row with that id.
   */
  public void resultDelete(String id){
    adapter.deleteWeal(id);
  }
  /**
   * Called after the presenter uploads a new cover; it stores the new path in the header model and
   * reloads the image from it.
   */
  public void resultImage(String image){
    data.setDynamicBack(image);
    attachImage();
  }

  private void initListDialog() {
    listDialog = BottomListDialog.newInstance(this)
            .setDataList("从手机相册选择", "保存到手机")
            .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
              @Override
              public void itemClick(int position) {
                if(position==0){
                  openImage();
                }
                if(position==1){
                  saveImage();
                }
              }
            });
  }
  private void saveImage(){
    if(data==null){
      return;
    }
    showLoadingDialog("保存中");
    // The image URL is built from the header's cover path by AppConfig.getImagePath; a null bitmap
    // only closes the loading dialog, with no toast.
    ImageLoader.getInstance().downImage(this, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(data.getDynamicBack())).setDownListener(new DownListener() {
      @Override
      public void onSuccess(Bitmap bitmap) {
        if(bitmap==null){
          dismissLoadingDialog();
          return;
        }
        Uri uri= BitmapUtil.saveImageToSystem(bitmap);
        dismissLoadingDialog();
        if(uri==null){
          ToastUtil.show(WealMyActivity.this,"保存失败");
        }else{
          ToastUtil.show(WealMyActivity.this,"保存成功");
        }
      }

      @Override
      public void onFail(String message) {
        dismissLoadingDialog();
        ToastUtil.show(WealMyActivity.this,message);
      }
    }).builder());
  }
  private void openImage(){
    // The crop ratio 5:3 matches the header height of width*3/5 used in initView. Only one image
    // is chosen, and only the first path is uploaded.
    ImageChoose.getInstance().imageChoose(this, PictureChooseOptions.newInstance().setEnableCrop(true).setXy(5,3).setAmount(1).setResult(new BaseChooseOptions.Result() {
      @Override
      public void resultPaths(List<MedialModel> medialModels) {
        if(medialModels==null||medialModels.size()==0){
          return;
        }
        if(presenter!=null){
          MedialModel model=medialModels.get(0);
          presenter.upImg(model.getPath());
        }
      }

      @Override
      public void cancel() {

      }
    }));
  }

  @Override
  public void initView(Intent intent, Bundle savedInstanceState) {
    // For example, on a screen 1080 px wide where 45 dp is 135 px, this gives 1080*3/5 - 135 = 648
    // - 135 = 513, so scrolling past 513 selects the bar.
    imHeight=SizeUtil.getScreenWidth()*3/5-SizeUtil.dp2px(45.0F);
    ivNest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(ivBar==null){
          return;
        }
        // setSelected is called only when the state actually changes.
        if(scrollY>=imHeight){
          if(!ivBar.isSelected()){
            ivBar.setSelected(true);
          }
        }else if(scrollY<imHeight){
          if(ivBar.isSelected()){
            ivBar.setSelected(false);
          }
        }
        if(linearLayoutManager!=null&&adapter!=null){
          // The adapter's canScrollBottom check runs only when the scroll moves down, meaning
          // scrollY grew.
          if(scrollY>oldScrollY){
            adapter.canScrollBottom(linearLayoutManager);
          }
        }
      }
    });
    if(intent!=null){
      uid=intent.getLongExtra("USER_ID",0);
    }
    // Reload starts again from the header, which in turn requests the list.
    ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        ivLoading.onLoading();
        getPage();
      }
    });
    // Without a user id or a login, the user is sent to login and setup stops before the list is
    // built; onActivityResult finishes it.
    if(uid==0){
      if(!AppUser.isIsLogin()){
        ActivityUtil.toLogin(this,loginCode);
        return;
      }
      uid=AppUser.getUserEntity().getUid();
    }
    initRecycler();
    getPage();
  }
  private void getPage(){
    presenter.getBack(uid);
  }
  public void resultPage(WealHomeModel model){
    if(model==null){
      ivLoading.finishFail();
      return;
    }
    this.data=model;
    ivLoading.finishOk();
    attachImage();
    ivNickname.setText(model.getNickName());
    ImageLoader.getInstance().loadImage(this,GlideOptions.Builder.newInstance().setImageView(ivAvatar).setUrl(AppConfig.getImagePath(model.getPortraitUrl())).builder());
    // The list request is chained to a successful header load, so the first page is requested only
    // after the header exists.
    presenter.getList(uid,page);
  }
  private void attachImage(){
    ImageLoader.getInstance().loadImage(this,GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(data.getDynamicBack())).setImageView(ivBeijing).builder());
  }

  public void resultList(List<MyUserNewsModel> list,boolean isOk){
    // On failure, page is left unchanged, so the next attempt asks for the same page.
    if(!isOk){
      adapter.finishLoad(false);
      return;
    }
    // For example, with a page size of 20, a first load of 20 items calls finishLoad(true) and
    // onRefresh and sets page to 1; a later load of 5 marks no more data and is appended.
    if(list!=null&&list.size()>=AppConfig.getPageNum()){
      adapter.finishLoad(true);
    }else{
      adapter.finishLoadMoreWithNoMoreData();
    }
    if(page==0){
      adapter.onRefresh(list);
    }else {
      adapter.onLoad(list);
    }
    page++;
  }

  private void initRecycler(){
    // initView, onActivityResult and the publish event can all reach this method, and the guard
    // makes sure the adapter is built only once.
    if(adapter!=null){
      return;
    }
    linearLayoutManager=new LinearLayoutManager(this);
    ivRecycler.setLayoutManager(linearLayoutManager);
    // The first argument is true only when the shown uid belongs to the signed-in user.
    adapter=new WealMyAdapter(AppUser.getUserEntity()!=null&&uid== AppUser.getUserEntity().getUid(),this);
    adapter.setOnLoadListener(new OnLoadListener() {
      @Override
      public void onLoad(BaseFooter footer) {
        if(presenter==null){
          return;
        }
        presenter.getList(uid,page);
      }
    });
    adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        adapter.autoLoading();
      }
    });
    ivRecycler.setAdapter(adapter);
  }
  @Override
  public WealMyPresenter newPresenter() {
    return new WealMyPresenter();
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_weal_my;
  }

  @Override
  protected boolean isBindEventBus() {
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Login result: if it is not RESULT_OK, the activity finishes, because there is no user to
    // show.
    if(requestCode==loginCode){
      if(isFinishing()||presenter==null){
        return;
      }
      if(resultCode!= Activity.RESULT_OK){
        finish();
        return;
      }
      // After login, the signed-in uid is adopted and the setup skipped in initView is completed.
      uid=AppUser.getUserEntity().getUid();
      initRecycler();
      getPage();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(Message msg) {
    // 16: new post published
    if(msg.what==16){
      if(isFinishing()||ivRecycler==null){
        return;
      }
      // A new post is the signed-in user's, so it is shown only on that user's page; uid is set
      // before the adapter is built.
      UserEntity entity= AppUser.getUserEntity();
      if(entity==null||(uid!=0&&entity.getUid().longValue()!=uid)){
        return;
      }
      // If the page was opened without a user, it adopts the signed-in uid here.
      uid= entity.getUid();
      if(adapter==null){
        initRecycler();
      }
      // The event's obj is expected to be the WealFbResultModel of the new post.
      WealFbResultModel model= (WealFbResultModel) msg.obj;
      adapter.insertModel(model);
    }
    // 17: post deleted
    if(msg.what==17){
      if(isFinishing()){
        return;
      }
      // Deletions that arrive before the list exists are ignored.
      if(adapter==null){
        return;
      }
      adapter.deleteWeal((String) msg.obj);
    }
    // Runs only with arg1 1, and once the adapter exists.
    if(msg.what==27){
      if(msg.arg1==1&&adapter!=null){
        adapter.dingNotify((String) msg.obj);
      }
    }

  }
}
