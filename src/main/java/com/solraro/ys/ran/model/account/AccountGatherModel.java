/*
 * Payout account details: account text, bank name, a list of verification strings and the holder
 * name; only userName has a setter.
 */
package com.solraro.ys.ran.model.account;

import java.util.List;

public class AccountGatherModel {

    private String accInfo;
    private String bankName;
    /**
     * getHeadVerification returns the stored list itself, not a copy, or null if it was never
     * filled.
     */
    private List<String> headVerification;
    private String userName;

    public String getAccInfo() {
        return accInfo;
    }

    public String getBankName() {
        return bankName;
    }

    public List<String> getHeadVerification() {
        return headVerification;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
