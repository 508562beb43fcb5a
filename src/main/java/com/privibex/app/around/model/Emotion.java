/*
 * Serializable emotion entry with an id, name, placeholder text and Emoticon, plus UI-only
 * selection state that Jackson skips.
 */
package com.privibex.app.around.model;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class Emotion implements Serializable {
    public static final String NAME = "com.privibex.app.around.data.domain.Emotion";

    public static final int VERSION = 1;
    private static final long serialVersionUID = 8109756903586254518L;

    /**
     * Defaults to 1 rather than null, so a new or copied Emotion has id 1 until it is set.
     */
    private Long id = 1L;
    private String placeholder;
    private Emoticon emoticon;
    private String name;

    @JsonIgnore
    public boolean selected = false;

    /**
     * Also marked transient, so Java serialization drops the View as well and the field is null
     * after deserialization.
     */
    @JsonIgnore
    public transient View selectedView = null;

    public Emotion() {

    }

    public Emoticon getEmoticon() {
        return emoticon;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setEmoticon(Emoticon emoticon) {
        this.emoticon = emoticon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Copies only name, placeholder and selected; the copy gets id 1, a null emoticon and a null
     * selectedView.
     */
    public Emotion(Emotion other) {
        name = other.name;
        placeholder = other.placeholder;
        selected = other.selected;
    }
}
