package com.privibex.app.around.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media") as a phone holds it: pictures in albums and audio files, each a
 * real file in the app's sandbox. Add files before the app looks at them.
 */
public final class DeviceMedia extends ContentProvider {
    private static final List<Object[]> IMAGES = new ArrayList<>();
    private static final List<Object[]> AUDIO = new ArrayList<>();

    /** Registers the store on this device (once per test). */
    public static void install() {
        IMAGES.clear();
        AUDIO.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    /** Puts a small generated JPEG picture in the album; returns its content URI. */
    public static Uri addPicture(String album, int color) {
        return addPicture(album, color, 0);
    }

    /** As above, for a picture the camera took turned by these degrees (the media store's orientation). */
    public static Uri addPicture(String album, int color, int orientation) {
        long id = IMAGES.size() + 1;
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), album + "-" + id + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        IMAGES.add(new Object[] {id, album, file.getAbsolutePath(), System.currentTimeMillis() / 1000 + id, orientation});
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    /** Puts an audio file of this size and duration (as the media scanner read it); returns its path. */
    public static String addAudio(String title, int bytes, long durationMs) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AUDIO.add(new Object[] {file.getAbsolutePath(), title, (long) bytes, durationMs,
                System.currentTimeMillis() / 1000 + AUDIO.size()});
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean audio = uri.getPath().contains("/audio/");
        if (!audio && !uri.getPath().startsWith("/external/images/media")) {
            return null; // no thumbnails kept
        }
        String[] all = audio ? new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED}
                : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION};
        List<Object[]> rows = new ArrayList<>(audio ? AUDIO : IMAGES);
        java.util.Collections.reverse(rows); // newest first, as asked by every caller
        if (uri.getPathSegments().size() > 3) { // one picture's own row
            rows.removeIf(row -> !uri.getLastPathSegment().equals(String.valueOf(row[0])));
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : all);
        for (Object[] row : rows) {
            Object[] out = new Object[cursor.getColumnCount()];
            for (int i = 0; i < out.length; i++) {
                out[i] = row[java.util.Arrays.asList(all).indexOf(cursor.getColumnName(i))];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Object[] row : IMAGES) {
            if (uri.getLastPathSegment().equals(String.valueOf(row[0]))) {
                if (mode.contains("w")) { // the app writes a picture it saved
                    new File((String) row[2]).getParentFile().mkdirs();
                    return ParcelFileDescriptor.open(new File((String) row[2]), ParcelFileDescriptor.MODE_WRITE_ONLY
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                }
                return ParcelFileDescriptor.open(new File((String) row[2]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().contains("/audio/") ? "audio/mp4" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // a picture the app saves to the gallery: a new entry whose file the app then writes
        long id = IMAGES.size() + 1;
        IMAGES.add(new Object[] {id, "saved", values.getAsString(MediaStore.Images.Media.DATA), System.currentTimeMillis() / 1000 + id, 0});
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
