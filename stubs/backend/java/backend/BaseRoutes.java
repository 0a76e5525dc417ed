/*
 * Part of the backend stand-in: the update and patch check (the app's version, its content, apk
 * url, force flag and patch), the patch download, the usage report and following a person.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class BaseRoutes {

    static void register(final Backend backend) {
        backend.route("Api/Member/checkUpdate", request -> {
            JsonObject app = backend.data.getAsJsonObject("app");
            JsonObject update = app.deepCopy();
            update.addProperty("type", request.get("type"));
            return Backend.ok(update);
        });
        backend.route("Api/Member/version", request -> {
            String patch = backend.data.getAsJsonObject("app").get("patch").getAsString();
            return patch.isEmpty() ? Backend.answer(0, "没有补丁") : Backend.file(patch);
        });
        backend.route("Api/Index/reportCommonData", request -> {
            JsonArray records = new JsonParser().parse(request.get("sdata")).getAsJsonArray();
            for (JsonElement record : records) {
                backend.table("reports").add(record);
            }
            return Backend.ok(null);
        });
        // type "1" follows aid, "2" unfollows.
        backend.route("Api/Social/focusPerson", request -> {
            if (request.user == null) {
                return Backend.answer(0, "请先登录");
            }
            String uid = request.user.get("id").getAsString();
            String aid = request.get("aid");
            if (backend.find("users", "id", aid) == null) {
                return Backend.answer(0, "用户不存在");
            }
            JsonArray follows = backend.table("follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject row = follows.get(i).getAsJsonObject();
                if (row.get("uid").getAsString().equals(uid) && row.get("aid").getAsString().equals(aid)) {
                    follows.remove(i);
                }
            }
            boolean follow = "1".equals(request.get("type"));
            if (follow) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("aid", aid);
                follows.add(row);
            }
            return Backend.answer(1, follow ? "关注成功" : "取消关注成功");
        });
    }
}
