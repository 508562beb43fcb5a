/*
 * Holds a code string with two Date fields, createTime and acceptTime, all null until set. The
 * getters return the stored Date objects themselves, so mutating a returned Date changes this
 * object.
 */
package com.privibex.app.around.model;

import java.util.Date;

public class Invitation {
    private String code;
    private Date acceptTime;
    private Date createTime;

    public Date getAcceptTime() {
        return acceptTime;
    }

    public String getCode() {
        return code;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
