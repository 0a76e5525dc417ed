/*
 * Shows one user's profile page and that user's posts, for the user id passed in the Intent extra
 * "id". onCreate fetches the profile first, and only a successful profile response starts the post
 * request, so the post rows can be stamped with the profile's avatar, nickname, labels, follow
 * state and vip flag. Every request is signed the same way and posts its outcome to mHandler as a
 * numbered Message; odd/even pairs of codes separate failures from responses. EventBus events with
 * type or kind "3", sent from the post rows, trigger like, delete, follow and share requests.
 * Fields such as position, deleteId, foucsId and shareId carry each request's context until its
 * handler case runs.
 */
package com.braritec.gdyj.view.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.example.pictureview.ImagePagerActivity;
import com.example.pictureview.PictureConfig;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.easeui.ui.ChatActivity;
import com.braritec.gdyj.main.dialog.OkOrNoDialog;
import com.braritec.gdyj.utils.ClickUtils;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.BaseResult;
import com.braritec.gdyj.view.httpresult.TopicRoommateBean;
import com.braritec.gdyj.view.httpresult.UserResult1;
import com.braritec.gdyj.view.user.adapter.TopicsMateAdpter2;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessagJubao;
import com.braritec.gdyj.view.user.message.MessageAddRemarkBack;
import com.braritec.gdyj.view.user.message.MessageConditionRefresh;
import com.braritec.gdyj.view.user.message.MessageDeleteSelfNew;
import com.braritec.gdyj.view.user.message.MessageDianZan;
import com.braritec.gdyj.view.user.message.MessageFocusOpenOrClose;
import com.braritec.gdyj.view.user.message.MessageFoucsNotify;
import com.braritec.gdyj.view.user.message.MessageGoodDetailRefresh;
import com.braritec.gdyj.view.user.message.MessageOkOrNoBack;
import com.braritec.gdyj.view.user.message.MessageRefreshPersonInfo;
import com.braritec.gdyj.view.user.message.MessageShareBack;
import com.braritec.gdyj.view.user.message.MessageShareContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/*
个人主页
 */

public class PersonMainPageActivity extends BaseActivity {

    //返回
    ImageView imageBack;
    //sex
    ImageView imageSex;
    //vip
    ImageView imageVip;
    /**
     * Shown in place of recyclerView whenever a post load finishes with an empty list.
     */
    TextView tvNull;
    /**
     * Drives both pull-to-refresh and load-more; each handler case that ends a profile or post
     * request calls finishRefresh and finishLoadMore so the indicator stops.
     */
    SmartRefreshLayout refresh;

    //头像
    RoundedImageView imageHead;
    TextView tvNick;
    /**
     * Shows focus_num from the profile response.
     */
    TextView tvFoucs;
    /**
     * Shows fans_num from the profile response.
     */
    TextView tvFensi;
    /**
     * Shows the labels joined into one line; hidden when the profile has none.
     */
    TextView tvLab;
    /**
     * Follow button; its text follows focus_mark, and it is hidden for focus_mark 0 or on the
     * viewer's own page.
     */
    TextView tvGuanzhu;
    /**
     * Chat button; hidden on the viewer's own page and when the profile's talk_mark is 0.
     */
    TextView tvChat;

    /**
     * Opens the follow list only when the page belongs to the logged-in user.
     */
    LinearLayout llFocus;
    /**
     * Opens the fans list only when the page belongs to the logged-in user.
     */
    LinearLayout llFensi;

    /**
     * Made visible only when the page belongs to the logged-in user.
     */
    TextView tvEdit;
    RecyclerView recyclerView;
    SmartRefreshLayout refresh2;

    //个人id
    String id = "";
    /**
     * Chat account id of the profile owner, filled by the profile response; the chat button does
     * nothing while it is empty.
     */
    String talk_id = "";
    //关注的id
    String foucsId = "";
    //关注的type
    String foucsType = "";
    //关注状态
    int focus_mark = 0;

    /**
     * Page number sent with the post request; reset to 1 on refresh and replaced by the server's
     * page value after each successful load.
     */
    int page = 1;
    /**
     * Sent as "endid" with the post request; reset to "" on refresh and replaced by the response's
     * total after each load.
     */
    String endid = "";

    /**
     * This is the index in list of the post last liked or unliked.
     */
    int position = 0;
    /**
     * Direction of the last like event: true sends a like, false cancels one.
     */
    boolean zan = false;
    //动态列表
    List<TopicRoommateBean.DataBean.ResultBean> list = new ArrayList<TopicRoommateBean.DataBean.ResultBean>();
    /**
     * Profile labels, copied onto every post row and joined for tvLab.
     */
    List<String> listLabs = new ArrayList<String>();
    private TopicsMateAdpter2 adapter;

    /**
     * Avatar path from the profile, sent to the chat screen and copied onto each post row.
     */
    String strHead = "";
    /**
     * Nickname from the profile, used the same way as strHead.
     */
    String strNick = "";
    String strTime = "";
    /**
     * Id of the post whose delete request is pending; case 7 removes the row with this id.
     */
    String deleteId = "";

    /**
     * The profile's server id, passed to the chat screen as "to_uid".
     */
    String uid = "";
    boolean vip_mark = false;

    /**
     * headList holds zero entries or one full URL, built from this path in case 1.
     */
    String headUrl = "";
    ArrayList<String> headList = new ArrayList<>();

    /**
     * A single dialog instance, reused each time chat is unavailable.
     */
    OkOrNoDialog okOrNoDialog = new OkOrNoDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_main_page);
        initView();
        // A missing extra leaves id null; equals then returns false, so the page is treated as
        // someone else's.
        id = getIntent().getStringExtra("id");
        // On the viewer's own page the follow and chat buttons are hidden and editing is offered.
        // Case 1 never sets tvGuanzhu back to visible, so this hiding holds after the profile
        // loads.
        if (AccountManager.INSTANCE.getUKey().equals(id)) {
            tvGuanzhu.setVisibility(View.GONE);
            tvChat.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
        }

        tvGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login. Otherwise focus_mark 1 or 2 is sent as the
                // request type, and focus_mark 0 sends nothing. Case 3 reloads the page when the
                // server accepts.
                if (!AccountManager.INSTANCE.isLogin()) {
                    Intent intent = new Intent(PersonMainPageActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (focus_mark == 1) {
                        postHttpFocus(id, "1");

                    } else if (focus_mark == 2) {
                        postHttpFocus(id, "2");
                    }
                }

            }
        });
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only when ClickUtils.isFastClick() returns true, the same gate
                // used by the avatar and the follow and fans rows.
                if (ClickUtils.isFastClick()) {
                    if (!AccountManager.INSTANCE.isLogin()) {
                        Toast.makeText(PersonMainPageActivity.this, "请先登入", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PersonMainPageActivity.this, LoginActivity.class);
                        AppManager.startActivityAfterLogin(PersonMainPageActivity.this, intent);
                    } else {
                        // talk_id is empty until the profile has loaded, so early clicks are
                        // ignored.
                        if (!TextUtils.isEmpty(talk_id)) {
                            //如果环信没有链接
                            if (!EMClient.getInstance().isConnected()) {
                                // The dialog is shown with kind "personChat". Its answer returns
                                // as a MessageOkOrNoBack, and chatErr opens SuggestActivity only
                                // for that kind.
                                if (okOrNoDialog != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", "当前聊天不可用，是否反馈给我们？");
                                    bundle.putString("kind", "personChat");
                                    okOrNoDialog.setArguments(bundle);
                                    okOrNoDialog.show(getSupportFragmentManager(), "roomChat");
                                }
                            } else {
                                // The chat account ids are compared, so chat is refused when the
                                // profile's chat id equals the logged-in user's.
                                if (talk_id.equals(AccountManager.INSTANCE.getTalkID())) {
                                    Toast.makeText(PersonMainPageActivity.this, "自己跟自己聊天？", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The chat screen gets both sides: the profile owner's ids,
                                    // avatar and nickname, and the logged-in user's own values
                                    // from AccountManager.
                                    Intent intent = new Intent(PersonMainPageActivity.this, ChatActivity.class);
                                    intent.putExtra("chatType", 1);
                                    intent.putExtra("userId", talk_id);
                                    intent.putExtra("to_uid", uid);
                                    intent.putExtra("to_user_id", talk_id);
                                    intent.putExtra("to_headportrait", strHead);
                                    intent.putExtra("to_username", strNick);
                                    intent.putExtra("from_headportrait", AccountManager.INSTANCE.getHeadImage());
                                    intent.putExtra("from_username", AccountManager.INSTANCE.getNickName());
                                    intent.putExtra("from_user_id", AccountManager.INSTANCE.getTalkID());
                                    intent.putExtra("from_uid", AccountManager.INSTANCE.getUKey());
                                    intent.putExtra("he_talk_id", talk_id);
                                    intent.putExtra("he_head_image", strHead);
                                    intent.putExtra("nick", strNick);

                                    startActivity(intent);
                                }
                            }

                        }
                    }


                }

            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen is opened through startActivityAfterLogin rather than
                // startActivity.
                Intent intent = new Intent(PersonMainPageActivity.this, SettingPersonActivity.class);
                AppManager.startActivityAfterLogin(PersonMainPageActivity.this, intent);

            }
        });

        // The progress shown here is hidden by a later handler case: by case 0 on failure, or by
        // case 4 or 5 once the chained post request ends.
        showProgress();
        postHttpUser1();

        //注册
        EventBus.getDefault().register(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void juBao(MessagJubao messagJubao) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jubao(MessagJubao messagJubao) {

    }

    /**
     * Receives the answers of every OkOrNoDialog; only kind "personChat" opens the feedback
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatErr(MessageOkOrNoBack messageOkOrNoBack) {
        if (messageOkOrNoBack.getKind().equals("personChat")) {
            startActivity(new Intent(this, SuggestActivity.class));
        }
    }

    private void initView() {
        imageBack = (ImageView) findViewById(R.id.image_back_person_main_page);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageSex = (ImageView) findViewById(R.id.image_sex_person_main_page);
        imageVip = (ImageView) findViewById(R.id.image_vip_head_person_main_page);

        tvNull = (TextView) findViewById(R.id.tv_null_person_main_page);
        refresh = (SmartRefreshLayout) findViewById(R.id.refesh_person_main_page);

        imageHead = (RoundedImageView) findViewById(R.id.image_head_person_main_page);
        tvNick = (TextView) findViewById(R.id.tv_nick_person_main_page);
        tvFoucs = (TextView) findViewById(R.id.tv_foucs_person_main_page);
        tvFensi = (TextView) findViewById(R.id.tv_fensi_person_main_page);
        tvLab = (TextView) findViewById(R.id.tv_lab_person_main_page);
        tvGuanzhu = (TextView) findViewById(R.id.tv_guanzhu_person_main_page);
        tvChat = (TextView) findViewById(R.id.tv_chat_person_main_page);

        llFocus = (LinearLayout) findViewById(R.id.ll_focus_person_main_page);
        llFensi = (LinearLayout) findViewById(R.id.ll_fensi_person_main_page);

        tvEdit = (TextView) findViewById(R.id.tv_edit_info_person_main_page);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_person_main_page);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to list, which is why list is never replaced, only cleared
        // and refilled.
        adapter = new TopicsMateAdpter2(this, list);
        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets paging and empties the rows before reloading. The profile request
                // then chains to the post request, which refills from page 1.
                page = 1;
                endid = "";
                list.clear();
                adapter.notifyDataSetChanged();
                postHttpUser1();

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more also goes through the profile request. Case 1 does not clear list, so
                // case 5 appends the next page after the existing rows.
                page++;
                postHttpUser1();
            }
        });


        // The viewer needs a non-empty headList, which holds at most one URL filled in case 1, so it
        // opens at that one.
        imageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速点击判断
                if (ClickUtils.isFastClick()) {
                    // With no avatar path in the profile, headList stays empty and a tap opens
                    // nothing.
                    if (headList.size() == 0) {
                        return;
                    } else {
                        PictureConfig config = new PictureConfig.Builder()
                                .setListData(headList)
                                .setPosition(0)
                                .setDownloadPath("pictureviewer")
                                .needDownload(true)
                                .setPlacrHolder(R.mipmap.bg_null)
                                .build();
                        ImagePagerActivity.startActivity(PersonMainPageActivity.this, config);
                    }

                }

            }


        });

        llFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    // On another user's page the follow-list row ignores taps.
                    if (AccountManager.INSTANCE.getUKey().equals(id)) {
                        Intent intent = new Intent(PersonMainPageActivity.this, FoucsActivity.class);
                        intent.putExtra("id", id);

                        AppManager.startActivityAfterLogin(PersonMainPageActivity.this, intent);
                    }
                }
            }
        });

        llFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtils.isFastClick()) {
                    // On another user's page the fans-list row ignores taps.
                    if (AccountManager.INSTANCE.getUKey().equals(id)) {
                        Intent intent = new Intent(PersonMainPageActivity.this, FensiActivity.class);
                        intent.putExtra("id", id);

                        //通过判断来判断需要登入
                        AppManager.startActivityAfterLogin(PersonMainPageActivity.this, intent);
                    }
                }

            }
        });

    }

    /**
     * No action bar is drawn; the layout's own back image calls finish.
     */
    @Override
    @NotNull
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }


    @Override
    protected void onDestroy() {
        // The refresh event is posted after this page unregisters, so it only reaches other
        // registered subscribers.
        super.onDestroy();

        /**解注册*/
        EventBus.getDefault().unregister(this);
        MessageGoodDetailRefresh messageGoodDetailRefresh = new MessageGoodDetailRefresh();
        EventBus.getDefault().post(messageGoodDetailRefresh);

    }

    /**
     * Loads the profile for id. The body's fields are sorted by SignUtils, then signed together
     * with a 6-character random nonce and the TimeUtils.getStamp10() timestamp. The signature,
     * timestamp, nonce and sorted string are added to the same object after signing, so they are
     * not part of the signed text. Failure posts code 0 and a response posts code 1.
     */
    public void postHttpUser1() {
        JSONObject object = new JSONObject();

        try {
            object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        // The signed text is the key-sorted request string plus the nonce and timestamp, joined as
        // rawString=...&nonce=...&timestamp=... in that order.
        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The posted body holds the request fields plus the four signing fields.
        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/getUserInfo")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures carry no obj, so their handler cases only end the loading
                        // state.
                        Message message = Message.obtain();
                        message.what = 0;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Loads one page of the profile owner's posts using id, page and endid, signed as in
     * postHttpUser1. Failure posts code 4 and a response posts code 5. It is called only from case
     * 1, after the profile has filled strHead, strNick, listLabs, focus_mark and vip_mark.
     */
    public void postHttpUser2() {
        JSONObject object = new JSONObject();

        try {
            object.put("id", id);
            object.put("page", page);
            object.put("endid", endid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/getUserNews")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 4;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 5;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Sends the follow button's request for the profile owner (aid) with type "1" or "2". It
     * reports through codes 2 and 3, so a success reloads the whole page, while
     * postFocusOpenOrClose hits the same endpoint but reports through codes 8 and 9.
     */
    public void postHttpFocus(String aid, String type) {
        JSONObject object = new JSONObject();

        try {
            object.put("aid", aid);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/focusPerson")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 2;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Deletes one of the owner's posts by its id; the parameter hides the profile id field inside
     * this method. Failure posts code 6 and a response posts code 7.
     */
    public void postHttpDelete(String id) {
        JSONObject object = new JSONObject();

        try {
            object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        // When the sorted string is empty, only nonce and timestamp are signed, e.g.
        // "nonce=N&timestamp=T" with no rawString part.
        if (TextUtils.isEmpty(ascString)) {
            beginString = "nonce=" + nonce + "&timestamp=" + timestamp;

        } else {
            beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        }

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/delSelfNew")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 6;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 7;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Follow or unfollow started from a post row via focusOrNo. The arguments come in the order
     * (type, aid), the reverse of postHttpFocus. Failure posts code 8 and a response posts code 9,
     * which updates rows in place instead of reloading.
     */
    public void postFocusOpenOrClose(String type, String aid) {
        JSONObject object = new JSONObject();

        try {
            object.put("type", type);
            object.put("aid", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/focusPerson")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 8;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 9;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Shared by the handler cases for parsing responses; each request method builds its own local
     * Gson instead.
     */
    Gson gson = new Gson();

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The profile request failed: the refresh indicators and the progress are stopped
                // and the page stays as it was.
                case 0:
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    hideProgress();
                    break;

                case 1:
                    // Responses pass AppManager.checkJson before parsing. A code other than 1
                    // leaves the page unchanged and ends the loading, as a failure does.
                    if (AppManager.checkJson(PersonMainPageActivity.this, msg.obj.toString())) {
                        UserResult1 userResult1 = gson.fromJson(msg.obj.toString(), UserResult1.class);
                        if (userResult1.getCode() == 1) {
                            //获取资料成功后就进行具体的数值赋值
                            talk_id = userResult1.getData().getTalk_id();
                            uid = userResult1.getData().getId();

                            tvNick.setText(userResult1.getData().getNickname());
                            strHead = userResult1.getData().getHeader_img();
                            strNick = userResult1.getData().getNickname();
                            vip_mark = userResult1.getData().isVip_mark();
                            if (vip_mark) {
                                imageVip.setVisibility(View.VISIBLE);
                            } else {
                                imageVip.setVisibility(View.GONE);
                            }

                            //加载头像
                            headUrl = userResult1.getData().getHeader_img();
                            // Clearing first keeps headList at one entry at most across repeated
                            // reloads.
                            headList.clear();
                            if (!TextUtils.isEmpty(headUrl)) {
                                headList.add(AppValue.APP_URL + headUrl);
                            }

                            // Glide.with rejects a destroyed activity, so a response that arrives
                            // after the page is gone skips the avatar load.
                            if (!AppManager.isDestroy(PersonMainPageActivity.this)) {
                                Glide.with(PersonMainPageActivity.this)
                                        .load(AppValue.APP_URL + userResult1.getData().getHeader_img())
                                        .apply(AppManager.requestOptions)
                                        .into(imageHead);
                            }


                            String sex = userResult1.getData().getSex();
                            // "1" and "2" pick the two sex icons; any other value leaves the image
                            // unchanged.
                            if (sex.equals("1")) {
                                imageSex.setImageResource(R.mipmap.nan2);
                            } else if (sex.equals("2")) {
                                imageSex.setImageResource(R.mipmap.nv2);
                            }
                            tvFoucs.setText("" + userResult1.getData().getFocus_num());
                            tvFensi.setText("" + userResult1.getData().getFans_num());

                            // Labels are joined with "、" after a prefix: ["a","b","c"] gives the
                            // prefix followed by "a、b、c". An empty list hides tvLab instead.
                            listLabs.clear();
                            listLabs.addAll(userResult1.getData().getLabels());
                            if(listLabs.size()==0){
                                tvLab.setVisibility(View.GONE);
                            }else{
                                String strLabs = "";
                                for (int i = 0; i < listLabs.size(); i++) {
                                    if (i == 0) {
                                        strLabs = listLabs.get(0);
                                    } else {
                                        strLabs = strLabs + "、" + listLabs.get(i);
                                    }
                                }

                                tvLab.setText("标签：" + strLabs);
                            }
                            //是否开放聊天频道
                            if (userResult1.getData().getTalk_mark() == 0) {
                                tvChat.setVisibility(View.GONE);
                            }
                            //关注状态
                            focus_mark = userResult1.getData().getFocus_mark();
                            if (focus_mark == 0) {
                                //什么也不显示
                                tvGuanzhu.setVisibility(View.GONE);
                            } else if (focus_mark == 1) {
                                //此时应该显示 +关注
                                tvGuanzhu.setText("+关注");

                            } else if (focus_mark == 2) {
                                //都显示已关注
                                tvGuanzhu.setText("已关注");

                            }
                            // The break skips the finish and hide calls below, so the refresh
                            // indicator and progress stay up until case 4 or 5 ends the chained
                            // post request.
                            postHttpUser2();
                            break;
                        }
                    }
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    hideProgress();
                    break;

                // The follow button's request failed; only the loading state ends.
                case 2:
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    hideProgress();
                    break;

                // On success the profile is reloaded to pick up the new focus_mark, and the
                // posts again from the first page.
                case 3:
                    BaseResult baseResult = gson.fromJson(msg.obj.toString(), BaseResult.class);
                    if (baseResult.getCode() == 1) {
                        showProgress();
                        page = 1;
                        endid = "";
                        list.clear();
                        adapter.notifyDataSetChanged();
                        postHttpUser1();
                    }
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    hideProgress();
                    break;

                // The post request failed; rows already loaded stay, and the empty notice shows
                // only if there are none.
                case 4:
                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    if (list.size() == 0) {
                        tvNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        tvNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    }
                    hideProgress();
                    break;

                // The new page is appended. Then every row, old and new, is stamped again with the
                // profile's avatar, nickname, labels, follow state and vip flag: with 10 rows
                // loaded and 10 returned, all 20 are set. Whether or not the code is 1, the
                // indicators stop and the empty notice follows the list size.
                case 5:
                    if (AppManager.checkJson(PersonMainPageActivity.this, msg.obj.toString())) {
                        TopicRoommateBean topicsMateBean = gson.fromJson(msg.obj.toString(), TopicRoommateBean.class);
                        if (topicsMateBean.getCode() == 1) {
                            list.addAll(topicsMateBean.getData().getResult());
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                list.get(i).setHeader_img(strHead);
                                list.get(i).setNickname(strNick);
                                list.get(i).setLabels(listLabs);
                                list.get(i).setFocus(focus_mark);
                                list.get(i).setVip_mark(vip_mark);

                            }
                            // Paging moves to the server's values, so the next load-more asks for
                            // page + 1 with this endid.
                            page = topicsMateBean.getData().getPage();
                            endid = topicsMateBean.getData().getTotal();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    refresh.finishRefresh();
                    refresh.finishLoadMore();
                    if (list.size() == 0) {
                        tvNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        tvNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    hideProgress();
                    break;

                // The delete request failed; rows stay unchanged.
                case 6:
                    hideProgress();
                    break;

                // The first row whose id matches deleteId is removed. The break stops the loop,
                // whose bound was read before removal, from indexing past the shortened list. With
                // no match, the rows are unchanged.
                case 7:
                    BaseResult baseDelete = gson.fromJson(msg.obj.toString(), BaseResult.class);
                    if (baseDelete.getCode() == 1) {
                        Toast.makeText(PersonMainPageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (list.get(i).getId().equals(deleteId)) {
                                list.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    hideProgress();

                    break;

                // The row-started follow request failed; only the progress is hidden.
                case 8:
                    hideProgress();
                    break;

                // On success every row whose uid equals foucsId is flipped, with no break.
                // foucsType "1" sets focus 2, event type 1 and the followed label; "2" sets focus
                // 1, event type 0 and the unfollowed label. A MessageFoucsNotify is posted for
                // each matching row. With no matching row, focus_mark and the button stay as they
                // were.
                case 9:
                    BaseResult baseResultFocus=gson.fromJson(msg.obj.toString(),BaseResult.class);
                    if(baseResultFocus.getCode()==1){
                        Toast.makeText(PersonMainPageActivity.this,baseResultFocus.getMsg(),Toast.LENGTH_SHORT).show();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (foucsId.equals(list.get(i).getUid())) {
                                MessageFoucsNotify messageFoucsNotify = new MessageFoucsNotify();
                                messageFoucsNotify.setUid(foucsId);

                                if (foucsType.equals("1")) {
                                    list.get(i).setFocus(2);
                                    messageFoucsNotify.setType(1);
                                    focus_mark=2;
                                    tvGuanzhu.setText("已关注");
                                } else if (foucsType.equals("2")) {
                                    list.get(i).setFocus(1);
                                    messageFoucsNotify.setType(0);
                                    focus_mark=1;
                                    tvGuanzhu.setText("+关注");
                                }
                                EventBus.getDefault().post(messageFoucsNotify);

                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                    hideProgress();
                    break;


                // The like request failed; only the progress is hidden.
                case 10:
                    hideProgress();

                    break;

                // The server message is shown whatever the code. On success the row at position is
                // marked liked and its count string goes up by one, e.g. "7" becomes "8".
                case 11:
                    BaseResult baseResultZan = gson.fromJson(msg.obj.toString(), BaseResult.class);
                    Toast.makeText(PersonMainPageActivity.this, baseResultZan.getMsg(), Toast.LENGTH_SHORT).show();

                    if (baseResultZan.getCode() == 1) {
                        list.get(position).setGood_mark(1);
                        int goodCurrent=Integer.parseInt(list.get(position).getGood());
                        goodCurrent = goodCurrent + 1;
                        list.get(position).setGood("" + goodCurrent);
                        adapter.notifyDataSetChanged();
                    }

                    hideProgress();

                    break;

                // The unlike request failed; only the progress is hidden.
                case 12:
                    hideProgress();
                    break;

                // Mirrors case 11: on success the row at position is unmarked and its count string
                // drops by one, e.g. "8" becomes "7".
                case 13:
                    BaseResult baseResultCancle = gson.fromJson(msg.obj.toString(), BaseResult.class);
                    Toast.makeText(PersonMainPageActivity.this, baseResultCancle.getMsg(), Toast.LENGTH_SHORT).show();

                    if (baseResultCancle.getCode() == 1) {
                        list.get(position).setGood_mark(0);
                        int goodCurrent=Integer.parseInt(list.get(position).getGood());
                        goodCurrent = goodCurrent - 1;
                        list.get(position).setGood("" + goodCurrent);
                        adapter.notifyDataSetChanged();
                    }

                    hideProgress();

                    break;

                // The share record request failed; only the progress is hidden.
                case 14:
                    hideProgress();
                    break;

                // Sharing is recorded in two steps. Here the first response's code is read as a
                // string, and on "1" its data value is kept in the data field and sent as the id
                // of postHttpShare2. Other codes show the server message. A missing key throws
                // JSONException, which skips both and still hides the progress.
                case 15:

                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String code = jsonObject.getString("code");
                        String msgStr = jsonObject.getString("msg");


                        if (code.equals("1")) {
                            data = jsonObject.getString("data");

                            postHttpShare2();


                        } else {
                            Toast.makeText(PersonMainPageActivity.this, msgStr, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                    break;

                // The second share request failed; only the progress is hidden.
                case 16:

                    hideProgress();
                    break;

                // The second share response shows its message only when it passes checkJson and
                // its code is 1.
                case 17:
                    if (AppManager.checkJson(PersonMainPageActivity.this, msg.obj.toString())) {
                        BaseResult baseResult1 = gson.fromJson(msg.obj.toString(), BaseResult.class);
                        if (baseResult1.getCode() == 1) {
                            Toast.makeText(PersonMainPageActivity.this, baseResult1.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }
                    hideProgress();
                    break;
            }
        }
    };

    //收到删除主题通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteNew(MessageDeleteSelfNew messageDeleteSelfNew) {
        //删除我的话题
        if (messageDeleteSelfNew.getType().equals("3")) {
            // deleteId is kept so that case 7 knows which row to remove when the response arrives.
            deleteId = messageDeleteSelfNew.getId();
            postHttpDelete(deleteId);
        }
    }

    //收到关注或取消关注通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusOrNo(MessageFocusOpenOrClose messageFocusOpenOrClose) {
        // Only kind "3" events are handled here. aid and type are kept in fields because case 9
        // needs them to find and flip the matching rows.
        if (messageFocusOpenOrClose.getKind().equals("3")) {
            foucsId = messageFocusOpenOrClose.getAid();
            foucsType = messageFocusOpenOrClose.getType();
            postFocusOpenOrClose(foucsType, foucsId);
        }
    }

    //收到刷新个人设置通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headRefresh(MessageRefreshPersonInfo messageRefreshPersonInfo) {
        // The event argument is never read, which lets refresh() pass null. The reset matches the
        // pull-to-refresh path: page 1, empty endid, no rows, then the profile request.
        page = 1;
        endid = "";
        list.clear();
        adapter.notifyDataSetChanged();
        postHttpUser1();

    }

    //收到主题刷新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageConditionRefresh messageConditionRefresh) {
        // A post-list refresh event reloads the whole page the same way as a settings change.
        headRefresh(null);

    }

    //收到评论数量更新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRemark(MessageAddRemarkBack messageAddRemarkBack) {
        // The event's position indexes list directly, and for type "3" that row's comment count
        // goes up by one, e.g. "3" becomes "4". The adapter is notified for every type, even when
        // nothing changed.
        int position = messageAddRemarkBack.getPosition();
        if (messageAddRemarkBack.getType().equals("3")) {
            int markCurrent = Integer.parseInt(list.get(position).getMarks());
            markCurrent = markCurrent + 1;
            list.get(position).setMarks("" + markCurrent);
        }
        adapter.notifyDataSetChanged();
    }

    //收到点赞相关通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zan(MessageDianZan messageDianZan) {
        if (messageDianZan.getType().equals("3")) {
            // position is stored in the field so that case 11 or 13 updates this row once the
            // response arrives. The local id below is the post's remark id and hides the profile
            // id field within this method.
            position = messageDianZan.getPostion();
            zan = messageDianZan.isZan();
            String id = messageDianZan.getRemark_id();
            if (zan) {
                // The same type "1" is sent for both a like and its cancel.
                postHttpZan("1", id);
            } else {
                postHttpCancleZan("1", id);
            }
        }
    }

    /**
     * Likes a post, sending remark_id and type. Failure posts code 10 and a response posts code
     * 11.
     */
    public void postHttpZan(String type, String remark_id) {
        JSONObject object = new JSONObject();

        try {
            object.put("remark_id", remark_id);
            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        // As in postHttpDelete, an empty sorted string signs only nonce and timestamp.
        if (TextUtils.isEmpty(ascString)) {
            beginString = "nonce=" + nonce + "&timestamp=" + timestamp;

        } else {
            beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        }

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/addRemarkgood")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 10;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 11;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Cancels a like. The post id goes under the key "id", not "remark_id" as in postHttpZan.
     * Failure posts code 12 and a response posts code 13.
     */
    public void postHttpCancleZan(String type, String id) {
        JSONObject object = new JSONObject();

        try {
            object.put("id", id);
            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        if (TextUtils.isEmpty(ascString)) {
            beginString = "nonce=" + nonce + "&timestamp=" + timestamp;

        } else {
            beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        }

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/cancelRemarkgood")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 12;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 13;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    //收到分享数量更新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareBack(MessageShareBack messageShareBack) {
        // For type "3", the first row whose id matches gets its share count raised by one, e.g.
        // "0" becomes "1". The adapter is notified even when no row matches.
        String type = messageShareBack.getType();
        String id = messageShareBack.getId();
        if (type.equals("3")) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (id.equals(list.get(i).getId())) {
                    int currentShare = Integer.parseInt(list.get(i).getShare());
                    currentShare = currentShare + 1;
                    list.get(i).setShare("" + currentShare);
                    break;
                }
            }
            adapter.notifyDataSetChanged();

        }
    }

    //分享内容
    String shareId = "";
    /**
     * Share state: share() sets the id, title, text and image, and the listener's onStart sets
     * shareType. data holds the id that case 15 gets from the first share response and passes to
     * postHttpShare2.
     */
    String shareTitle = "";
    String shareContent = "";
    String shareImageUrl = "";
    String shareType = "";
    String data = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(MessageShareContent messageShareContent) {
        // The shared link is APP_SHARE2 followed by the post id. With no image path the app logo
        // is the thumbnail, otherwise the image under APP_URL. The share panel offers two targets
        // and reports to shareListener.
        shareId = messageShareContent.getShareId();
        shareContent = messageShareContent.getShareContent();
        shareImageUrl = messageShareContent.getShareImageUrl();
        shareTitle = messageShareContent.getShareTitle();

        UMImage thumb;

        if (TextUtils.isEmpty(shareImageUrl)) {
            thumb = new UMImage(this, R.drawable.logo);

        } else {
            thumb = new UMImage(this, AppValue.APP_URL + shareImageUrl);
        }


        UMWeb web = new UMWeb(AppValue.APP_SHARE2 + shareId);
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareContent);//描述
        new ShareAction(this).withText("")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * onStart maps the platform name to shareType: the first and third names checked give "1", the
     * second and fourth give "2", and any other platform leaves the previous value. onResult then
     * starts the two-step record with that type.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (platform.toString().equals("WEIXIN")) {
                shareType = "1";
            }
            if (platform.toString().equals("WEIXIN_CIRCLE")) {
                shareType = "2";
            }
            if (platform.toString().equals("QQ")) {
                shareType = "1";
            }
            if (platform.toString().equals("QZONE")) {
                shareType = "2";
            }


        }

        // A completed share starts postHttpShare1, whose response may chain to postHttpShare2
        // through case 15.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功执行方法
            postHttpShare1();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the failure toast.
            String msg = t.getMessage();
            Toast.makeText(PersonMainPageActivity.this, "分享失败" + msg, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PersonMainPageActivity.this, "分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * First share record: sends shareId and shareType. Failure posts code 14 and a response posts
     * code 15.
     */
    public void postHttpShare1() {
        JSONObject object = new JSONObject();

        try {
            object.put("id", shareId);
            object.put("type", shareType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/shareSocialNew")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 14;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 15;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

    /**
     * Second share record: sends the id returned in case 15 with the same shareType. Failure posts
     * code 16 and a response posts code 17.
     */
    public void postHttpShare2() {
        JSONObject object = new JSONObject();

        try {
            object.put("id", data);
            object.put("type", shareType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        String gosonString = gson.toJson(object);
        String ascString = SignUtils.getAscOrderStringByJson(gosonString);
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();

        String beginString = "";

        beginString = "rawString=" + ascString + "&nonce=" + nonce + "&timestamp=" + timestamp;

        String signture = HMACSHA1.encryptSHA1(beginString);

        try {
            object.put("signture", signture);
            object.put("timestamp", timestamp);
            object.put("nonce", nonce);
            object.put("rawString", ascString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String value = object.toString();

        OkHttpUtils.postString()
                .url(AppValue.APP_URL + "Api/Social/callShareSocialNew")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android")
                .addHeader("app-cate", "1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(value)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 16;
                        mHandler.sendMessage(message);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 17;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }

                });
    }

}
