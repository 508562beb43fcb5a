/*
 * Mutable, serializable record of one gallery image, so it can travel inside a Bundle or Intent
 * extra. The constructor leaves thumbnail null for whoever fills it in later.
 */
package app.ui.picker.model;

import java.io.Serializable;

/**
 * One image of the device's media store: its id, its album (bucket) name, its content uri or
 * path (data), and its thumbnail path once loaded (null until then).
 */
public class ImageItem implements Serializable {
	/**
	 * A fixed version id keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	public long imageId;
	public String bucketDisplayName;
	public String data;
	public String thumbnail;

	public ImageItem(long imageId, String bucketDisplayName, String data) {
		this.imageId = imageId;
		this.bucketDisplayName = bucketDisplayName;
		this.data = data;
	}
}
