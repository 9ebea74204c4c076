package com.solraro.ys.ran.database;

import com.google.gson.Gson;
import com.solraro.ys.ran.model.weal.WealDraftModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * A saved project (weal) draft of a user. images and location are stored as JSON.
 */
public class WealDraftTable extends LitePalSupport {
    private long id;
    private long uid;
    private String content;
    private String images;
    private String location;
    private long addTime;
    private long updateTime;

    public static WealDraftTable getById(long id) {
        // The result is null when no row has this id.
        return LitePal.find(WealDraftTable.class, id);
    }

    /**
     * The drafts of uid, most recently updated first.
     */
    public static List<WealDraftTable> getTables(long uid) {
        return LitePal.where("uid = ?", String.valueOf(uid)).order("updateTime desc").find(WealDraftTable.class);
    }

    public static void deleteDraft(WealDraftModel model) {
        // The model's id must be this table's row id.
        LitePal.delete(WealDraftTable.class, model.getId());
    }

    /**
     * Copies the draft into this row and saves it; a new row also gets its add time.
     */
    public void syncWeal(WealDraftModel model) {
        Gson gson = new Gson();
        this.uid = model.getUid();
        this.content = model.getContent();
        // A null list is kept as null instead of being serialized to the JSON text "null".
        this.images = model.getImages() == null ? null : gson.toJson(model.getImages());
        this.location = model.getLocation() == null ? null : gson.toJson(model.getLocation());
        this.updateTime = System.currentTimeMillis();
        // addTime is 0 only before the first sync, so it is set once. For example, syncing at T
        // sets both times, and a later sync at T2 changes only updateTime.
        if (this.addTime == 0) this.addTime = this.updateTime;
        save();
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
