/*
 * Read-only entry with String id, title and content, exposed through getters only.
 */
package com.solraro.ys.ran.model.work;

public class WorkHelps {

    private String content;
    private String id;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
