/*
 * A process-wide object: init must run with any Context before use. Until then every read returns
 * "" or 0 and every write is dropped, because all calls go through the nullable preferences. Each
 * property reads or writes one key, and apply() saves in the background.
 */
package com.braritec.gdyj.view.user.manager

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in account and the usage record, kept in SharedPreferences.
 */
object AccountManager {
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        // The application context is used, so the stored preferences hold no activity alive.
        preferences = context.applicationContext.getSharedPreferences("account", Context.MODE_PRIVATE)
    }

    private fun get(key: String): String = preferences?.getString(key, "") ?: ""

    private fun put(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    var token: String
        get() = get("token")
        set(value) = put("token", value)

    var uKey: String
        get() = get("ukey")
        set(value) = put("ukey", value)

    var talkID: String
        get() = get("talk_id")
        set(value) = put("talk_id", value)

    var headImage: String
        get() = get("head_image")
        set(value) = put("head_image", value)

    var nickName: String
        get() = get("nick_name")
        set(value) = put("nick_name", value)

    val reportData: String
        get() = get("report_data")

    val openAppNum: Int
        get() = preferences?.getInt("open_app_num", 0) ?: 0

    /**
     * Signed in means a non-empty stored token; setting token to "" makes this false.
     */
    fun isLogin(): Boolean = token.isNotEmpty()

    fun openAppNum(num: Int) {
        preferences?.edit()?.putInt("open_app_num", num)?.apply()
    }

    fun saveReportData(data: String) = put("report_data", data)
}
