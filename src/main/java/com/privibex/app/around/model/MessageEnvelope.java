/*
 * Carries a message string with a uid and a version string. The fields have package-private
 * access, so classes in this package can read or write them without the accessors.
 */
package com.privibex.app.around.model;

public class MessageEnvelope {
    String message;
    String uid;
    String version;

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
