/*
 * Read-only holder of the fbAuthor text and long fbPrice returned by
 * ServiceApi.getPublishUserNewsJurisdiction.
 */
package com.solraro.ys.ran.model.weal;

public class WealFbPageModel {

    private String fbAuthor;
    private long fbPrice;

    public String getFbAuthor() {
        return fbAuthor;
    }

    public long getFbPrice() {
        return fbPrice;
    }
}
