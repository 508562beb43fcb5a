package com.privibex.app.around.host;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Other people of the stand-in server: they sign up and write cards through its HTTP API, as their apps would. */
public final class Server {
    private static final ObjectMapper M = new ObjectMapper();

    private Server() {
    }

    /** Signs up a user of another device. */
    public static void user(String uid) {
        Journeys.api(uid, "POST", "/v2/users", M.createObjectNode().put("uid", uid).put("birth", 1990).toString());
    }

    /** Writes a card as that user (content may hold #hashtags); more body fields (placeId, latitude, ...) in pairs. */
    public static long article(String uid, String content, Object... fields) {
        ObjectNode b = M.createObjectNode().put("content", content);
        // Extra fields are read as name and value pairs, e.g. "placeId", 7, "latitude", 37.5 adds
        // both to the body; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            b.set((String) fields[i], M.valueToTree(fields[i + 1]));
        }
        return Journeys.api(uid, "POST", "/v2/articles", b.toString()).get("id").asLong();
    }
}
