/*
 * Carries a reason string with a uid; both are plain fields with no checks.
 */
package com.privibex.app.around.model;

public class ReportRequest {
    private String reason;
    private String uid;

    public String getReason() {
        return reason;
    }

    public String getUid() {
        return uid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
