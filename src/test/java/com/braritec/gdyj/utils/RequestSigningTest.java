/*
 * Checks the app's request signing against the local backend. signedBody builds the signed JSON
 * body the app sends, and post sends it through OkHttpUtils, then blocks until a callback stores
 * the reply. The tests check that a correct signature is answered with code 1, that an empty body
 * is signed from nonce and timestamp alone, and that a field changed after signing gets -1. They
 * also check that SignUtils sorts keys and reads through Gson's nameValuePairs wrapper. The
 * backend is started before each test and finished after it.
 */
package com.braritec.gdyj.utils;

import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.TestBackend;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.MediaType;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private String reply;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.finish();
    }

    /** The app's common request: fields, rawString, signature, posted as JSON. */
    private JSONObject signedBody(JSONObject fields) throws Exception {
        // Signs the fields as Gson writes this JSONObject, sorted by key into a query-like string;
        // {type: 1} gives type=1.
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(fields));
        String nonce = TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        // With no fields the signed text leaves rawString out, so {} signs only the nonce and
        // timestamp.
        String signed = rawString.isEmpty() ? "nonce=" + nonce + "&timestamp=" + timestamp
                : "rawString=" + rawString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        // The nonce and timestamp put in the body are the same ones that were signed, so the
        // backend can rebuild the signed text.
        fields.put("signture", HMACSHA1.encryptSHA1(signed));
        fields.put("timestamp", timestamp);
        fields.put("nonce", nonce);
        fields.put("rawString", rawString);
        return fields;
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        // Cleared first, so that waitFor sees only this call's reply.
        reply = null;
        OkHttpUtils.postString().url(AppValue.APP_URL + path)
                .addHeader("token", "").addHeader("ukey", "")
                .content(body.toString())
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure also becomes JSON text so the wait still ends; the code checks
                        // then fail, because this text has no code field.
                        reply = "{\"error\":\"" + e + "\"}";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        reply = response;
                    }
                });
        TestBackend.waitFor(() -> reply != null);
        return new JSONObject(reply);
    }

    @Test
    public void signedRequestIsAnswered() throws Exception {
        JSONObject reply = post("Api/Member/checkUpdate", signedBody(new JSONObject().put("type", "1")));
        assertEquals(1, reply.getInt("code"));
        assertEquals("2.1.1", reply.getJSONObject("data").getString("version"));
    }

    @Test
    public void emptyBodySignsNonceAndTimestampOnly() throws Exception {
        assertEquals(1, post("Api/Member/checkUpdate", signedBody(new JSONObject())).getInt("code"));
    }

    @Test
    public void wrongSignatureIsRefused() throws Exception {
        JSONObject body = signedBody(new JSONObject().put("type", "1"));
        // Changed after signing: rawString still says type=1 while the field says 2, and the
        // backend answers -1.
        body.put("type", "2");
        assertEquals(-1, post("Api/Member/checkUpdate", body).getInt("code"));
    }

    @Test
    public void fieldsAreSortedAndReadFromNameValuePairs() {
        String gson = new Gson().toJson(new JSONObjectShape());
        // Gson reflects the map field, so the keys keep insertion order, page then id, while the
        // sorted string puts id first.
        assertEquals("{\"nameValuePairs\":{\"page\":\"2\",\"id\":\"7\"}}", gson);
        assertEquals("id=7&page=2", SignUtils.getAscOrderStringByJson(gson));
        assertEquals("a=1&b=x", SignUtils.getAscOrderStringByJson("{\"b\":\"x\",\"a\":1}"));
    }

    /** What Gson writes for an Android JSONObject, whatever JSONObject this host has. */
    private static class JSONObjectShape {
        java.util.LinkedHashMap<String, String> nameValuePairs = new java.util.LinkedHashMap<>();

        JSONObjectShape() {
            nameValuePairs.put("page", "2");
            nameValuePairs.put("id", "7");
        }
    }
}
