/*
 * Read-only comment count and praise count, both ints that read 0 when unset.
 */
package com.solraro.ys.ran.model.weal;

public class WealComPraNum {

    private int commentNum;
    private int praiseNum;

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }
}
