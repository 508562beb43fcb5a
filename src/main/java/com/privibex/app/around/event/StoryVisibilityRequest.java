/*
 * Immutable value bundling a show-my-story flag, content and date strings, and a modified flag.
 */
package com.privibex.app.around.event;

public class StoryVisibilityRequest {
    public final boolean showMyStory;
    public final String content;
    public final String date;
    public final boolean modified;

    public StoryVisibilityRequest(boolean showMyStory, String content, String date, boolean modified) {
        this.showMyStory = showMyStory;
        this.content = content;
        this.date = date;
        this.modified = modified;
    }

}
