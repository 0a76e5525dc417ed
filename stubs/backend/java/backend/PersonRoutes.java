/*
 * Part of the backend stand-in: a person's page (profile and posts), deleting one's own post,
 * liking posts and recording shares.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class PersonRoutes {
    static final int PAGE_SIZE = 5;

    static void register(final Backend backend) {
        backend.route("Api/Social/getUserInfo", request -> {
            JsonObject user = backend.find("users", "id", request.get("id"));
            if (user == null) {
                return Backend.answer(0, "用户不存在");
            }
            JsonObject info = person(backend, user, request.user);
            info.addProperty("sex", user.get("sex").getAsString());
            info.addProperty("talk_id", user.get("talk_id").getAsString());
            info.addProperty("talk_mark", user.get("talk_id").getAsString().isEmpty() ? 0 : 1);
            info.addProperty("focus_mark", info.remove("focus").getAsInt());
            info.addProperty("focus_num", count(backend, "follows", "uid", user.get("id").getAsString()));
            info.addProperty("fans_num", count(backend, "follows", "aid", user.get("id").getAsString()));
            return Backend.ok(info);
        });
        // Newest first. endid, once the first page gave it, is the count of the person's posts
        // then: later pages keep to those oldest posts, so new posts shift no page.
        backend.route("Api/Social/getUserNews", request -> {
            String id = request.get("id");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement row : backend.table("posts")) {
                if (row.getAsJsonObject().get("uid").getAsString().equals(id)) {
                    posts.add(row.getAsJsonObject());
                }
            }
            posts.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            String endid = request.get("endid");
            if (!endid.isEmpty() && Integer.parseInt(endid) < posts.size()) {
                posts = posts.subList(posts.size() - Integer.parseInt(endid), posts.size());
            }
            int page = Integer.parseInt(request.get("page"));
            JsonObject author = person(backend, backend.find("users", "id", id), request.user);
            author.remove("id");
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, posts.size()); i++) {
                JsonObject post = posts.get(i).deepCopy();
                String postId = post.get("id").getAsString();
                for (String field : author.keySet()) {
                    post.add(field, author.get(field));
                }
                post.addProperty("good", String.valueOf(count(backend, "likes", "remark_id", postId)));
                post.addProperty("good_mark", liked(backend, request.user, postId) ? 1 : 0);
                result.add(post);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            data.addProperty("page", page);
            data.addProperty("total", String.valueOf(posts.size()));
            return Backend.ok(data);
        });
        backend.route("Api/Social/delSelfNew", request -> {
            JsonObject post = backend.find("posts", "id", request.get("id"));
            if (request.user == null || post == null || !post.get("uid").equals(request.user.get("id"))) {
                return Backend.answer(0, "只能删除自己的动态");
            }
            backend.table("posts").remove(post);
            return Backend.answer(1, "删除成功");
        });
        backend.route("Api/Social/addRemarkgood", request -> {
            String postId = request.get("remark_id");
            if (request.user == null) {
                return Backend.answer(0, "请先登录");
            }
            if (backend.find("posts", "id", postId) == null || liked(backend, request.user, postId)) {
                return Backend.answer(0, "已点赞");
            }
            JsonObject like = new JsonObject();
            like.add("uid", request.user.get("id"));
            like.addProperty("remark_id", postId);
            backend.table("likes").add(like);
            return Backend.answer(1, "点赞成功");
        });
        backend.route("Api/Social/cancelRemarkgood", request -> {
            if (request.user == null || !liked(backend, request.user, request.get("id"))) {
                return Backend.answer(0, "尚未点赞");
            }
            JsonArray likes = backend.table("likes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject like = likes.get(i).getAsJsonObject();
                if (like.get("uid").equals(request.user.get("id")) && like.get("remark_id").getAsString().equals(request.get("id"))) {
                    likes.remove(i);
                }
            }
            return Backend.answer(1, "取消点赞成功");
        });
        // A share of post id to WeChat (type "1") or Moments ("2"): recorded first, then confirmed
        // by callShareSocialNew with the record's id, which counts it on the post.
        backend.route("Api/Social/shareSocialNew", request -> {
            if (request.user == null || backend.find("posts", "id", request.get("id")) == null) {
                return Backend.answer(0, "分享失败");
            }
            JsonArray shares = backend.table("shares");
            JsonObject share = new JsonObject();
            share.addProperty("id", String.valueOf(shares.size() + 1));
            share.add("uid", request.user.get("id"));
            share.addProperty("post_id", request.get("id"));
            share.addProperty("type", request.get("type"));
            share.addProperty("called", false);
            shares.add(share);
            JsonObject answer = Backend.answer(1, "成功");
            answer.addProperty("data", share.get("id").getAsString());
            return answer;
        });
        backend.route("Api/Social/callShareSocialNew", request -> {
            JsonObject share = backend.find("shares", "id", request.get("id"));
            if (share == null || share.get("called").getAsBoolean()) {
                return Backend.answer(0, "分享记录不存在");
            }
            share.addProperty("called", true);
            JsonObject post = backend.find("posts", "id", share.get("post_id").getAsString());
            if (post != null) {
                post.addProperty("share", String.valueOf(post.get("share").getAsInt() + 1));
            }
            return Backend.answer(1, "分享成功");
        });
    }

    /** A user as lists show them, with focus as the viewer sees them: 0 self, 1 not followed, 2 followed. */
    private static JsonObject person(Backend backend, JsonObject user, JsonObject viewer) {
        String id = user.get("id").getAsString();
        JsonObject person = new JsonObject();
        person.addProperty("id", id);
        person.add("nickname", user.get("nickname"));
        person.add("header_img", user.get("header_img"));
        person.addProperty("vip_mark", "1".equals(user.get("vip_mark").getAsString()));
        JsonArray labels = new JsonArray();
        for (String label : user.get("labels").getAsString().split(",")) {
            if (!label.isEmpty()) {
                labels.add(label);
            }
        }
        person.add("labels", labels);
        int focus = 1;
        if (viewer != null && viewer.get("id").getAsString().equals(id)) {
            focus = 0;
        } else if (viewer != null) {
            for (JsonElement row : backend.table("follows")) {
                JsonObject follow = row.getAsJsonObject();
                if (follow.get("uid").equals(viewer.get("id")) && follow.get("aid").getAsString().equals(id)) {
                    focus = 2;
                }
            }
        }
        person.addProperty("focus", focus);
        return person;
    }

    private static int count(Backend backend, String table, String field, String value) {
        int count = 0;
        for (JsonElement row : backend.table(table)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                count++;
            }
        }
        return count;
    }

    private static boolean liked(Backend backend, JsonObject user, String postId) {
        if (user == null) {
            return false;
        }
        for (JsonElement row : backend.table("likes")) {
            JsonObject like = row.getAsJsonObject();
            if (like.get("uid").equals(user.get("id")) && like.get("remark_id").getAsString().equals(postId)) {
                return true;
            }
        }
        return false;
    }
}
