/*
 * Shows emoticon glyphs from an icon font, choosing between a font file downloaded to external
 * storage and the copy bundled in assets. init() matches the stored version preference against
 * whether the downloaded file exists, loads the matching typeface into static fields shared by
 * every instance, and starts a download when the server asset is newer or the file is missing.
 * Each view takes the shared typeface when it is constructed, and setEmoticon() compares the
 * emoticon's version with getVersion() to decide whether the loaded font can draw it.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.TextView;

import app.download.FileDownloadTask;
import app.image.AppLog;
import app.image.CommonUtils;
import app.image.MediaUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.model.Emoticon;
import com.privibex.app.around.model.EmoticonAsset;
import com.privibex.app.around.preference.AroundPreference;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

import static com.privibex.app.around.AroundConfig.PreferenceKey.KEY_EMOTION_EMOTICON_VERSION;

public class EmotionEmoticonTextView extends TextView {

    public static final String FONT_FILE = "emotion-emoticon.ttf";
    public static final int VERSION = 1;
    /**
     * Loaded lazily from assets; stays null if loading throws.
     */
    private static Typeface assetTypeface;
    /**
     * Set only by init() from the downloaded file; once set it takes priority over the asset font
     * in getTypeface().
     */
    static Typeface fileTypeface;
    /**
     * Null until getVersion(), init() or setVersion() fills it; after that getVersion() returns it
     * without reading preferences or storage.
     */
    static Integer cachedVersion;

    /**
     * Tries the downloaded font, then the cached asset font, then loads the asset; exceptions are
     * swallowed, so the result can be null.
     */
    public static Typeface getTypeface(Context c) {
        if(fileTypeface != null) {
            return fileTypeface;
        }

        if(assetTypeface != null) {
            return assetTypeface;
        }

        try {
            assetTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/emotion-emoticon.ttf");
        } catch (Exception e) {
        }

        return assetTypeface;
    }

    public static int getVersion() {
        Context c = AroundApplication.getInstance().getApplicationContext();
        // With no application context the constant is returned and nothing is cached.
        if(c == null) {
            return VERSION;
        }

        // A saved version counts only when the font file is present; e.g. saved 3 with no file
        // caches VERSION.
        if(cachedVersion == null) {
            int savedVersion = AroundPreference.getInstance().getInt(c, KEY_EMOTION_EMOTICON_VERSION.name(), VERSION);
            File file = CommonUtils.getExternalFile(c, FONT_FILE);
            if (file != null && file.exists()) {
                cachedVersion = savedVersion;
            } else {
                cachedVersion = VERSION;
            }
        }

        return cachedVersion;
    }

    public static void init(Context c, EmoticonAsset versionAsset) {
        boolean fileExists = false;

        // -1 marks that no version was ever stored.
        int savedVersion = AroundPreference.getInstance().getInt(c, KEY_EMOTION_EMOTICON_VERSION.name(), -1);
        // With no stored version, a font file already on disk has no known version, so it is
        // deleted and the preference starts at VERSION.
        if(savedVersion == -1) {
            File file = CommonUtils.getExternalFile(c, FONT_FILE);
            if (file != null && file.exists()) {
                if(file.delete()) {
                    AppLog.d("font file deleted");
                }
            }

            AroundPreference.getInstance().putInt(c, KEY_EMOTION_EMOTICON_VERSION.name(), VERSION);
            savedVersion = VERSION;
        }


        File file = CommonUtils.getExternalFile(c, FONT_FILE);
        if (file != null && file.exists()) {
            fileExists = true;
        }

        if(fileExists) {
            cachedVersion = savedVersion;
            if (fileTypeface == null) {
                try {
                    fileTypeface = Typeface.createFromFile(file);
                } catch (Exception e) {
                }
            }
        } else {
            cachedVersion = VERSION;
            // Without the file the preference is lowered back to VERSION, so a later check does
            // not assume a newer font is present.
            if (savedVersion > VERSION) {
                AroundPreference.getInstance().putInt(c, KEY_EMOTION_EMOTICON_VERSION.name(), VERSION);
            }

            if (assetTypeface == null) {
                try {
                    assetTypeface = Typeface.createFromAsset(c.getAssets(), "fonts/emotion-emoticon.ttf");
                } catch (Exception e) {
                }
            }
        }

        // Examples: saved 3 with the file present and asset version 2 returns early; saved 1 with
        // the file missing and asset version 1 still downloads, because the file is needed.
        if(versionAsset != null && versionAsset.getVersion() != null && versionAsset.getUrl() != null) {
            if(savedVersion >= versionAsset.getVersion() && fileExists) {
                AppLog.d("file exist url : " + versionAsset.getUrl());
                return;
            }

            FileDownloadTask task = new FileDownloadTask(c, versionAsset.getUrl(), FONT_FILE, new DownloadCallback(c, versionAsset.getVersion()));
            try {
                // Runs on the shared thread pool; if the pool rejects the task, execute() is tried
                // instead.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (RejectedExecutionException e) {
                task.execute();
            }
        }
    }

    /**
     * Replaces the cached version only; the preference and the loaded typeface are left as they
     * are.
     */
    public static void setVersion(int version) {
        cachedVersion = version;
    }

    public EmotionEmoticonTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public EmotionEmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public EmotionEmoticonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public void setAddIcon() {
        setText(MediaUtils.convertUnicode(0xe800));
    }

    /**
     * The icon is shown only when emoticon.version is set and not above getVersion(); e.g. with
     * getVersion() 2, an emoticon of version 3 gets the fallback code point, as does a null
     * emoticon, icon or version.
     */
    public void setEmoticon(Emoticon emoticon) {
        if(emoticon != null) {
            if(emoticon.icon != null) {
                if(emoticon.version != null && getVersion() >= emoticon.version) {
                    setText(MediaUtils.convertUnicode(emoticon.icon));
                } else {
                    //버전이 낮을 경우, 기본 이모티콘
                    setText(MediaUtils.convertUnicode(0xe801));
                }
            } else {
                //이모티콘 값 없을 경우, 기본 이모티콘
                setText(MediaUtils.convertUnicode(0xe801));
            }
        } else {
            //이모티콘이 없을 경우, 기본 이모티콘
            setText(MediaUtils.convertUnicode(0xe801));
        }
    }

    /**
     * Leaves the default typeface when no font could be loaded.
     */
    private void applyTypeface() {
        Typeface typeface = EmotionEmoticonTextView.getTypeface(getContext());
        if(typeface != null) {
            setTypeface(typeface);
        }
    }
}
