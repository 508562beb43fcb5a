/*
 * Holds per-type cherry counts for plain, picture, voice, music and emotion creation, each preset
 * by the constructor to a class default and replaceable through its setter.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * 체리 개수에 대한 내용
 */
public class CherryQuota implements Serializable {

    public static final int DEFAULT_MUSIC_CHERRY = 7;
    public static final int DEFAULT_PICTURE_CHERRY = 7;
    public static final int DEFAULT_PLAIN_CHERRY = 3;
    public static final int DEFAULT_VOICE_CHERRY = 7;
    public static final int DEFAULT_EMOTION_CREATION_CHERRY = 100;
    private static final long serialVersionUID = 8981048162541605917L;
    /**
     * Boxed Integer fields, so a setter given null leaves that count null instead of a default.
     */
    private Integer emotionCreation;
    private Integer music;
    private Integer picture;
    private Integer plain;
    private Integer voice;

    /**
     * After construction plain is 3, picture, voice and music are each 7, and emotionCreation is
     * 100.
     */
    public CherryQuota() {
        plain = DEFAULT_PLAIN_CHERRY;
        picture = DEFAULT_MUSIC_CHERRY;
        voice = DEFAULT_VOICE_CHERRY;
        music = DEFAULT_PICTURE_CHERRY;
        emotionCreation = DEFAULT_EMOTION_CREATION_CHERRY;
    }

    /**
     * Underscored accessor names make bean introspection expose this pair as the property
     * emotion_creation, while the field is emotionCreation.
     */
    public Integer getEmotion_creation() {
        return emotionCreation;
    }

    public Integer getMusic() {
        return music;
    }

    public Integer getPicture() {
        return picture;
    }

    public Integer getPlain() {
        return plain;
    }

    public Integer getVoice() {
        return voice;
    }

    public void setEmotion_creation(Integer emotion_creation) {
        this.emotionCreation = emotion_creation;
    }

    public void setMusic(Integer music) {
        this.music = music;
    }

    public void setPicture(Integer picture) {
        this.picture = picture;
    }

    public void setPlain(Integer plain) {
        this.plain = plain;
    }

    public void setVoice(Integer voice) {
        this.voice = voice;
    }

}
