/*
 * Supplies the store name for a BasePreferences subclass and defines the action names it works
 * with. Each action name is built when its enum constant loads, as a prefix plus the constant's
 * text. The prefixes are swipe, show and click. The enums nested in ClickAction add a view segment
 * after click. Only getInstance creates the object, and it keeps one shared instance.
 */
package com.privibex.app.around.preference;

public class ActionPreference extends BasePreferences {
    private static ActionPreference instance;

    private ActionPreference() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * first callers from both creating one.
     */
    public static ActionPreference getInstance() {
        if (instance == null) {
            synchronized (ActionPreference.class) {
                if (instance == null) {
                    instance = new ActionPreference();
                }
            }
        }

        return instance;
    }


    @Override
    String getPreferenceName() {
        // The class's full name is the store name, which keeps it apart from stores with other
        // names.
        return "com.privibex.app.around.preference.ActionPreference";
    }

    //----------------------------------------
    // Event Action
    //----------------------------------------

    public enum SwipeAction {
        DETAILVIEW("detailview");

        public String actionName;

        SwipeAction(String actionName) {
            // Gives swipe-detailview for DETAILVIEW.
            this.actionName = String.format("swipe-%s", actionName);
        }
    }

    public enum ShowAction {
        SEARCH_ENVIRONMENT_SETTING("search_environment_setting"),
        COMMENTVIEW_FROM_CONTENT("commentview_from_content"),
        COMMENTVIEW("commentview"),
        PRESENTCHERRYVIEW("presentcherryview"),
        MYSTORYVIEW("mystoryview");

        public String actionName;

        ShowAction(String actionName) {
            // Prefixes each name, so COMMENTVIEW_FROM_CONTENT becomes
            // show-commentview_from_content.
            this.actionName = String.format("show-%s", actionName);
        }
    }

    public enum ClickAction {
        REVIEW("review"),
        INVITE("invite"),
        FEEDBACK("feedback"),
        SEARCH("search"),
        BOOKMARK("bookmark"),
        REPORT_COMMENT("report_comment"),
        REPORT_ARTICLE("report_article"),
        WRITE_ARTICLE("write_article"),
        CONTENT_HASHTAG("content_hashtag"),
        COMMENT_HASHTAG("comment_hashtag"),
        REWIND("rewind");

        public String actionName;

        ClickAction(String actionName) {
            // Prefixes each name, so REPORT_COMMENT becomes click-report_comment.
            this.actionName = String.format("click-%s", actionName);
        }

        public enum ClickSomeoneHashtagViewAction {
            INTEREST("interest");

            public String actionName;

            ClickSomeoneHashtagViewAction(String actionName) {
                // Gives click-someonehashtagview-interest for INTEREST.
                this.actionName = String.format("click-someonehashtagview-%s", actionName);
            }
        }

        public enum ClickSearchResultViewAction {
            INTEREST("interest"),
            SOMEONEHASHTAG("someonehashtag");

            public String actionName;

            ClickSearchResultViewAction(String actionName) {
                // SOMEONEHASHTAG becomes click-searchresultview-someonehashtag. The INTEREST text
                // stays distinct from the same constant in ClickSomeoneHashtagViewAction because
                // the view segments differ.
                this.actionName = String.format("click-searchresultview-%s", actionName);
            }
        }

        public enum ClickMainViewAction {
            CONTENT("content");

            public String actionName;

            ClickMainViewAction(String actionName) {
                this.actionName = String.format("click-mainview-%s", actionName);
            }
        }

        public enum ClickWriteViewAction {
            BACKGROUND("background");

            public String actionName;

            ClickWriteViewAction(String actionName) {
                this.actionName = String.format("click-writeview-%s", actionName);
            }
        }

        public enum ClickDetailViewAction {
            SHARE("share"),
            FOLLOW("follow");

            public String actionName;

            ClickDetailViewAction(String actionName) {
                // SHARE gives click-detailview-share and FOLLOW gives click-detailview-follow.
                this.actionName = String.format("click-detailview-%s", actionName);
            }
        }
    }
}
