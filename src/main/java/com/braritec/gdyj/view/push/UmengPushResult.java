package com.braritec.gdyj.view.push;

/**
 * A push message's "body" extra: the screen to open (body.activity, its action name) and the
 * id it shows (extra.id).
 */
public class UmengPushResult {
    private ExtraBean extra;
    private BodyBean body;

    public ExtraBean getExtra() {
        return extra;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class ExtraBean {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class BodyBean {
        private String activity;

        public String getActivity() {
            return activity;
        }
    }
}
