/*
 * Holds three strings, uid, type and value, all null until set. The type is kept as raw text, not
 * parsed into an enum, so any string is accepted.
 */
package com.privibex.app.around.model;

public class TypedValue2 {
    private String uid;
    private String type;
    private String value;

    public TypedValue2() {

    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
