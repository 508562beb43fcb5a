/*
 * Pairs a uid with a push token as one serializable object.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * 푸시 토큰에 대한 domain
 */
public class PushRegistration implements Serializable {
    private static final long serialVersionUID = -4594955618553927318L;
    private String uid;
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public String getUid() {
        return uid;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the fixed string ANDROID; with no field or setter behind it, bean readers see
     * platform as a read-only property.
     */
    public String getPlatform() {
        return "ANDROID";
    }
}
