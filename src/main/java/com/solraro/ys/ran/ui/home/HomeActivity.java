/*
 * Runs the home screen: a four-tab bottom navigation bar, plus routing of incoming intents to a
 * tab or a URI. A logged-out launch starts login and finishes. Otherwise it builds the tabs,
 * applies the launch intent and observes a HomeModel. The model's LiveData swaps the fragment at
 * tab 1 or tab 3 and stores that choice in AppCacheInfo, so initFragments rebuilds the same
 * fragment later. Choosing a tab past 0 while logged out cancels the switch and starts login with
 * request code 100 plus the position; a successful result selects that tab. Unread counts go to
 * tab 2 on resume and on EventBus messages with what 9.
 */
package com.solraro.ys.ran.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.app.MyActivityLifeCallbacks;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.custom.navigation.BottomBaseItemView;
import com.solraro.ys.ran.custom.navigation.BottomNavigationListener;
import com.solraro.ys.ran.custom.navigation.BottomNavigationView;
import com.solraro.ys.ran.custom.navigation.CustomTabEntity;
import com.solraro.ys.ran.custom.navigation.Executor;
import com.solraro.ys.ran.custom.navigation.MyCustomTabEntity;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.home.fragment.HomeCatFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeFirstFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeImFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeMyFragment;
import com.solraro.ys.ran.ui.home.fragment.HomePetFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeShopFragment;
import com.solraro.ys.ran.ui.home.model.HomeModel;
import com.solraro.ys.ran.ui.home.presenter.HomePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.PageUtils;
import com.solraro.ys.ran.widget.share.ShareManger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity<HomePresenter> {

    @BindView(R.id.iv_navigation)
    BottomNavigationView ivNavigation;
    /**
     * Base for per-tab login request codes: position p uses 100 + p, and onActivityResult accepts
     * 100 to 104 and subtracts 100 again.
     */
    private int fragmentLoginCode = 100;

    HomeModel model;
    /**
     * Set to true on each resume; this class never sets it back to false.
     */
    public static boolean isOpenPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //删除掉保存的Fragment，Activity重建时，不回复保存的Fragment
      if (savedInstanceState != null) {
          // Must run before super.onCreate, because that call is where FragmentActivity restores
          // saved fragments from this bundle.
          savedInstanceState.remove("android:support:fragments");
      }
        super.onCreate(savedInstanceState);
    }



    private String TAG = "myUtil:homeActivity";

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        MyUtil.log(TAG,"sdfsdf再次打开home");

        // A reused logged-out instance is moved off tabs 2 and 3 before the new intent is routed.
        if(!AppUser.isIsLogin()&&ivNavigation.getSelectPos()>1){
            ivNavigation.toPage(0);
        }

        toPage(intent);
    }

    /**
     * A non-empty PAGE_JUMP extra wins and only selects a tab. Without it, a NOTIFY_EXTRA model of
     * type 1 opens its URI through PageUtils, and other types do nothing.
     */
    private void toPage(Intent intent) {
        if (intent == null) {
            MyUtil.log(TAG,"intent为空");
            return;
        }

        String page = intent.getStringExtra("PAGE_JUMP");
        if (!TextUtils.isEmpty(page)) {
            // Unknown values fall back to tab 0; for example, "message" gives 2 and "home" gives
            // 0.
            int slectPos = 0;
            if (page.equals("pet")) {
                //分红金
                slectPos = 1;
            }else if (page.equals("message")) {
                slectPos = 2;
            }else if (page.equals("my")) {
                slectPos = 3;
            }
            ivNavigation.toPage(slectPos);
            return;
        }

        NotifyExtraModel model = intent.getParcelableExtra("NOTIFY_EXTRA");
        if (model == null) {
            MyUtil.log(TAG,"model为空");
            return;
        }

        if(model.getType()==1){
            PageUtils.toPage(Uri.parse(model.getUri()), this);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        MyUtil.log(TAG,"打开home");
        // Login is started with no caller activity and this screen finishes, so none of the setup
        // below runs.
        if (!AppUser.isIsLogin()) {
            ActivityUtil.toLogin(null,1);
            finish();
            return ;
        }

        // The tabs are built first, so a tab chosen by the intent's PAGE_JUMP can be selected.
        initFragments();
        toPage(intent);

        // The observers call fragmentChange on ivNavigation, so they are attached after the tabs
        // exist.
        initModel();

        startPermission();

        presenter.getConfigData();

        ShareManger.startCommand(this);

        // Reached only on the logged-in path; the early return above skips it.
        MyActivityLifeCallbacks.setHomeIsCreate(true);

    }



    private void startPermission() {

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        isOpenPage = true;
        super.onResume();
        // The unread badge is refreshed each time the screen comes back to the front.
        setImUnread();
    }

    /**
     * Reads the unread total for the current user's uid from PushUserTable and puts it on the
     * navigation badge. It returns early when logged out, before the user entity is touched.
     */
    private void setImUnread() {
        if (!AppUser.getIsLogin()) {
            return;
        }

        // Unread count goes on navigation position 2 (消息).
        int read = PushUserTable.getUnReads(AppUser.getUserEntity().getUid());
        ivNavigation.showMsg(2, read);
    }

    /**
     * Public way to switch tabs; it uses the same ivNavigation.toPage call as intent routing.
     */
    public void changePos(int pos) {
        ivNavigation.toPage(pos);
    }

    private void initModel() {
        model = new ViewModelProvider(this).get(HomeModel.class);

        // Value 1 stores 0 and shows HomePetFragment at tab 1; value 2 stores 1 and shows
        // HomeCatFragment. The stored number matches the check in initFragments. Other values are
        // ignored.
        model.getCatPetData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
                    case 1:
                        AppCacheInfo.setNavigationPet(0);
                        ivNavigation.fragmentChange(new HomePetFragment(),1);
                        break;
                    case 2:
                        AppCacheInfo.setNavigationPet(1);
                        ivNavigation.fragmentChange(new HomeCatFragment(),1);
                        break;
                }
            }
        });

        // Same scheme for tab 3: value 1 stores 1 and shows HomeShopFragment, and value 2 stores 0
        // and shows HomeMyFragment, matching getNavigationMy in initFragments, where 0 means
        // HomeMyFragment.
        model.getKeShopLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
                    case 1:
                        AppCacheInfo.setNavigationMy(1);
                        ivNavigation.fragmentChange(new HomeShopFragment(),3);
                        break;
                    case 2:
                        AppCacheInfo.setNavigationMy(0);
                        ivNavigation.fragmentChange(new HomeMyFragment(),3);
                        break;
                }
            }
        });

    }

    private void initFragments(){
        // Both lists are filled in the same order, so each title and icon pair lines up with its
        // fragment at the same index.
        List fragmentList = new ArrayList<>();
        List<CustomTabEntity> customTabEntities = new ArrayList<>();

        //首页
        customTabEntities.add(new MyCustomTabEntity("首页", R.drawable.ic_home_icon_grey,R.drawable.ic_home_icon_hong));
        fragmentList.add(new HomeFirstFragment());

        //分红金
        customTabEntities.add(new MyCustomTabEntity("分红金", R.drawable.ic_vactor_miao,R.drawable.ic_vactor_miao_hone));
        // A cached 0 gives HomePetFragment; any other value gives HomeCatFragment.
        fragmentList.add(AppCacheInfo.getNavigationPet()==0?new HomePetFragment():new HomeCatFragment());

        //信息
        customTabEntities.add(new MyCustomTabEntity("消息", R.drawable.ic_iv_tab_xinxi,R.drawable.ic_iv_tab_xinxi_hone));
        fragmentList.add(new HomeImFragment());
        //我的
        customTabEntities.add(new MyCustomTabEntity("我的", R.drawable.ic_tab_40,R.drawable.ic_tab_41));
        //模式切换fagment


        fragmentList.add(AppCacheInfo.getNavigationMy()==0?new HomeMyFragment():new HomeShopFragment());

        ivNavigation.setTabData(customTabEntities,fragmentList,this,R.id.iv_container);

        // Tab 0 always proceeds. Any other tab proceeds only when logged in. When logged out, the
        // switch is cancelled, and login starts with code 100 + position when
        // ActivityUtil.isFastClick() returns true; tapping 消息, for example, uses 102.
        ivNavigation.setListener(new BottomNavigationListener() {
            @Override
            public void onSelectItem(BottomBaseItemView itemView, int selectPos, Executor executor) {

                if(selectPos<=0){
                    executor.next();
                    return;
                }

                if(!AppUser.getIsLogin()){
                    if(ActivityUtil.isFastClick()){
                        ActivityUtil.toLogin(HomeActivity.this,fragmentLoginCode+selectPos);
                    }
                    executor.cancel();
                    return;
                }

                executor.next();

            }
        });

    }



    @Override
    public HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only codes 100 to 104 are tab logins. For example, 103 with RESULT_OK selects tab 3, and
        // any other result leaves the current tab as it is.
        if(requestCode>=fragmentLoginCode&&requestCode<fragmentLoginCode+5){
            int toPage =requestCode-fragmentLoginCode;
            if(resultCode== RESULT_OK){
                ivNavigation.toPage(toPage);
            }
        }


    }



    @Override
    public void setEventListener() {

    }


    @Override
    public void destory() {
        super.destory();
        // Location updates started through AmapManger are stopped when the home screen is torn
        // down.
        AmapManger.stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down is consumed here and handled by onBackPressed, so the default key
        // handling never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its tab fragments stay alive.
        moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {

        if (isFinishing())
            return;

        // Message 9 refreshes the badge only when CacheActivity reports this activity as its last
        // one, the user is logged in and arg1 is 1.
        if (message.what == 9) {

            if (CacheActivity.getLastActivity()instanceof HomeActivity) {

                if (!ActivityUtil.isLogin()) {
                    return;
                }

                if (message.arg1 == 1) {
                    setImUnread();
                }
            }
        }

    }

    public int getNavigationPos() {
        return ivNavigation.getSelectPos();
    }
}
