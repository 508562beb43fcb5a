/*
 * Lists sharing platforms as plain enum constants with no fields or behavior.
 */
package com.privibex.app.around.util.screen;

public enum SnsPlatform {
    Facebook,
    KakaoTalk,
    KakaoStory,
    Band,
    UrlLink
}
