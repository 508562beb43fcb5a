package com.privibex.app.around.common.widget;

import android.content.Context;
import android.graphics.Typeface;

import app.image.AppLog;
import app.listener.FileCompleteListener;

import com.privibex.app.around.preference.AroundPreference;

import java.io.File;

import static com.privibex.app.around.AroundConfig.PreferenceKey.KEY_EMOTION_EMOTICON_VERSION;

/**
 * Completes a download of the emoticon font started by EmotionEmoticonTextView.init(): loads the
 * downloaded file as the font at once and records its version. A failed download (no file, or a
 * file that is not a font) changes nothing, so the next init() tries again.
 */
class DownloadCallback implements FileCompleteListener {

    private final Context context;
    private final int version;

    DownloadCallback(Context context, int version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public void onComplete(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return;
        }

        try {
            EmotionEmoticonTextView.fileTypeface = Typeface.createFromFile(file);
        } catch (Exception e) {
            AppLog.d("font file not loaded : " + e);
            return;
        }

        AroundPreference.getInstance().putInt(context, KEY_EMOTION_EMOTICON_VERSION.name(), version);
        EmotionEmoticonTextView.cachedVersion = version;
    }
}
