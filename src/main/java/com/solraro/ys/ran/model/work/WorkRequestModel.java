/*
 * Write-only request model: desc, id, image strings and title have setters but no getters, so the
 * values set here are read back only through serialization or reflection.
 */
package com.solraro.ys.ran.model.work;

import java.util.List;

public class WorkRequestModel {

    private String desc;
    private String id;
    private List<String> imgUrls;
    private String title;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
