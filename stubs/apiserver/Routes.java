/*
 * Stand-in for the app's API server, which can't be had here: the methods and paths the app calls
 * (Retrofit AroundService, loopj RestClient/ApiClient, the router/config/notice URLs that
 * AroundConfig.onServer points here) and what each one does with the Store.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Part;
import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.Article;
import apiserver.Store.Comment;
import apiserver.Store.Invite;
import apiserver.Store.Migration;
import apiserver.Store.Notification;
import apiserver.Store.User;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Routes {

    interface Handler {
        Object handle(Request r);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.handler = handler;
            int n = 0;
            for (String seg : segments) {
                if (!seg.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        boolean matches(String requestMethod, Request r, String[] path) {
            if (!method.equals(requestMethod) || path.length != segments.length) {
                return false;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{")) {
                    params.put(s.substring(1, s.length() - 1), ApiServer.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            r.pathParams.clear();
            r.pathParams.putAll(params);
            return true;
        }
    }

    static final String OK = "OK";

    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store) {
        this.s = store;
        register();
    }

    Reply dispatch(Request r) {
        String p = r.path;
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        String[] path = p.substring(1).split("/");
        String method = "HEAD".equals(r.method) ? "GET" : r.method;
        boolean pathKnown = false;
        Route best = null;
        for (Route route : routes) {
            // a literal segment wins over a {param} one: /v2/articles/begins before /v2/articles/{id}
            if (route.matches(method, r, path) && (best == null || route.literals > best.literals)) {
                best = route;
            }
            if (route.segments.length == path.length) {
                pathKnown |= route.matches(route.method, r, path);
            }
        }
        if (best != null) {
            best.matches(method, r, path);
            Object out;
            synchronized (s) {
                out = best.handler.handle(r);
            }
            return out instanceof Reply ? (Reply) out : Reply.json(200, out);
        }
        if (pathKnown) {
            throw new ApiError(405, "METHOD-NOT-ALLOWED", r.method + " " + r.path);
        }
        throw new ApiError(404, "NOT-FOUND", "No such path: " + r.path);
    }

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    // ---- helpers --------------------------------------------------------------------------

    static Double lat(Request r) {
        return dbl(r.header("latitude"));
    }

    static Double lon(Request r) {
        return dbl(r.header("longitude"));
    }

    static Double dbl(String v) {
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return null;
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long lng(String v) {
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return null;
        }
        try {
            return Long.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(String v) {
        Long l = lng(v);
        return l == null ? null : (int) (long) l;
    }

    static Boolean bool(String v) {
        return v == null || v.isEmpty() ? null : Boolean.valueOf(v);
    }

    /** Joda DateTime.toString() (ISO-8601) or epoch millis. */
    static Long time(String v) {
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return null;
        }
        Long millis = lng(v);
        if (millis != null) {
            return millis;
        }
        // an unescaped '+' of the zone offset arrives decoded as a space
        String iso = v.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            try {
                return ZonedDateTime.parse(iso).toInstant().toEpochMilli();
            } catch (RuntimeException e2) {
                throw new ApiError(400, "INVALID-REQUEST", "not a date: " + v);
            }
        }
    }

    static List<Long> ids(JsonNode n) {
        List<Long> list = new ArrayList<>();
        if (n != null) {
            for (JsonNode x : n) {
                list.add(x.asLong());
            }
        }
        return list;
    }

    static List<Long> idList(String csv) {
        List<Long> list = new ArrayList<>();
        if (csv != null) {
            for (String x : csv.split(",")) {
                Long l = lng(x);
                if (l != null) {
                    list.add(l);
                }
            }
        }
        return list;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || (hay != null && hay.toLowerCase(Locale.US).contains(needle.toLowerCase(Locale.US)));
    }

    static ObjectNode obj() {
        return Store.M.createObjectNode();
    }

    static ArrayNode arr() {
        return Store.M.createArrayNode();
    }

    // ---- routes ---------------------------------------------------------------------------

    private void register() {
        configRoutes();
        userRoutes();
        accountRoutes();
        articleRoutes();
        feedRoutes();
        commentRoutes();
        searchRoutes();
        miscRoutes();
    }

    private void configRoutes() {
        Handler router = r -> {
            ObjectNode n = obj();
            n.put("host", s.base);
            n.put("server_maintenance_message", s.maintenanceMessage);
            return n;
        };
        on("GET", "/app", router);
        on("GET", "/around", router);
        Handler config = r -> {
            ObjectNode n = appConfig();
            // the emoticon font the app downloads when its kept version is older
            n.putObject("emotion_emoticon").put("version", Store.EMOTICON_FONT_VERSION)
                    .put("url", s.base + "/files/seed/emotion-emoticon.ttf");
            return n;
        };
        on("GET", "/app-config", config);
        on("GET", "/app-config-stage", config);
        on("GET", "/around-config", config);
        on("GET", "/around-config-stage", config);
        configRoutes2();
    }

    /** The AppConfig reply (one for production and stage). */
    static ObjectNode appConfig() {
        ObjectNode n = obj();
        n.put("article_request_size", 20);
        n.put("article_read_request_capacity", 10);
        n.put("auto_complete_request_interval", 300L);
        ArrayNode formats = n.putArray("available_audio_formats");
        formats.add("mp3").add("m4a").add("mp4").add("aac").add("wav");
        ObjectNode quota = n.putObject("cherry_consumption");
        quota.put("plain", 0).put("picture", 1).put("voice", 1).put("music", 1).put("emotion_creation", 5);
        n.put("discovery_hashtag_size", 20);
        n.put("discovery_request_interval", 1000L);
        n.put("emotion_name_length", 10);
        n.put("force_close_for_emulator", false);
        n.put("gift_cherry_max_size_to_one_article", 10);
        n.put("max_audio_file_size_mb", 10L);
        n.put("minimum_comment_length", 1);
        n.put("place_request_interval", 300L);
        n.put("use_added_audio_file_warning", true);
        n.put("voice_max_duration_sec", 60);
        return n;
    }

    private void configRoutes2() {
        on("GET", "/around-fbpage-latest-id", r -> Reply.text("0"));
        Handler notice = r -> {
            ObjectNode n = obj();
            n.put("id", 1L);
            n.put("title", "Welcome");
            n.put("subtitle", "Local server");
            n.put("content", "This notice comes from the local stand-in server.");
            n.put("button", "OK");
            n.put("published", s.noticePublished);
            return n;
        };
        on("GET", "/docs/notice/android/notice_ko", notice);
        on("GET", "/docs/notice/android/notice_beta_ko", notice);
        on("GET", "/v2/configurations/client/android", r -> {
            ObjectNode n = obj();
            n.put("invitation", s.invitation);
            n.put("welcomeMessage", "Welcome!");
            ObjectNode v = n.putObject("version");
            v.put("version", s.latestVersion);
            v.put("minimumRequiredVersion", s.minimumRequiredVersion);
            v.put("link", "com.privibex.app.around"); // the app's id in the store
            return n;
        });
        on("GET", "/v2/configurations", r -> {
            ObjectNode n = obj();
            String key = r.param("key");
            JsonNode hints = s.data.path("commentHints");
            if (key == null) {
                n.setAll((ObjectNode) hints.deepCopy());
            } else if (hints.has(key)) {
                n.set(key, hints.get(key).deepCopy());
            }
            return n;
        });
        on("GET", "/v2/backgrounds/image", r -> s.seed("backgrounds"));
        on("GET", "/files/{id}", r -> file(r.path("id")));
        on("GET", "/files/seed/{name}", r -> file("seed/" + r.path("name")));
        on("GET", "/v2/users/account/email/confirm", this::confirmEmailLink);
    }

    private Reply file(String name) {
        Store.Stored f = s.file(name);
        if (f == null) {
            throw new ApiError(404, "FILE-NOT-FOUND", "No such file: " + name);
        }
        return new Reply(200, f.contentType, f.data);
    }

    // ---- users ----------------------------------------------------------------------------

    private void userRoutes() {
        on("POST", "/v2/users", this::signup);
        on("GET", "/v2/users", r -> s.userJson(s.me(r)));
        on("PUT", "/v2/users", this::updateUser);
        on("DELETE", "/v2/users", r -> {
            User u = s.me(r);
            for (Article a : s.articles.values()) {
                if (a.writer == u.id) {
                    a.deleted = true;
                }
            }
            for (Comment c : s.comments.values()) {
                if (c.writer == u.id) {
                    c.deleted = true;
                }
            }
            s.users.remove(u.id);
            return OK;
        });
        on("GET", "/v2/users/login", r -> {
            String uid = r.header("uid");
            User u = s.userByUid(uid);
            String oldUid = r.header("oldUid");
            if (u == null && oldUid != null && !oldUid.isEmpty()) {
                u = s.userByUid(oldUid);
                if (u != null && uid != null) {
                    u.uid = uid; // the device's id changed: the account follows it
                }
            }
            if (u == null) {
                throw new ApiError(404, "USER-NOT-FOUND", "No user is registered for this device.");
            }
            return s.userJson(u);
        });
        on("POST", "/v2/users/hash", r -> {
            User u = s.me(r);
            u.hash = r.body("value");
            return s.userJson(u);
        });
        on("POST", "/v2/users/me/device", r -> {
            User u = s.meOrNull(r);
            if (u != null) {
                Iterable<Map.Entry<String, JsonNode>> fields = () -> r.json.fields();
                for (Map.Entry<String, JsonNode> e : fields) {
                    u.device.put(e.getKey(), e.getValue().asText());
                }
            }
            ObjectNode n = obj();
            n.put("message", OK);
            return n;
        });
        on("GET", "/v2/users/me/device/emulator", r -> {
            String fp = String.valueOf(r.param("fingerprint")).toLowerCase(Locale.US);
            String hw = String.valueOf(r.param("hardware")).toLowerCase(Locale.US);
            String product = String.valueOf(r.param("product")).toLowerCase(Locale.US);
            boolean emulator = fp.startsWith("generic") || fp.contains("emulator") || hw.equals("goldfish")
                    || hw.equals("ranchu") || product.startsWith("sdk") || product.contains("emulator");
            ObjectNode n = obj();
            n.put("value", emulator);
            return n;
        });
        on("POST", "/v2/users/me/pushtoken", r -> {
            User u = s.me(r);
            u.pushToken = r.body("pushToken");
            return OK;
        });
        on("POST", "/v2/users/me/push/consume", r -> {
            s.me(r);
            return OK;
        });
        on("POST", "/v2/users/me/session/start", r -> {
            s.me(r).inSession = true;
            return OK;
        });
        on("POST", "/v2/users/me/session/end", r -> {
            User u = s.meOrNull(r);
            if (u != null) {
                u.inSession = false;
            }
            return OK;
        });
        on("GET", "/v2/users/me/notifications", r -> {
            User u = s.me(r);
            Integer size = integer(r.param("size"));
            ArrayNode list = arr();
            for (Notification n : u.notifications) {
                if (size != null && size > 0 && list.size() >= size) {
                    break;
                }
                list.add(s.notificationJson(n));
            }
            return list;
        });
        on("PUT", "/v2/users/me/notifications/{id}", r -> {
            User u = s.me(r);
            long id = r.pathLong("id");
            for (Notification n : u.notifications) {
                if (n.id == id) {
                    n.unread = false;
                }
            }
            return s.userJson(u);
        });
        on("DELETE", "/v2/users/me/notifications", r -> {
            User u = s.me(r);
            u.notifications.clear();
            return OK;
        });
        on("GET", "/v2/users/me/passcount", r -> s.me(r).passed.size());
        on("PUT", "/v2/users/me/favorites/hashtags", r -> {
            User u = s.me(r);
            List<String[]> next = new ArrayList<>();
            JsonNode list = r.bodyNode("followingHashtags");
            if (list != null) {
                for (JsonNode f : list) {
                    String tag = f.path("hashtag").asText(null);
                    if (tag == null || tag.isEmpty()) {
                        continue;
                    }
                    next.add(new String[]{tag, f.hasNonNull("someone") ? f.get("someone").asText() : null,
                            f.hasNonNull("alias") ? f.get("alias").asText() : null});
                }
            }
            JsonNode tags = r.bodyNode("tags");
            if (tags != null) {
                for (JsonNode t : tags) {
                    next.add(new String[]{t.asText(), null, null});
                }
            }
            if (next.size() > Store.FOLLOW_CAPACITY) {
                throw new ApiError(400, "EXCEED-FOLLOWING-HASHTAG-CAPACITY",
                        "You can follow up to " + Store.FOLLOW_CAPACITY + " hashtags.");
            }
            u.following.clear();
            u.following.addAll(next);
            return s.followingJson(u);
        });
        on("POST", "/v2/users/me/feedback", r -> {
            s.me(r);
            s.logs.add(r.json);
            return OK;
        });
        on("POST", "/v2/users/me/functionUsage", r -> {
            s.logs.add(r.json);
            return OK;
        });
        on("GET", "/v2/users/me/rank", this::rank);
        on("GET", "/v2/users/me/stats/emotions", this::statsEmotions);
        on("GET", "/v2/users/me/stats/cherries/gain", this::statsCherries);
        on("GET", "/v2/users/me/stats/hashtags/popular", this::statsHashtags);
        on("GET", "/v2/invitation", r -> {
            User u = s.me(r);
            for (Invite i : s.invites.values()) {
                if (i.owner == u.id && i.acceptedBy == null) {
                    return inviteJson(i);
                }
            }
            if (issued(u) >= Store.INVITE_CODES_PER_USER) {
                throw new ApiError(400, "NO-MORE-INVITATION-CODE", "All your invitation codes have been used.");
            }
            Invite i = new Invite();
            do {
                i.code = String.format(Locale.US, "%08d", Math.abs(new java.util.Random().nextInt()) % 100000000);
            } while (s.invites.containsKey(i.code));
            i.owner = u.id;
            i.createTime = System.currentTimeMillis();
            s.invites.put(i.code, i);
            return inviteJson(i);
        });
        on("GET", "/v2/invitations", r -> {
            User u = s.me(r);
            ArrayNode list = arr();
            for (Invite i : s.invites.values()) {
                if (i.owner == u.id) {
                    list.add(inviteJson(i));
                }
            }
            return list;
        });
        on("GET", "/v2/invitations/{code}", r -> {
            checkInvitation(r.path("code"), s.meOrNull(r));
            return OK;
        });
        on("GET", "/v2/inviter", r -> {
            User u = s.me(r);
            ObjectNode n = obj();
            n.put("id", (int) u.id);
            n.put("depth", depth(u));
            n.put("remainCodeCount", Math.max(0, Store.INVITE_CODES_PER_USER - issued(u)));
            int children = 0;
            int childrenDepth = 0;
            for (Invite i : s.invites.values()) {
                if (i.owner == u.id && i.acceptedBy != null) {
                    children++;
                }
            }
            for (User other : s.users.values()) {
                if (other.id != u.id && isDescendant(other, u)) {
                    childrenDepth = Math.max(childrenDepth, depth(other) - depth(u));
                }
            }
            n.put("childrenCount", children);
            n.put("childrenDepth", childrenDepth);
            return n;
        });
    }

    private int issued(User u) {
        int c = 0;
        for (Invite i : s.invites.values()) {
            if (i.owner == u.id) {
                c++;
            }
        }
        return c;
    }

    private User inviter(User u) {
        Invite i = u.invitedBy == null ? null : s.invites.get(u.invitedBy);
        return i == null ? null : s.users.get(i.owner);
    }

    private int depth(User u) {
        int d = 0;
        Set<Long> seen = new HashSet<>();
        for (User p = inviter(u); p != null && seen.add(p.id); p = inviter(p)) {
            d++;
        }
        return d;
    }

    private boolean isDescendant(User u, User ancestor) {
        Set<Long> seen = new HashSet<>();
        for (User p = inviter(u); p != null && seen.add(p.id); p = inviter(p)) {
            if (p.id == ancestor.id) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode inviteJson(Invite i) {
        ObjectNode n = obj();
        n.put("code", i.code);
        n.put("createTime", i.createTime);
        if (i.acceptedBy != null) {
            n.put("acceptTime", i.acceptTime);
        }
        return n;
    }

    private Invite checkInvitation(String code, User requester) {
        Invite i = code == null ? null : s.invites.get(code);
        if (i == null) {
            throw new ApiError(404, "INVALID-INVITATION-CODE", "This invitation code does not exist.");
        }
        if (i.acceptedBy != null) {
            throw new ApiError(400, "USED-INVITATION-CODE", "This invitation code has already been used.");
        }
        if (requester != null && requester.id == i.owner) {
            throw new ApiError(400, "INVALID-INVITATION-CODE", "You cannot use your own invitation code.");
        }
        return i;
    }

    private Object signup(Request r) {
        String uid = r.body("uid");
        if (uid == null) {
            uid = r.header("uid");
        }
        if (uid == null || uid.isEmpty()) {
            throw new ApiError(400, "INVALID-REQUEST", "uid is missing.");
        }
        if (s.userByUid(uid) != null) {
            throw new ApiError(409, "ALREADY-REGISTERED-USER", "This device already has a user.");
        }
        String code = r.body("invitationCode");
        Invite invite = null;
        if (code != null && !code.isEmpty()) {
            invite = checkInvitation(code, null);
        } else if (Boolean.TRUE.equals(bool(r.body("invitation")))) {
            throw new ApiError(400, "INVITATION-CODE-REQUIRED", "An invitation code is needed to sign up.");
        }
        User u = new User();
        u.id = s.nextId();
        u.uid = uid;
        u.createTime = System.currentTimeMillis();
        String gender = r.body("gender");
        if ("MALE".equals(gender) || "FEMALE".equals(gender) || "NONE".equals(gender)) {
            u.gender = gender;
        }
        u.birth = integer(r.body("birth"));
        // a new user's search settings: no distance limit (the app's max_distance, 200 km) and
        // writers up to five years younger or older
        u.distance = 200;
        if (u.birth != null) {
            u.youngYear = u.birth + 5;
            u.oldYear = u.birth - 5;
        }
        u.referrer = r.body("referrer");
        if (invite != null) {
            invite.acceptedBy = u.id;
            invite.acceptTime = u.createTime;
            u.invitedBy = invite.code;
        }
        s.users.put(u.id, u);
        return s.userJson(u);
    }

    private Object updateUser(Request r) {
        User u = s.me(r);
        JsonNode b = r.json;
        if (b.hasNonNull("allowPushNews")) {
            u.allowPushNews = b.get("allowPushNews").asBoolean();
        }
        if (b.hasNonNull("allowPushComment")) {
            u.allowPushComment = b.get("allowPushComment").asBoolean();
        }
        if (b.hasNonNull("allowPushLike")) {
            u.allowPushLike = b.get("allowPushLike").asBoolean();
        }
        if (b.hasNonNull("birth")) {
            u.birth = b.get("birth").asInt();
        }
        if (b.hasNonNull("gender")) {
            String g = b.get("gender").asText();
            if ("MALE".equals(g) || "FEMALE".equals(g) || "NONE".equals(g)) {
                u.gender = g;
            }
        }
        if (b.hasNonNull("distance")) {
            u.distance = b.get("distance").asInt();
        }
        if (b.hasNonNull("youngYear")) {
            u.youngYear = b.get("youngYear").asInt();
        }
        if (b.hasNonNull("oldYear")) {
            u.oldYear = b.get("oldYear").asInt();
        }
        if (b.has("pin")) {
            u.pin = b.hasNonNull("pin") ? b.get("pin").asText() : null;
        }
        if (b.hasNonNull("pinLock")) {
            u.pinLock = b.get("pinLock").asBoolean();
            if (!u.pinLock && !b.has("pin")) {
                u.pin = null; // switching the lock off without a pin clears it
            }
        }
        return s.userJson(u);
    }

    private Object rank(Request r) {
        User u = s.me(r);
        List<User> ranked = new ArrayList<>(s.users.values());
        ranked.sort((x, y) -> Long.compare(y.cumulativeEmpathyPoint, x.cumulativeEmpathyPoint));
        int at = ranked.indexOf(u);
        ObjectNode n = obj();
        n.set("me", rankEntry(ranked, at));
        if (at > 0) {
            n.set("upper", rankEntry(ranked, at - 1));
        }
        if (at + 1 < ranked.size()) {
            n.set("lower", rankEntry(ranked, at + 1));
        }
        n.put("rankLimit", 100);
        return n;
    }

    private ObjectNode rankEntry(List<User> ranked, int at) {
        ObjectNode e = obj();
        long point = ranked.get(at).cumulativeEmpathyPoint;
        int rank = 1;
        for (User x : ranked) {
            if (x.cumulativeEmpathyPoint > point) {
                rank++;
            }
        }
        e.put("point", (int) point);
        e.put("rank", rank);
        return e;
    }

    private Object statsEmotions(Request r) {
        User u = s.me(r);
        Long from = time(r.param("from"));
        int page = integer(r.param("page")) == null ? 0 : integer(r.param("page"));
        long start = from == null ? 0 : from;
        long end = from == null ? Long.MAX_VALUE : from + 7 * Store.DAY;
        final Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Article a : s.articles.values()) {
            if (a.writer == u.id && !a.deleted && a.emotionId != null && a.createTime >= start && a.createTime < end) {
                counts.put(a.emotionId, counts.containsKey(a.emotionId) ? counts.get(a.emotionId) + 1 : 1);
            }
        }
        List<Long> order = new ArrayList<>(counts.keySet());
        order.sort((x, y) -> counts.get(y) - counts.get(x));
        ObjectNode n = obj();
        ArrayNode items = n.putArray("items");
        // the app asks page 1 for the first page (ChartActivity's statsPeriod)
        int first = Math.max(0, page - 1) * Store.PAGE;
        for (int i = first; i < Math.min(order.size(), first + Store.PAGE); i++) {
            ObjectNode item = obj();
            item.put("count", counts.get(order.get(i)));
            ObjectNode e = s.emotionJson(order.get(i));
            if (e != null) {
                item.set("emotion", e);
            }
            items.add(item);
        }
        n.put("hasMore", order.size() > first + Store.PAGE);
        return n;
    }

    private Object statsCherries(Request r) {
        User u = s.me(r);
        Long from = time(r.param("from"));
        long start = from != null ? from : startOfWeek();
        ObjectNode n = obj();
        n.set("thisWeek", week(u, start));
        n.set("lastWeek", week(u, start - 7 * Store.DAY));
        return n;
    }

    private static long startOfWeek() {
        Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTimeInMillis();
    }

    private ArrayNode week(User u, long start) {
        int[] days = new int[7];
        for (long[] g : u.gains) {
            if (g[0] >= start && g[0] < start + 7 * Store.DAY) {
                days[(int) ((g[0] - start) / Store.DAY)] += (int) g[1];
            }
        }
        ArrayNode a = arr();
        for (int d : days) {
            a.add(d);
        }
        return a;
    }

    private Object statsHashtags(Request r) {
        User u = s.me(r);
        Long from = time(r.param("from"));
        long start = from == null ? 0 : from;
        long end = from == null ? Long.MAX_VALUE : from + 7 * Store.DAY;
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (Article a : s.articles.values()) {
            if (a.writer != u.id || a.deleted || a.createTime < start || a.createTime >= end) {
                continue;
            }
            for (String t : a.hashtags) {
                String key = t;
                for (String k : counts.keySet()) {
                    if (k.equalsIgnoreCase(t)) {
                        key = k;
                    }
                }
                counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
            }
        }
        List<String> order = new ArrayList<>(counts.keySet());
        order.sort((x, y) -> counts.get(y) - counts.get(x));
        int max = order.isEmpty() ? 1 : counts.get(order.get(0));
        ObjectNode n = obj();
        ArrayNode items = n.putArray("items");
        for (String t : order.subList(0, Math.min(order.size(), Store.PAGE))) {
            ObjectNode item = obj();
            item.set("item", s.hashtagInfo2(t, u));
            item.put("value", counts.get(t));
            item.put("normalizedValue", counts.get(t) / (double) max);
            items.add(item);
        }
        n.put("hasMore", order.size() > Store.PAGE);
        return n;
    }

    // ---- e-mail account and migration -------------------------------------------------------

    private void accountRoutes() {
        on("GET", "/v2/users/account", r -> s.account(s.me(r)));
        on("DELETE", "/v2/users/account", r -> {
            User u = s.me(r);
            u.email = null;
            u.registrationState = "Unregistered";
            u.pendingCode = null;
            return OK;
        });
        on("POST", "/v2/users/account/logout", r -> {
            User u = s.me(r);
            u.uid = null; // the device leaves the account; an e-mail login brings it back
            u.inSession = false;
            ObjectNode n = obj();
            n.put("registrationState", "Unregistered");
            n.put("migrationState", "Unrequested");
            return n;
        });
        on("POST", "/v2/users/account/email", r -> {
            User u = s.me(r);
            String email = r.body("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(400, "INVALID-EMAIL", "Please enter a valid e-mail address.");
            }
            User owner = s.userByEmail(email);
            if (owner != null && owner != u) {
                throw new ApiError(409, "DUPLICATED-EMAIL", "This e-mail address is already registered.");
            }
            if ("Authenticated".equals(u.registrationState)) {
                throw new ApiError(400, "ALREADY-AUTHENTICATED", "Your e-mail is already registered.");
            }
            u.email = email;
            u.registrationState = "Requested";
            u.expiration = System.currentTimeMillis() + 30 * 60 * 1000L;
            u.pendingCode = s.newCode();
            String link = s.base + "/v2/users/account/email/confirm?email=" + enc(email)
                    + "&code=" + u.pendingCode;
            s.send(email, u.pendingCode, "To register this e-mail, open " + link + " (code " + u.pendingCode + ") within 30 minutes.");
            return s.account(u);
        });
        on("GET", "/v2/users/account/migration", r -> {
            String email = r.header("email");
            String uid = r.header("uid");
            Migration m = email == null ? null : s.migrations.get(email.toLowerCase(Locale.US));
            ObjectNode n = obj();
            if (email != null) {
                n.put("email", email);
            }
            if (m != null && m.done && uid != null && uid.equals(m.requesterUid)) {
                n.put("migrationState", "Migrated");
                n.put("registrationState", "Authenticated");
            } else if (m != null && !m.done && uid != null && uid.equals(m.requesterUid) && m.expiration > System.currentTimeMillis()) {
                n.put("migrationState", "Requested");
                n.put("expiration", m.expiration);
            } else {
                n.put("migrationState", "Unrequested");
            }
            return n;
        });
        on("POST", "/v2/users/account/migration", r -> {
            String email = r.body("email");
            String uid = r.body("uid") != null ? r.body("uid") : r.header("uid");
            User owner = s.userByEmail(email);
            if (owner == null) {
                throw new ApiError(404, "ACCOUNT-NOT-FOUND", "No account is registered with this e-mail.");
            }
            Migration m = new Migration();
            m.email = email;
            m.requesterUid = uid;
            m.code = s.newCode();
            m.expiration = System.currentTimeMillis() + 10 * 60 * 1000L;
            s.migrations.put(email.toLowerCase(Locale.US), m);
            s.send(email, m.code, "Your login code is " + m.code + ". It is valid for 10 minutes.");
            ObjectNode n = obj();
            n.put("email", email);
            n.put("migrationState", "Requested");
            n.put("expiration", m.expiration);
            return n;
        });
        on("PUT", "/v2/users/account/migration", r -> {
            String email = r.body("email");
            String uid = r.body("uid") != null ? r.body("uid") : r.header("uid");
            String code = r.body("code");
            Migration m = email == null ? null : s.migrations.get(email.toLowerCase(Locale.US));
            if (m == null || m.done || uid == null || !uid.equals(m.requesterUid)) {
                throw new ApiError(400, "MIGRATION-NOT-REQUESTED", "Please request a login code first.");
            }
            if (m.expiration < System.currentTimeMillis()) {
                throw new ApiError(400, "EXPIRED-CODE", "The code has expired. Please request a new one.");
            }
            if (code == null || !code.trim().equals(m.code)) {
                throw new ApiError(400, "INVALID-CODE", "The code does not match.");
            }
            User owner = s.userByEmail(email);
            if (owner == null) {
                throw new ApiError(404, "ACCOUNT-NOT-FOUND", "No account is registered with this e-mail.");
            }
            User current = s.userByUid(uid);
            if (current != null && current != owner) {
                current.uid = null; // the account on this device is replaced by the migrated one
            }
            owner.uid = uid;
            m.done = true;
            ObjectNode n = obj();
            n.put("email", owner.email);
            n.put("registrationState", "Authenticated");
            n.put("migrationState", "Migrated");
            return n;
        });
    }

    /** The link in the registration mail. */
    private Object confirmEmailLink(Request r) {
        String email = r.param("email");
        String code = r.param("code");
        for (User u : s.users.values()) {
            s.expireRegistration(u);
            if ("Requested".equals(u.registrationState) && email != null && email.equalsIgnoreCase(u.email)
                    && code != null && code.equals(u.pendingCode)) {
                User other = s.userByEmail(email);
                if (other != null && other != u) {
                    throw new ApiError(409, "DUPLICATED-EMAIL", "This e-mail address is already registered.");
                }
                u.registrationState = "Authenticated";
                u.pendingCode = null;
                return Reply.text("Your e-mail " + u.email + " is registered.");
            }
        }
        throw new ApiError(400, "INVALID-CODE", "This link is invalid or has expired.");
    }

    // ---- articles ---------------------------------------------------------------------------

    private void articleRoutes() {
        on("POST", "/v2/articles", this::postArticle);
        on("GET", "/v2/articles/{id}", r -> {
            User u = s.meOrNull(r);
            Article a = s.article(r.pathLong("id"));
            if (a.secret && (u == null || a.writer != u.id)) {
                throw new ApiError(403, "ARTICLE-ACCESS-FAILED-SECRET", "This card is secret.");
            }
            return s.articleJson(a, u, lat(r), lon(r));
        });
        on("PUT", "/v2/articles/{id}", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            if (a.writer != u.id) {
                throw new ApiError(403, "NOT-ARTICLE-OWNER", "Only the writer can edit this card.");
            }
            boolean unlocking = a.secret && r.json.hasNonNull("secret") && !r.json.get("secret").asBoolean();
            if (unlocking && u.empathyPoint < cost(a)) { // a secret card is charged when it is made public
                throw new ApiError(400, "FAILED-PUBLISH-ARTICLE-BY-LEAK-OF-EP", "You do not have enough cherries to unlock this card.");
            }
            applyArticle(a, r, false);
            if (unlocking) {
                u.empathyPoint -= cost(a);
            }
            return s.articleJson(a, u, lat(r), lon(r));
        });
        on("DELETE", "/v2/articles/{id}", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            if (a.writer != u.id) {
                throw new ApiError(403, "NOT-ARTICLE-OWNER", "Only the writer can delete this card.");
            }
            a.deleted = true;
            ObjectNode n = s.articleJson(a, u, lat(r), lon(r));
            return n;
        });
        on("GET", "/v2/articles/encrypted/{hash}", r -> {
            User u = s.meOrNull(r);
            String hash = r.path("hash");
            for (Article a : s.articles.values()) {
                if (hash.equals(a.encryptedId)) {
                    if (a.deleted) {
                        break;
                    }
                    if (a.secret && (u == null || a.writer != u.id)) {
                        throw new ApiError(403, "ARTICLE-ACCESS-FAILED-SECRET", "This card is secret.");
                    }
                    return s.articleJson(a, u, lat(r), lon(r));
                }
            }
            throw new ApiError(404, "ARTICLE-ACCESS-FAILED-DELETED", "This card has been deleted.");
        });
        on("POST", "/v2/articles/pictures", r -> {
            User u = s.me(r);
            Part file = r.parts.get("file");
            if (file == null || file.data.length == 0) {
                throw new ApiError(400, "INVALID-REQUEST", "file part is missing.");
            }
            long id = s.storeFile(file.data, file.contentType != null ? file.contentType : "image/jpeg");
            ObjectNode n = obj();
            n.put("id", id);
            return n;
        });
        on("POST", "/v2/articles/voices", r -> {
            User u = s.me(r);
            Part file = r.parts.get("file");
            if (file == null) {
                for (Part p : r.parts.values()) {
                    if (p.fileName != null) {
                        file = p;
                    }
                }
            }
            if (file == null || file.data.length == 0) {
                throw new ApiError(400, "INVALID-REQUEST", "voice part is missing.");
            }
            Store.Voice v = new Store.Voice();
            v.id = s.nextId();
            v.file = s.storeFile(file.data, file.contentType != null ? file.contentType : "audio/mp4");
            v.duration = lng(r.param("duration"));
            v.owner = u.id;
            s.voices.put(v.id, v);
            ObjectNode n = obj();
            n.put("id", v.id);
            n.put("transcoded", false);
            return n;
        });
        on("GET", "/v2/articles/voices/{id}", r -> {
            Store.Voice v = s.voices.get(r.pathLong("id"));
            if (v == null) {
                throw new ApiError(404, "VOICE-NOT-FOUND", "No such voice.");
            }
            v.transcoded = true; // the upload reply said false; transcoding is done by the next poll
            ObjectNode n = obj();
            n.put("id", v.id);
            n.put("transcoded", v.transcoded);
            return n;
        });
        on("POST", "/v2/articles/pass", r -> {
            User u = s.me(r);
            u.passed.addAll(ids(r.bodyNode("articleIds")));
            return OK;
        });
        on("POST", "/v2/articles/passes", r -> {
            User u = s.me(r);
            List<Long> list = ids(r.bodyNode("articleIds"));
            u.passed.addAll(list);
            List<Article> out = new ArrayList<>();
            for (Long id : list) {
                Article a = s.articles.get(id);
                if (a != null && s.visible(a, u)) {
                    out.add(a);
                }
            }
            return s.page(out, false, u, dbl(r.body("latitude")), dbl(r.body("longitude")));
        });
        on("POST", "/v2/articles/read", r -> {
            User u = s.me(r);
            u.read.addAll(ids(r.bodyNode("articleIds")));
            return OK;
        });
        on("POST", "/v2/articles/like", r -> {
            User u = s.me(r);
            for (Long id : ids(r.bodyNode("likes"))) {
                Article a = s.articles.get(id);
                if (a != null && !a.deleted) {
                    like(a, u);
                }
            }
            for (Long id : ids(r.bodyNode("unlikes"))) {
                Article a = s.articles.get(id);
                if (a != null) {
                    a.likes.remove(u.id);
                }
            }
            return OK;
        });
        on("POST", "/v2/articles/{id}/like", r -> {
            like(s.article(r.pathLong("id")), s.me(r));
            return OK;
        });
        on("DELETE", "/v2/articles/{id}/like", r -> {
            s.article(r.pathLong("id")).likes.remove(s.me(r).id);
            return OK;
        });
        on("POST", "/v2/articles/{id}/bookmark", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            if (!u.bookmarks.containsKey(a.id)) {
                u.bookmarks.put(a.id, System.currentTimeMillis());
            }
            return OK;
        });
        on("DELETE", "/v2/articles/{id}/bookmark", r -> {
            User u = s.me(r);
            long id = r.pathLong("id");
            u.bookmarks.remove(id);
            Article a = s.articles.get(id);
            if (a == null) {
                throw new ApiError(404, "ARTICLE-ACCESS-FAILED-DELETED", "This card has been deleted.");
            }
            return s.articleJson(a, u, lat(r), lon(r));
        });
        on("POST", "/v2/articles/{id}/blind", r -> {
            s.me(r).hiddenArticles.add(s.article(r.pathLong("id")).id);
            return OK;
        });
        on("DELETE", "/v2/articles/{id}/blind", r -> {
            s.me(r).hiddenArticles.remove(r.pathLong("id"));
            return OK;
        });
        on("POST", "/v2/articles/{id}/cblind", r -> {
            // hides the card's comments from the requester
            User u = s.me(r);
            long id = s.article(r.pathLong("id")).id;
            for (Comment c : s.comments.values()) {
                if (c.article == id && c.writer != u.id) {
                    u.hiddenComments.add(c.id);
                }
            }
            return OK;
        });
        on("POST", "/v2/articles/{id}/report", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            u.hiddenArticles.add(a.id);
            if (!a.reporters.contains(u.id)) {
                a.reporters.add(u.id);
                s.notify(a.writer, "ReportOnArticle", "Report", "Your card was reported.", "/articles/" + a.id);
            }
            return OK;
        });
        on("POST", "/v2/articles/{id}/hideall", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            if (a.writer != u.id) {
                u.hiddenWriters.add(a.writer);
            }
            return OK;
        });
        on("POST", "/v2/articles/{id}/block", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            u.hiddenArticles.add(a.id);
            if (a.writer != u.id) {
                u.hiddenWriters.add(a.writer);
            }
            return OK;
        });
        on("POST", "/v2/articles/{id}/cherries", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("id"));
            gift(u, a.writer, amount(r));
            a.cherries += amount(r);
            return u.empathyPoint;
        });
        on("GET", "/v2/articles/{id}/shareUrl", r -> {
            Article a = s.article(r.pathLong("id"));
            Map<String, String> m = new LinkedHashMap<>();
            m.put("shareUrl", s.base + "/share/articles/" + a.encryptedId
                    + (r.param("shareType") != null ? "?shareType=" + r.param("shareType") : ""));
            return m;
        });
        on("GET", "/v2/articles/{id}/someone", r -> {
            Article a = s.article(r.pathLong("id"));
            String tag = r.param("tag");
            ObjectNode n = obj();
            n.put("tag", tag);
            n.put("someone", s.someoneKey(a.writer, tag));
            return n;
        });
        on("GET", "/v2/articles/{id}/suggestedArticles", r -> {
            User u = s.meOrNull(r);
            Article a = s.article(r.pathLong("id"));
            Set<Long> excluded = new HashSet<>(idList(r.param("excludes")));
            for (String x : r.params("suggestions")) {
                excluded.addAll(idList(x));
            }
            excluded.add(a.id);
            // the app counts suggestion pages from 1
            int page = integer(r.param("page")) == null ? 1 : integer(r.param("page"));
            List<Article> related = new ArrayList<>();
            for (Article b : s.newest(u)) {
                if (excluded.contains(b.id)) {
                    continue;
                }
                for (String t : b.hashtags) {
                    if (Store.containsIgnoreCase(a.hashtags, t)) {
                        related.add(b);
                        break;
                    }
                }
            }
            int first = Math.max(0, page - 1) * Store.PAGE;
            ObjectNode n = s.page(related.subList(Math.min(first, related.size()), Math.min(related.size(), first + Store.PAGE)),
                    related.size() > first + Store.PAGE, u, lat(r), lon(r));
            n.put("suggestionName", a.hashtags.isEmpty() ? "" : "#" + a.hashtags.get(0));
            n.put("suggestionMessage", related.isEmpty() ? "No related cards yet." : "Cards with the same hashtags");
            return n;
        });
        on("POST", "/v2/logs/articles/{id}/pick", r -> log(r));
    }

    private int amount(Request r) {
        Integer a = integer(r.body("amount"));
        if (a == null || a <= 0) {
            throw new ApiError(400, "INVALID-AMOUNT", "The amount must be positive.");
        }
        return a;
    }

    private void gift(User from, long to, int amount) {
        if (from.id == to) {
            throw new ApiError(400, "CANNOT-GIFT-TO-SELF", "You cannot gift cherries to yourself.");
        }
        if (from.empathyPoint < amount) {
            throw new ApiError(400, "FAILED-GIFT-CHERRY-BY-LEAK-OF-EP", "You do not have enough cherries.");
        }
        User receiver = s.users.get(to);
        if (receiver == null) {
            throw new ApiError(404, "USER-NOT-FOUND", "The receiver has left.");
        }
        from.empathyPoint -= amount;
        receiver.empathyPoint += amount;
        receiver.cumulativeEmpathyPoint += amount;
        receiver.gains.add(new long[]{System.currentTimeMillis(), amount});
    }

    private void like(Article a, User u) {
        if (a.likes.containsKey(u.id)) {
            return;
        }
        a.likes.put(u.id, System.currentTimeMillis());
        if (a.writer != u.id) {
            s.notify(a.writer, "LikeOnArticle", "Like", "Someone liked your card.", "/articles/" + a.id);
        }
    }

    private int cost(Article a) {
        JsonNode q = appConfig().path("cherry_consumption");
        int c = q.path("plain").asInt();
        if (!a.pictures.isEmpty() || a.bgPicture != null) {
            c += q.path("picture").asInt();
        }
        if (a.voice != null) {
            c += q.path("voice").asInt();
        }
        if (a.music != null) {
            c += q.path("music").asInt();
        }
        return c;
    }

    private Object postArticle(Request r) {
        User u = s.me(r);
        Article a = new Article();
        a.id = s.nextId();
        a.encryptedId = s.encrypt(a.id);
        a.writer = u.id;
        a.createTime = System.currentTimeMillis();
        String type = r.body("articleType");
        if (type != null && !type.isEmpty()) {
            a.articleType = type;
        }
        applyArticle(a, r, true);
        if (a.content == null || a.content.trim().isEmpty()) {
            if (a.pictures.isEmpty() && a.voice == null && a.music == null) {
                throw new ApiError(400, "EMPTY-ARTICLE", "Please write something.");
            }
            a.content = "";
        }
        int cost = a.secret ? 0 : cost(a); // a secret card is charged only when it is unlocked
        if (u.empathyPoint < cost) {
            throw new ApiError(400, "FAILED-PUBLISH-ARTICLE-BY-LEAK-OF-EP", "You do not have enough cherries to post this card.");
        }
        u.empathyPoint -= cost;
        s.articles.put(a.id, a);
        return s.articleJson(a, u, lat(r), lon(r));
    }

    /** Fills the article from an ArticleRequest / ArticleUnlockRequest / caller map body. */
    private void applyArticle(Article a, Request r, boolean creating) {
        JsonNode b = r.json;
        if (b.hasNonNull("content")) {
            a.content = b.get("content").asText();
            a.hashtags.clear();
            a.hashtags.addAll(Store.hashtagsOf(a.content));
        }
        if (b.hasNonNull("secret")) {
            a.secret = b.get("secret").asBoolean();
        }
        if (b.hasNonNull("emotionId")) {
            long e = b.get("emotionId").asLong();
            if (!s.emotions.containsKey(e)) {
                throw new ApiError(400, "EMOTION-NOT-FOUND", "No such emotion.");
            }
            a.emotionId = e;
        }
        if (b.has("placeId")) {
            String p = b.hasNonNull("placeId") ? b.get("placeId").asText() : null;
            a.placeId = p != null && !p.isEmpty() ? p : null;
        }
        Double lat = b.hasNonNull("latitude") ? Double.valueOf(b.get("latitude").asDouble()) : (creating ? lat(r) : null);
        Double lon = b.hasNonNull("longitude") ? Double.valueOf(b.get("longitude").asDouble()) : (creating ? lon(r) : null);
        if (lat != null && lon != null) {
            a.latitude = lat;
            a.longitude = lon;
        }
        if (b.hasNonNull("referrer")) {
            a.referrer = b.get("referrer").asText();
        }
        JsonNode bg = b.get("background");
        if (bg != null && bg.isObject()) {
            if (bg.hasNonNull("type")) {
                a.bgType = bg.get("type").asText();
            }
            if (bg.hasNonNull("color")) {
                a.bgColor = bg.get("color").asText();
            }
            if (bg.hasNonNull("image")) {
                a.bgImage = bg.get("image").asText(); // a preset of /v2/backgrounds/image
            }
            if ("Color".equals(a.bgType)) {
                a.bgPicture = null;
                a.bgImage = null;
            }
        }
        JsonNode att = b.get("attachment");
        if (att != null && att.isObject()) {
            if (att.hasNonNull("backgroundPictureId")) {
                long pid = att.get("backgroundPictureId").asLong();
                requireFile(pid);
                a.bgPicture = pid;
                a.bgType = "Image";
            }
            // a null member leaves what the card has (an edit keeps its earlier attachments)
            if (att.hasNonNull("pictureIds")) {
                a.pictures.clear();
                for (Long pid : ids(att.get("pictureIds"))) {
                    requireFile(pid);
                    a.pictures.add(pid);
                }
            }
            if (att.hasNonNull("voiceId")) {
                long vid = att.get("voiceId").asLong();
                if (!s.voices.containsKey(vid)) {
                    throw new ApiError(400, "VOICE-NOT-FOUND", "The voice upload was not found.");
                }
                a.voice = vid;
            }
            if (att.hasNonNull("music")) {
                a.music = att.get("music").deepCopy();
            }
        }
    }

    private void requireFile(long id) {
        if (s.file(String.valueOf(id)) == null) {
            throw new ApiError(400, "PICTURE-NOT-FOUND", "The picture upload was not found.");
        }
    }

    // ---- feeds ------------------------------------------------------------------------------

    private void feedRoutes() {
        on("GET", "/v2/articles", r -> {
            User u = s.me(r);
            Integer size = integer(r.param("size"));
            int n = size == null || size <= 0 ? Store.PAGE : size;
            Set<Long> excludes = new HashSet<>(idList(r.param("excludes")));
            Long emotionId = lng(r.param("emotionId"));
            Double lat = lat(r), lon = lon(r);
            ArrayNode list = arr();
            List<JsonNode> info = s.infoCards.remove(u.uid);
            if (info != null) {
                list.addAll(info);
            }
            for (Article a : s.newest(u)) {
                if (list.size() >= n) {
                    break;
                }
                if (u.passed.contains(a.id) || u.read.contains(a.id) || excludes.contains(a.id)) {
                    continue;
                }
                if (emotionId != null && !emotionId.equals(a.emotionId)) {
                    continue;
                }
                if (!matches(u, a, lat, lon)) {
                    continue;
                }
                list.add(s.articleJson(a, u, lat, lon));
            }
            return list;
        });
        on("GET", "/v2/articles/begins", r -> {
            User u = s.meOrNull(r);
            return cursorOrPage(s.newest(u), r, u, lat(r), lon(r));
        });
        on("GET", "/v2/articles/lounge", r -> {
            User u = s.meOrNull(r);
            List<Article> list = new ArrayList<>();
            for (Article a : s.newest(u)) {
                if (s.visibleCommentCount(a, u) > 0) {
                    list.add(a);
                }
            }
            return cursorOrPage(list, r, u, lat(r), lon(r));
        });
        on("GET", "/v2/articles/near", r -> {
            User u = s.meOrNull(r);
            Double lat = lat(r), lon = lon(r);
            Integer radius = integer(r.param("radius"));
            List<Article> list = new ArrayList<>();
            if (lat != null && lon != null) {
                for (Article a : s.newest(u)) {
                    Double d = s.distance(a, lat, lon);
                    if (d != null && (radius == null || radius <= 0 || d <= radius)) {
                        list.add(a);
                    }
                }
            }
            return cursorOrPage(list, r, u, lat, lon);
        });
        on("GET", "/v2/articles/popular", r -> {
            User u = s.meOrNull(r);
            List<Article> list = s.newest(u);
            list.sort((x, y) -> s.score(y) - s.score(x));
            return pageOf(list, r, u);
        });
        on("GET", "/v2/articles/relatives", r -> {
            User u = s.me(r);
            boolean mine = Boolean.TRUE.equals(bool(r.param("mine")));
            boolean commented = Boolean.TRUE.equals(bool(r.param("commented")));
            boolean liked = Boolean.TRUE.equals(bool(r.param("liked")));
            Long before = time(r.param("before"));
            final Map<Long, Long> react = new LinkedHashMap<>();
            for (Article a : s.newest(u)) {
                Long t = null;
                if (mine && a.writer == u.id) {
                    t = a.createTime;
                }
                if (liked && a.likes.containsKey(u.id)) {
                    t = max(t, a.likes.get(u.id));
                }
                if (commented) {
                    for (Comment c : s.comments.values()) {
                        if (c.article == a.id && c.writer == u.id && !c.deleted) {
                            t = max(t, c.createTime);
                        }
                    }
                }
                if (t != null && (before == null || t < before)) {
                    react.put(a.id, t);
                }
            }
            List<Long> order = new ArrayList<>(react.keySet());
            order.sort((x, y) -> Long.compare(react.get(y), react.get(x)));
            List<Article> out = new ArrayList<>();
            for (Long id : order.subList(0, Math.min(order.size(), Store.PAGE))) {
                out.add(s.articles.get(id));
            }
            ObjectNode page = s.page(out, order.size() > Store.PAGE, u, lat(r), lon(r));
            for (JsonNode item : page.get("items")) {
                // the cursor the app sends back is this list's own reaction time
                ((ObjectNode) item).put("reactTime", react.get(item.get("id").asLong()));
            }
            return page;
        });
        on("GET", "/v2/users/me/articles", r -> {
            User u = s.me(r);
            boolean withBookmarks = Boolean.TRUE.equals(bool(r.param("bookmarks")));
            return newestBefore(r, u, a -> a.writer == u.id || (withBookmarks && u.bookmarks.containsKey(a.id)));
        });
        on("GET", "/v2/users/me/bookmarks", r -> {
            User u = s.me(r);
            return newestBefore(r, u, a -> u.bookmarks.containsKey(a.id));
        });
        on("GET", "/v2/users/me/bundles", r -> {
            User u = s.me(r);
            List<ObjectNode> cats = new ArrayList<>();
            List<Article> mine = new ArrayList<>();
            for (Article a : s.newest(u)) {
                if (a.writer == u.id) {
                    mine.add(a);
                }
            }
            if (!mine.isEmpty()) {
                cats.add(category("All", null, "All", mine));
            }
            List<String> tags = new ArrayList<>();
            for (Article a : mine) {
                for (String t : a.hashtags) {
                    if (!Store.containsIgnoreCase(tags, t)) {
                        tags.add(t);
                    }
                }
            }
            for (String t : tags) {
                cats.add(category("Hashtag", t, "#" + t, bundle(mine, "Hashtag", t)));
            }
            for (String t : new String[]{"Picture", "Voice", "Music"}) {
                List<Article> list = bundle(mine, t, null);
                if (!list.isEmpty()) {
                    cats.add(category(t, null, t, list));
                }
            }
            int page = integer(r.param("page")) == null ? 1 : integer(r.param("page"));
            ObjectNode n = obj();
            ArrayNode items = n.putArray("items");
            // pages count from 1, as ArticleBundlePresenter asks them
            int first = Math.max(0, page - 1) * Store.PAGE;
            for (int i = first; i < Math.min(cats.size(), first + Store.PAGE); i++) {
                items.add(cats.get(i));
            }
            n.put("hasMore", cats.size() > first + Store.PAGE);
            return n;
        });
        on("GET", "/v2/users/me/bundles/{type}", r -> {
            User u = s.me(r);
            List<Article> mine = new ArrayList<>();
            for (Article a : s.newest(u)) {
                if (a.writer == u.id) {
                    mine.add(a);
                }
            }
            return s.pageBefore(bundle(mine, r.path("type"), r.param("name")), lng(r.param("before")), u, lat(r), lon(r));
        });
        on("GET", "/v2/users/me/comments", r -> {
            User u = s.me(r);
            Long before = lng(r.param("before"));
            List<Comment> mine = new ArrayList<>();
            for (Comment c : s.comments.values()) {
                if (c.writer == u.id && !c.deleted && (before == null || c.id < before)) {
                    Article a = s.articles.get(c.article);
                    // a comment on someone's card made secret since stays listed (the app offers to delete it)
                    if (a != null && (s.visible(a, u) || a.secret && !a.deleted)) {
                        mine.add(0, c);
                    }
                }
            }
            ObjectNode n = obj();
            ArrayNode items = n.putArray("items");
            for (Comment c : mine.subList(0, Math.min(mine.size(), Store.PAGE))) {
                ObjectNode cj = s.commentJson(c, u, true);
                cj.set("article", s.articleJson(s.articles.get(c.article), u, lat(r), lon(r)));
                items.add(cj);
            }
            n.put("hasMore", mine.size() > Store.PAGE);
            n.put("commentSize", mine.size());
            return n;
        });
        on("GET", "/v2/articles/searches/popular", r -> {
            User u = s.meOrNull(r);
            List<Article> list = search(r, u);
            list.sort((x, y) -> s.score(y) - s.score(x));
            // SearchedPopularArticleListFragment counts its pages from 1
            Integer p = integer(r.param("page"));
            return withSomeone(pageAt(list, p == null ? 0 : p - 1, r, u), r);
        });
        on("GET", "/v2/articles/searches/latest", r -> {
            User u = s.meOrNull(r);
            List<Article> list = search(r, u);
            Long to = lng(r.param("to"));
            Long fromArticle = lng(r.param("fromArticleId"));
            List<Article> bounded = new ArrayList<>();
            for (Article a : list) {
                if ((to == null || a.id > to) && (fromArticle == null || r.param("before") != null || a.id <= fromArticle)) {
                    bounded.add(a);
                }
            }
            return withSomeone(s.pageBefore(bounded, lng(r.param("before")), u, lat(r), lon(r)), r);
        });
    }

    /** In a hashtag's list each card names its writer's key under the tag (someone) and how many cards that is. */
    private ObjectNode withSomeone(ObjectNode page, Request r) {
        String tag = r.param("value");
        if (!"Hashtag".equals(r.param("type")) || tag == null || r.param("someone") != null) {
            return page;
        }
        for (JsonNode item : page.get("items")) {
            long writer = s.articles.get(item.get("id").asLong()).writer;
            int count = 0;
            for (Article a : s.articles.values()) {
                if (a.writer == writer && !a.deleted && Store.containsIgnoreCase(a.hashtags, tag)) {
                    count++;
                }
            }
            ((ObjectNode) item).put("someone", s.someoneKey(writer, tag));
            ((ObjectNode) item).put("someoneCount", count);
        }
        return page;
    }

    private static Long max(Long a, Long b) {
        return a == null ? b : (b == null ? a : Math.max(a, b));
    }

    /** "before" (an article id) pages by cursor; a "page" number (the left menu's requestUrl feeds) by page. */
    private ObjectNode cursorOrPage(List<Article> newestFirst, Request r, User u, Double lat, Double lon) {
        Long before = lng(r.param("before"));
        if (before == null && r.param("page") != null) {
            // those lists (DynamicArticleListFragment) count their pages from 1
            Integer p = integer(r.param("page"));
            return pageAt(newestFirst, p == null ? 0 : p - 1, r, u);
        }
        return s.pageBefore(newestFirst, before, u, lat, lon);
    }

    private ObjectNode pageOf(List<Article> list, Request r, User u) {
        Integer p = integer(r.param("page"));
        return pageAt(list, p == null ? 0 : p, r, u);
    }

    private ObjectNode pageAt(List<Article> list, int p, Request r, User u) {
        int page = p < 0 ? 0 : p;
        int first = page * Store.PAGE;
        return s.page(list.subList(Math.min(first, list.size()), Math.min(list.size(), first + Store.PAGE)),
                list.size() > first + Store.PAGE, u, lat(r), lon(r));
    }

    /** Matching conditions of the user's settings (distance, age range by birth year). */
    private boolean matches(User u, Article a, Double lat, Double lon) {
        if (a.writer == u.id) {
            return true;
        }
        if (u.distance != null && u.distance > 0) {
            Double d = s.distance(a, lat, lon);
            if (d != null && d > u.distance) {
                return false;
            }
        }
        User w = s.users.get(a.writer);
        if (w != null && w.birth != null && u.youngYear != null && u.oldYear != null && u.youngYear > 0 && u.oldYear > 0) {
            int lo = Math.min(u.youngYear, u.oldYear), hi = Math.max(u.youngYear, u.oldYear);
            if (w.birth < lo || w.birth > hi) {
                return false;
            }
        }
        return true;
    }

    private List<Article> bundle(List<Article> mine, String type, String name) {
        List<Article> out = new ArrayList<>();
        for (Article a : mine) {
            boolean in;
            switch (type == null ? "All" : type) {
                case "Hashtag":
                    in = Store.containsIgnoreCase(a.hashtags, name);
                    break;
                case "Picture":
                    in = !a.pictures.isEmpty() || a.bgPicture != null;
                    break;
                case "Voice":
                    in = a.voice != null;
                    break;
                case "Music":
                    in = a.music != null;
                    break;
                case "ETC":
                    in = a.hashtags.isEmpty() && a.pictures.isEmpty() && a.voice == null && a.music == null;
                    break;
                default:
                    in = true;
            }
            if (in) {
                out.add(a);
            }
        }
        return out;
    }

    private ObjectNode category(String type, String value, String title, List<Article> list) {
        ObjectNode c = obj();
        c.put("type", type);
        if (value != null) {
            c.put("value", value);
        }
        c.put("title", title);
        c.put("articleCount", list.size());
        for (Article a : list) {
            if (!a.pictures.isEmpty()) {
                c.put("coverImage", s.fileUrl(a.pictures.get(0)));
                break;
            }
            if (a.bgPicture != null) {
                c.put("coverImage", s.fileUrl(a.bgPicture));
                break;
            }
        }
        return c;
    }

    /** Articles matching a search (type = ArticleKind name, value, idValue, someone), newest first. */
    private List<Article> search(Request r, User u) {
        String type = r.param("type");
        String value = r.param("value");
        Long idValue = lng(r.param("idValue"));
        String someone = r.param("someone");
        if (u != null && value != null && !value.isEmpty()) {
            u.searches.remove(value);
            u.searches.add(0, value);
        }
        Double lat = lat(r), lon = lon(r);
        List<Article> out = new ArrayList<>();
        for (Article a : s.newest(u)) {
            boolean in;
            String t = type == null ? "Article" : type;
            switch (t) {
                case "Hashtag":
                    in = value == null || Store.containsIgnoreCase(a.hashtags, value);
                    if (in && someone != null && !someone.isEmpty()) {
                        in = someone.equals(s.someoneKey(a.writer, value));
                    }
                    break;
                case "Place":
                    in = value != null && value.equals(a.placeId);
                    break;
                case "HashtagPlace":
                    in = value != null && (Store.containsIgnoreCase(a.hashtags, value) || value.equals(a.placeId));
                    break;
                case "Emotion":
                    in = (idValue != null && idValue.equals(a.emotionId))
                            || (idValue == null && a.emotionId != null && value != null
                            && s.emotions.containsKey(a.emotionId) && value.equalsIgnoreCase(s.emotions.get(a.emotionId).path("name").asText()));
                    break;
                case "NearArticle":
                case "DistanceArticle":
                    Double d = s.distance(a, lat, lon);
                    Double radius = dbl(value);
                    in = d != null && (radius == null || d <= radius);
                    break;
                case "LoungeArticle":
                    in = s.visibleCommentCount(a, u) > 0;
                    break;
                case "PostCard":
                    in = "PostCard".equals(a.articleType);
                    break;
                default:
                    in = value == null || value.isEmpty() || contains(a.content, value);
            }
            if (in) {
                out.add(a);
            }
        }
        return out;
    }

    // ---- comments ---------------------------------------------------------------------------

    private void commentRoutes() {
        on("GET", "/v2/articles/{a}/comments/latest", r -> {
            User u = s.meOrNull(r);
            Article a = s.article(r.pathLong("a"));
            return commentPage(a, u, lng(r.param("from")), lng(r.param("before")), lng(r.param("after")));
        });
        on("POST", "/v2/articles/{a}/comments/latest", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("a"));
            if (a.secret && a.writer != u.id) {
                throw new ApiError(403, "ARTICLE-ACCESS-FAILED-SECRET", "This card is secret.");
            }
            Comment c = newComment(a, u, r, null);
            Long after = lng(r.body("after"));
            if (after != null) {
                return commentPage(a, u, null, null, after);
            }
            return commentPage(a, u, null, null, null);
        });
        on("GET", "/v2/articles/{a}/commentsSummary", r -> {
            User u = s.meOrNull(r);
            Article a = s.article(r.pathLong("a"));
            ObjectNode n = commentPage(a, u, null, null, null);
            ArrayNode items = (ArrayNode) n.get("items");
            while (items.size() > 3) {
                items.remove(items.size() - 1);
            }
            return n;
        });
        on("POST", "/v2/articles/{a}/comments/like", r -> {
            likeComments(s.me(r), r.pathLong("a"), r);
            return OK;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/subcomments/like", r -> {
            likeComments(s.me(r), r.pathLong("a"), r);
            return OK;
        });
        on("DELETE", "/v2/articles/{a}/comments/{c}", r -> deleteComment(r, r.pathLong("c")));
        on("DELETE", "/v2/articles/{a}/comments/{c}/subcomments/{s}", r -> deleteComment(r, r.pathLong("s")));
        on("POST", "/v2/articles/{a}/comments/{c}/report", r -> reportComment(r, r.pathLong("c")));
        on("POST", "/v2/articles/{a}/comments/{c}/subcomments/{s}/report", r -> reportComment(r, r.pathLong("s")));
        on("POST", "/v2/articles/{a}/comments/{c}/blind", r -> {
            s.me(r).hiddenComments.add(s.comment(r.pathLong("a"), r.pathLong("c")).id);
            return OK;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/subcomments/{s}/blind", r -> {
            s.me(r).hiddenComments.add(s.comment(r.pathLong("a"), r.pathLong("s")).id);
            return OK;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/block", r -> {
            User u = s.me(r);
            Comment c = s.comment(r.pathLong("a"), r.pathLong("c"));
            u.hiddenComments.add(c.id);
            if (c.writer != u.id) {
                u.hiddenWriters.add(c.writer);
            }
            return OK;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/alarm", r -> {
            s.comment(r.pathLong("a"), r.pathLong("c")).alarms.add(s.me(r).id);
            return OK;
        });
        on("DELETE", "/v2/articles/{a}/comments/{c}/alarm", r -> {
            s.comment(r.pathLong("a"), r.pathLong("c")).alarms.remove(s.me(r).id);
            return OK;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/cherries", r -> {
            User u = s.me(r);
            Comment c = s.comment(r.pathLong("a"), r.pathLong("c"));
            int amount = amount(r);
            gift(u, c.writer, amount);
            c.cherries += amount;
            return u.empathyPoint;
        });
        on("POST", "/v2/articles/{a}/comments/{c}/subcomments", r -> {
            User u = s.me(r);
            Article a = s.article(r.pathLong("a"));
            Comment parent = s.comment(a.id, r.pathLong("c"));
            if (parent.parent != null) {
                throw new ApiError(400, "INVALID-REQUEST", "A sub-comment cannot have sub-comments.");
            }
            newComment(a, u, r, parent);
            Long after = lng(r.body("after"));
            ArrayNode list = arr();
            for (Comment sc : s.subComments(parent, u)) {
                if (after == null || sc.id > after) {
                    list.add(s.commentJson(sc, u, false));
                }
            }
            return list;
        });
    }

    private Comment newComment(Article a, User u, Request r, Comment parent) {
        String content = r.body("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "EMPTY-COMMENT", "Please write a comment.");
        }
        Comment c = new Comment();
        c.id = s.nextId();
        c.article = a.id;
        c.writer = u.id;
        c.content = content;
        c.referrer = r.body("referrer");
        c.createTime = System.currentTimeMillis();
        c.alarms.add(u.id);
        s.comments.put(c.id, c);
        if (parent != null) {
            c.parent = parent.id;
            parent.subComments.add(c.id);
            Set<Long> told = new HashSet<>();
            told.add(u.id);
            if (told.add(parent.writer)) {
                s.notify(parent.writer, "SubCommentOnComment", "Reply", "Someone replied to your comment: " + content,
                        "/articles/" + a.id + "/comments/" + parent.id);
            }
            for (Long sub : parent.alarms) {
                if (told.add(sub)) {
                    s.notify(sub, "SubCommentOnComment", "Reply", "A new reply: " + content,
                            "/articles/" + a.id + "/comments/" + parent.id);
                }
            }
        } else if (a.writer != u.id) {
            s.notify(a.writer, "CommentOnArticle", "Comment", "Someone commented on your card: " + content,
                    "/articles/" + a.id);
        }
        return c;
    }

    private ObjectNode commentPage(Article a, User u, Long from, Long before, Long after) {
        List<Comment> all = new ArrayList<>();
        for (Comment c : s.comments.values()) {
            if (c.article == a.id && c.parent == null && s.commentVisible(c, u)) {
                all.add(c);
            }
        }
        int start, end;
        if (after != null) {
            start = 0;
            while (start < all.size() && all.get(start).id <= after) {
                start++;
            }
            end = Math.min(all.size(), start + Store.PAGE);
        } else if (from != null) {
            // opened at a comment: that comment first, the older ones under it
            end = 0;
            while (end < all.size() && all.get(end).id <= from) {
                end++;
            }
            start = Math.max(0, end - Store.PAGE);
        } else {
            end = all.size();
            if (before != null) {
                end = 0;
                while (end < all.size() && all.get(end).id < before) {
                    end++;
                }
            }
            start = Math.max(0, end - Store.PAGE);
        }
        ObjectNode n = obj();
        ArrayNode items = n.putArray("items");
        for (int i = end - 1; i >= start; i--) { // newest first: newer pages go in front, older ones after
            items.add(s.commentJson(all.get(i), u, true));
        }
        n.put("hasMore", start > 0);
        n.put("hasAfter", end < all.size());
        n.put("commentSize", all.size());
        n.put("likeSize", a.likes.size());
        n.put("liked", u != null && a.likes.containsKey(u.id));
        long written = 0;
        long total = 0;
        for (Comment c : s.comments.values()) {
            if (c.article == a.id && !c.deleted) {
                total++;
                if (u != null && c.writer == u.id) {
                    written++;
                }
            }
        }
        n.put("written", written);
        n.put("currentCommentCount", total);
        n.put("maxCommentCount", 1000L);
        return n;
    }

    private void likeComments(User u, long articleId, Request r) {
        for (Long id : ids(r.bodyNode("likes"))) {
            Comment c = s.comments.get(id);
            if (c != null && !c.deleted && c.article == articleId && !c.likes.containsKey(u.id)) {
                c.likes.put(u.id, System.currentTimeMillis());
                if (c.writer != u.id) {
                    s.notify(c.writer, c.parent == null ? "LikeOnComment" : "LikeOnSubComment", "Like",
                            "Someone liked your comment.", "/articles/" + articleId + "/comments/" + (c.parent == null ? c.id : c.parent));
                }
            }
        }
        for (Long id : ids(r.bodyNode("unlikes"))) {
            Comment c = s.comments.get(id);
            if (c != null) {
                c.likes.remove(u.id);
            }
        }
    }

    private Object deleteComment(Request r, long id) {
        User u = s.me(r);
        Comment c = s.comment(r.pathLong("a"), id);
        Article a = s.articles.get(c.article);
        if (c.writer != u.id && (a == null || a.writer != u.id)) {
            throw new ApiError(403, "NOT-COMMENT-OWNER", "Only the writer can delete this comment.");
        }
        c.deleted = true;
        return s.commentJson(c, u, true);
    }

    private Object reportComment(Request r, long id) {
        User u = s.me(r);
        Comment c = s.comment(r.pathLong("a"), id);
        u.hiddenComments.add(c.id);
        s.notify(c.writer, c.parent == null ? "ReportOnComment" : "ReportOnSubComment", "Report",
                "Your comment was reported.", "/articles/" + c.article);
        return OK;
    }

    // ---- hashtags, places, music, emotions, channels ---------------------------------------

    private void searchRoutes() {
        Handler hashtags = r -> {
            User u = s.meOrNull(r);
            String keyword = r.param("keyword");
            String k = keyword == null ? "" : keyword.replaceFirst("^#", "");
            ObjectNode n = obj();
            if (keyword != null) {
                n.put("keyword", keyword);
            }
            ArrayNode list = n.putArray("hashtags");
            List<String> tags = s.allTags();
            tags.sort((x, y) -> s.tagCount(y) - s.tagCount(x));
            for (String t : tags) {
                if (k.isEmpty() || t.toLowerCase(Locale.US).startsWith(k.toLowerCase(Locale.US))) {
                    list.add(s.hashtagInfo2(t, u));
                }
            }
            return n;
        };
        on("GET", "/v2/hashtags", hashtags);
        on("GET", "/v2/hashtags/recommends", hashtags);
        on("GET", "/v2/hashtags/{tag}/shareUrl", r -> {
            Map<String, String> m = new LinkedHashMap<>();
            String url = s.base + "/share/tags/" + enc(r.path("tag"));
            if (r.param("someone") != null) {
                url += "?someone=" + r.param("someone");
            }
            m.put("shareUrl", url);
            return m;
        });
        on("POST", "/v2/logs/hashtags/{tag}/consumption", this::log);
        on("GET", "/v2/discovery/hashtags", r -> {
            Set<String> excluded = new HashSet<>();
            for (List<String> values : r.query.values()) {
                for (String v : values) {
                    for (String x : v.split(",")) {
                        excluded.add(x.toLowerCase(Locale.US));
                    }
                }
            }
            List<String> tags = s.allTags();
            tags.sort((x, y) -> (s.tagCount(y) + clicks(y)) - (s.tagCount(x) + clicks(x)));
            ArrayNode list = arr();
            for (String t : tags) {
                if (excluded.contains(t.toLowerCase(Locale.US)) || list.size() >= 20) {
                    continue;
                }
                ObjectNode h = obj();
                h.put("tag", t);
                h.put("label", "#" + t);
                h.put("refCount", s.tagCount(t));
                h.put("followerCount", s.followerCount(t));
                Long last = null;
                for (Article a : s.articles.values()) {
                    if (!a.deleted && !a.secret && Store.containsIgnoreCase(a.hashtags, t)) {
                        last = a.id;
                        if (!a.pictures.isEmpty()) {
                            h.put("titleBackgroundImage", s.fileUrl(a.pictures.get(0)));
                        }
                    }
                }
                if (last != null) {
                    h.put("lastArticleId", last);
                }
                h.put("id", (long) Math.abs(t.toLowerCase(Locale.US).hashCode()));
                ObjectNode ex = h.putObject("excludes");
                ex.put("tags", t);
                list.add(h);
            }
            return list;
        });
        on("POST", "/v2/discovery/hashtags/{tag}/click", r -> {
            String t = r.path("tag").toLowerCase(Locale.US);
            s.discoveryClicks.put(t, clicks(t) + 1);
            return OK;
        });
        on("GET", "/v2/searches/recommends", r -> {
            User u = s.meOrNull(r);
            String keyword = r.param("keyword");
            ObjectNode n = obj();
            if (keyword != null) {
                n.put("keyword", keyword);
            }
            ArrayNode logs = n.putArray("searchLogs");
            if (u != null) {
                for (String q : u.searches) {
                    if (keyword == null || keyword.isEmpty() || q.toLowerCase(Locale.US).startsWith(keyword.toLowerCase(Locale.US))) {
                        ObjectNode l = obj();
                        l.put("search", q);
                        logs.add(l);
                    }
                }
            }
            return n;
        });
        Handler places = r -> {
            final Double lat = lat(r), lon = lon(r);
            String keyword = r.param("keyword");
            ObjectNode n = obj();
            if (keyword != null) {
                n.put("keyword", keyword);
            }
            List<ObjectNode> found = new ArrayList<>();
            for (String id : s.places.keySet()) {
                ObjectNode p = s.places.get(id);
                if (contains(p.path("name").asText(), keyword) || contains(p.path("description").asText(), keyword)) {
                    found.add(s.placeJson(id, lat, lon));
                }
            }
            if (lat != null && lon != null) {
                found.sort((x, y) -> Double.compare(x.path("distance").asDouble(), y.path("distance").asDouble()));
            }
            ArrayNode list = n.putArray("places");
            list.addAll(found);
            return n;
        };
        on("GET", "/v2/places", places);
        on("GET", "/v2/places/recommends", places);
        on("GET", "/v2/musics", r -> {
            String keyword = r.param("keyword");
            ObjectNode n = obj();
            if (keyword != null) {
                n.put("keyword", keyword);
            }
            n.put("providerUrl", s.base + "/files/seed/provider");
            n.put("providerImageUrl", s.base + "/files/seed/provider-logo");
            ArrayNode list = n.putArray("musics");
            for (JsonNode m : s.seed("musics")) {
                if (contains(m.path("trackName").asText(), keyword) || contains(m.path("artistName").asText(), keyword)) {
                    list.add(m);
                }
            }
            return n;
        });
        on("GET", "/v2/channels/description", r -> {
            String type = r.param("type");
            String value = r.param("value");
            String someone = r.param("someone");
            List<Article> list = search(r, s.meOrNull(r));
            ObjectNode n = obj();
            String title = value == null ? String.valueOf(type) : value;
            if ("Hashtag".equals(type) || "HashtagPlace".equals(type)) {
                title = "#" + value;
            } else if ("Place".equals(type) && value != null && s.places.containsKey(value)) {
                title = s.places.get(value).path("name").asText();
            } else if ("Emotion".equals(type) && value != null) {
                title = value;
            }
            n.put("title", title);
            n.put("channelSubtitle", list.size() + " cards");
            n.put("description", someone != null ? "Cards of one writer under " + title : "Cards under " + title);
            ArrayNode holders = n.putArray("placeHolders");
            for (JsonNode h : s.data.path("commentHints").path("comment_place_holders")) {
                holders.add(h.asText());
            }
            String link = s.base + "/share/channels/" + (type == null ? "Article" : type) + "/"
                    + (value == null ? "" : enc(value));
            n.put("link", link);
            n.put("webLink", link);
            n.put("previewLink", link + "/preview");
            n.put("squarePreviewLink", link + "/preview/square");
            for (Article a : list) {
                if (!a.pictures.isEmpty()) {
                    n.put("coverImage", s.fileUrl(a.pictures.get(0)));
                    break;
                }
            }
            ObjectNode params = n.putObject("webLinkParams");
            params.put("type", type == null ? "Article" : type);
            if (value != null) {
                params.put("value", value);
            }
            if (someone != null) {
                params.put("someone", someone);
            }
            return n;
        });
        on("POST", "/v2/channels/badges", r -> {
            User u = s.meOrNull(r);
            ObjectNode n = obj();
            n.putObject("badges");
            ObjectNode tagBadges = n.putObject("hashtagBadges");
            JsonNode tags = r.bodyNode("hashtags");
            if (tags != null) {
                Iterable<Map.Entry<String, JsonNode>> it = tags::fields;
                for (Map.Entry<String, JsonNode> e : it) {
                    tagBadges.put(e.getKey(), newerExists(u, e.getValue(), a -> Store.containsIgnoreCase(a.hashtags, e.getKey())));
                }
            }
            ObjectNode placeBadges = n.putObject("placeBadges");
            JsonNode placeIds = r.bodyNode("places");
            if (placeIds != null) {
                Iterable<Map.Entry<String, JsonNode>> it = placeIds::fields;
                for (Map.Entry<String, JsonNode> e : it) {
                    placeBadges.put(e.getKey(), newerExists(u, e.getValue(), a -> e.getKey().equals(a.placeId)));
                }
            }
            JsonNode postcard = r.bodyNode("postcardId");
            n.put("postcardBadge", newerExists(u, postcard, a -> "PostCard".equals(a.articleType)));
            ArrayNode someoneBadges = n.putArray("someoneHashtagBadges");
            JsonNode someones = r.bodyNode("someoneHashtags");
            if (someones != null) {
                for (JsonNode kv : someones) {
                    JsonNode key = kv.path("key");
                    final String tag = key.path("hashtag").asText(null);
                    final String someone = key.path("someone").asText(null);
                    ObjectNode item = obj();
                    ObjectNode k = s.followingHashtag(tag, someone, key.hasNonNull("alias") ? key.get("alias").asText() : null);
                    item.set("key", k);
                    item.put("value", newerExists(u, kv.get("value"),
                            a -> Store.containsIgnoreCase(a.hashtags, tag) && (someone == null || someone.equals(s.someoneKey(a.writer, tag)))));
                    someoneBadges.add(item);
                }
            }
            return n;
        });
        on("POST", "/v2/emotions", r -> {
            User u = s.me(r);
            String name = r.body("name");
            Integer icon = integer(r.body("icon"));
            if (name == null || name.trim().isEmpty()) {
                throw new ApiError(400, "INVALID-EMOTION-NAME", "Please name the emotion.");
            }
            ObjectNode found = null;
            for (ObjectNode e : s.emotions.values()) {
                if (e.path("name").asText().equalsIgnoreCase(name.trim())) {
                    found = e;
                }
            }
            if (found == null) {
                int cost = appConfig().path("cherry_consumption").path("emotion_creation").asInt();
                if (u.empathyPoint < cost) {
                    throw new ApiError(400, "FAILED-CREATE-EMOTION-BY-LEAK-OF-EP", "You do not have enough cherries to create an emotion.");
                }
                u.empathyPoint -= cost;
                found = obj();
                long id = s.nextId();
                found.put("id", id);
                found.put("name", name.trim());
                ObjectNode emoticon = found.putObject("emoticon");
                emoticon.put("version", 1);
                emoticon.put("icon", icon == null ? 0xE000 : icon);
                for (JsonNode e : s.seed("emoticons")) {
                    if (icon != null && e.path("icon").asInt() == icon) {
                        emoticon.put("version", e.path("version").asInt()); // the icon's font version
                    }
                }
                s.emotions.put(id, found);
            }
            ObjectNode n = obj();
            n.set("emotion", found.deepCopy());
            n.put("empathyPoint", u.empathyPoint);
            return n;
        });
        on("GET", "/v2/emotions/search", r -> {
            String keyword = r.param("keyword");
            Integer sizeParam = integer(r.param("size"));
            int size = sizeParam == null || sizeParam <= 0 ? Store.PAGE : sizeParam;
            Integer p = integer(r.param("page"));
            int page = p == null || p < 1 ? 0 : p - 1; // the app counts pages from 1
            List<ObjectNode> found = new ArrayList<>();
            boolean exact = false;
            for (ObjectNode e : s.emotions.values()) {
                String name = e.path("name").asText();
                if (contains(name, keyword)) {
                    found.add(e.deepCopy());
                }
                if (keyword != null && name.equalsIgnoreCase(keyword.trim())) {
                    exact = true;
                }
            }
            ObjectNode n = obj();
            if (keyword != null) {
                n.put("keyword", keyword);
            }
            int first = page * size;
            ArrayNode items = n.putArray("items");
            for (int i = first; i < Math.min(found.size(), first + size); i++) {
                items.add(found.get(i));
            }
            n.put("hasMore", found.size() > first + size);
            int maxLen = appConfig().path("emotion_name_length").asInt(10);
            boolean addible = keyword != null && !keyword.trim().isEmpty() && !exact && keyword.trim().length() <= maxLen;
            n.put("addible", addible);
            if (!addible && keyword != null && keyword.trim().length() > maxLen) {
                n.put("unavailableReason", "An emotion name can have up to " + maxLen + " letters.");
            }
            return n;
        });
        on("GET", "/v2/emotions/emoticons", r -> s.seed("emoticons"));
    }

    private int clicks(String tag) {
        Integer c = s.discoveryClicks.get(tag.toLowerCase(Locale.US));
        return c == null ? 0 : c;
    }

    private interface ArticleTest {
        boolean test(Article a);
    }

    /** Whether a visible article newer than the given last-seen id matches. */
    private boolean newerExists(User u, JsonNode lastSeen, ArticleTest test) {
        long last = lastSeen == null || lastSeen.isNull() ? 0 : lastSeen.asLong();
        for (Article a : s.articles.values()) {
            if (a.id > last && s.visible(a, u) && (u == null || a.writer != u.id) && test.test(a)) {
                return true;
            }
        }
        return false;
    }

    // ---- logs, info cards -------------------------------------------------------------------

    private Object log(Request r) {
        ObjectNode entry = obj();
        entry.put("path", r.path);
        entry.set("body", r.json);
        s.logs.add(entry);
        return OK;
    }

    private void miscRoutes() {
        on("POST", "/v2/logs/share", r -> {
            Long id = lng(r.body("articleId"));
            Article a = id == null ? null : s.articles.get(id);
            if (a != null) {
                a.shareCount++;
            }
            return log(r);
        });
        on("POST", "/v2/logs/usage/menu/left", this::log);
        on("POST", "/v2/logs/articles/voice/plays", this::log);
        on("POST", "/v2/logs/articles/durations", this::log);
        on("POST", "/v2/logs/articles/write/duration", this::log);
        on("POST", "/v2/infoCards/{id}/action", this::log);
        on("POST", "/v2/infoCards/{id}/watch", this::log);
        on("POST", "/v2/infocards/{id}/action", this::log);
        on("POST", "/v2/infocards/{id}/watch", this::log);
        on("POST", "/v2/infocards/{id}/unsubscribe", this::log);
        on("POST", "/v2/infoCards/{id}/unsubscribe", this::log);
    }

    static String enc(String v) {
        try {
            return java.net.URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of the user's newest articles that pass the filter, older than the request's "before" time. */
    private Object newestBefore(Request r, User u, java.util.function.Predicate<Article> filter) {
        Long before = time(r.param("before"));
        List<Article> out = new ArrayList<>();
        boolean more = false;
        for (Article a : s.newest(u)) {
            if (!filter.test(a) || (before != null && a.createTime >= before)) {
                continue;
            }
            if (out.size() == Store.PAGE) {
                more = true;
                break;
            }
            out.add(a);
        }
        return s.page(out, more, u, lat(r), lon(r));
    }
}
