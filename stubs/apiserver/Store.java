/*
 * Stand-in for the app's API server, which can't be had here: the in-memory state (users,
 * accounts, articles, comments, files, notifications, invitations, logs) and the JSON the app's
 * models read, built from Maps/ObjectNodes with the models' property names. Callers hold the
 * Store's monitor while they use it.
 */
package apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final ObjectMapper M = ApiServer.MAPPER;
    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    static final long DAY = 24L * 60 * 60 * 1000;
    static final int PAGE = 20;
    static final int START_CHERRIES = 100;
    static final int FOLLOW_CAPACITY = 30;
    static final int INVITE_CODES_PER_USER = 5;

    // ---- entities -------------------------------------------------------------------------

    static final class User {
        long id;
        String uid;
        String gender = "NONE";
        Integer birth;
        String pushToken;
        boolean allowPushNews = true, allowPushComment = true, allowPushLike = true;
        String pin;
        boolean pinLock;
        Integer distance;
        Integer youngYear, oldYear;
        long createTime;
        String userType = "NORMAL";
        long empathyPoint = START_CHERRIES;
        long cumulativeEmpathyPoint;
        String referrer;
        String invitedBy; // invitation code used at sign-up
        String hash;
        // e-mail account
        String email;
        String registrationState = "Unregistered";
        long expiration;
        String pendingCode;
        final List<String[]> following = new ArrayList<>(); // {hashtag, someone, alias}
        final Set<Long> passed = new LinkedHashSet<>();
        final Set<Long> read = new LinkedHashSet<>();
        final Set<Long> hiddenArticles = new HashSet<>(); // blind, report, block
        final Set<Long> hiddenComments = new HashSet<>();
        final Set<Long> hiddenWriters = new HashSet<>(); // hide all, block
        final Map<Long, Long> bookmarks = new LinkedHashMap<>(); // article -> time
        final List<long[]> gains = new ArrayList<>(); // {time, amount}
        final List<Notification> notifications = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
        final Map<String, Object> device = new LinkedHashMap<>();
        boolean inSession;
    }

    static final class Article {
        long id;
        String encryptedId;
        long writer;
        String content;
        String articleType = "Normal";
        boolean secret;
        long createTime;
        Long emotionId;
        String placeId;
        Double latitude, longitude;
        String referrer;
        // background
        String bgType = "Color";
        String bgColor = "#2b2b2b";
        Long bgPicture;
        String bgImage;
        final List<Long> pictures = new ArrayList<>();
        Long voice;
        JsonNode music;
        final List<String> hashtags = new ArrayList<>();
        final Map<Long, Long> likes = new LinkedHashMap<>(); // user -> time
        long cherries;
        int shareCount;
        boolean deleted;
        final List<Long> reporters = new ArrayList<>();
    }

    static final class Comment {
        long id;
        long article;
        Long parent;
        long writer;
        String content;
        String referrer;
        long createTime;
        boolean deleted;
        long cherries;
        final Map<Long, Long> likes = new LinkedHashMap<>();
        final Set<Long> alarms = new HashSet<>();
        final List<Long> subComments = new ArrayList<>();
    }

    static final class Notification {
        long id;
        String type;
        String title;
        String message;
        String path;
        long createTime;
        boolean unread = true;
        int count = 1;
    }

    static final class Stored {
        final byte[] data;
        final String contentType;

        Stored(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static final class Voice {
        long id;
        long file;
        Long duration;
        boolean transcoded;
        long owner;
    }

    static final class Invite {
        String code;
        long owner;
        long createTime;
        Long acceptedBy;
        long acceptTime;
    }

    static final class Mail {
        final String to;
        final String code;
        final String text;

        Mail(String to, String code, String text) {
            this.to = to;
            this.code = code;
            this.text = text;
        }
    }

    static final class Migration {
        String email;
        String requesterUid;
        String code;
        long expiration;
        boolean done;
    }

    // ---- state ----------------------------------------------------------------------------

    final String base;
    final JsonNode data;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Article> articles = new TreeMap<>();
    final Map<Long, Comment> comments = new TreeMap<>();
    final Map<String, Stored> files = new HashMap<>();
    final Map<Long, Voice> voices = new HashMap<>();
    final Map<Long, ObjectNode> emotions = new LinkedHashMap<>();
    final Map<String, Invite> invites = new LinkedHashMap<>();
    final Map<String, Mail> mails = new HashMap<>();
    final Map<String, Migration> migrations = new HashMap<>();
    final Map<String, ObjectNode> places = new LinkedHashMap<>();
    final Map<String, Integer> discoveryClicks = new HashMap<>();
    final List<JsonNode> logs = new ArrayList<>();
    static final int EMOTICON_FONT_VERSION = 2;
    int fontDownloads;
    // what the operator keeps on the real servers: the router's maintenance notice and the client meta
    String maintenanceMessage;
    boolean invitation;
    String latestVersion = "0.0.0", minimumRequiredVersion = "0.0.0";
    boolean noticePublished; // the notice document the app polls is a draft until the operator publishes it
    final Map<String, List<JsonNode>> infoCards = new HashMap<>(); // per device uid: what the operator queued for the next feed

    Store(String base, JsonNode data) {
        this.base = base;
        this.data = data;
        for (JsonNode e : data.path("emotions")) {
            ObjectNode copy = e.deepCopy();
            emotions.put(copy.path("id").asLong(), copy);
            seq = Math.max(seq, copy.path("id").asLong() + 1);
        }
        for (JsonNode p : data.path("places")) {
            places.put(p.path("placeId").asText(), (ObjectNode) p);
        }
        // the writers and articles the server starts with, so a new device's card stream has cards
        long now = System.currentTimeMillis();
        Map<String, Long> writers = new HashMap<>();
        for (JsonNode w : data.path("users")) {
            User u = new User();
            u.id = nextId();
            u.uid = w.path("uid").asText();
            u.gender = w.path("gender").asText(u.gender);
            u.birth = java.time.Year.now().getValue() - w.path("age").asInt();
            u.createTime = now - 30 * DAY;
            users.put(u.id, u);
            writers.put(u.uid, u.id);
        }
        for (JsonNode j : data.path("articles")) {
            Article a = new Article();
            a.id = nextId();
            a.encryptedId = encrypt(a.id);
            a.writer = writers.get(j.path("writer").asText());
            a.createTime = now - j.path("hoursAgo").asLong() * 60 * 60 * 1000;
            a.content = j.path("content").asText();
            a.hashtags.addAll(hashtagsOf(a.content));
            a.bgColor = j.path("bgColor").asText(a.bgColor);
            if (j.hasNonNull("placeId")) {
                a.placeId = j.get("placeId").asText();
            }
            if (j.hasNonNull("picture")) {
                Stored seedFile = file(j.get("picture").asText());
                a.pictures.add(storeFile(seedFile.data, seedFile.contentType));
            }
            articles.put(a.id, a);
        }
    }

    /** data.json from the class path (apiserver/data.json), the system property around.server.data, or the source tree. */
    static JsonNode loadData() {
        try {
            InputStream in = Store.class.getResourceAsStream("data.json");
            if (in != null) {
                try {
                    return M.readTree(in);
                } finally {
                    in.close();
                }
            }
            List<File> candidates = new ArrayList<>();
            String prop = System.getProperty("around.server.data");
            if (prop != null) {
                candidates.add(new File(prop));
            }
            candidates.add(new File("stubs/apiserver/data.json"));
            candidates.add(new File("../stubs/apiserver/data.json"));
            try {
                File where = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (File d = where; d != null; d = d.getParentFile()) {
                    candidates.add(new File(d, "stubs/apiserver/data.json"));
                }
            } catch (URISyntaxException | RuntimeException ignored) {
                // no code source: the other candidates remain
            }
            for (File f : candidates) {
                if (f.isFile()) {
                    return M.readTree(Files.readAllBytes(f.toPath()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in: data.json unreadable", e);
        }
        throw new IllegalStateException("API stand-in: data.json not found (class path apiserver/data.json or stubs/apiserver/data.json)");
    }

    long nextId() {
        return ++seq;
    }

    String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    String fileUrl(long id) {
        return base + "/files/" + id;
    }

    static ApiServer.ApiError error(int status, String code, String message) {
        return new ApiServer.ApiError(status, code, message);
    }

    // ---- users ----------------------------------------------------------------------------

    User userByUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (User u : users.values()) {
            if (uid.equals(u.uid)) {
                return u;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email) && "Authenticated".equals(u.registrationState)) {
                return u;
            }
        }
        return null;
    }

    /** The user named by the uid header (or body uid); unknown -> 404 USER-NOT-FOUND. */
    User me(ApiServer.Request r) {
        String uid = r.header("uid");
        if (uid == null) {
            uid = r.body("uid");
        }
        if (uid == null) {
            uid = r.param("uid");
        }
        User u = userByUid(uid);
        if (u == null) {
            throw error(404, "USER-NOT-FOUND", "No user is registered for this device.");
        }
        return u;
    }

    /** Like me() but null when unknown (for calls that also come before sign-up). */
    User meOrNull(ApiServer.Request r) {
        String uid = r.header("uid");
        if (uid == null) {
            uid = r.body("uid");
        }
        return userByUid(uid);
    }

    ObjectNode userJson(User u) {
        ObjectNode n = M.createObjectNode();
        n.put("id", u.id);
        n.put("uid", u.uid);
        n.put("gender", u.gender);
        if (u.birth != null) {
            n.put("birth", u.birth);
        }
        n.put("pushToken", u.pushToken != null);
        n.put("allowPushNews", u.allowPushNews);
        n.put("allowPushComment", u.allowPushComment);
        n.put("allowPushLike", u.allowPushLike);
        if (u.pin != null) {
            n.put("pin", u.pin);
        }
        n.put("pinLock", u.pinLock);
        if (u.distance != null) {
            n.put("distance", u.distance);
        }
        if (u.youngYear != null) {
            n.put("youngYear", u.youngYear);
        }
        if (u.oldYear != null) {
            n.put("oldYear", u.oldYear);
        }
        n.put("createTime", u.createTime);
        n.put("userType", u.userType);
        n.put("empathyPoint", u.empathyPoint);
        n.put("cumulativeEmpathyPoint", u.cumulativeEmpathyPoint);
        int count = 0;
        for (Article a : articles.values()) {
            if (a.writer == u.id && !a.deleted) {
                count++;
            }
        }
        n.put("articleCount", count);
        n.set("followingHashtags", followingJson(u));
        n.put("followingHashtagCapacity", FOLLOW_CAPACITY);
        ArrayNode generals = n.putArray("generals");
        generals.add(feedItem("NewArticle", "New", "/v2/articles/begins"));
        generals.add(feedItem("PopularArticle", "Popular", "/v2/articles/popular"));
        generals.add(feedItem("NearArticle", "Near", "/v2/articles/near"));
        generals.add(feedItem("LoungeArticle", "Lounge", "/v2/articles/lounge"));
        generals.add(feedItem("PassedArticle", "Passed", "/v2/articles/relatives"));
        generals.add(feedItem("PostCard", "PostCard", "/v2/articles/searches/latest?type=PostCard").put("value", "PostCard"));
        // a list the operator defines on the server: the app pages it by page number
        generals.add(feedItem("Dynamic", "Picks of the day", "/v2/articles/begins"));
        ArrayNode recommendations = n.putArray("recommendations");
        for (String tag : popularTags(3)) {
            ObjectNode f = M.createObjectNode();
            f.put("type", "Hashtag");
            f.put("name", "#" + tag);
            f.put("tag", tag);
            f.put("value", tag);
            recommendations.add(f);
        }
        ObjectNode features = n.putObject("featureConfiguration");
        features.put("showSecretArticleBgOnList", true);
        n.set("outerShortcuts", seed("outerShortcuts"));
        return n;
    }

    private ObjectNode feedItem(String type, String name, String requestUrl) {
        ObjectNode f = M.createObjectNode();
        f.put("type", type);
        f.put("name", name);
        f.put("requestUrl", requestUrl);
        return f;
    }

    ArrayNode followingJson(User u) {
        ArrayNode list = M.createArrayNode();
        for (String[] f : u.following) {
            list.add(followingHashtag(f[0], f[1], f[2]));
        }
        return list;
    }

    ObjectNode followingHashtag(String tag, String someone, String alias) {
        ObjectNode n = M.createObjectNode();
        n.put("hashtag", tag);
        if (someone != null) {
            n.put("someone", someone);
        }
        if (alias != null) {
            n.put("alias", alias);
        }
        n.put("refCount", tagCount(tag));
        n.put("followerCount", followerCount(tag));
        return n;
    }

    int tagCount(String tag) {
        int c = 0;
        for (Article a : articles.values()) {
            if (!a.deleted && containsIgnoreCase(a.hashtags, tag)) {
                c++;
            }
        }
        return c;
    }

    int followerCount(String tag) {
        int c = 0;
        for (User u : users.values()) {
            for (String[] f : u.following) {
                if (f[0] != null && f[0].equalsIgnoreCase(tag)) {
                    c++;
                    break;
                }
            }
        }
        return c;
    }

    boolean follows(User u, String tag) {
        for (String[] f : u.following) {
            if (f[0] != null && f[0].equalsIgnoreCase(tag) && f[1] == null) {
                return true;
            }
        }
        return false;
    }

    ObjectNode account(User u) {
        expireRegistration(u);
        ObjectNode n = M.createObjectNode();
        if (u.email != null) {
            n.put("email", u.email);
        }
        n.put("registrationState", u.registrationState);
        if ("Requested".equals(u.registrationState)) {
            n.put("expiration", u.expiration);
        }
        return n;
    }

    void expireRegistration(User u) {
        if ("Requested".equals(u.registrationState) && u.expiration < System.currentTimeMillis()) {
            u.registrationState = "Unregistered";
            u.email = null;
            u.pendingCode = null;
        }
    }

    String newCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    void send(String to, String code, String text) {
        mails.put(to.toLowerCase(Locale.US), new Mail(to, code, text));
    }

    Mail lastMail(String email) {
        return email == null ? null : mails.get(email.toLowerCase(Locale.US));
    }

    // ---- notifications --------------------------------------------------------------------

    void notify(long userId, String type, String title, String message, String path) {
        User u = users.get(userId);
        if (u == null) {
            return;
        }
        Notification n = new Notification();
        n.id = nextId();
        n.type = type;
        n.title = title;
        n.message = message;
        n.path = path;
        n.createTime = System.currentTimeMillis();
        u.notifications.add(0, n);
    }

    ObjectNode notificationJson(Notification n) {
        ObjectNode o = M.createObjectNode();
        o.put("id", n.id);
        // a notification with a path opens it (Link); one without only shows its text (Info)
        o.put("action", n.path != null ? "Link" : "Info");
        o.put("type", n.type);
        o.put("title", n.title);
        o.put("message", n.message);
        if (n.path != null) {
            o.put("path", n.path);
            o.put("pathV2", n.path);
        }
        o.put("createTime", n.createTime);
        o.put("unread", n.unread);
        o.put("count", n.count);
        return o;
    }

    // ---- articles -------------------------------------------------------------------------

    Article article(long id) {
        Article a = articles.get(id);
        if (a == null || a.deleted) {
            throw error(404, "ARTICLE-ACCESS-FAILED-DELETED", "This card has been deleted.");
        }
        return a;
    }

    /** Whether the viewer may see the article in lists. */
    boolean visible(Article a, User viewer) {
        if (a.deleted || !users.containsKey(a.writer)) {
            return false;
        }
        if (viewer == null) {
            return !a.secret;
        }
        if (a.writer == viewer.id) {
            return true;
        }
        if (a.secret) {
            return false;
        }
        return !viewer.hiddenArticles.contains(a.id) && !viewer.hiddenWriters.contains(a.writer);
    }

    static List<String> hashtagsOf(String content) {
        List<String> tags = new ArrayList<>();
        if (content == null) {
            return tags;
        }
        Matcher m = HASHTAG.matcher(content);
        while (m.find()) {
            if (!containsIgnoreCase(tags, m.group(1))) {
                tags.add(m.group(1));
            }
        }
        return tags;
    }

    static boolean containsIgnoreCase(List<String> list, String s) {
        if (s == null) {
            return false;
        }
        for (String x : list) {
            if (x.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    String encrypt(long id) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("article-" + id + "-" + base).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The opaque key of a writer under a hashtag (the app's "someone"). */
    String someoneKey(long writer, String tag) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("someone-" + writer + "-" + String.valueOf(tag).toLowerCase(Locale.US)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(String.format(Locale.US, "%02x", d[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Double km(Double lat1, Double lon1, Double lat2, Double lon2) {
        if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) {
            return null;
        }
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    Double[] location(Article a) {
        if (a.latitude != null && a.longitude != null) {
            return new Double[]{a.latitude, a.longitude};
        }
        ObjectNode p = a.placeId != null ? places.get(a.placeId) : null;
        if (p != null) {
            return new Double[]{p.path("latitude").asDouble(), p.path("longitude").asDouble()};
        }
        return null;
    }

    Double distance(Article a, Double lat, Double lon) {
        Double[] loc = location(a);
        return loc == null ? null : km(lat, lon, loc[0], loc[1]);
    }

    int visibleCommentCount(Article a, User viewer) {
        int c = 0;
        for (Comment cm : comments.values()) {
            if (cm.article == a.id && cm.parent == null && commentVisible(cm, viewer)) {
                c++;
            }
        }
        return c;
    }

    boolean commentVisible(Comment c, User viewer) {
        if (c.deleted || !users.containsKey(c.writer)) {
            return false;
        }
        return viewer == null || c.writer == viewer.id
                || (!viewer.hiddenComments.contains(c.id) && !viewer.hiddenWriters.contains(c.writer));
    }

    ObjectNode emotionJson(long id) {
        ObjectNode e = emotions.get(id);
        return e == null ? null : e.deepCopy();
    }

    ObjectNode placeJson(String placeId, Double lat, Double lon) {
        ObjectNode p = places.get(placeId);
        if (p == null) {
            return null;
        }
        ObjectNode n = M.createObjectNode();
        n.put("placeId", placeId);
        n.put("name", p.path("name").asText());
        n.put("description", p.path("description").asText());
        Double d = km(lat, lon, p.path("latitude").asDouble(), p.path("longitude").asDouble());
        if (d != null) {
            n.put("distance", d);
        }
        int ref = 0;
        for (Article a : articles.values()) {
            if (!a.deleted && placeId.equals(a.placeId)) {
                ref++;
            }
        }
        n.put("refCount", ref);
        return n;
    }

    ObjectNode articleJson(Article a, User viewer, Double lat, Double lon) {
        ObjectNode n = M.createObjectNode();
        n.put("id", a.id);
        n.put("encryptedId", a.encryptedId);
        n.put("content", a.content);
        n.put("createTime", a.createTime);
        n.put("articleType", a.articleType);
        n.put("secret", a.secret);
        n.put("mine", viewer != null && a.writer == viewer.id);
        ObjectNode bg = n.putObject("background");
        bg.put("type", a.bgType);
        bg.put("color", a.bgColor);
        String image = a.bgPicture != null ? fileUrl(a.bgPicture) : a.bgImage;
        if (image != null) {
            bg.put("image", image);
            bg.put("previewImage", image);
            bg.put("thumbnailImage", image);
        }
        Double d = distance(a, lat, lon);
        if (d != null) {
            n.put("distance", d);
        }
        n.put("empathyPoint", a.cherries);
        n.put("liked", viewer != null && a.likes.containsKey(viewer.id));
        n.put("likeSize", a.likes.size());
        if (a.emotionId != null) {
            ObjectNode e = emotionJson(a.emotionId);
            if (e != null) {
                n.set("emotion", e);
            }
        }
        ArrayNode cs = n.putArray("comments");
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.article == a.id && c.parent == null && commentVisible(c, viewer)) {
                top.add(c);
            }
        }
        for (int i = Math.max(0, top.size() - 3); i < top.size(); i++) {
            cs.add(commentJson(top.get(i), viewer, false));
        }
        n.put("commentSize", top.size());
        // a card others have reacted to (like, comment, cherries) can no longer be edited
        n.put("dirty", !a.likes.isEmpty() || a.cherries > 0 || !top.isEmpty());
        if (!a.pictures.isEmpty() || a.voice != null || a.music != null) {
            ObjectNode att = n.putObject("attachment");
            if (!a.pictures.isEmpty()) {
                ArrayNode ps = att.putArray("pictures");
                for (Long p : a.pictures) {
                    ObjectNode pic = M.createObjectNode();
                    pic.put("picture", fileUrl(p));
                    pic.put("thumbnail", fileUrl(p));
                    ps.add(pic);
                }
            }
            if (a.voice != null) {
                Voice v = voices.get(a.voice);
                if (v != null) {
                    ObjectNode vn = att.putObject("voice");
                    vn.put("voice", fileUrl(v.file));
                    if (v.duration != null) {
                        vn.put("duration", v.duration);
                    }
                    // every voice has a cover (the app draws it unchecked): the first picture, else the
                    // card's background image, else the stock cover
                    vn.put("coverImage", !a.pictures.isEmpty() ? fileUrl(a.pictures.get(0))
                            : image != null ? image : base + "/files/seed/voice-cover");
                }
            }
            if (a.music != null) {
                att.set("music", a.music.deepCopy());
            }
        }
        if (a.placeId != null) {
            ObjectNode p = placeJson(a.placeId, lat, lon);
            if (p != null) {
                n.set("place", p);
            }
        }
        n.put("shareCount", a.shareCount);
        if (viewer != null) {
            Long react = reactTime(a, viewer);
            if (react != null) {
                n.put("reactTime", react);
            }
        }
        return n;
    }

    /** Latest time the viewer wrote, liked or commented the article. */
    Long reactTime(Article a, User viewer) {
        Long t = null;
        if (a.writer == viewer.id) {
            t = a.createTime;
        }
        Long like = a.likes.get(viewer.id);
        if (like != null && (t == null || like > t)) {
            t = like;
        }
        for (Comment c : comments.values()) {
            if (c.article == a.id && c.writer == viewer.id && !c.deleted && (t == null || c.createTime > t)) {
                t = c.createTime;
            }
        }
        return t;
    }

    ObjectNode egoJson(long articleId, long writer) {
        ObjectNode e = M.createObjectNode();
        int h = Math.abs((int) (articleId * 31 + writer * 17));
        // the app draws glyph U+E000 + icon; icon 0 is the card's own writer, shown as the author
        Article a = articles.get(articleId);
        e.put("icon", a != null && a.writer == writer ? 0 : 1 + h % 11);
        JsonNode colors = data.path("egoColors");
        e.put("color", colors.size() > 0 ? colors.get(h % colors.size()).asText() : "#888888");
        return e;
    }

    ObjectNode commentJson(Comment c, User viewer, boolean withSubs) {
        ObjectNode n = M.createObjectNode();
        n.put("id", c.id);
        n.set("ego", egoJson(c.article, c.writer));
        n.put("alarm", viewer != null && c.alarms.contains(viewer.id));
        n.put("content", c.content);
        n.put("createTime", c.createTime);
        Article a = articles.get(c.article);
        n.put("first", a != null && a.writer == c.writer);
        n.put("likeSize", c.likes.size());
        n.put("liked", viewer != null && c.likes.containsKey(viewer.id));
        n.put("mine", viewer != null && c.writer == viewer.id);
        List<Comment> subs = subComments(c, viewer);
        n.put("subCommentCount", subs.size());
        if (withSubs) {
            ArrayNode list = n.putArray("subComments");
            for (Comment s : subs) {
                list.add(commentJson(s, viewer, false));
            }
        }
        return n;
    }

    List<Comment> subComments(Comment c, User viewer) {
        List<Comment> subs = new ArrayList<>();
        for (Long id : c.subComments) {
            Comment s = comments.get(id);
            if (s != null && commentVisible(s, viewer)) {
                subs.add(s);
            }
        }
        return subs;
    }

    Comment comment(long articleId, long commentId) {
        Comment c = comments.get(commentId);
        if (c == null || c.deleted || c.article != articleId) {
            throw error(404, "COMMENT-NOT-FOUND", "This comment has been deleted.");
        }
        return c;
    }

    // ---- lists ----------------------------------------------------------------------------

    /** Visible articles, newest first. */
    List<Article> newest(User viewer) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (visible(a, viewer)) {
                list.add(0, a);
            }
        }
        return list;
    }

    ObjectNode page(List<Article> list, boolean hasMore, User viewer, Double lat, Double lon) {
        ObjectNode n = M.createObjectNode();
        n.put("hasMore", hasMore);
        ArrayNode items = n.putArray("items");
        for (Article a : list) {
            items.add(articleJson(a, viewer, lat, lon));
        }
        return n;
    }

    /** Id-cursor paging over a newest-first list: items with id < before. */
    ObjectNode pageBefore(List<Article> newestFirst, Long before, User viewer, Double lat, Double lon) {
        List<Article> out = new ArrayList<>();
        boolean more = false;
        for (Article a : newestFirst) {
            if (before != null && a.id >= before) {
                continue;
            }
            if (out.size() == PAGE) {
                more = true;
                break;
            }
            out.add(a);
        }
        return page(out, more, viewer, lat, lon);
    }

    int score(Article a) {
        int commentsCount = 0;
        for (Comment c : comments.values()) {
            if (c.article == a.id && !c.deleted) {
                commentsCount++;
            }
        }
        return a.likes.size() * 2 + commentsCount * 3 + (int) a.cherries + a.shareCount;
    }

    List<String> popularTags(int limit) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Article a : articles.values()) {
            if (a.deleted || a.secret) {
                continue;
            }
            for (String t : a.hashtags) {
                String key = null;
                for (String k : counts.keySet()) {
                    if (k.equalsIgnoreCase(t)) {
                        key = k;
                    }
                }
                counts.put(key != null ? key : t, (key != null ? counts.get(key) : 0) + 1);
            }
        }
        List<String> tags = new ArrayList<>(counts.keySet());
        tags.sort((x, y) -> counts.get(y) - counts.get(x));
        return tags.size() > limit ? tags.subList(0, limit) : tags;
    }

    ObjectNode hashtagInfo2(String tag, User viewer) {
        ObjectNode n = M.createObjectNode();
        n.put("tag", tag);
        n.put("refCount", tagCount(tag));
        n.put("followerCount", followerCount(tag));
        n.put("followed", viewer != null && follows(viewer, tag));
        return n;
    }

    /** All distinct hashtags of visible articles. */
    List<String> allTags() {
        List<String> tags = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.deleted || a.secret) {
                continue;
            }
            for (String t : a.hashtags) {
                if (!containsIgnoreCase(tags, t)) {
                    tags.add(t);
                }
            }
        }
        return tags;
    }

    // ---- files ----------------------------------------------------------------------------

    long storeFile(byte[] bytes, String contentType) {
        long id = nextId();
        files.put(String.valueOf(id), new Stored(bytes, contentType != null ? contentType : "application/octet-stream"));
        return id;
    }

    Stored file(String name) {
        Stored s = files.get(name);
        if (s != null) {
            return s;
        }
        if (name.startsWith("seed/")) {
            if (name.equals("seed/emotion-emoticon.ttf")) {
                fontDownloads++;
                try {
                    return new Stored(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                            "src/main/assets/fonts/emotion-emoticon.ttf")), "font/ttf");
                } catch (java.io.IOException e) {
                    return null;
                }
            }
            if (name.startsWith("seed/preview-")) {
                return new Stored(silentWav(), "audio/wav");
            }
            return new Stored(PNG_1x1, "image/png");
        }
        return null;
    }

    static final byte[] PNG_1x1 = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static byte[] silentWav() {
        int rate = 8000;
        int samples = rate; // one second
        byte[] b = new byte[44 + samples];
        putAscii(b, 0, "RIFF");
        putInt(b, 4, 36 + samples);
        putAscii(b, 8, "WAVEfmt ");
        putInt(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        putInt(b, 24, rate);
        putInt(b, 28, rate);
        b[32] = 1;
        b[34] = 8;
        putAscii(b, 36, "data");
        putInt(b, 40, samples);
        for (int i = 44; i < b.length; i++) {
            b[i] = (byte) 0x80;
        }
        return b;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    /** A data.json list with its "/..." paths made absolute. */
    JsonNode seed(String name) {
        JsonNode n = data.path(name).deepCopy();
        absolutize(n);
        return n;
    }

    private void absolutize(JsonNode n) {
        if (n.isArray()) {
            for (JsonNode c : n) {
                absolutize(c);
            }
        } else if (n.isObject()) {
            ObjectNode o = (ObjectNode) n;
            Iterator<Map.Entry<String, JsonNode>> it = o.fields();
            List<String> keys = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                if (e.getValue().isTextual() && e.getValue().asText().startsWith("/")) {
                    keys.add(e.getKey());
                } else {
                    absolutize(e.getValue());
                }
            }
            for (String k : keys) {
                o.put(k, url(o.get(k).asText()));
            }
        }
    }
}
