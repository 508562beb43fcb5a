/*
 * Loads the device's external images from MediaStore off the main thread and groups them into
 * albums. start creates an AlbumQueryTask, which reads image ids and bucket names newest-modified
 * first and builds an item list plus a Hashtable from album name to items. On the main thread that
 * table goes to the listener. If thumbnails were enabled, one ThumbnailTask per image then
 * resolves a thumbnail URI and reports the item back. finish cancels the album task and all
 * thumbnail tasks.
 */
package app.ui.picker;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import app.ui.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

// 이미지 데이터 load 공통 처리
public abstract class BaseImageLoader {
    /**
     * Album keys: ALL holds every image, and CAMERA collects buckets named "Camera" in any letter
     * case.
     */
    public static String ALL = "전체사진", CAMERA = "카메라";
    protected final Context context;
    protected final ImageLoadListener listener;
    /**
     * Filled on the main thread in the album task's onPostExecute; finish cancels these tasks and
     * then clears the Vector.
     */
    protected final Vector<ThumbnailTask> thumbnailTasks;
    protected AlbumQueryTask albumTask;

    private ImageType mediaType = ImageType.IMAGE;
    private boolean createThumbnail = false;
    protected BaseImageLoader(Context context, ImageLoadListener listener) {
        this.context = context;
        this.listener = listener;
        thumbnailTasks = new Vector<>();
    }

    private void cancelThumbnailTasks() {
        try {
            for (ThumbnailTask task : thumbnailTasks) {
                cancelTask(task);
            }
        } catch (ConcurrentModificationException ignore) {
            // On concurrent modification the loop restarts from the beginning, and cancelTask
            // skips tasks that are already cancelled.
            cancelThumbnailTasks();
        }
    }

    public void finish() {
        cancelTask(albumTask);
        cancelThumbnailTasks();
        thumbnailTasks.clear();
    }

    /**
     * The unchecked cast lets chained calls return the subclass type. The caller's choice of T is
     * not checked here, so a wrong T fails with ClassCastException at the call site.
     */
    public final <T extends BaseImageLoader> T setCreateThumbnail(boolean isCreateThumbnail) {
        createThumbnail = isCreateThumbnail;
        return (T) this;
    }

    public final <T extends BaseImageLoader> T setMediaType(ImageType mediaType) {
        this.mediaType = mediaType;
        return (T) this;
    }

    public void start() {
        albumTask = new AlbumQueryTask(listener);
        // From API 11 on, the album query runs on the thread pool; earlier versions use plain
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeParallel();
        } else {
            albumTask.execute();
        }
    }

    @TargetApi(11)
    protected void executeParallel() {
        try {
            // If the pool rejects the task, it falls back to execute. A failure there is ignored
            // and no callback fires.
            albumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            try {
                albumTask.execute();
            } catch (Exception ignore) {

            }
        }
    }

    protected void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignore) {

        }
    }

    protected void cancelTask(AsyncTask task) {
        try {
            if(task != null && !task.isCancelled()) {
                // Cancelling with interruption may interrupt a running background thread; both
                // tasks also poll isCancelled themselves.
                task.cancel(true);
            }
        } catch(Exception ignore) {

        }
    }

    private class AlbumQueryTask extends AsyncTask<Void, Void, Void> {
        private final ImageLoadListener listener;

        private final ArrayList<ImageItem> items;
        private final Hashtable<String, ArrayList<ImageItem>> albums;
        public AlbumQueryTask(ImageLoadListener listener) {
            this.listener = listener;
            this.items = new ArrayList<>();
            this.albums = new Hashtable<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }

            Cursor cursor = null;
            try {
                final String cols[] = {MediaStore.Images.Media._ID, "bucket_display_name", MediaStore.Images.Media.DATA};
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Sorted by DATE_MODIFIED descending, so ALL and each album list run newest first.
                cursor = context.getContentResolver().query(uri, cols, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                if (cursor == null) {
                    return null;
                }

                // Cancellation is checked on every row. After a cancel, AsyncTask calls
                // onCancelled instead of onPostExecute, so no data is delivered.
                while (cursor.moveToNext() && !isCancelled()) {
                    long imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    // The item's data is the image's content URI string, e.g. .../images/media/42.
                    ImageItem item = new ImageItem(imageId, bucketDisplayName, contentUri.toString());

                    items.add(item);
                    // ALL is created lazily, so an empty cursor delivers an empty table with no
                    // ALL key.
                    if (!albums.containsKey(ALL)) {
                        albums.put(ALL, new ArrayList<ImageItem>());
                    }

                    albums.get(ALL).add(item);

                    // An image with a null bucket name goes into ALL only.
                    if ("Camera".equalsIgnoreCase(bucketDisplayName)) {
                        if (!albums.containsKey(CAMERA)) {
                            albums.put(CAMERA, new ArrayList<ImageItem>());
                        }

                        albums.get(CAMERA).add(item);
                    } else if (bucketDisplayName != null) {
                        if (!albums.containsKey(bucketDisplayName)) {
                            albums.put(bucketDisplayName, new ArrayList<ImageItem>());
                        }

                        albums.get(bucketDisplayName).add(item);
                    }
                }
            } catch (Exception ignore) {
            } finally {
                closeCursor(cursor);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void ignore) {
            if (listener != null) {
                listener.onDataLoaded(albums);
            }

            // 썸네이트 처리
            if (createThumbnail) {
                // 썸네일 핸들링
                for (ImageItem curImageItem : items) {
                    // One task per image, in newest-first order. Each is added to thumbnailTasks
                    // before it starts so that finish can cancel it.
                    final ThumbnailTask task = new ThumbnailTask(curImageItem, listener);
                    thumbnailTasks.add(task);
                    task.execute();
                }
            }
        }
    }

    private class ThumbnailTask extends AsyncTask<ImageItem, Void, String> {
        private final ImageItem item;
        private final ImageLoadListener listener;
        public ThumbnailTask(ImageItem item, ImageLoadListener listener) {
            this.item = item;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(ImageItem... ignore) {
            if (isCancelled()) {
                return null;
            }

            Cursor cursor = null;
            try {
                // Already-resolved items skip both lookups.
                if (item.thumbnail == null) {
                    // MINI_KIND is tried first, then MICRO_KIND, then item.data. The thumbnail's
                    // content URI is stored, like item.data.
                    cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(), item.imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        long videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, videoId);
                        item.thumbnail = contentUri.toString();
                    }
                    // Closed here so the MICRO_KIND query can reuse the variable; the second close
                    // in finally is skipped because closeCursor checks isClosed.
                    closeCursor(cursor);
                }

                if (item.thumbnail == null) {
                    cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(), item.imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        long videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, videoId);
                        item.thumbnail = contentUri.toString();
                    }
                    closeCursor(cursor);
                }
            } catch (Exception e) {

            } finally {
                // In finally, so even after an exception or with no thumbnail row, the thumbnail
                // falls back to the image's content URI.
                if(item.thumbnail == null) {
                    item.thumbnail = item.data;
                }

                closeCursor(cursor);
            }

            return item.thumbnail;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String thumbnail) {
            if (listener != null) {
                // Runs only if the task was not cancelled, and passes the item whose thumbnail
                // field was set in the background.
                listener.onThumbnailLoaded(item);
            }
        }
    }

    public enum ImageType {
        IMAGE,
    }
}
