/*
 * Holds the display data for one channel banner: title, description, subtitle, button text, cover
 * image, several link strings, placeholder strings and a map of web-link parameters. Every field
 * is a plain reference stored and returned without checks, so any of them may be null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Java serialization of an instance succeeds only if the concrete placeHolders list and
 * webLinkParams map are themselves serializable.
 */
public class ChannelBanner implements Serializable {
    private static final long serialVersionUID = -9129707295655128231L;
    private String title;
    private String description;
    private String previewLink;
    private String squarePreviewLink;
    private String link;
    private String coverImage;
    private String button;
    /**
     * Typed as ArrayList rather than List, so callers must supply an ArrayList instance.
     */
    private ArrayList<String> placeHolders;
    private String channelSubtitle;
    private String webLink;
    /**
     * String-to-string pairs kept apart from webLink; nothing in this class joins them into the
     * link.
     */
    private Map<String, String> webLinkParams;

    public String getButton() {
        return button;
    }

    public String getChannelSubtitle() {
        return channelSubtitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<String> getPlaceHolders() {
        return placeHolders;
    }

    public String getPreviewLink() {
        return previewLink;
    }

    public String getSquarePreviewLink() {
        return squarePreviewLink;
    }

    public String getTitle() {
        return title;
    }

    public String getWebLink() {
        return webLink;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it show up in this banner.
     */
    public Map<String, String> getWebLinkParams() {
        return webLinkParams;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setChannelSubtitle(String channelSubtitle) {
        this.channelSubtitle = channelSubtitle;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlaceHolders(ArrayList<String> placeHolders) {
        this.placeHolders = placeHolders;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setSquarePreviewLink(String squarePreviewLink) {
        this.squarePreviewLink = squarePreviewLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setWebLinkParams(Map<String, String> webLinkParams) {
        this.webLinkParams = webLinkParams;
    }

}
