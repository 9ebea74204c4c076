/*
 * Read-only link entry: a hint, a string holding a message or an href, and an int type.
 */
package com.solraro.ys.ran.model.push;

public class TencentLink {

    private String hint;
    private String msgOrHref;
    private int type;

    public String getHint() {
        return hint;
    }

    public String getMsgOrHref() {
        return msgOrHref;
    }

    public int getType() {
        return type;
    }
}
