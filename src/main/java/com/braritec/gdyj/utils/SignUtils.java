package com.braritec.gdyj.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text that a request's signature covers.
 */
public class SignUtils {

    /**
     * The body's fields sorted by key as "k=v&k=v". Gson writes an org.json.JSONObject as
     * {"nameValuePairs":{...}}; the fields are read from inside it then.
     */
    public static String getAscOrderStringByJson(String json) {
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonObject()) {
            return "";
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("nameValuePairs") && object.get("nameValuePairs").isJsonObject()) {
            object = object.getAsJsonObject("nameValuePairs");
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            sorted.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
