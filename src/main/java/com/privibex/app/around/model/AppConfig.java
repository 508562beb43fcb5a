/*
 * Holds app-wide tuning values with built-in defaults and persists them as one JSON string.
 * createInstance reads that string from ConfigPreference under KEY_CONFIG and parses it with a
 * lazily created shared Gson. saveConfig writes the whole object back under the same key, so a
 * value changed through a setter is kept only after saveConfig runs. A read or parse failure hands
 * the caller a freshly built default instance rather than an exception.
 */
package com.privibex.app.around.model;

import android.content.Context;

import com.privibex.app.around.preference.ConfigPreference;
import com.privibex.app.around.util.Analytics;
import com.google.gson.Gson;

import app.image.AppLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("serial")
public class AppConfig implements Serializable {

    // Loads the stored config; falls back to the defaults when nothing is stored or parsing fails.
    public static AppConfig createInstance(Context context) {

        // Starts from the defaults so that every early return or caught failure still hands back a
        // usable object.
        AppConfig model = new AppConfig();

        try {
            // A null context cannot reach storage, so the defaults are returned without touching
            // Gson.
            if (context == null) {
                return model;
            }

            // The Gson instance is created on first use and then kept in the static field for
            // later loads and saves.
            if (gson == null) {
                gson = new Gson();
            }
            // A null result means nothing has been saved yet, in which case parsing is skipped and
            // the defaults stand.
            String json = ConfigPreference.getInstance().getString(context, "KEY_CONFIG", null);
            if (json != null) {
                try {
                    Type T = new ConfigTypeToken().getType();
                    // Gson builds the object through the no-arg constructor, so keys missing from
                    // the stored JSON keep the initial values declared below, while keys that are
                    // present replace them, even with null.
                    model = gson.fromJson(json, T);

                } catch (Exception e) {
                    // A corrupt stored string is logged and reported through Analytics, and model
                    // keeps the defaults built above.
                    AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    AppLog.error(e.toString());
                    AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    Analytics.sendGaError(e.toString());
                }
            }

        } catch (Exception e) {
            // This outer catch covers failures in the preference read or the Gson setup, with the
            // same log and report.
            AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppLog.error(e.toString());
            AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Analytics.sendGaError(e.toString());
        }
        return model;
    }

    /**
     * Serializes the entire object, including defaults never changed, and overwrites the stored
     * KEY_CONFIG string; a null context or model writes nothing.
     */
    public static void saveConfig(Context context, AppConfig model) {

        if (context == null || model == null) {
            return;
        }
        try {
            if (gson == null) {
                gson = new Gson();
            }
            String json = gson.toJson(model);
			ConfigPreference.getInstance().putString(context, "KEY_CONFIG", json);

        } catch (Exception e) {
            // Write failures are only logged here; unlike load failures, they are not sent to
            // Analytics.
            AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppLog.error(e.toString());
            AppLog.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Shared by createInstance and saveConfig; it is static, so Gson leaves it out of the JSON.
     */
    private static Gson gson = null;

    private static final long serialVersionUID = -7954596625564262121L;
    /**
     * Static, so it is not stored in the JSON; it only seeds voice_max_duration_sec.
     */
    public static final int VOICE_MAX_DURATION_SEC = 300;

    /**
     * Static source for the default format list; each instance copies it into its own ArrayList.
     */
    private static final String[] supportedAudioFormats = {"3gp", "mp4", "m4a", "aac", "mp3", "mid", "ogg", "wav"};

    private Integer article_request_size = 30;
    private Integer article_read_request_capacity = 50;
    private Long auto_complete_request_interval = 5 * 60L;
    private Long place_request_interval = 500L;

    private Integer emotion_name_length = 5;
    /**
     * Starts non-null, but a stored null or the setter can replace it; getCherry_consumption
     * rebuilds it in that case.
     */
    private CherryQuota cherry_consumption = new CherryQuota();

    private Integer gift_cherry_max_size_to_one_article = 100;

    private Integer voice_max_duration_sec = VOICE_MAX_DURATION_SEC;    // 최대 5분
    private Integer minimum_comment_length = 3;

    private Integer discovery_hashtag_size = 20;
    private Long discovery_request_interval = 5000L;

    private Long max_audio_file_size_mb = 10L;
    /**
     * Arrays.asList gives a fixed-size view over the static array; wrapping it in a new ArrayList
     * makes the list growable and keeps changes away from supportedAudioFormats.
     */
    private ArrayList<String> available_audio_formats = new ArrayList<>(Arrays.asList(supportedAudioFormats));
    private Boolean use_added_audio_file_warning = true;

    /**
     * Has no default, so it stays null unless a stored config or the setter supplies one.
     */
    private EmoticonAsset emotion_emoticon;

    private Boolean force_close_for_emulator = false;

    public Integer getArticle_read_request_capacity() {
        return article_read_request_capacity;
    }

    public Integer getArticle_request_size() {
        return article_request_size;
    }


    public Long getAuto_complete_request_interval() {
        return auto_complete_request_interval;
    }

    /**
     * Returns the live list, so edits made by callers change this config and are written by the
     * next saveConfig.
     */
    public ArrayList<String> getAvailable_audio_formats() {
        return available_audio_formats;
    }

    public CherryQuota getCherry_consumption() {
        // Replaces a null on demand, so callers always get an object; the replacement stays in the
        // field and is saved with the rest.
        if (cherry_consumption == null) {
            cherry_consumption = new CherryQuota();
        }
        return cherry_consumption;
    }

    public Integer getDiscovery_hashtag_size() {
        return discovery_hashtag_size;
    }

    public Long getDiscovery_request_interval() {
        return discovery_request_interval;
    }

    public EmoticonAsset getEmotion_emoticon() {
        return emotion_emoticon;
    }

    public Integer getEmotion_name_length() {
        return emotion_name_length;
    }

    public Boolean getForce_close_for_emulator() {
        return force_close_for_emulator;
    }

    public Integer getGift_cherry_max_size_to_one_article() {
        return gift_cherry_max_size_to_one_article;
    }

    public Long getMax_audio_file_size_mb() {
        return max_audio_file_size_mb;
    }

    public Integer getMinimum_comment_length() {
        return minimum_comment_length;
    }

    public Long getPlace_request_interval() {
        return place_request_interval;
    }

    public Boolean getUse_added_audio_file_warning() {
        return use_added_audio_file_warning;
    }

    public Integer getVoice_max_duration_sec() {
        return voice_max_duration_sec;
    }

    public void setArticle_read_request_capacity(Integer article_read_request_capacity) {
        this.article_read_request_capacity = article_read_request_capacity;
    }

    public void setArticle_request_size(Integer article_request_size) {
        this.article_request_size = article_request_size;
    }

    public void setAuto_complete_request_interval(Long auto_complete_request_interval) {
        this.auto_complete_request_interval = auto_complete_request_interval;
    }

    public void setAvailable_audio_formats(ArrayList<String> available_audio_formats) {
        this.available_audio_formats = available_audio_formats;
    }

    public void setCherry_consumption(CherryQuota cherry_consumption) {
        this.cherry_consumption = cherry_consumption;
    }

    public void setDiscovery_hashtag_size(Integer discovery_hashtag_size) {
        this.discovery_hashtag_size = discovery_hashtag_size;
    }

    public void setDiscovery_request_interval(Long discovery_request_interval) {
        this.discovery_request_interval = discovery_request_interval;
    }

    public void setEmotion_emoticon(EmoticonAsset emotion_emoticon) {
        this.emotion_emoticon = emotion_emoticon;
    }

    public void setEmotion_name_length(Integer emotion_name_length) {
        this.emotion_name_length = emotion_name_length;
    }

    public void setForce_close_for_emulator(Boolean force_close_for_emulator) {
        this.force_close_for_emulator = force_close_for_emulator;
    }

    public void setGift_cherry_max_size_to_one_article(Integer gift_cherry_max_size_to_one_article) {
        this.gift_cherry_max_size_to_one_article = gift_cherry_max_size_to_one_article;
    }

    public void setMax_audio_file_size_mb(Long max_audio_file_size_mb) {
        this.max_audio_file_size_mb = max_audio_file_size_mb;
    }

    public void setMinimum_comment_length(Integer minimum_comment_length) {
        this.minimum_comment_length = minimum_comment_length;
    }

    public void setPlace_request_interval(Long place_request_interval) {
        this.place_request_interval = place_request_interval;
    }

    public void setUse_added_audio_file_warning(Boolean use_added_audio_file_warning) {
        this.use_added_audio_file_warning = use_added_audio_file_warning;
    }

    public void setVoice_max_duration_sec(Integer voice_max_duration_sec) {
        this.voice_max_duration_sec = voice_max_duration_sec;
    }

}
