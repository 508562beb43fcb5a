/*
 * Receives the album table once per load, then each item as its thumbnail is resolved.
 */
package app.ui.picker;

import app.ui.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ImageLoadListener {
    void onDataLoaded(Hashtable<String, ArrayList<ImageItem>> albums);

    void onThumbnailLoaded(ImageItem item);
}
