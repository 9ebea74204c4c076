/*
 * Rebuilds a saved dynamic draft from its WealDraftTable row, turning the JSON text columns for
 * images and location back into objects with Gson. Only getInstance assigns id and time. uid,
 * content, images and location also have setters, so a loaded draft can be edited in place.
 */
package com.solraro.ys.ran.model.weal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solraro.ys.ran.database.WealDraftTable;
import com.solraro.ys.ran.ui.weal.adapter.WealLocationModel;

import java.util.List;

/**
 * 项目草稿
 */
public class WealDraftModel {

    private long id;
    private long uid;
    private String content;
    private List<WealImageDraftModel> images;
    private WealLocationModel location;
    private long time;

    /**
     * Reads a draft row back into a model; null for a null row.
     */
    public static WealDraftModel getInstance(WealDraftTable table) {
        // A null row yields a null model, so callers must null-check the result before reading it.
        if (table == null) return null;
        Gson gson = new Gson();
        WealDraftModel model = new WealDraftModel();
        model.id = table.getId();
        model.uid = table.getUid();
        model.content = table.getContent();
        // The model's time is taken from the row's update time.
        model.time = table.getUpdateTime();
        // TextUtils.isEmpty is true for both null and "", so either case leaves images null rather
        // than an empty list; readers must handle null. The same holds for location below.
        if (!TextUtils.isEmpty(table.getImages())) {
            // The anonymous TypeToken keeps the generic List<WealImageDraftModel> type at runtime.
            // A plain List.class would lose it and make Gson build maps instead of draft image
            // objects.
            model.images = gson.fromJson(table.getImages(), new TypeToken<List<WealImageDraftModel>>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(table.getLocation())) {
            model.location = gson.fromJson(table.getLocation(), WealLocationModel.class);
        }
        return model;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<WealImageDraftModel> getImages() {
        return images;
    }

    public void setImages(List<WealImageDraftModel> images) {
        this.images = images;
    }

    public WealLocationModel getLocation() {
        return location;
    }

    public void setLocation(WealLocationModel location) {
        this.location = location;
    }

    public long getTime() {
        return time;
    }
}
