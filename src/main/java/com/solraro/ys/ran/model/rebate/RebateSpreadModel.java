/*
 * Read-only wrapper around the single taoCommend string.
 */
package com.solraro.ys.ran.model.rebate;

public class RebateSpreadModel {

    private String taoCommend;

    public String getTaoCommend() {
        return taoCommend;
    }
}
