/*
 * Mutable pair of long account and long id, both with getters and setters and both defaulting to
 * 0.
 */
package com.solraro.ys.ran.model.system;

public class EventPublicModel {

    private long account;
    private long id;

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
