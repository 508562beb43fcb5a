/*
 * Enumerates share and navigation targets, each holding a fixed label string. The label is passed
 * to the constructor and returned unchanged by label(); some labels are Korean display words,
 * others lowercase path-like tokens such as hashtag/secret.
 */
package com.privibex.app.around.util.screen;

public enum ShareTarget {
    GALLERY("갤러리"),
    KAKAOTALK("카카오톡"),
    KAKAOSTORY("카카오스토리"),
    FACEBOOK("페이스북"),
    BAND("밴드"),
    CLIPBOARD("클립보드"),

    LIKE("공감"),
    COMMENT("댓글"),
    NEW_ARTICLE("새글"),
    INFORMATION("인포"),
    LOUNGE("라운지"),
    INDUCEMENT("감정유도"),
    AROUND_STORY("어라운드 스토리"),
    POSTCARD_PROJECT("진심엽서 프로젝트"),

    ME_ARTICLE("이야기"),
    ME_TAG("태그"),
    ME_COMMENT("내 댓글"),
    ME_BOOKMARK("북마크"),

    YOUTUBE("youtube"),
    ME("me"),
    TAG("tag"),

    HASHTAG_SECRET("hashtag/secret"),
    HASHTAG_PUBLIC("hashtag/public"),

    GIFT_AROUND("around"),
    GIFT_OPTION("option"),
    GIFT_COMMENT("comment");

    /**
     * Assigned once per constant by the constructor; nothing in the enum changes it afterward.
     */
    private String labelText;

    ShareTarget(String _label) {
        this.labelText = _label;
    }

    public String label() {
        return this.labelText;
    }
}
