/*
 * Read-only detail of one bank order: card number, bank name, receiver name, title, a long price,
 * a status code, a proof image URL, a message and an error description. errDesc and message are
 * separate strings, and which one is filled is not decided here. Callers should null-check both.
 */
package com.solraro.ys.ran.model.money;

public class MoneyBankOrderModel {

    private String bankCard;
    private String bankName;
    private String errDesc;
    private String message;
    private String orderTitle;
    private long price;
    private String proveImgUrl;
    private String receiveName;
    private int status;

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public long getPrice() {
        return price;
    }

    public String getProveImgUrl() {
        return proveImgUrl;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public int getStatus() {
        return status;
    }
}
