/*
 * Keeps app-wide state in private SharedPreferences files, each method opening a named file
 * through getShared and writing with commit, so the write is finished when the method returns.
 * Objects and lists are stored as Gson JSON strings and parsed back, and a missing or empty entry
 * gives null or a fixed default. Entries for the tab flags, chat permission and manor are keyed by
 * the logged-in user's uid, so those methods ask AppUser first and skip the write or return the
 * default when nobody is logged in. The "user" file holds both the token and the user JSON, and
 * loginOut wipes them together.
 */
package com.solraro.ys.ran.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solraro.ys.ran.model.TaskCategoryType;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.game.GameManorModel;
import com.solraro.ys.ran.ui.map.model.MapCityModel;
import com.solraro.ys.ran.utils.FileUtils;
import com.solraro.ys.ran.utils.Md5Util;
import com.solraro.ys.ran.widget.manor.model.ManorSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 应用作用域缓存信息类
 */

public class AppCacheInfo {

    /**
     * Every preference file is opened in MODE_PRIVATE through the application context; Android
     * returns the same SharedPreferences instance for a given name within the process.
     */
    public static SharedPreferences getShared(String name) {
        return getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Goes through MyApplication.getMyApplication, which tries several sources when its static
     * instance is still unset.
     */
    public static MyApplication getApplication() {
        return MyApplication.getMyApplication();
    }

    /**
     * 清除无用日志文件
     */
    public static void clearLogger() {
        SharedPreferences shared = getShared("loggerTime");
        // The default of 0 makes the first call after install always clear the logs.
        long lastTime = shared.getLong("clearTime", 0);
        //最后清除时间间隔是否超过一天
        long cTime = System.currentTimeMillis();
        // The window is 24*60*60*1000 = 86,400,000 ms, which fits in an int; for example, a clear
        // at 10:00 blocks every call until 10:00 the next day.
        if (cTime - lastTime < 24 * 60 * 60 * 1000) {
            return;
        }
        FileUtils.clearLogger();
        // The timestamp is written only after FileUtils.clearLogger returns, so if that call
        // throws, the next call tries again.
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong("clearTime", cTime);
        editor.commit();
    }


    /**
     * 获取用户私钥
     */
    public static String getToken() {
        SharedPreferences shared = getShared("user");
        // Returns "" when no token is stored, and AppUser treats an empty token as logged out.
        return shared.getString("token", "");
    }


    /**
     * 设置用户私钥token
     */
    public static void setToken(String token) {
        SharedPreferences shared = getShared("user");
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("token", token);
        editor.commit();
    }


    /**
     * 设置登录用户信息
     *
     * @param userEntity 用户信息对象
     */
    public static void setUserInfo(UserEntity userEntity) {
        SharedPreferences shared = getShared("user");
        SharedPreferences.Editor edit = shared.edit();
        Gson gs = new Gson();
        // Gson turns a null entity into the text "null", and getUserInfo parses that back to null.
        String json = gs.toJson(userEntity);
        edit.putString("user", json);
        edit.commit();
    }


    /**
     * 登出模式
     */
    public static void loginOut() {
        SharedPreferences shared = getShared("user");
        SharedPreferences.Editor edit = shared.edit();
        // Clears the whole "user" file, so the token and the user JSON go together.
        edit.clear();
        edit.commit();
    }


    /**
     * 获取用户对象
     */
    public static UserEntity getUserInfo() {
        SharedPreferences shared = getShared("user");
        String json = shared.getString("user", "");
        // Nothing stored yet gives null rather than an empty entity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gs = new Gson();
        return gs.fromJson(json, UserEntity.class);
    }


    /**
     * 设置本应用mark
     */
    public static void setAppMark() {
        SharedPreferences.Editor edit = getShared("mark").edit();
        edit.putBoolean("mark", true);
        // Each call writes a new UID, the MD5 of a random UUID followed by the current millis,
        // replacing any UID already stored.
        edit.putString("UID", Md5Util.encode(UUID.randomUUID().toString() + System.currentTimeMillis()));
        edit.commit();
    }


    /**
     * 获取本应用mark
     */
    public static boolean getAppMark() {
        SharedPreferences shared = getShared("mark");
        return shared.getBoolean("mark", false);
    }


    /**
     * 获取APP UID
     */
    public static String getAppUUID() {
        SharedPreferences shared = getShared("mark");
        String uid = shared.getString("UID", "");
        // The UID is made on the first read when none exists and is then stable until setAppMark
        // replaces it.
        if (TextUtils.isEmpty(uid)) {
            SharedPreferences.Editor edit = shared.edit();
            uid = UUID.randomUUID().toString() + System.currentTimeMillis();
            String md5key = Md5Util.encode(uid);
            edit.putString("UID", md5key);
            edit.commit();
            uid = md5key;
        }
        return uid;
    }

    /**
     * 设置消息服务器最后通知消息id
     */
    public static void setLastNotifyId(String id) {
        // An empty id is ignored, so the last stored id stays in place.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SharedPreferences shared = getShared("appOther");
        SharedPreferences.Editor edit = shared.edit();
        edit.putString("appNotifyId", id);
        edit.commit();
    }


    /**
     * 获取消息服务器最后通知消息id
     */
    public static String getLastNotifyId() {
        SharedPreferences shared = getShared("appOther");
        // A null default lets callers tell "never received" apart from a stored value.
        return shared.getString("appNotifyId", null);
    }

    /**
     * 设置悬赏非广告类型tips
     */
    public static void setNoRewardTip() {
        SharedPreferences.Editor edit = getShared("rewardTip").edit();
        edit.putBoolean("rewardTip", true);
        edit.commit();
    }

    /**
     * 获取悬赏非广告类型tips
     */
    public static boolean getNoRewardTip() {
        return getShared("rewardTip").getBoolean("rewardTip", false);
    }


    /**
     * 设置任务类型
     */
    public static void setTaskCategory(List<TaskCategoryType.TaskCategoryTypeEntity> list) {
        // A null or empty list is not written, so the previous cached list survives.
        if (list == null || list.size() < 1) {
            return;
        }
        SharedPreferences.Editor edit = getShared("taskcategory").edit();
        Gson gs = new Gson();
        String json = gs.toJson(list);
        edit.putString("category", json);
        edit.commit();
    }


    /**
     * 获取任务类型列表
     */
    public static List<TaskCategoryType.TaskCategoryTypeEntity> getTaskCategory() {
        SharedPreferences shared = getShared("taskcategory");
        String json = shared.getString("category", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gs = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TaskCategoryTypeEntity objects instead of generic maps.
        List<TaskCategoryType.TaskCategoryTypeEntity> list = gs.fromJson(json, new TypeToken<List<TaskCategoryType.TaskCategoryTypeEntity>>() {
        }.getType());
        return list;
    }


    /**
     * 设置城市列表
     *
     * @param dataList 城市列表数据
     */
    public static void setCitys(List<MapCityModel> dataList) {
        // As with task categories, an empty result leaves the previous city cache untouched.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        SharedPreferences.Editor edit = getShared("appcitys").edit();
        Gson gs = new Gson();
        String json = gs.toJson(dataList);
        edit.putString("appcitys", json);
        edit.commit();
    }


    /**
     * 获取城市列表
     */
    public static List<MapCityModel> getCitys() {
        SharedPreferences shared = getShared("appcitys");
        String json = shared.getString("appcitys", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gs = new Gson();
        List<MapCityModel> list = gs.fromJson(json, new TypeToken<List<MapCityModel>>() {
        }.getType());
        return list;
    }


    /**
     * 设置用户启动nav tab的标记
     */
    public static void setNavigationMy(int changeCode) {
        // Uses the uid as the key so each account on the device keeps its own flag; with nobody
        // logged in, nothing is written.
        if (!AppUser.getIsLogin()) {
            return;
        }
        SharedPreferences.Editor edit = getShared("mytab").edit();
        edit.putInt(String.valueOf(AppUser.getUserEntity().getUid()), changeCode);
        edit.commit();
    }


    /**
     * 获取用户启动nav tab的标记
     *
     * @return changeCode 标记
     */
    public static int getNavigationMy() {
        // Returns 0 both when logged out and when this account never set a flag.
        if (!AppUser.isIsLogin()) {
            return 0;
        }
        SharedPreferences shared = getShared("mytab");
        return shared.getInt(String.valueOf(AppUser.getUserEntity().getUid()), 0);
    }

    /**
     * 设置IM部分权限
     */
    public static void setImChatPermission(String msg) {
        if (!AppUser.getIsLogin()) {
            return;
        }
        SharedPreferences.Editor edit = getShared("chatPermission").edit();
        // Stores the message text under the uid key, one entry per account.
        edit.putString(String.valueOf(AppUser.getUserEntity().getUid()), msg);
        edit.commit();
    }

    /**
     * 获取IM对部分权限
     */
    public static String getImChatPermission() {
        if (!AppUser.isIsLogin()) {
            return null;
        }
        // Null means logged out or never set for this account.
        return getShared("chatPermission").getString(String.valueOf(AppUser.getUserEntity().getUid()), null);
    }


    /**
     * 设置用户启动宠物公园的标记
     */
    public static void setNavigationPet(int changeCode) {
        if (!AppUser.getIsLogin()) {
            return;
        }
        SharedPreferences.Editor edit = getShared("pettab").edit();
        edit.putInt(String.valueOf(AppUser.getUserEntity().getUid()), changeCode);
        edit.commit();
    }


    /**
     * 获取用户启动宠物公园的标记
     *
     * @return changeCode 标记
     */
    public static int getNavigationPet() {
        if (!AppUser.isIsLogin()) {
            return 0;
        }
        SharedPreferences shared = getShared("pettab");
        return shared.getInt(String.valueOf(AppUser.getUserEntity().getUid()), 0);
    }

    /**
     * 设置果园声音
     *
     * @param weight 权重
     * @param isOpen 是否开启
     */
    public static void setSoundSetting(int weight, boolean isOpen) {
        SharedPreferences.Editor edit = getShared("game_setting").edit();
        edit.putInt("sound_weight", weight);
        edit.putBoolean("sound_open", isOpen);
        edit.commit();
    }

    /**
     * 获取果园声音设置
     */
    public static ManorSetting getSoundSetting() {
        SharedPreferences shared = getShared("game_setting");
        ManorSetting bean = new ManorSetting();
        // Before any save, the setting comes back as weight 3 with sound on.
        bean.setSoundWeigh(shared.getInt("sound_weight", 3));
        bean.setOpen(shared.getBoolean("sound_open", true));
        return bean;
    }

    /**
     * 存储分享变量
     */
    public static void saveShare(String name, String arg1, String arg2) {
        SharedPreferences.Editor edit = getShared("share").edit();
        // Keys are the name followed by a suffix, for example name "x" gives "xarg1" and "xarg2".
        edit.putString(name + "arg1", arg1);
        edit.putString(name + "arg2", arg2);
        edit.commit();
    }

    /**
     * 返回分享变量
     */
    public static Map<String, String> getShare(String name) {
        SharedPreferences shared = getShared("share");
        String arg1 = shared.getString(name + "arg1", null);
        String arg2 = shared.getString(name + "arg2", null);
        // Null only when both values are missing; if just one was stored, the map holds a null for
        // the other.
        if (arg1 == null && arg2 == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("arg1", arg1);
        map.put("arg2", arg2);
        return map;
    }

    /**
     * 设置果园
     */
    public static void saveManor(GameManorModel manorModel) {
        if (manorModel == null){
            return;
        }
        // A user is needed because the key includes the uid.
        UserEntity user = AppUser.getUserEntity();
        if (user == null){
            return;
        }
        SharedPreferences shared = getShared("game_manor");
        String json = new Gson().toJson(manorModel);
        SharedPreferences.Editor edit = shared.edit();
        // For uid 42 the key is "game_manor42", so each account keeps its own manor.
        edit.putString("game_manor"+user.getUid(), json);
        edit.commit();
    }

    /**
     * 获取果园
     */
    public static GameManorModel getManor() {
        UserEntity user = AppUser.getUserEntity();
        if (user == null){
            return null;
        }
        SharedPreferences shared = getShared("game_manor");
        String json = shared.getString("game_manor"+user.getUid(), null);
        if (TextUtils.isEmpty(json)){
            return null;
        }
        GameManorModel model = new Gson().fromJson(json,GameManorModel.class);
        return model;
    }

    public static void saveVariant(int variant) {
        // Opens the same kind of file that getShared("variant") would.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("variant", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("variant", variant);
        editor.commit();
    }

    public static int getVariant() {
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("variant", Context.MODE_PRIVATE);
        // Returns 0 until saveVariant has been called.
        return sharedPreferences.getInt("variant", 0);
    }
}
