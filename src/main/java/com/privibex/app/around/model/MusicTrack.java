/*
 * Serializable description of one music track: its id, name, artist, cover image, preview and view
 * URLs, provider and a playable flag. All fields are boxed and start null, so an absent playable
 * value is null rather than false.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class MusicTrack implements Serializable {
    /**
     * Changing this value makes MusicTrack objects serialized with the earlier value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4869168673048484715L;

    /**
     * Long, so ids beyond the int range fit.
     */
    private Long trackId;
    private String trackName;
    private String artistName;
    private String coverImage;
    private String previewUrl;
    private String provider;
    private String trackViewUrl;
    /**
     * Boolean rather than boolean: callers testing it directly in a condition must handle null,
     * since unboxing null throws NullPointerException.
     */
    private Boolean playable;

    public MusicTrack() {
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public Boolean getPlayable() {
        return playable;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getProvider() {
        return provider;
    }

    public Long getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackViewUrl() {
        return trackViewUrl;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setPlayable(Boolean playable) {
        this.playable = playable;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public void setTrackViewUrl(String trackViewUrl) {
        this.trackViewUrl = trackViewUrl;
    }
}
