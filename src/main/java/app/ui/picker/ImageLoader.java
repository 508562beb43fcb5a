/*
 * Concrete BaseImageLoader that adds no behaviour of its own.
 */
package app.ui.picker;

import android.content.Context;

public class ImageLoader extends BaseImageLoader {
    public ImageLoader(Context context, ImageLoadListener listener) {
        super(context, listener);
    }
}
