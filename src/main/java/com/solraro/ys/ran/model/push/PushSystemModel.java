/*
 * Model for a system message, built from stored database rows. turnByTable copies six fields from
 * each PushSystemTable into a new model, one to one.
 */
package com.solraro.ys.ran.model.push;

import com.solraro.ys.ran.database.PushSystemTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息的model
 */
public class PushSystemModel {

    private long account;
    private String title;
    private String content;
    private String url;
    private String href;
    private long sendTime;

    /**
     * Returns null, not an empty list, when tables is null or empty, so callers must check for
     * null. Otherwise the result has the same size and order as the input. For example, three rows
     * give three models, with row 0 first.
     */
    public static List<PushSystemModel> turnByTable(List<PushSystemTable> tables) {
        if (tables == null || tables.size() == 0) return null;
        List<PushSystemModel> models = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            PushSystemTable table = tables.get(i);
            PushSystemModel model = new PushSystemModel();
            model.setAccount(table.getAccount());
            model.setContent(table.getContent());
            model.setHref(table.getHref());
            model.setSendTime(table.getSendTime());
            model.setTitle(table.getTitle());
            model.setUrl(table.getUrl());
            models.add(model);
        }
        return models;
    }

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
