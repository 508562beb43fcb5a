/*
 * Serializable result holding a search keyword, a provider URL and image URL, and a list of
 * MusicTrack entries. The no-argument constructor leaves every field null, including the list, so
 * callers must check for null before iterating; the setter keeps the caller's list reference
 * rather than copying it.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicSearchResult implements Serializable {
    private static final long serialVersionUID = -7237287685792615181L;

    private String keyword;
    private String providerUrl;
    private String providerImageUrl;
    private ArrayList<MusicTrack> musics;

    public MusicSearchResult() {
    }

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<MusicTrack> getMusics() {
        return musics;
    }

    public String getProviderImageUrl() {
        return providerImageUrl;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMusics(ArrayList<MusicTrack> musics) {
        this.musics = musics;
    }

    public void setProviderImageUrl(String providerImageUrl) {
        this.providerImageUrl = providerImageUrl;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }
}
