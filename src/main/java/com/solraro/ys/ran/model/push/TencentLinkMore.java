/*
 * Groups a title and url with a list of TencentLink entries; getLinks returns the held list
 * itself, not a copy.
 */
package com.solraro.ys.ran.model.push;

import java.util.List;

public class TencentLinkMore {

    private List<TencentLink> links;
    private String title;
    private String url;

    public List<TencentLink> getLinks() {
        return links;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
