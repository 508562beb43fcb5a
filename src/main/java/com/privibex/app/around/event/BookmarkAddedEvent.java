/*
 * Empty public class with no fields or methods, so its instances carry no data.
 */
package com.privibex.app.around.event;

public class BookmarkAddedEvent {
}
