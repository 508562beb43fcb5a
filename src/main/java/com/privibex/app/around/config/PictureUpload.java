/*
 * Uploads one picture in two stages: BitmapEncodeTask loads the image from path or takes the
 * in-memory bitmap, encodes it as JPEG off the main thread, then starts the upload through
 * Analytics.pictures. The encoded bytes stay in bitmapData, so calling start() again after a
 * finished attempt but before stop() skips encoding and uploads them directly. The start flag
 * blocks a second concurrent run, and success, failure and cancellation clear it and notify the
 * PictureUploadListener. The Context is held weakly, and once it is collected later steps return
 * without notifying the listener.
 */
package com.privibex.app.around.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import app.image.CommonUtils;
import app.image.ImageUtils;
import app.image.MediaUtils;

import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.net.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class PictureUpload {
    public final String path;
    /**
     * Server id of the uploaded picture; stays -1 until an upload succeeds while a listener is
     * set.
     */
    public long id = -1L;
    public boolean start = false;
    public final PictureUpload.PictureUploadListener listener;
    /**
     * Held weakly so a pending upload does not keep an Activity or other Context alive.
     */
    public final WeakReference<Context> context;
    public final CandidateType candidateType;
    public BitmapEncodeTask mTask;
    public TaskHandle mRequest;
    public Bitmap bitmap;
    public byte[] bitmapData;
    public boolean retried = false;
    public String fileName;
    public int order = -1;

    public PictureUpload(Context context, CandidateType type, String path, PictureUpload.PictureUploadListener listener) {
        this.context = new WeakReference<>(context);
        this.candidateType = type;
        this.path = path;
        this.listener = listener;
        this.fileName = "";
        if (path != null) {
            String name = MediaUtils.getFileName(path);
            if (name != null) {
                this.fileName = name;
            }
        }
    }

    /**
     * Cancels only a request still in flight; a finished or already cancelled handle is left in
     * mRequest.
     */
    private void cancelRequest() {
        if (mRequest != null && !mRequest.isFinished() && !mRequest.isCancelled()) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Does nothing while already started or once the Context is gone. Without encoded bytes it
     * runs BitmapEncodeTask on the shared thread pool. With bytes from an earlier encode, it
     * cancels any live request and uploads them straight away.
     */
    public void start() {
        Context context = this.context.get();
        if (context == null) {
            return;
        }
        if (!this.start) {
            if (bitmapData == null) {
                mTask = new BitmapEncodeTask(this);
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                this.start = true;
            } else { // bitmapData is not null. simply upload.
                this.start = true;
                cancelRequest();
                this.mRequest = Analytics.pictures(candidateType, this.bitmapData, fileName, new ExchangeUploadListener(PictureUpload.this));
            }
        }
    }

    /**
     * Clears bitmapData as well, so the next start() reloads and re-encodes the image.
     */
    public void stop() {
        cancelRequest();
        CommonUtils.safelyCancelTask(mTask);
        this.bitmapData = null;
        this.start = false;
    }

    public interface PictureUploadListener {
        void onUploaded(PictureUpload pictureUpload);

        void onFailed(PictureUpload upload, ApiResponse response, Exception exception);
    }

    public class BitmapEncodeTask extends AsyncTask<Void, Void, byte[]> {
        final PictureUpload owner;

        private Exception error = null;

        public BitmapEncodeTask(PictureUpload upload) {
            this.owner = upload;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            owner.start = false;
            Context context = owner.context.get();
            if (context == null) {
                return;
            }
            if (owner.listener != null) {
                owner.listener.onFailed(owner, null, null);
            }
        }

        @Override
        protected byte[] doInBackground(Void... arg0) {
            if (isCancelled() || owner.context.get() == null) {
                return null;
            }

            byte[] encoded = null;
            Bitmap bitmap = null;

            // The in-memory bitmap is used only when path is null and bitmap is set; any other
            // combination decodes from path.
            if (owner.path != null || owner.bitmap == null) {
                try {
                    bitmap = ImageUtils.getBitmapFromUri(owner.context.get(), Uri.parse(owner.path));
                } catch (ImageUtils.SamplingLimitException e) {
                    this.error = e;
                    return null;
                } catch (ImageUtils.ImageSizeException e) {
                    this.error = e;
                    return null;
                }
            } else {
                bitmap = owner.bitmap;
            }

            if (bitmap != null) {
                ByteArrayOutputStream stream = null;
                try {
                    stream = new ByteArrayOutputStream();
                    // JPEG at quality 90. The bitmap is then recycled and owner.bitmap cleared,
                    // since the recycled bitmap may be that same object.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    encoded = stream.toByteArray();

                    bitmap.recycle();
                    owner.bitmap = null;

                } catch (Exception e) {
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            // no worries
                            e.printStackTrace();
                        }
                    }
                }
            }

            return encoded;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            Context context = owner.context.get();
            if (context == null) {
                return;
            }
            // A null result means loading or encoding failed; it goes to onFailed with whatever
            // error was recorded, possibly null.
            if (result != null && !isCancelled()) {
                owner.bitmapData = result;

                if (owner.mRequest != null && !owner.mRequest.isFinished() && !owner.mRequest.isCancelled()) {
                    owner.mRequest.cancel();
                    owner.mRequest = null;
                }
                owner.mRequest = Analytics.pictures(owner.candidateType, owner.bitmapData, owner.fileName, new TaskExchangeListener(BitmapEncodeTask.this));
            } else {
                owner.start = false;
                if (owner.listener != null) {
                    owner.listener.onFailed(owner, null, error);
                }
            }
        }
    }

    public enum CandidateType {
        ARTICLE, BLUR
    }
}
