/*
 * Hosts the app's five bottom tabs and runs a chain of startup network calls whose replies all
 * come back through one main-thread Handler. At launch, onCreate routes any push or deep-link
 * extras, builds the pager and tab bar, registers for EventBus messages and starts the update
 * check. An update reply either shows an upgrade pop through PopMgr or leads to a patch check,
 * download, unzip and apply, and it always goes on to fetch the activity ads that popAdv shows per
 * tab. Usage sessions are timed between onResume and onStop, stored through AccountManager, and
 * uploaded in batches once they are old or numerous enough.
 */
package com.braritec.gdyj.main.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Process
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cheddd.nqd.base.actionbar.ActionBarStyle
import com.google.gson.Gson
import com.braritec.gdyj.AppManager
import com.braritec.gdyj.AppValue
import com.braritec.gdyj.R
import com.braritec.gdyj.base.ActivityManager
import com.braritec.gdyj.base.BaseActivity
import com.braritec.gdyj.customview.NoScrollViewPager
import com.braritec.gdyj.customview.SnackbarUtils
import com.braritec.gdyj.customview.circleprogressdialog.core.CircleProgressDialog
import com.braritec.gdyj.customview.nicevideoplayer.NiceVideoPlayerManager
import com.braritec.gdyj.hotfix.fettler.Fettler
import com.braritec.gdyj.hotfix.fettler.FixListener
import com.braritec.gdyj.main.adapter.FragmentPagerAdapter
import com.braritec.gdyj.main.dialog.ActivityDialog
import com.braritec.gdyj.main.dialog.FirstLogInDialog
import com.braritec.gdyj.main.dialog.HuodongDialog
import com.braritec.gdyj.main.dialog.OkOrNoDialog
import com.braritec.gdyj.main.dialog.UpdateDialog
import com.braritec.gdyj.main.fragment.FindRoommateFragment3
import com.braritec.gdyj.main.fragment.HomeFragment
import com.braritec.gdyj.main.fragment.MineFragment_hezu
import com.braritec.gdyj.main.fragment.ShoppingFragment
import com.braritec.gdyj.main.fragment.SmartHouseFragment
import com.braritec.gdyj.model.result.ActivityResult
import com.braritec.gdyj.model.result.LoginResult
import com.braritec.gdyj.utils.ClickUtils
import com.braritec.gdyj.utils.DonwloadSaveImg
import com.braritec.gdyj.utils.HMACSHA1
import com.braritec.gdyj.utils.SignUtils
import com.braritec.gdyj.utils.TimeUtils
import com.braritec.gdyj.utils.ZipUtil
import com.braritec.gdyj.view.dialog.SetPassWordDialog
import com.braritec.gdyj.view.httpresult.AdvResult2
import com.braritec.gdyj.view.pop.PopMgr
import com.braritec.gdyj.view.pop.model.UpgradeModel
import com.braritec.gdyj.view.push.UmengPushResult
import com.braritec.gdyj.view.user.activity.ConditionDetailActivity
import com.braritec.gdyj.view.user.activity.MessageActivity
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity
import com.braritec.gdyj.view.user.manager.AccountManager
import com.braritec.gdyj.view.user.message.MessageCloseAdv
import com.braritec.gdyj.view.user.message.MessageCloseImageWatcher
import com.braritec.gdyj.view.user.message.MessageIsUpdate
import com.braritec.gdyj.view.user.message.MessagePicIsShow
import com.braritec.gdyj.view.user.message.MessageSelectMainPage
import com.braritec.gdyj.view.user.message.MessageSelectRoomGo
import com.braritec.gdyj.view.user.message.MessageUnreadNum
import com.braritec.gdyj.view.user.message.MessageUserQuan
import com.braritec.gdyj.view.user.shopcar.GoodDetailActivity
import com.braritec.gdyj.view.webview.WebViewActivity_Huodong
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.MediaType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import q.rorbin.badgeview.QBadgeView

import rx.Subscriber

import xyz.bboylin.universialtoast.CustomToast

class MainActivity : BaseActivity() {
    internal var customToast: CustomToast? = null
    private var badgeView: QBadgeView? = null

    var handler: Handler? = null
    /**
     * Guard so the unread-message screen opens at most once; getUnReadNum sets it to 1, and
     * nothing in this file sets it back to 0.
     */
    var toMNum = 0
    /**
     * Set together with content, apkUrl and isForce when the update reply reports a newer version.
     */
    var haveUpdate = false
    internal var curClickTime: Long = 0
    internal var lastClickTime: Long = 0

    internal var toast: Toast? = null

    private var dialog: CircleProgressDialog? = null

    private var i = 0
    /**
     * Index of the tab last chosen by a tab click, used by popAdv to pick which ad position may
     * show; the EventBus page switches below move the pager without changing it.
     */
    var pageCase = 0

    /**
     * Dialog instances are created once and reused, so each show replaces the arguments Bundle
     * first.
     */
    var homePageDialog_FirstLogIn = FirstLogInDialog()

    var homePageDialog_Update = UpdateDialog()
    var dialog_Activity = ActivityDialog()

    var okOrNoDialog = OkOrNoDialog()

    var subscriber: Subscriber<Int>? = null
    var fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
    internal var content = ""
    internal var apkUrl = ""
    internal var isForce = ""
    internal var patchUrl = ""


    /**
     * Ads from the last successful ad reply, replaced wholesale in message case 5; each entry's
     * isPop flag records that it has already been handled.
     */
    var listAdv = ArrayList<AdvResult2.DataBean>()

    /**
     * While true, one popAdv call marks every ad as popped, so each list load can start an ad
     * image at most once.
     */
    var isRandom = true
    internal var setPassWordDialog = SetPassWordDialog()

    /**
     * Session timestamps as strings from TimeUtils.getStamp10; reportOKorNo divides their
     * difference by 86400 to get days, so they are treated as seconds.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Session length in seconds computed in onStop, forced to at least 1, and reset to 1 after
     * each save.
     */
    var t = 1L

    /**
     * True while a picture viewer is open, set from MessagePicIsShow; onBackPressed then closes
     * the viewer instead of exiting.
     */
    internal var isShow = false


    var huodongDialog = HuodongDialog()

    var donwloadSaveImg = DonwloadSaveImg()

    internal var gson = Gson()

    /**
     * Every HTTP callback posts here, so the JSON parsing and UI work in handleMessage run on the
     * main thread; odd what codes are successes carrying the response string in obj, and the even
     * failure codes have no branch, so failures are dropped.
     */
    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Update-check reply: a newer version raises the upgrade pop, otherwise the patch
                // check starts; the ad request follows in both cases, so ads load after the update
                // decision.
                1 -> {
                    val data = JSONObject(msg.obj as String).optJSONObject("data")
                    // A missing data object is treated like "no newer version" and falls through
                    // to the patch check.
                    if (data != null && isNewer(data.optString("version"))) {
                        content = data.optString("content")
                        apkUrl = data.optString("url")
                        isForce = data.optString("is_force")
                        haveUpdate = true
                        // PopMgr hands this model back through the PopCallback set in onCreate
                        // with code 17, which shows homePageDialog_Update.
                        PopMgr.getInstance().showUpgradePopInfo(UpgradeModel(content, apkUrl, isForce))
                    } else {
                        postHttpCheckPatch()
                    }
                    postGetAdv()
                }
                // Patch-check reply: an absent data object or patch field gives an empty patchUrl,
                // so no download starts.
                3 -> {
                    patchUrl = JSONObject(msg.obj as String).optJSONObject("data")?.optString("patch") ?: ""
                    if (!TextUtils.isEmpty(patchUrl)) {
                        postDownLoadPatch()
                    }
                }
                // Ad reply: Gson maps the whole response; a null data list leaves the previous ads
                // in place.
                5 -> {
                    val advResult2 = gson.fromJson(msg.obj as String, AdvResult2::class.java)
                    if (advResult2.data != null) {
                        listAdv.clear()
                        listAdv.addAll(advResult2.data)
                        // Shows at once the ad for the tab currently recorded in pageCase.
                        popAdv(pageCase)
                    }
                }
                // Report-upload reply: only code 1 clears the stored session list and open count,
                // so on any other code the data stays and is sent again later.
                7 -> if (JSONObject(msg.obj as String).optInt("code") == 1) {
                    AccountManager.saveReportData("")
                    AccountManager.openAppNum(0)
                }
            }
        }
    }

    //版本号是否比本应用的 2.1.1 新
    private fun isNewer(version: String): Boolean {
        // Compares dot-separated parts numerically, treating a missing or non-numeric part as 0;
        // the first unequal part decides. Example: "2.10" against 2.1.1 gives 0, then 10-1=9 at
        // index 1, so true. "2.1" against 2.1.1 differs only at index 2 (0-1=-1), so false. Equal
        // versions fall through to false.
        val remote = version.split(".")
        val local = "2.1.1".split(".")
        for (k in 0 until maxOf(remote.size, local.size)) {
            val d = (remote.getOrNull(k)?.toIntOrNull() ?: 0) - (local.getOrNull(k)?.toIntOrNull() ?: 0)
            if (d != 0) {
                return d > 0
            }
        }
        return false
    }

    /**
     * Callbacks that do nothing; onDestroy unbinds this connection.
     */
    private var connect: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }


    /**
     * Startup order matters: push and deep-link routing first, then the pager, the EventBus
     * registration, PopMgr's callback before the update request that may trigger it, then
     * permissions and the report check.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //友盟推送
        val intent = intent
        // Extras sent by a push notification or a launcher; any of them may be null.
        val type = intent.getStringExtra("type")
        val data = intent.getStringExtra("data")
        val body = intent.getStringExtra("body")

        // Starts timing the session; reportOKorNo below reads this value as the current time.
        startTime = TimeUtils.getStamp10()

        // A push body names the screen to open as an action string in body.activity and an id in
        // extra.id; setPackage keeps the implicit intent inside this app.
        if (!TextUtils.isEmpty(body)) {
            val pushResult = gson.fromJson(body, UmengPushResult::class.java)
            val extra = pushResult.extra
            val id = extra.id
            val body1 = pushResult.body
            val activity = body1.activity

            //跳转到后台定义的 Activity
            val mIntent = Intent(activity)
            mIntent.setPackage(packageName)
            mIntent.putExtra("id", id)
            startActivity(mIntent)
        }

        badgeView = QBadgeView(this)


        // data is routed only when type is present and not "0": "1" opens a web page with data as
        // url, "2" a room (with kind "newid"), "3" a condition detail, "4" a goods detail. Any
        // other type is ignored, and this routing may run in addition to the push routing above.
        if (!TextUtils.isEmpty(data)) {
            if (type != null && type != "0") {
                if (type == "1") {
                    val intent1 = Intent(this, WebViewActivity_Huodong::class.java)
                    intent1.putExtra("url", data)
                    startActivity(intent1)
                } else if (type == "2") {
                    //房间
                    val detail2Intent = Intent(this, RoomDetail2Activity::class.java)
                    detail2Intent.putExtra("id", data)
                    detail2Intent.putExtra("kind", "newid")
                    startActivity(detail2Intent)
                } else if (type == "3") {
                    val intent2 = Intent(this, ConditionDetailActivity::class.java)
                    intent2.putExtra("id", data)
                    startActivity(intent2)
                } else if (type == "4") {
                    //商品

                    val mOIntent = Intent(this, GoodDetailActivity::class.java)
                    mOIntent.putExtra("id", data)
                    startActivity(mOIntent)
                }
            }
        }


        // Must run before the EventBus registration, because the page-selection subscribers read
        // ll_tab and vp_fragment.
        initViewPager()


        EventBus.getDefault().register(this)


        dynamicAddView(findViewById<TextView>(R.id.tvHome_main), "drawableTop", R.drawable.ic_tab_home_selector)



        handler = Handler()

        // Receives pop requests that PopMgr releases: code 17 shows the upgrade dialog, 18 shows
        // the first-login reward only when isFirstLogin is set, 19 shows an activity page by URL;
        // other codes do nothing.
        PopMgr.getInstance().setPopCallback(object : PopMgr.PopCallback {
            override fun shouldPop(code: Int, retValue: Any?) {
                when (code) {
                    17 -> {
                        // The casts assume PopMgr passes the model type that matches each code; a
                        // different type would throw ClassCastException here.
                        val upgradeModel = retValue as UpgradeModel
                        val bundle = Bundle()
                        bundle.putSerializable("update", upgradeModel)
                        homePageDialog_Update.arguments = bundle
                        homePageDialog_Update.show(supportFragmentManager, "update")
                    }
                    18 -> {
                        val loginResult = retValue as LoginResult
                        if (loginResult.isFirstLogin) {
                            val reward = loginResult.reward
                            val bundle = Bundle()
                            bundle.putString("reward", reward)
                            homePageDialog_FirstLogIn.arguments = bundle
                            homePageDialog_FirstLogIn.show(supportFragmentManager, "reward")
                        }
                    }
                    19 -> {
                        val activityResult = retValue as ActivityResult
                        val url = activityResult.url
                        val bundle1 = Bundle()
                        bundle1.putString("url", url)
                        dialog_Activity.arguments = bundle1
                        dialog_Activity.show(supportFragmentManager, "activity")
                    }
                    else -> {
                    }
                }
            }
        })

        // First link of the startup network chain; the reply goes to mHandler case 1, which goes
        // on to the patch and ad requests.
        postHttpCheceUpdate()


        //请求权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions exist only from API 23, so older versions skip the request; 123
            // is the request code the result will carry.
            val REQUEST_CODE_CONTACT = 123
            val permission = arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.ACCESS_WIFI_STATE", "android.permission.CALL_PHONE",
                    "android.permission.READ_LOGS", "android.permission.BLUETOOTH", "android.permission.INTERNET",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.WRITE_APN_SETTINGS", "android.permission.READ_PHONE_STATE",
                    "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.CAMERA")
            ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_CONTACT)

        }

        // Runs after startTime is set above, because it measures days from the oldest stored
        // session up to this start.
        reportOKorNo()

    }

    /**
     * post defers the badge until tv_me_main has been laid out; each QBadgeView builder step is
     * null-checked before chaining, and the result is a count of num at the top-end corner in
     * 8-size text.
     */
    fun getUnreadMessageNum(num: Int) {

        findViewById<View>(R.id.tv_me_main).post {
            if (badgeView != null) {
                val b = badgeView!!.bindTarget(findViewById(R.id.tv_me_main))

                if (b != null) {
                    val number = b.setBadgeNumber(num)
                    if (number != null) {
                        val offset = number.setGravityOffset(0f, true)
                        if (offset != null) {
                            val textSize = offset.setBadgeTextSize(8f, true)
                            textSize?.setBadgeGravity(Gravity.END or Gravity.TOP)
                        }
                    }
                }
            }
        }

    }

    /**
     * Cancels any leftover toast and restarts the session clock; popAdv is retried here for ads
     * that were held back while the fragment state was saved.
     */
    override fun onResume() {
        super.onResume()
        if (toast != null) {
            toast!!.cancel()
        }
        startTime = TimeUtils.getStamp10()
        popAdv(pageCase)
    }

    /**
     * Ends the session: length is end minus start in seconds, and a zero length becomes 1, so
     * every saved session counts at least one second.
     */
    override fun onStop() {
        super.onStop()
        if (toast != null) {
            toast!!.cancel()
        }
        // Analytics event through the Umeng MobclickAgent for each time the screen stops.
        MobclickAgent.onEvent(this, "app_close")

        endTime = TimeUtils.getStamp10()

        t = endTime.toLong() - startTime.toLong()
        if (t == 0L) {
            t = 1
        }
        // saveReportTime clears startTime and resets t, so a later onStop needs onResume to have
        // set startTime again.
        saveReportTime()
    }

    /**
     * Wires the five fragments to the pager and the tab bar so that tab child index equals page
     * index; both click handling and page-change handling rely on that match.
     */
    private fun initViewPager() {


        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(HomeFragment())
        fragmentList.add(SmartHouseFragment())
        fragmentList.add(FindRoommateFragment3())
        fragmentList.add(ShoppingFragment())
        fragmentList.add(MineFragment_hezu())

        findViewById<NoScrollViewPager>(R.id.vp_fragment).setAdapter(FragmentPagerAdapter(supportFragmentManager, fragmentList))
        // With a limit of 4 and five pages, every fragment stays alive whichever page is shown.
        findViewById<NoScrollViewPager>(R.id.vp_fragment).offscreenPageLimit = 4
        findViewById<NoScrollViewPager>(R.id.vp_fragment).setNoScroll(true)


        val tab = findViewById<LinearLayout>(R.id.ll_tab)

        //底部tab 点击
        val count = tab.childCount
        // Each tab listener captures its own index i; the inner loop below declares a separate i
        // that is visible only inside that loop.
        for (i in 0 until count) {
            findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Clicking the tab already shown does nothing, so no ad pop and no analytics
                    // event.
                    if (i == findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem) {//如果选中的和点击的是同一个就不处理了
                        return
                    }
                    //更改底部按钮的选中状态

                    val tab = findViewById<LinearLayout>(R.id.ll_tab)
                    val count = tab.childCount
                    for (i in 0 until count) {
                        findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
                    }
                    view.isSelected = true
                    findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = i

                    // Recorded before popAdv, which picks the ad position from it.
                    pageCase = i


                    popAdv(pageCase)

                    // The analytics map gets one key naming the clicked tab; an index past 4 would
                    // send an empty map.
                    val event = HashMap<String, String>()
                    if (i == 0) {
                        //友盟统计 bottom_btn_click_times
                        event["home"] = "首页"
                    } else if (i == 1) {
                        event["smartHouse"] = "智能家"
                    } else if (i == 2) {
                        event["find_room_mate"] = "找室友"
                    } else if (i == 3) {
                        event["shop"] = "居家馆"
                    } else if (i == 4) {
                        event["mine"] = "我的"
                    }
                    MobclickAgent.onEvent(this@MainActivity, "bottom_btn_click_times", event)
                }
            })
        }

        //viewpager 切换的监听
        findViewById<NoScrollViewPager>(R.id.vp_fragment).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the tab bar in step when the page changes by any means, such as the EventBus
            // page switches; if the tab at position is already selected, nothing more is needed.
            override fun onPageSelected(position: Int) {
                val oldSelected = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(position)

                if (oldSelected.isSelected) {
                    return
                }
                val tab = findViewById<LinearLayout>(R.id.ll_tab)
                val count = tab.childCount
                for (i in 0 until count) {
                    findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
                }
                val view = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(position)
                view.isSelected = true
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //默认选中第一页
        findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = 0
        // Marks the first tab selected to match the pager's starting page, since setting
        // currentItem to 0 at start may not trigger onPageSelected.
        val view = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(0)
        view.isSelected = true

    }

    /**
     * Shows at most one unpopped ad for page p: position "8" on page 0, "9" on page 1, "10" on
     * page 3; other pages show none. The first matching unpopped entry starts a Glide load and
     * ends the loop, and the dialog appears only when the image is ready, so a failed load shows
     * nothing.
     */
    internal fun popAdv(p: Int) {
        val size = listAdv.size
        //界面已停止时不弹，回到界面时（onResume）再弹
        if (size == 0 || supportFragmentManager.isStateSaved) {
            return
        }
        // The break after a load is inside the matching branch, so only one image load starts per
        // call.
        for (i in 0 until size) {
        if (listAdv[i].pos_id == "8" && p == 0) {
                if (!listAdv[i].isPop) {
                    // Loads into the hidden image_cache view only to fetch the image; returning
                    // true from the listener tells Glide the result was handled, so the view
                    // itself is not filled.
                    Glide.with(this)
                            .load(AppValue.APP_URL + listAdv[i].image)
                            .apply(AppManager.requestOptions)
                            .listener(object : RequestListener<Drawable> {
                                // Returning true here means the failure is handled silently, with
                                // no error image and no dialog.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return true
                                }

                                // Runs later on the main thread; listAdv[i] refers to whatever is
                                // at index i when the image arrives.
                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    if (huodongDialog != null) {
                                        val bundle = Bundle()
                                        bundle.putString("url", AppValue.APP_URL + listAdv[i].image)
                                        bundle.putString("mUrl", listAdv[i].p_data)
                                        huodongDialog!!.arguments = bundle

                                        // show is called only when the dialog is not already
                                        // visible, so the same instance is never shown twice at
                                        // once; a dialog that was never shown has no inner dialog
                                        // yet.
                                        if (huodongDialog!!.dialog != null) {
                                            if (!huodongDialog!!.dialog!!.isShowing) {
                                                huodongDialog!!.show(supportFragmentManager, "huodong")
                                            }
                                        } else {
                                            huodongDialog!!.show(supportFragmentManager, "huodong")
                                        }


                                        listAdv[i].isPop = true
                                        Log.e("pop", "onCreateView:" + listAdv[i].name)
                                    }
                                    return true
                                }
                            }).into(findViewById<ImageView>(R.id.image_cache))
                    break

                }

            }

            // Same load-then-show path as position "8", for page 1.
            if (listAdv[i].pos_id == "9" && p == 1) {
                if (!listAdv[i].isPop) {
                    Glide.with(this).load(AppValue.APP_URL + listAdv[i].image).apply(AppManager.requestOptions)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return true
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    if (huodongDialog != null) {
                                        val bundle = Bundle()
                                        bundle.putString("url", AppValue.APP_URL + listAdv[i].image)
                                        bundle.putString("mUrl", listAdv[i].p_data)
                                        huodongDialog!!.arguments = bundle

                                        if (huodongDialog!!.dialog != null) {
                                            if (!huodongDialog!!.dialog!!.isShowing) {
                                                huodongDialog!!.show(supportFragmentManager, "huodong")
                                            }
                                        } else {
                                            huodongDialog!!.show(supportFragmentManager, "huodong")
                                        }


                                        listAdv[i].isPop = true
                                        Log.e("pop", "onCreateView:" + listAdv[i].name)
                                    }
                                    return true
                                }

                            }).into(findViewById<ImageView>(R.id.image_cache))
                    break

                }
            }

            // Same load-then-show path, for page 3.
            if (listAdv[i].pos_id == "10" && p == 3) {

                if (!listAdv[i].isPop) {
                    Glide.with(this)
                            .load(AppValue.APP_URL + listAdv[i].image)
                            .apply(AppManager.requestOptions)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    return true
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    if (huodongDialog != null) {
                                        val bundle = Bundle()
                                        bundle.putString("url", AppValue.APP_URL + listAdv[i].image)
                                        bundle.putString("mUrl", listAdv[i].p_data)
                                        huodongDialog!!.arguments = bundle
                                        if (huodongDialog!!.dialog != null) {
                                            if (!huodongDialog!!.dialog!!.isShowing) {
                                                huodongDialog!!.show(supportFragmentManager, "huodong")
                                            }
                                        } else {
                                            huodongDialog!!.show(supportFragmentManager, "huodong")
                                        }

                                        listAdv[i].isPop = true
                                        Log.e("pop", "onCreateView:" + listAdv[i].name)
                                    }
                                    return true
                                }
                            }).into(findViewById<ImageView>(R.id.image_cache))
                    break
                }

            }
        }

        // Runs right after the loop, before any image arrives, so every ad, including those for
        // other pages, is marked popped by the first call on a non-empty list.
        if (isRandom) {
            for (i in 0 until size) {
                listAdv[i].isPop = true
            }
        }


    }


    /**
     * NONE asks BaseActivity for no action bar on this screen.
     */
    override fun setActionBarStyle(): ActionBarStyle {

        return ActionBarStyle.NONE
    }


    /**
     * Fired when the ad dialog is closed; dismissAllowingStateLoss avoids the exception a normal
     * dismiss throws after state is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAdv(messageCloseAdv: MessageCloseAdv) {

        if (huodongDialog!!.isAdded) {
            huodongDialog!!.dismissAllowingStateLoss()
        }

        // The 200 ms delay lets the dismissal finish before popAdv may show the same dialog
        // instance again.
        mHandler.postDelayed(
                {
                    popAdv(pageCase)
                }, 200)


    }

    /**
     * The message dot shows when there are unread messages or AppValue.isUpdate is set; it hides
     * only when both are clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUnReadNum(messageUnreadNum: MessageUnreadNum) {
        if (messageUnreadNum.unReadNum != 0) {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.VISIBLE
        } else if (AppValue.isUpdate) {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.VISIBLE
        } else {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.GONE
        }

        // Opens MessageActivity the first time AppValue.em_no_read_num is non-zero; toMNum keeps
        // later events from opening it again.
        if (AppValue.em_no_read_num != 0 && toMNum == 0) {
            toMNum = 1
            val intent = Intent(this, MessageActivity::class.java)
            startActivity(intent)
        }

    }


    /**
     * Mirror of getUnReadNum for update events: the dot stays while AppValue.all_no_read_num is
     * non-zero, even when isUpdate is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isUpdate(messageIsUpdate: MessageIsUpdate) {
        if (messageIsUpdate.isUpdate) {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.VISIBLE
        } else if (AppValue.all_no_read_num != 0) {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.VISIBLE
        } else {
            val imageMessageMain = findViewById<ImageView>(R.id.image_message_main)
            imageMessageMain.visibility = View.GONE
        }
    }

    /**
     * Switches the page from a MessageUserQuan event: group "0" goes to page 1, "1" to page 3, any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun useQuan(messageUserQuan: MessageUserQuan) {

        val group = messageUserQuan.group

        if (group == "0") {

            val tab = findViewById<LinearLayout>(R.id.ll_tab)
            val count = tab.childCount
            for (i in 0 until count) {
                findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
            }
            val childAt = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(1)
            childAt.isSelected = true
            findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = 1
        } else if (group == "1") {

            val tab = findViewById<LinearLayout>(R.id.ll_tab)
            val count = tab.childCount
            for (i in 0 until count) {
                findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
            }
            val childAt = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(3)
            childAt.isSelected = true
            findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = 3


        }
    }

    /**
     * position must be a valid tab index, because getChildAt returns null outside 0 to 4 and the
     * next line would then throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectPage(messageSelectMainPage: MessageSelectMainPage) {

        val position = messageSelectMainPage.position

        val tab = findViewById<LinearLayout>(R.id.ll_tab)
        val count = tab.childCount
        for (i in 0 until count) {
            findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
        }
        val childAt = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(position)
        childAt.isSelected = true
        findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = position

    }

    /**
     * Only position 0 does anything, and it switches to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectPage2(messageSelectRoomGo: MessageSelectRoomGo) {
        if (messageSelectRoomGo.position == 0) {
            val tab = findViewById<LinearLayout>(R.id.ll_tab)
            val count = tab.childCount
            for (i in 0 until count) {
                findViewById<LinearLayout>(R.id.ll_tab).getChildAt(i).isSelected = false
            }
            val childAt = findViewById<LinearLayout>(R.id.ll_tab).getChildAt(1)
            childAt.isSelected = true
            findViewById<NoScrollViewPager>(R.id.vp_fragment).currentItem = 1
        }
    }

    /**
     * Teardown ends the whole process: after unregistering from EventBus, unbinding and clearing
     * PopMgr tasks, System.exit stops the app, so nothing keeps running after this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (toast != null) {
            toast!!.cancel()
        }
        EventBus.getDefault().unregister(this)
        Log.d("SocketService", "service关闭")
        try {
            unbindService(connect)
        } catch (e: IllegalArgumentException) {
            // connect is bound nowhere, and unbinding an unbound connection throws
        }
        val popMgr = PopMgr.getInstance()
        popMgr.cleanTask()

        System.exit(0)
        Process.killProcess(Process.myPid())

    }

    /**
     * Forwards results to UMShareAPI so share flows started from this screen or its fragments
     * receive their callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Handles a new intent delivered to the running activity; with no "login" extra it returns at
     * once, so the push body below is routed only when a login extra is also present.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            if (intent.getSerializableExtra("login") == null) {
                return
            }
            val loginResult = intent.getSerializableExtra("login") as LoginResult
            if (loginResult.isFirstLogin) {
                val popMgr = PopMgr.getInstance()
                // PopMgr later calls back with code 18, which shows the first-login reward dialog.
                popMgr.showNewerRegisterPopInfo(loginResult)
            }

            //友盟推送
            val body = intent.getStringExtra("body")

            if (!TextUtils.isEmpty(body)) {
                val pushResult = gson.fromJson(body, UmengPushResult::class.java)
                val extra = pushResult.extra
                val id = extra.id
                val body1 = pushResult.body
                val activity = body1.activity

                //跳转到后台定义的 Activity
                val mIntent = Intent(activity)
                mIntent.setPackage(packageName)
                mIntent.putExtra("id", id)
                startActivity(mIntent)
            }

        }
    }


    /**
     * Records whether the picture viewer is open, for onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(messagePicIsShow: MessagePicIsShow) {
        isShow = messagePicIsShow.isB
    }

    /**
     * Back is consumed in order: a fullscreen video player first, then an open picture viewer,
     * then the press-again check. Only a press that ClickUtils.isBackPress does not catch saves
     * the session and exits through ActivityManager.
     */
    override fun onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return
        }
        if (isShow) {
            val messageCloseImageWatcher = MessageCloseImageWatcher()
            EventBus.getDefault().post(messageCloseImageWatcher)
            return
        }

        // When true, a snackbar asks for another press to exit and the app stays open.
        if (ClickUtils.isBackPress()) {
            Log.e("toast", "onCreate: +++++++++")
            SnackbarUtils.Short(findViewById(R.id.ll_tab), "再次点击退出应用")
                    .messageCenter()
                    .gravityFrameLayout(Gravity.BOTTOM)
                    .radius(80f)
                    .alpha(0.8f)
                    .margins(200)
                    .show()

        } else {
            saveReportTime()

            toast = null
            ActivityManager.getInstance().AppExit()

        }
    }


    //请求是否需要升级的接口
    fun postHttpCheceUpdate() {
        // Builds a signed request: the params are flattened in ascending key order by SignUtils,
        // then a 6-char nonce and a timestamp are added and HMACSHA1 hashes
        // "rawString=...&nonce=...&timestamp=..."; the rawString part is left out when it is
        // empty. The same scheme is repeated in the request methods below.
        val json1 = JSONObject()
        try {
            json1.put("type", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val json = Gson().toJson(json1)
        val rawString = SignUtils.getAscOrderStringByJson(json)
        //4、随机数
        val randomString2 = com.braritec.gdyj.utils.TextUtils.getRandString(6)

        //5、时间戳
        val timeStamp2 = TimeUtils.getStamp10()

        //三、参数加密
        val sign: String
        if (TextUtils.isEmpty(rawString)) {
            sign = HMACSHA1.encryptSHA1("nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        } else {
            sign = HMACSHA1.encryptSHA1("rawString=" + rawString + "&nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        }
        try {

            // The signature and the values it covers go into the body itself, so the server can
            // rebuild the string from rawString, nonce and timestamp.
            json1.put("signture", sign)
            json1.put("timestamp", timeStamp2)
            json1.put("nonce", randomString2)
            json1.put("rawString", rawString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mJson2 = json1.toString()

        // Headers hold the fixed version 2.1.1, platform and the session token and ukey from
        // AccountManager.
        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Member/checkUpdate")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.token)
                .addHeader("ukey", AccountManager.uKey)
                .content(mJson2)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 0
                        mHandler.sendMessage(msg)

                    }

                    // The success message is sent 300 ms late, so case 1 and the pops it triggers
                    // run a little after the callback.
                    override fun onResponse(response: String, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 1
                        msg.obj = response
                        mHandler.sendMessageDelayed(msg, 300)

                    }
                })
    }

    //请求广告
    fun postGetAdv() {
        // Ad request for the fixed ad_code; the reply arrives as case 5, and case 4 (failure) is
        // ignored.
        val json1 = JSONObject()
        try {
            json1.put("ad_code", "flz_3qc")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val json = Gson().toJson(json1)
        val rawString = SignUtils.getAscOrderStringByJson(json)
        //4、随机数
        val randomString2 = com.braritec.gdyj.utils.TextUtils.getRandString(6)

        //5、时间戳
        val timeStamp2 = TimeUtils.getStamp10()

        //三、参数加密
        val sign: String
        if (TextUtils.isEmpty(rawString)) {
            sign = HMACSHA1.encryptSHA1("nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        } else {
            sign = HMACSHA1.encryptSHA1("rawString=" + rawString + "&nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        }
        try {

            json1.put("signture", sign)
            json1.put("timestamp", timeStamp2)
            json1.put("nonce", randomString2)
            json1.put("rawString", rawString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mJson2 = json1.toString()

        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Index/getActivityAdvs")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.token)
                .addHeader("ukey", AccountManager.uKey)
                .content(mJson2)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 4
                        mHandler.sendMessage(msg)

                    }

                    override fun onResponse(response: String, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 5

                        msg.obj = response
                        mHandler.sendMessage(msg)

                    }
                })
    }

    //请求是否需要下载补丁的接口
    fun postHttpCheckPatch() {
        val json1 = JSONObject()


        val json = Gson().toJson(json1)
        val rawString = SignUtils.getAscOrderStringByJson(json)
        //4、随机数
        val randomString2 = com.braritec.gdyj.utils.TextUtils.getRandString(6)

        //5、时间戳
        val timeStamp2 = TimeUtils.getStamp10()

        //三、参数加密
        val sign: String
        if (TextUtils.isEmpty(rawString)) {
            sign = HMACSHA1.encryptSHA1("nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        } else {
            sign = HMACSHA1.encryptSHA1("rawString=" + rawString + "&nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        }
        try {

            json1.put("signture", sign)
            json1.put("timestamp", timeStamp2)
            json1.put("nonce", randomString2)
            json1.put("rawString", rawString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mJson2 = json1.toString()

        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Member/checkUpdate")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.token)
                .addHeader("ukey", AccountManager.uKey)
                .content(mJson2)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 2
                        mHandler.sendMessage(msg)

                    }

                    override fun onResponse(response: String, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 3

                        msg.obj = response
                        mHandler.sendMessage(msg)

                    }
                })
    }

    //下载补丁
    fun postDownLoadPatch() {
        // Downloads the patch found in case 3; the signature always includes the rawString part,
        // with no empty check here.
        val json1 = JSONObject()


        val json = Gson().toJson(json1)
        val rawString = SignUtils.getAscOrderStringByJson(json)
        //4、随机数
        val randomString2 = com.braritec.gdyj.utils.TextUtils.getRandString(6)

        //5、时间戳
        val timeStamp2 = TimeUtils.getStamp10()

        //三、参数加密
        val sign = HMACSHA1.encryptSHA1("rawString=" + rawString + "&nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        try {

            json1.put("signture", sign)
            json1.put("timestamp", timeStamp2)
            json1.put("nonce", randomString2)
            json1.put("rawString", rawString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mJson2 = json1.toString()


        // The request also sends the token as Authorization; FileCallBack writes the reply to
        // patch.zip in the external cache directory, overwriting the last one.
        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Member/version")
                .addHeader("Authorization", AccountManager.token)
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.token)
                .addHeader("ukey", AccountManager.uKey)
                .content(mJson2)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(object : FileCallBack(externalCacheDir!!.toString(), "patch.zip")
                {
                    // A failed download is ignored, so no patch is applied until the next launch
                    // checks again.
                    override fun onError(call: Call, e: Exception, id: Int) {

                    }

                    // hotfix expects the zip at exactly the path FileCallBack just wrote.
                    override fun onResponse(response: File, id: Int) {
                        hotfix()

                    }

                })

    }

    //热修复
    fun hotfix() {
        // Unzips patch.zip into the external cache directory and hands every extracted entry to
        // Fettler; if unzipping throws IOException the list stays empty and nothing is applied.
        val downloadZipFile = externalCacheDir!!.toString() + "/patch.zip"
        var fileNameList: List<String> = ArrayList()
        try {
            fileNameList = ZipUtil.unZipFile(downloadZipFile, externalCacheDir!!.toString(), false)//解压文件

        } catch (e: IOException) {
            e.printStackTrace()
        }

        for (j in fileNameList.indices) {
            val file = File(externalCacheDir, fileNameList[j])
            // Each file runs its own Fettler chain with a listener that ignores the outcome.
            Fettler.with(this).add(file).listen(FixListener { }).start()
        }
    }

    //上报数据
    fun postReportData(strData: String) {
        // Uploads the stored session list as the sdata field; the reply goes to case 7, which
        // clears local data only on code 1.
        val json1 = JSONObject()
        try {
            json1.put("sdata", strData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val json = Gson().toJson(json1)
        val rawString = SignUtils.getAscOrderStringByJson(json)
        //4、随机数
        val randomString2 = com.braritec.gdyj.utils.TextUtils.getRandString(6)

        //5、时间戳
        val timeStamp2 = TimeUtils.getStamp10()

        //三、参数加密
        val sign: String
        if (TextUtils.isEmpty(rawString)) {
            sign = HMACSHA1.encryptSHA1("nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        } else {
            sign = HMACSHA1.encryptSHA1("rawString=" + rawString + "&nonce=" + randomString2 + "&timestamp=" + timeStamp2)
        }
        try {

            json1.put("signture", sign)
            json1.put("timestamp", timeStamp2)
            json1.put("nonce", randomString2)
            json1.put("rawString", rawString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mJson2 = json1.toString()

        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Index/reportCommonData")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.token)
                .addHeader("ukey", AccountManager.uKey)
                .content(mJson2)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 6
                        mHandler.sendMessage(msg)

                    }

                    override fun onResponse(response: String, id: Int) {
                        val msg = Message.obtain()
                        msg.what = 7

                        msg.obj = response
                        mHandler.sendMessage(msg)

                    }
                })


    }

    /**
     * Appends this session to the JSON array kept in AccountManager.reportData, bumps the open
     * count and stores both. Example: stored [] with startTime "1000" and t 30 becomes
     * [{"uid":..,"start_time":"1000","long_time":30,...}] and openAppNum goes from 0 to 1.
     */
    fun saveReportTime() {
        var reportArray = JSONArray()
        val reportData = AccountManager.reportData
        if (!TextUtils.isEmpty(reportData)) {
            reportArray = JSONArray(reportData)
        }

        val json = JSONObject()
        // A missing ukey is reported as uid "0".
        if (TextUtils.isEmpty(AccountManager.uKey)) {
            json.put("uid", "0")
        } else {
            json.put("uid", AccountManager.uKey)
        }
        json.put("start_time", startTime)
        json.put("long_time", t)
        json.put("app_type", "1")
        json.put("type", "1")
        json.put("version", "2.1.1")

        reportArray.put(json)
        val mJson2 = reportArray.toString()

        // org.json writes "/" as "\/"; this puts plain slashes back before the string is stored.
        val replace = mJson2.replace("\\/", "/")

        val openAppNum = AccountManager.openAppNum + 1

        AccountManager.openAppNum(openAppNum)
        AccountManager.saveReportData(replace)
        Log.e("openApp_num", "postHttpLogin: $openAppNum")
        Log.e("openApp_data", "postHttpLogin: $replace")

        // Clearing startTime and resetting t marks the session as saved; the next one starts in
        // onResume.
        startTime = ""
        t = 1
    }

    /**
     * Uploads stored sessions once the oldest is more than 3 whole days before this start or the
     * app has been opened 10 or more times. Example: a first start_time 345600 s earlier gives
     * 345600/86400 = 4 > 3, so it uploads; 300000 s gives 3 after integer division, so it waits
     * unless openAppNum >= 10.
     */
    fun reportOKorNo() {
        var reportData_arrary = JSONArray()
        val reportData = AccountManager.reportData
        if (!TextUtils.isEmpty(reportData)) {
            reportData_arrary = JSONArray(reportData)
            var reportData_json = JSONObject()
            // Index 0 holds the oldest session because saveReportTime only appends, and the array
            // is non-empty whenever the stored string is.
            reportData_json = reportData_arrary.getJSONObject(0)
            val start_time = reportData_json.getString("start_time")
            val time_d = (startTime!!.toLong() - start_time.toLong()) / (24 * 60 * 60)
            val openAppNum = AccountManager.openAppNum
            if (time_d > 3 || openAppNum >= 10) {
                postReportData(reportData)
            }
        }
    }

}
