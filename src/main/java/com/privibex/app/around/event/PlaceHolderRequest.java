/*
 * Immutable holder for a single placeholder string.
 */
package com.privibex.app.around.event;

public class PlaceHolderRequest {
    public final String placeHolder;

    public PlaceHolderRequest(String placeHolder) {
        this.placeHolder = placeHolder;
    }

}
