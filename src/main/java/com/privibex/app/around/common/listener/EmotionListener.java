/*
 * Callbacks for picking an emotion and for saving one together with a fixed tag name.
 */
package com.privibex.app.around.common.listener;

import com.privibex.app.around.model.Emotion;

public interface EmotionListener {
    void onClickEmotion(Emotion emotion);
    void onClickSaveEmotion(Emotion emotion, String fixTagName);
}
