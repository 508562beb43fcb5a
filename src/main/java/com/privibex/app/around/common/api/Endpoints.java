/*
 * Produces relative REST request paths as strings. Each is built by String.format from the shared
 * VERSION prefix plus fixed segments and any ids the caller supplies. No method checks its
 * arguments or touches state beyond the constant, so calls may come in any order and repeated
 * calls give equal strings. Overloads of blind, block, like, report and delete tell article,
 * comment and sub-comment paths apart by argument count alone. A few distinct methods yield the
 * very same path, so the caller's request method must tell them apart.
 */
package com.privibex.app.around.common.api;

import java.util.Locale;

/**
 * Builds the relative request paths of the REST API.
 */
public class Endpoints {
    /**
     * Every path below starts with this segment, so changing it moves the whole API at once.
     */
    private static final String VERSION = "v2";

    // Account
    public static String account() {
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale is.
        // Without it a locale with other digit shapes could put non-ASCII digits into the ids of
        // the id-bearing paths.
        return String.format(Locale.US, "/%s/users/account", VERSION);
    }

    // Alarm
    public static String alarm(long articleId,long commentId) {
        // For example, alarm(12, 34) gives "/v2/articles/12/comments/34/alarm". Ids are not
        // checked, so a negative id appears as "-5" in the path.
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/alarm", VERSION,articleId,commentId);
    }

    // Article
    public static String articles() {
        return String.format(Locale.US, "/%s/articles", VERSION);
    }

    public static String articles(long article) {
        // Gives the same string as delete(long). Only the request issued with it distinguishes
        // fetching from deleting.
        return String.format(Locale.US, "/%s/articles/%d", VERSION, article);
    }

    public static String articlesEncrypted(String hash) {
        // The hash is inserted as it is, with no URL encoding. A slash inside it adds a path
        // segment, and a null hash becomes the text "null".
        return String.format(Locale.US, "/%s/articles/encrypted/%s", VERSION,hash);
    }

    public static String beginsArticles() {
        return String.format(Locale.US, "/%s/articles/begins", VERSION);
    }

    public static String loungeArticles() {
        return String.format(Locale.US, "/%s/articles/lounge", VERSION);
    }

    public static String nearArticles() {
        return String.format(Locale.US, "/%s/articles/near", VERSION);
    }

    public static String popularArticles() {
        return String.format(Locale.US, "/%s/articles/popular", VERSION);
    }

    public static String myArticles() {
        return String.format(Locale.US, "/%s/users/me/articles", VERSION);
    }

    public static String myHistory() {
        // Maps to the "relatives" resource under articles rather than under users/me.
        return String.format(Locale.US, "/%s/articles/relatives", VERSION);
    }

    @Deprecated
    public static String searchArticles() {
        return String.format(Locale.US, "/%s/articles/search", VERSION);
    }

    public static String searchLatestArticles() {
        return String.format(Locale.US, "/%s/articles/searches/latest", VERSION);
    }

    public static String searchPopularArticles() {
        return String.format(Locale.US, "/%s/articles/searches/popular", VERSION);
    }

    public static String pictures() {
        return String.format(Locale.US, "/%s/articles/pictures", VERSION);
    }

    public static String voices() {
        return String.format(Locale.US, "/%s/articles/voices", VERSION);
    }

    public static String pass() {
        return String.format(Locale.US, "/%s/articles/pass", VERSION);
    }

    public static String passes() {
        return String.format(Locale.US, "/%s/articles/passes", VERSION);
    }

    public static String read() {
        return String.format(Locale.US, "/%s/articles/read", VERSION);
    }

    public static String like() {
        return String.format(Locale.US, "/%s/articles/like", VERSION);
    }

    public static String detail(long articleId) {
        // For example, detail(7) gives "/v2/articles/7/detail".
        return String.format(Locale.US, "/%s/articles/%d/detail", VERSION, articleId);
    }

    public static String delete(long articleId) {
        // Identical to articles(long), "/v2/articles/{id}".
        return String.format(Locale.US, "/%s/articles/%d", VERSION, articleId);
    }

    public static String bookmark(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/bookmark", VERSION, articleId);
    }

    public static String blind(long articleId) {
        // The one-id form. blind(a, c) and blind(a, c, s) reach the comment and sub-comment levels
        // under the same article.
        return String.format(Locale.US, "/%s/articles/%d/blind", VERSION, articleId);
    }

    public static String cblind(long articleId) {
        // A separate "cblind" segment next to blind, at the article level only.
        return String.format(Locale.US, "/%s/articles/%d/cblind", VERSION, articleId);
    }

    public static String block(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/block", VERSION, articleId);
    }

    public static String cherries(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/cherries", VERSION, articleId);
    }

    public static String hideAll(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/hideall", VERSION, articleId);
    }

    public static String like(long articleId) {
        // Differs from like(), which has no id and gives "/v2/articles/like", and from
        // commentLike(long), which inserts "comments" before "like".
        return String.format(Locale.US, "/%s/articles/%d/like", VERSION, articleId);
    }

    public static String report(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/report", VERSION, articleId);
    }

    // Background Image
    public static String backgrounds() {
        return String.format(Locale.US, "/%s/backgrounds/image", VERSION);
    }

    // Channel
    public static String channelsBadges() {
        return String.format(Locale.US, "/%s/channels/badges", VERSION);
    }

    public static String channelsDescription() {
        return String.format(Locale.US, "/%s/channels/description", VERSION);
    }


    public static String clientMeta() {
        // The client platform segment is fixed to android, not a parameter.
        return String.format(Locale.US, "/%s/configurations/client/android", VERSION);
    }

    public static String commentHints() {
        // Returns the bare configurations path, the parent of clientMeta's path.
        return String.format(Locale.US, "/%s/configurations", VERSION);
    }


    // Comment
    public static String comments(long articleId,long commentId) {
        // Produces the same string as delete(long, long), "/v2/articles/{a}/comments/{c}".
        return String.format(Locale.US, "/%s/articles/%d/comments/%d", VERSION,articleId,commentId);
    }

    public static String commentsByLatest(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/latest", VERSION,articleId);
    }

    public static String popularComments(long articleId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/popular", VERSION, articleId);
    }

    public static String commentLike(long articleId) {
        // Article-level like for comments. For example, commentLike(3) gives
        // "/v2/articles/3/comments/like".
        return String.format(Locale.US, "/%s/articles/%d/comments/like", VERSION, articleId);
    }

    public static String like(long articleId, long commentId) {
        // For example, like(3, 9) gives "/v2/articles/3/comments/9/like".
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/like", VERSION, articleId, commentId);
    }

    public static String blind(long articleId, long commentId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/blind", VERSION, articleId, commentId);
    }

    public static String block(long articleId, long commentId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/block", VERSION, articleId, commentId);
    }

    public static String delete(long articleId, long commentId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/%d", VERSION, articleId, commentId);
    }

    public static String report(long articleId, long commentId) {
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/report", VERSION, articleId, commentId);
    }

    // Sub comment
    public static String subComments(long articleId, long commentId) {
        // Lists sub-comments under one comment, for example
        // "/v2/articles/3/comments/9/subcomments".
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/subcomments", VERSION, articleId, commentId);
    }

    public static String subCommentLike(long articleId, long commentId) {
        // Like subcomments but with a trailing "like" segment.
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/subcomments/like", VERSION, articleId, commentId);
    }

    public static String blind(long articleId, long commentId, long subCommentId) {
        // For example, blind(1, 2, 3) gives "/v2/articles/1/comments/2/subcomments/3/blind".
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/subcomments/%d/blind", VERSION, articleId,
                commentId, subCommentId);
    }

    public static String delete(long articleId, long commentId, long subCommentId) {
        // The sub-comment path with no action segment, the three-id counterpart of delete(long,
        // long).
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/subcomments/%d", VERSION, articleId,
                commentId, subCommentId);
    }

    public static String report(long articleId, long commentId, long subCommentId) {
        // Same sub-comment base as delete(long, long, long), with "report" appended.
        return String.format(Locale.US, "/%s/articles/%d/comments/%d/subcomments/%d/report", VERSION, articleId,
                commentId, subCommentId);
    }

    // Emotion Emoticon
    public static String emotionEmoticons() {
        return String.format(Locale.US, "/%s/emotions/emoticons", VERSION);
    }

    public static String emotions() {
        return String.format(Locale.US, "/%s/emotions", VERSION);
    }

    public static String emotionsSearch() {
        return String.format(Locale.US, "/%s/emotions/search", VERSION);
    }

    // Hashtag
    public static String favoritesHashtags() {
        // Placed under users/me, unlike hashtags(), which sits at the root.
        return String.format(Locale.US, "/%s/users/me/favorites/hashtags", VERSION);
    }

    public static String hashtags() {
        return String.format(Locale.US, "/%s/hashtags", VERSION);
    }

    public static String hashtagsRecommends() {
        return String.format(Locale.US, "/%s/hashtags/recommends", VERSION);
    }

    // User
    public static String device() {
        return String.format(Locale.US, "/%s/users/me/device", VERSION);
    }

    @Deprecated
    public static String duplication() {
        return String.format(Locale.US, "/%s/users/account/duplication", VERSION);
    }

    public static String email() {
        return String.format(Locale.US, "/%s/users/account/email", VERSION);
    }

    public static String login() {
        return String.format(Locale.US, "/%s/users/login", VERSION);
    }

    public static String logout() {
        return String.format(Locale.US, "/%s/users/account/logout", VERSION);
    }

    public static String migration() {
        return String.format(Locale.US, "/%s/users/account/migration", VERSION);
    }

    public static String consume() {
        return String.format(Locale.US, "/%s/users/me/push/consume", VERSION);
    }

    public static String push() {
        return String.format(Locale.US, "/%s/users/me/pushtoken", VERSION);
    }

    public static String start() {
        return String.format(Locale.US, "/%s/users/me/session/start", VERSION);
    }

    public static String end() {
        return String.format(Locale.US, "/%s/users/me/session/end", VERSION);
    }

    public static String feedback() {
        return String.format(Locale.US, "/%s/users/me/feedback", VERSION);
    }

    public static String functionUsage() {
        return String.format(Locale.US, "/%s/users/me/functionUsage", VERSION);
    }

    public static String notifications() {
        return String.format(Locale.US, "/%s/users/me/notifications", VERSION);
    }

    public static String notifications(Long notificationId) {
        // The id is a boxed Long. Formatter prints a null argument as "null", so
        // notifications(null) gives "/v2/users/me/notifications/null" rather than throwing.
        return String.format(Locale.US, "/%s/users/me/notifications/%d", VERSION, notificationId);
    }

    public static String passcount() {
        return String.format(Locale.US, "/%s/users/me/passcount", VERSION);
    }

    public static String rank() {
        return String.format(Locale.US, "/%s/users/me/rank", VERSION);
    }

    public static String statsCherriesGain() {
        return String.format(Locale.US, "/%s/users/me/stats/cherries/gain", VERSION);
    }

    public static String statsEmotions() {
        return String.format(Locale.US, "/%s/users/me/stats/emotions", VERSION);
    }

    public static String statsEmotionsPopular() {
        return String.format(Locale.US, "/%s/users/me/stats/emotions/popular", VERSION);
    }

    public static String statsHashtagsPopular() {
        return String.format(Locale.US, "/%s/users/me/stats/hashtags/popular", VERSION);
    }

    @Deprecated
    public static String statsReactionsArticles(boolean mine) {
        // true selects "me" and false selects "others". For example, true gives
        // "/v2/users/me/stats/reactions/articles/me".
        String owner = mine ? "me" : "others";
        return String.format(Locale.US, "/%s/users/me/stats/reactions/articles/%s", VERSION, owner);
    }

    // User
    public static String users() {
        // Root users collection with no id or action.
        return String.format(Locale.US, "/%s/users",VERSION);
    }

    public static String usersHash() {
        return String.format(Locale.US, "/%s/users/hash", VERSION);
    }

    // Info card
    @Deprecated
    public static String infoCardsPass() {
        return String.format(Locale.US, "/%s/infocards/pass", VERSION);
    }

    public static String unsubscribe(long infoCardId) {
        // For example, unsubscribe(5) gives "/v2/infocards/5/unsubscribe".
        return String.format(Locale.US, "/%s/infocards/%d/unsubscribe", VERSION, infoCardId);
    }

    // Invitation
    public static String invitation() {
        return String.format(Locale.US, "/%s/invitation", VERSION);
    }

    public static String invitations() {
        return String.format(Locale.US, "/%s/invitations", VERSION);
    }

    public static String invitations(String code) {
        // The code is inserted unencoded, like the hash in articlesEncrypted.
        return String.format(Locale.US, "/%s/invitations/%s", VERSION, code);
    }

    public static String inviter() {
        return String.format(Locale.US, "/%s/inviter", VERSION);
    }

    @Deprecated
    public static String latestPostCard() {
        // The path says "time" under posts/latest despite the method name.
        return String.format(Locale.US, "/%s/posts/latest/time", VERSION);
    }

    public static String musics() {
        return String.format(Locale.US, "/%s/musics", VERSION);
    }

    // Place
    public static String places() {
        return String.format(Locale.US, "/%s/places", VERSION);
    }

    public static String placesRecommends() {
        // Recommendations under places, separate from searchesRecommends below.
        return String.format(Locale.US, "/%s/places/recommends", VERSION);
    }

    public static String searchesRecommends() {
        // A root-level searches resource, not nested under articles.
        return String.format(Locale.US, "/%s/searches/recommends", VERSION);
    }

}
