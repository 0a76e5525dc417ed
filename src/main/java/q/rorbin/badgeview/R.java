package q.rorbin.badgeview;

public final class R {
    public static final class string {
        /**  此处为app的名称
         */
        public static final int app_name = 0x7f0f00af;
    }
}
