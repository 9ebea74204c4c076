/*
 * Composes a post with text, images, an optional location and an optional reward, then publishes
 * it after a payment choice or saves it as a local draft. initView can preload a draft chosen by
 * row id, and asks the presenter for page data that resultQuan applies: the price per post and any
 * reason that blocks publishing. Pickers for location, reward and login come back through
 * onActivityResult, told apart by request code. On a successful release, resultRelease posts an
 * EventBus Message with what 16 and closes. Leaving with non-empty text offers to save a draft,
 * and toSave writes it through WealDraftTable.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.database.WealDraftTable;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.reward.RewardSelectModel;
import com.solraro.ys.ran.model.weal.WealDraftModel;
import com.solraro.ys.ran.model.weal.WealFbPageModel;
import com.solraro.ys.ran.model.weal.WealFbResultModel;
import com.solraro.ys.ran.model.weal.WealImageDraftModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.RewardSelectActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealLocationModel;
import com.solraro.ys.ran.ui.weal.presenter.WealFbPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.PayWayDialog;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WealFbActivity extends BaseActivity<WealFbPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_content)
    EditText ivContent;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;
    @BindView(R.id.iv_location)
    RounTextView ivLocation;
    @BindView(R.id.iv_reward)
    RounTextView ivReward;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Chosen location, null when none. It is set from a restored draft or the location picker, and
     * read both when publishing and when saving a draft.
     */
    private WealLocationModel model;
    /**
     * wealPrice is the charge per post from the page data. id is the draft row id from the "ID"
     * extra; it stays 0 when composing a new post.
     */
    private long wealPrice, id;
    // 错误原因
    private String enableFb;
    // 请求码
    private int locationCode = 0x0001, loadingCode = 0x0002, rewardCode = 0x0003;
    // 草稿
    private WealDraftTable table;
    // 草稿数据
    private WealDraftModel draftModel;
    // 悬赏
    private long rewardId;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{
                ivLocation, ivSubmit, ivReward
        });
    }

    @Override
    public void onClick(View v) {
        if (v == ivLocation) {
            // 选择地址
            toLocation();
        }
        if (v == ivSubmit) {
            // Submitting without a login is ignored silently.
            if (!AppUser.isIsLogin()) {
                return;
            }
            final String content = ivContent.getText().toString();
            // Length is counted before trimming, so leading and trailing spaces count toward the
            // 20-character minimum, while whitespace-only text is refused. For example, 19
            // characters are rejected and 20 are accepted.
            if (TextUtils.isEmpty(content) || content.trim().equals("") || content.length() < 20) {
                // 内容太短
                ivContent.setError("内容不得低于20个字!");
                ivContent.requestFocus();
                return;
            }
            final String fContext = content.trim();
            // 发表动态
            final List imageDataList = ivChoose.getFiles();
            // These are final so the payment callback can capture them. All three stay null when
            // no location is picked.
            final String fLat,fLon,fAddStr;
            // 如果地址不为空
            if (model != null) {
                fLat = String.valueOf(model.getLatitude());
                fLon = String.valueOf(model.getLongitude());
                // The address is the city and the title joined with no separator; city "A" and
                // title "B" give "AB".
                fAddStr = (model.getCity() + model.getTitle());
            } else {
                fLat = null;
                fLon = null;
                fAddStr = null;
            }
            // 发布
            new PayWayDialog(this)
                    .setTitle("发布扣费")
                    .setEnableUser(true)
                    .setHintText("每条扣费" + NumberUtil.formatMoney(wealPrice) + "元")
                    .setPrice(wealPrice)
                    .setChoosePayListener(new PayWayDialog.ChoosePayListener() {
                        // Release happens only after a payment way is chosen. payCode carries that
                        // choice to presenter.toRelease, together with the trimmed text, location
                        // strings and image list captured above.
                        @Override
                        public void onChoose(int payCode) {
                            // 继续发布
                            presenter.toRelease(fContext, fLat, fLon, fAddStr, imageDataList, payCode);
                        }
                    })
                    .payShow(presenter);
        }
        if (v == ivReward) {
            // The picked reward comes back under rewardCode in onActivityResult.
            startActivityForResult(new Intent(this, RewardSelectActivity.class), rewardCode);
        }
    }

    /**
     * 选择地址
     */
    private void toLocation() {
        startActivityForResult(new Intent(this, WealLocationActivity.class), locationCode);
    }

    /**
     * 发布成功
     *
     * @param resultModel 结果
     */
    public void resultRelease(final WealFbResultModel resultModel) {
        // The listener is set before the success dialog is shown, so closing that dialog posts the
        // event and finishes the screen. A Message with what 16 carries the result model;
        // WealListActivity refreshes on it.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus bus = EventBus.getDefault();
                Message message = Message.obtain();
                message.what = 16;
                message.obj = resultModel;
                bus.post(message);
                finish();
            }
        });
        successDialog("发布成功");
    }

    /**
     * 结果
     *
     * @param quan    结果集
     * @param loading 加载
     */
    public void resultQuan(WealFbPageModel quan, boolean loading) {
        // A failed load or missing page data shows the loading layout's failure state, which
        // offers reload through the listener set in initView.
        if (!loading || quan == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        wealPrice = quan.getFbPrice();
        enableFb = quan.getFbAuthor();
        // An empty fbAuthor allows publishing. Otherwise the text is the blocking reason: the
        // submit button is disabled and shows it.
        if (TextUtils.isEmpty(enableFb)) {
            ivSubmit.setText("发送");
        } else {
            ivSubmit.setEnabled(false);
            ivSubmit.setText(enableFb);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initScrollHandler();
        if (intent != null) {
            // The id is 0 when the extra is absent, meaning a new post rather than an opened
            // draft.
            id = intent.getLongExtra("ID", 0L);
        }
        if (id != 0L) {
            // The draft is restored before the login check, so its fields are filled even when the
            // login screen is shown first.
            table = WealDraftTable.getById(id);
            draftModel = WealDraftModel.getInstance(table);
            // 初始化值
            initDate();
        }
        ivLoading.addReLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getQuan();
            }
        });
        // Without a login, page data is not requested here. onActivityResult loads it once
        // loadingCode returns OK, or closes the screen.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(this, loadingCode);
            return;
        }
        presenter.getQuan();

    }

    private void initDate() {
        if (draftModel == null) return;
        ivContent.setText(draftModel.getContent());
        List<WealImageDraftModel> images = draftModel.getImages();
        if (images != null && images.size() > 0) {
            List<ImageRecyclerView.ImageData> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                ImageRecyclerView.ImageData data = new ImageRecyclerView.ImageData();
                WealImageDraftModel model = images.get(i);
                data.setType(model.getType());
                // Type 1 keeps the stored string as a URL; any other type treats it as a local
                // file path. This is the same split toSave uses when writing.
                if (model.getType() == 1) {
                    data.setUrl(model.getUrl());
                } else {
                    data.setFile(new File(model.getUrl()));
                }
                data.setWidth(model.getWidth());
                data.setHeight(model.getHeight());
                list.add(data);
            }
            ivChoose.setBitmaps(list);
        }
        // The restored location also becomes the current selection, so publishing or re-saving
        // keeps it.
        model = draftModel.getLocation();
        if (model != null) {
            ivLocation.setText(model.getTitle());
        }
    }

    /**
     * 处理嵌套滑动
     */
    private void initScrollHandler() {
        ivContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the text can scroll in either direction does it ask the parent not to
                // intercept, so the field scrolls instead of the outer view. On ACTION_UP,
                // interception goes back to the parent.
                if (ivContent == null) return false;
                // 解决嵌套滑动问题
                if (ivContent.canScrollVertically(1)
                        || ivContent.canScrollVertically(-1)) {
                    //请求父类窗口，让父控件不在进行拦截
                    v.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    //当在ScrollView中滑动完成时继续恢复交给父类窗口
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }

    @Override
    public WealFbPresenter newPresenter() {
        return new WealFbPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weal_fb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == locationCode) {
            if (resultCode == RESULT_OK) {
                // An OK result with no data clears the chosen location. A cancelled pick leaves
                // the previous one.
                if (data == null) {
                    model = null;
                    ivLocation.setText("添加地点");
                } else {
                    // The picker returns a WealLocationModel parcelable under "result_name".
                    model = data.getParcelableExtra("result_name");
                    ivLocation.setText(model.getTitle());
                }
            }
        }
        if (requestCode == loadingCode) {
            // Closes the screen unless the login requested in initView succeeded.
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                // 加载数据
                presenter.getQuan();
            }
        }
        if (requestCode == rewardCode) {
            if (resultCode == RESULT_OK) {
                // As with location, no data clears the reward, and otherwise the id and title come
                // from the parcelable "result_name".
                if (data == null) {
                    rewardId = 0L;
                    ivReward.setText("添加悬赏");
                } else {
                    RewardSelectModel parcelableExtra = data.getParcelableExtra("result_name");
                    rewardId = parcelableExtra.getId();
                    ivReward.setText(parcelableExtra.getTitle());
                }
            }
        }
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackPressed, so it also gets the save-draft prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With empty text the screen closes with no prompt, even if images or a location were
        // chosen. The same happens when logged out or before views are bound.
        if (ivContent == null || ivChoose == null || !AppUser.isIsLogin()
                || TextUtils.isEmpty(ivContent.getText().toString())) {
            finish();
            return;
        }
        final QuestionDialog dialog = new QuestionDialog(this);
        dialog.setTitle("提示")
                .setContent("是否保存为草稿？")
                .setCanTouch(true)
                .setCancelTitle("不保存")
                .setOkTitle("保存")
                .setOkListener(new ActivityUtil.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.cancelDialog();
                        // Any exception while saving is logged, and the screen closes anyway.
                        try {
                            toSave();
                        } catch (Exception e) {
                            MyUtil.log("WealFbDraft", "错误了" + e.getMessage());
                            finish();
                        }
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 去保存
     */
    private void toSave() {
        // 实例化
        if (table == null) {
            // A new table and model are created only for a post that did not come from a draft.
            table = new WealDraftTable();
        }
        if (draftModel == null) {
            draftModel = new WealDraftModel();
        }
        UserEntity userEntity = AppUser.getUserEntity();
        // 内容
        String content = ivContent.getText().toString();
        draftModel.setContent(content);
        File file;
        // 获取图片
        List<ImageRecyclerView.ImageData> bitmaps = ivChoose.getBitmaps();
        List<WealImageDraftModel> list = new ArrayList<>();
        if (bitmaps != null && bitmaps.size() != 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                ImageRecyclerView.ImageData data = bitmaps.get(i);
                WealImageDraftModel model = new WealImageDraftModel();
                if (data.type == 1) {
                    model.setUrl(data.getUrl());
                } else {
                    // A local image whose parent folder name lacks "weal" is copied under the same
                    // name into the image directory for "<uid>/weal/". The copy's path is stored
                    // and the source file is deleted. Files already in such a folder keep their
                    // path. For example, .../cache/a.jpg becomes <weal dir>/a.jpg.
                    file = data.getFile();
                    // 如果不是weal的文件
                    if (!file.getParentFile().getName().contains("weal")) {
                        // 需要拷贝一份过来
                        File fileImageDir = MyUtil.getFileImageDir(userEntity.getUid() + "/weal/");
                        String name = file.getName();
                        File file1 = new File(fileImageDir, name);
                        FileUtils.copyFile2(file, file1);
                        model.setUrl(file1.getAbsolutePath());
                        // 删除原始图片
                        file.delete();
                    } else {
                        model.setUrl(file.getAbsolutePath());
                    }
                }
                model.setType(data.getType());
                model.setWidth(data.getWidth());
                model.setHeight(data.getHeight());
                list.add(model);
            }
        } else {
            // With no images, the draft stores null rather than an empty list.
            list = null;
        }
        draftModel.setImages(list);
        // 地点
        draftModel.setLocation(model);
        // syncWeal writes the filled model through the table, then the screen closes.
        draftModel.setUid(AppUser.getUserEntity().getUid());
        // 操作数据库
        table.syncWeal(draftModel);
        // 退出
        finish();
    }
}
