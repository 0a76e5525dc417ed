package com.braritec.gdyj;

/**
 * App-wide values. APP_URL is the API server; the "gdyj.app_url" setting (a system property)
 * points it elsewhere, as at this machine's backend stand-in.
 */
public class AppValue {
    public static String APP_URL = System.getProperty("gdyj.app_url", "http://127.0.0.1:8080/");
    public static String APP_SHARE2 = APP_URL + "Home/Share/social?id=";
    public static boolean isUpdate = false;
    public static int em_no_read_num = 0;
    public static int all_no_read_num = 0;
}
