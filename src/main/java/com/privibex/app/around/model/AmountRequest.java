/*
 * Mutable holder pairing a user id string with an integer amount; both start null and change only
 * through the plain setters.
 */
package com.privibex.app.around.model;

public class AmountRequest {
    private String uid;
    private Integer amount;

    public AmountRequest() {

    }

    public Integer getAmount() {
        return amount;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
