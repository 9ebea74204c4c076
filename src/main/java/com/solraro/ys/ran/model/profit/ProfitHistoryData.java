/*
 * Read-only history entry: uid, nick name, portrait URL, a long logTime and a watch description
 * string. Unset strings read null and unset numbers read 0.
 */
package com.solraro.ys.ran.model.profit;

public class ProfitHistoryData {

    private long logTime;
    private String nickName;
    private String portraitUrl;
    private long uid;
    private String watchDesc;

    public long getLogTime() {
        return logTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getWatchDesc() {
        return watchDesc;
    }
}
