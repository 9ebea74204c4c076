/*
 * Three integer flags for Alipay, bank card and WeChat payout accounts, each readable and
 * settable, with no logic linking them.
 */
package com.solraro.ys.ran.model.account;

public class AccountGatherInfoModel {

    /**
     * These are ints, not booleans, so they default to 0 and the class does not limit them to 0 or
     * 1.
     */
    private int isAlipay;
    private int isBank;
    private int isWeChat;

    public int getIsAlipay() {
        return isAlipay;
    }

    public void setIsAlipay(int isAlipay) {
        this.isAlipay = isAlipay;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }

    public int getIsWeChat() {
        return isWeChat;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }
}
