/*
 * Holds a boxed notification id, which may be null.
 */
package com.privibex.app.around.event;

public class NotificationKey {
    public final Long notificationId;

    public NotificationKey(Long notificationId) {
        this.notificationId = notificationId;
    }
}
