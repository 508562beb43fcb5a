/*
 * Wraps a single message string in a bean with a no-argument constructor; the message starts null.
 */
package com.privibex.app.around.model;

public class SimpleMessage {
    private String message;

    public SimpleMessage() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
