/*
 * Part of the backend stand-in: a topic's participants and its posts, hot or latest first,
 * computed from the posts, users, likes and follows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TopicRoutes {
    static final int PAGE_SIZE = 10;

    static void register(final Backend backend) {
        // The people who posted to the topic, the latest poster first.
        backend.route("Api/Social/getTopicRelation", request -> {
            Map<String, JsonObject> heads = new LinkedHashMap<>();
            for (JsonObject post : topicPosts(backend, request.get("topics"), "1")) {
                String uid = post.get("uid").getAsString();
                JsonObject user = backend.find("users", "id", uid);
                if (!heads.containsKey(uid) && user != null) {
                    JsonObject head = new JsonObject();
                    head.addProperty("uid", uid);
                    head.addProperty("nickname", user.get("nickname").getAsString());
                    head.addProperty("header_img", user.get("header_img").getAsString());
                    heads.put(uid, head);
                }
            }
            JsonArray detail = new JsonArray();
            heads.values().forEach(detail::add);
            JsonObject data = new JsonObject();
            data.add("data_detail", detail);
            data.addProperty("total_num", String.valueOf(heads.size()));
            return Backend.ok(data);
        });
        // type "0": by heat (likes + comments + shares), "1": latest first. A first page (no
        // endid) answers the newest post id as total; later pages send it back as endid and so
        // leave out posts made since.
        backend.route("Api/Social/getTopicsNewLists", request -> {
            List<JsonObject> posts = topicPosts(backend, request.get("topics"), request.get("type"));
            long endid = request.get("endid").isEmpty() ? Long.MAX_VALUE : Long.parseLong(request.get("endid"));
            posts.removeIf(post -> id(post) > endid);
            long newest = posts.stream().mapToLong(TopicRoutes::id).max().orElse(0);
            int page = request.get("page").isEmpty() ? 1 : Integer.parseInt(request.get("page"));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, posts.size()); i++) {
                result.add(row(backend, posts.get(i), request.user));
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("total", String.valueOf(endid == Long.MAX_VALUE ? newest : endid));
            data.add("result", result);
            return Backend.ok(data);
        });
    }

    /** The posts of a topic (none for an empty one), hot first for type "0", else latest first. */
    private static List<JsonObject> topicPosts(Backend backend, String topic, String type) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : backend.table("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (!topic.isEmpty() && topic.equals(post.get("topics").getAsString())) {
                posts.add(post);
            }
        }
        Comparator<JsonObject> latest = Comparator.comparingLong((JsonObject post) -> post.get("time").getAsLong())
                .thenComparingLong(TopicRoutes::id).reversed();
        if ("0".equals(type)) {
            posts.sort(Comparator.comparingInt((JsonObject post) -> -heat(backend, post)).thenComparing(latest));
        } else {
            posts.sort(latest);
        }
        return posts;
    }

    private static long id(JsonObject post) {
        return post.get("id").getAsLong();
    }

    private static int likes(Backend backend, JsonObject post) {
        int likes = 0;
        for (JsonElement like : backend.table("likes")) {
            if (like.getAsJsonObject().get("remark_id").getAsString().equals(post.get("id").getAsString())) {
                likes++;
            }
        }
        return likes;
    }

    private static int heat(Backend backend, JsonObject post) {
        return likes(backend, post) + post.get("marks").getAsInt() + post.get("share").getAsInt();
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null ? "" : value.getAsString();
    }

    /** A post as the feed shows it; focus "1" when the signed-in user follows its author. */
    private static JsonObject row(Backend backend, JsonObject post, JsonObject viewer) {
        String uid = post.get("uid").getAsString();
        JsonObject user = backend.find("users", "id", uid);
        boolean follows = false;
        for (JsonElement follow : backend.table("follows")) {
            JsonObject row = follow.getAsJsonObject();
            follows |= viewer != null && row.get("uid").getAsString().equals(viewer.get("id").getAsString())
                    && row.get("aid").getAsString().equals(uid);
        }
        List<String> images = new ArrayList<>();
        post.getAsJsonArray("images").forEach(image -> images.add(image.getAsString()));
        JsonObject row = new JsonObject();
        row.addProperty("id", post.get("id").getAsString());
        row.addProperty("uid", uid);
        row.addProperty("nickname", user.get("nickname").getAsString());
        row.addProperty("header_img", user.get("header_img").getAsString());
        row.addProperty("time", post.get("time").getAsString());
        row.addProperty("content", post.get("content").getAsString());
        row.addProperty("topics", post.get("topics").getAsString());
        row.addProperty("images", String.join(",", images));
        row.addProperty("video", text(post, "video_url"));
        row.addProperty("video_cut", text(post, "video_cut"));
        row.addProperty("during", text(post, "during"));
        row.addProperty("city", text(post, "city"));
        row.addProperty("good", String.valueOf(likes(backend, post)));
        row.addProperty("marks", post.get("marks").getAsString());
        row.addProperty("bad", text(post, "bad"));
        row.addProperty("focus", follows ? "1" : "0");
        return row;
    }
}
