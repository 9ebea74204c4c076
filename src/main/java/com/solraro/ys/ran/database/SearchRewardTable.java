/*
 * Keeps the logged-in user's search history, grouped by the pair of type and classifyType, with
 * the user id stored as a string. saveSearch adds an entry and holds each group to at most 20
 * rows. getSearchList returns the newest entries of one classifyType across all types, and
 * deleteSearch clears one group.
 */
package com.solraro.ys.ran.database;

import android.text.TextUtils;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.model.UserEntity;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 搜索记录
 **/
public class SearchRewardTable extends LitePalSupport {
    /**
     * Together with classifyType this forms the group key that saveSearch caps and deleteSearch
     * clears; getSearchList does not filter on it.
     */
    private int type;
    private int classifyType;
    private String searchName; // 搜索名称
    private String uid; // 用户id
    private long addTime; // 添加时间

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    /**
     * Empty names and a missing user are ignored. When the group already holds 20 or more rows,
     * one matching row is deleted before the new one is added: the first the query returns, with
     * no order set. A full group of 20 therefore stays at 20. A repeated name is stored again as a
     * new row.
     */
    public static void saveSearch(String searchName, int type, int classifyType) {
        if (TextUtils.isEmpty(searchName)) return;
        UserEntity userEntity = AppUser.getUserEntity();
        if (null == userEntity) return;
        String uid = String.valueOf(userEntity.getUid());
        int count = LitePal.where("uid = ? and type = ? and classifyType = ?", uid, String.valueOf(type), String.valueOf(classifyType))
                .count(SearchRewardTable.class);
        if (count >= 20)
            LitePal.where("uid = ? and type = ? and classifyType = ?", uid, String.valueOf(type), String.valueOf(classifyType))
                    .findFirst(SearchRewardTable.class).delete();
        SearchRewardTable mSearchTable = new SearchRewardTable();
        mSearchTable.setUid(String.valueOf(userEntity.getUid()));
        mSearchTable.setSearchName(searchName);
        mSearchTable.setType(type);
        mSearchTable.setClassifyType(classifyType);
        mSearchTable.setAddTime(System.currentTimeMillis());
        mSearchTable.save();
    }

    /**
     * Returns null when there is no user. Otherwise it returns at most 20 rows of this
     * classifyType, newest id first, so with two full groups of 20 only the 20 most recently added
     * across both appear.
     */
    public static List<SearchRewardTable> getSearchList(int classifyType) {
        UserEntity userEntity = AppUser.getUserEntity();
        if (null == userEntity) return null;
        return LitePal.where("uid = ? and classifyType = ?", String.valueOf(userEntity.getUid()), String.valueOf(classifyType))
                .order("id desc").limit(20).find(SearchRewardTable.class);
    }

    /**
     * Deletes every row of one group for the current user, one at a time; other groups are left
     * alone.
     */
    public static void deleteSearch(int type, int classifyType) {
        UserEntity userEntity = AppUser.getUserEntity();
        if (null == userEntity) return;
        List<SearchRewardTable> mTables = LitePal.where("uid = ? and type = ? and classifyType = ?",
                String.valueOf(userEntity.getUid()), String.valueOf(type), String.valueOf(classifyType))
                .find(SearchRewardTable.class);
        for (SearchRewardTable table : mTables) {
            table.delete();
        }
    }
}
