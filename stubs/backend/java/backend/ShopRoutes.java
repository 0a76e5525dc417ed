/*
 * Part of the backend stand-in: the shop page (Api/Index/getIndexGoods) and the adverts shown at
 * start (Api/Index/getActivityAdvs), from the seed's goods, banners and advs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ShopRoutes {
    /** The shop page's hot advert is the one at this position. */
    private static final String HOT_ADV_POSITION = "11";
    private static final int HOT_GOODS = 6;

    static void register(final Backend backend) {
        backend.route("Api/Index/getIndexGoods", request -> {
            JsonArray newFind = new JsonArray();
            JsonArray houseLife = new JsonArray();
            List<JsonObject> bySales = new ArrayList<>();
            for (JsonElement row : backend.table("goods")) {
                JsonObject goods = row.getAsJsonObject();
                if ("1".equals(goods.get("is_new").getAsString())) {
                    newFind.add(item(goods));
                }
                if ("house_life".equals(goods.get("cate").getAsString())) {
                    houseLife.add(item(goods));
                }
                bySales.add(goods);
            }
            bySales.sort(Comparator.comparingInt((JsonObject goods) -> goods.get("sales").getAsInt()).reversed());
            JsonArray hotGoods = new JsonArray();
            for (JsonObject goods : bySales.subList(0, Math.min(HOT_GOODS, bySales.size()))) {
                hotGoods.add(item(goods));
            }
            JsonObject page = new JsonObject();
            page.add("banner", backend.table("banners").deepCopy());
            page.add("new_find", newFind);
            page.add("house_life", houseLife);
            page.add("hot_goods", hotGoods);
            page.add("adv_hot", backend.find("advs", "pos_id", HOT_ADV_POSITION).deepCopy());
            return Backend.ok(page);
        });
        // The adverts of one ad_code, in the order of their positions.
        backend.route("Api/Index/getActivityAdvs", request -> {
            List<JsonObject> advs = new ArrayList<>();
            for (JsonElement row : backend.table("advs")) {
                if (row.getAsJsonObject().get("ad_code").getAsString().equals(request.get("ad_code"))) {
                    advs.add(row.getAsJsonObject().deepCopy());
                }
            }
            advs.sort(Comparator.comparingInt(adv -> adv.get("pos_id").getAsInt()));
            JsonArray data = new JsonArray();
            advs.forEach(data::add);
            return Backend.ok(data);
        });
    }

    private static JsonObject item(JsonObject goods) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "name", "image", "price"}) {
            item.add(field, goods.get(field));
        }
        return item;
    }
}
