package com.solraro.ys.ran.custom.view.applet;

/**
 * A mini program as the server describes it: its package (a zip at uploadPath with the given
 * MD5), the page to open (href), the query passed to it, and its names.
 */
public class AppletModel {
    /**
     * All fields may be null; nothing here checks them.
     */
    private String name;
    private String aliasName;
    private String md5;
    private String uploadPath;
    private String href;
    private String query;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * aliasName, href and query have no setters here and stay null unless filled from outside this
     * class.
     */
    public String getAliasName() {
        return aliasName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getHref() {
        return href;
    }

    public String getQuery() {
        return query;
    }
}
