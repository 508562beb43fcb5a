package com.privibex.app.around.data;

/**
 * No fields; the class type alone is the message.
 */
public class EmotionChangedEvent {}
