/*
 * Shows a paged feed of posts for one topic, loaded by a signed JSON POST, and lets the user open
 * pictures full screen, follow or unfollow authors, and open rating dialogs. onCreated wires up
 * the list, the refresh layout and the picture viewer, registers with EventBus and requests page
 * 1. Pull-to-refresh, load-more, login and logout each reset or advance the page and call
 * postMateAll again. Both requests report back only through mHandler messages 0 to 3, and the
 * handler updates the shared paging state and both lists. EventBus subscribers turn posted
 * messages into dialog arguments or a follow request.
 */
package com.braritec.gdyj.view.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseFragment;
import com.braritec.gdyj.customview.ImageWatcher.CustomLoadingUIProvider2;
import com.braritec.gdyj.customview.ImageWatcher.Data;
import com.braritec.gdyj.customview.ImageWatcher.DecorationLayout;
import com.braritec.gdyj.customview.ImageWatcher.GlideSimpleLoader;
import com.braritec.gdyj.customview.ImageWatcher.MessageAdapter2;
import com.braritec.gdyj.customview.ImageWatcher.MessagePicturesLayout;
import com.braritec.gdyj.customview.ImageWatcher.SpaceItemDecoration;
import com.braritec.gdyj.customview.ImageWatcher.Utils;
import com.braritec.gdyj.customview.MyRecyclerView;
import com.braritec.gdyj.customview.nicevideoplayer.NiceVideoPlayerManager;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.FocusResult;
import com.braritec.gdyj.view.httpresult.MateAllResult;
import com.braritec.gdyj.view.user.dialog.DaLianDialog2;
import com.braritec.gdyj.view.user.dialog.KuangTianDialog2;
import com.braritec.gdyj.view.user.dialog.MakeSure_DaLianDialog2;
import com.braritec.gdyj.view.user.dialog.MakeSure_KuangtianDialog2;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageDaLian_focus2;
import com.braritec.gdyj.view.user.message.MessageFocusOpenOrClose;
import com.braritec.gdyj.view.user.message.MessageKuangTian_focus2;
import com.braritec.gdyj.view.user.message.MessageLogin;
import com.braritec.gdyj.view.user.message.MessageLogout;
import com.braritec.gdyj.view.user.message.MessageRefresh_FindMate;
import com.braritec.gdyj.view.user.message.MessageSureDaLian_focus2;
import com.braritec.gdyj.view.user.message.MessageSureKunagtian_focus2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找伙伴
 */
public class Fragment1_find_mate extends BaseFragment implements MessagePicturesLayout.Callback {
    /**
     * List that shows the dataList rows; it is hidden and replaced by tvNull when a load leaves no
     * rows.
     */
    private MyRecyclerView vRecycler;
    /**
     * Receives dataList through set after each load and each follow change; thumbnail taps come
     * back to onThumbPictureClick because this fragment is its picture callback.
     */
    private MessageAdapter2 adapter;
    /**
     * Overlay shown over the image viewer; it is passed to iwHelper as both the extra view and a
     * page listener, and fitsSystemWindow pads it.
     */
    private DecorationLayout layDecoration;
    /**
     * Rows bound to the adapter; the handler rebuilds it from list on each successful load, and
     * every reset clears it.
     */
    List<Data> dataList = new ArrayList<>();
    /**
     * Full-screen picture viewer, built once in onCreated and opened by onThumbPictureClick.
     */
    private ImageWatcherHelper iwHelper;
    SmartRefreshLayout refreshLayout;//刷新加载
    /**
     * Empty-state text, made visible instead of the list when a load ends with no rows.
     */
    TextView tvNull;
    /**
     * Each dialog is a single reused instance, and each show replaces its arguments with those
     * from the latest message.
     */
    KuangTianDialog2 kuangTianDialog = new KuangTianDialog2();
    DaLianDialog2 daLianDialog = new DaLianDialog2();
    MakeSure_KuangtianDialog2 sure_kuangtianDialog = new MakeSure_KuangtianDialog2();
    MakeSure_DaLianDialog2 sure_daLianDialog = new MakeSure_DaLianDialog2();

    /**
     * Read from the fragment arguments in onCreated and sent with every feed request.
     */
    String topics = "";
    /**
     * Raw feed entries gathered since the last reset; each new page is appended, so it holds every
     * page loaded so far.
     */
    List<MateAllResult.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Type and author id of the last follow request.
     */
    String type, aid;
    /**
     * Page to request: 1 after each reset, raised by load-more, set from the reply on success, and
     * lowered again when a later page fails.
     */
    int page = 1;
    /**
     * Sent as "endid"; empty after a reset and set from the reply's total after each successful
     * load.
     */
    String endid = "";
    /**
     * Shared parser for both reply types.
     */
    Gson gson = new Gson();


    /**
     * The fragment must be created with arguments holding "topics", since getArguments() is read
     * without a null check below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreated(@Nullable Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment1_find_mate);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_mate1);
        // Turning off auto load-more means the next page is asked for only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        tvNull = (TextView) findViewById(R.id.tv_null_mate1);
        layDecoration = new DecorationLayout(getContext());
        // getView() is used here, so setContentView above must already have run.
        vRecycler = (MyRecyclerView) getView().findViewById(R.id.v_recycler);
        vRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a 10-unit gap in a light grey colour.
        vRecycler.addItemDecoration(new SpaceItemDecoration(getContext()).setSpace(10).setSpaceColor(Color.parseColor("#F3F3F3")));
        vRecycler.setAdapter(adapter = new MessageAdapter2(getActivity()).setPictureClickCallback(this));

        // The adapter starts bound to the empty dataList until the first reply arrives.
        adapter.set(dataList);
        topics = getArguments().getString("topics");


        //----------------------------------------------------------
        // 优化RecycerView滑动
        vRecycler.setHasFixedSize(true);
        // When a row holding the currently active video player is recycled, that player is
        // released, so playback does not go on for a row that is no longer shown.
        vRecycler.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                MessageAdapter2.ViewHolder viewHolder = (MessageAdapter2.ViewHolder) holder;
                // 释放ItemView中的对象
                if (viewHolder.mVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        //----------------------------------------------------------
        // 构建核心
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(Utils.calcStatusBarHeight(getContext()))  // 兼容沉浸式状态栏
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标， 如果不介意使用lib自带的图标， 并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
                        // The viewer reports a 0-based position, so 1 is added for the message; a
                        // long press on the first picture shows 1.
                        Toast.makeText(pictureView.getContext().getApplicationContext(), "长按了第" + (pos + 1) + "张图片", Toast.LENGTH_SHORT).show();
                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        // Logs every animation step of the viewer with its position, uri, animated
                        // value and action tag.
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                    }
                })
                .setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)

                // 使用自定义的LoadingUI则需要使用
                .setLoadingUIProvider(new CustomLoadingUIProvider2());

        // The overlay gets the helper so it can act on the open viewer; right after this the
        // fragment registers with EventBus, and onDestroy unregisters it.
        layDecoration.attachImageWatcher(iwHelper);
        //----------------------------------------------------------
        EventBus.getDefault().register(this);


        //-----------------------------------
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and clears both lists before asking again, posts
                // MessageRefresh_FindMate for other subscribers, and the adapter is bound again
                // only when the reply arrives.
                page = 1;
                endid = "";
                dataList.clear();
                list.clear();
                MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
                EventBus.getDefault().post(refresh_findMate);
                postMateAll();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both lists are kept until the new page arrives: the handler appends it to list and
                // then rebuilds dataList from all of it. A failed request takes page back.
                page++;
                postMateAll();
            }
        });


        // First load, for page 1 with an empty endid.
        postMateAll();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreated, so no more events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any playing video is released whenever the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    //框填
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kuangTian(MessageKuangTian_focus2 kuangTian_focus) {
        // Copies type, newid and pid from the message into the dialog arguments and shows the
        // dialog through the child fragment manager under the tag "tian".
        Bundle bundle = new Bundle();
        bundle.putString("type", kuangTian_focus.getType());
        bundle.putString("newid", kuangTian_focus.getNewid());
        bundle.putString("pid", kuangTian_focus.getPid());
        kuangTianDialog.setArguments(bundle);
        kuangTianDialog.show(getChildFragmentManager(), "tian");
    }


    //打炼
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void daLian(MessageDaLian_focus2 daLian_focus) {
        // Same as kuangTian, but for the other dialog, shown under the tag "da".
        Bundle bundle = new Bundle();
        bundle.putString("type", daLian_focus.getType());
        bundle.putString("newid", daLian_focus.getNewid());
        bundle.putString("pid", daLian_focus.getPid());
        daLianDialog.setArguments(bundle);
        daLianDialog.show(getChildFragmentManager(), "da");
    }


    //确认框填
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sureKuangtian(MessageSureKunagtian_focus2 sureKuangtian_focus) {
        // The confirm dialog receives the same three ids plus the two labels and nums from the
        // message, and is shown under "tian1".
        Bundle bundle = new Bundle();
        bundle.putString("type", sureKuangtian_focus.getType());
        bundle.putString("newid", sureKuangtian_focus.getNewid());
        bundle.putString("pid", sureKuangtian_focus.getPid());
        bundle.putString("first_label", sureKuangtian_focus.getFirst_label());
        bundle.putString("second_label", sureKuangtian_focus.getSecond_label());
        bundle.putString("nums", sureKuangtian_focus.getNums());
        sure_kuangtianDialog.setArguments(bundle);
        sure_kuangtianDialog.show(getChildFragmentManager(), "tian1");
    }


    //确认打炼
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sureDaLian(MessageSureDaLian_focus2 sureDaLian_focus2) {
        // Same as sureKuangtian, for the other confirm dialog, shown under "da1".
        Bundle bundle = new Bundle();
        bundle.putString("type", sureDaLian_focus2.getType());
        bundle.putString("newid", sureDaLian_focus2.getNewid());
        bundle.putString("pid", sureDaLian_focus2.getPid());
        bundle.putString("first_label", sureDaLian_focus2.getFirst_label());
        bundle.putString("second_label", sureDaLian_focus2.getSecond_label());
        bundle.putString("nums", sureDaLian_focus2.getNums());
        sure_daLianDialog.setArguments(bundle);
        sure_daLianDialog.show(getChildFragmentManager(), "da1");
    }


    //关注/取消关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusOpenOrClose(MessageFocusOpenOrClose focusOpenOrClose) {
        // The request's own type and aid come back with its reply, for handler case 3.
        type = focusOpenOrClose.getType();
        aid = focusOpenOrClose.getAid();
        // postFocusOpenOrClose shows the progress indicator at once; it is hidden in handler case
        // 2 or 3.
        postFocusOpenOrClose(type, aid);
    }


    //登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginRefresh(MessageLogin messageLogin) {
        // Login runs the same reset as pull-to-refresh, so page 1 is asked for again with whatever
        // token and ukey AccountManager holds when the request is built.
        page = 1;
        endid = "";
        dataList.clear();
        list.clear();
        dataList.clear();
        MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
        EventBus.getDefault().post(refresh_findMate);
        postMateAll();
    }


    //注销
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutRefresh(MessageLogout messageLogout) {
        // Logout runs the same reset as login and reloads page 1 with the account values current
        // at that moment.
        page = 1;
        endid = "";
        dataList.clear();
        list.clear();
        dataList.clear();
        MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
        EventBus.getDefault().post(refresh_findMate);
        postMateAll();
    }

    //-------------------------------------------

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        // This fragment shows no action bar.
        return ActionBarStyle.NONE;
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageItems, List<Uri> uriList) {
        // Opens the viewer at the tapped thumbnail with all of that row's image views and uris,
        // then fits the overlay to the system window insets.
        iwHelper.show(imageView, imageItems, uriList);
        fitsSystemWindow(getActivity(), layDecoration);
    }

    /**
     * If the activity's first content child fits system windows, its padding is copied onto lay;
     * for example a top padding of 72 gives lay a top padding of 72. Otherwise lay asks for the
     * insets to be applied to it.
     */
    private void fitsSystemWindow(Activity activity, View lay) {
        boolean applied = false;
        View view = activity.findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            View contentView = ((ViewGroup) view).getChildAt(0);
            if (contentView != null && ViewCompat.getFitsSystemWindows(contentView)) {
                applied = true;
                lay.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
        }

        if (!applied) {
            ViewCompat.requestApplyInsets(lay);
        }
    }

    /**
     * Appends 30 sample rows to dataList without clearing it. Row j gets j % 10 pictures, and when
     * j % 5 == 0 each picture is followed by a second uri: j = 7 gets 7 entries, j = 15 gets 10,
     * and j = 0, 5 and 10 work out to 0, 10 and 0.
     */
    public void initData() {
        for (int j = 0; j < 30; j++) {
            Data data = new Data();
            data.setAvatar("http://photos.example/avatar/sample.jpg");
            data.setNickname("昵称" + j);
            data.setCreateTime("昨天 11:21");
            data.setContent("今天你老帅了！");

            List<Uri> uriList = new ArrayList<>();
            List<Uri> uriThumbList = new ArrayList<>();
            for (int i = 0; i < j % 10; i++) {
                uriList.add(Uri.parse("http://img.sccnn.com/bimg/339/23280.jpg"));
                uriThumbList.add(Uri.parse("http://img.sccnn.com/bimg/339/23280.jpg"));
                if (j % 5 == 0) {
                    uriList.add(Uri.parse("http://tv.sohu.com/upload/swf/20181031/PlayerShell.swf?rewriteType=5&id=128822191&topBar=1&shareBtn=1&likeBtn=1&topBarFull=1&topBarNor=1&sogouBtn=0"));
                    uriThumbList.add(Uri.parse("http://tv.sohu.com/upload/swf/20181031/PlayerShell.swf?rewriteType=5&id=128822191&topBar=1&shareBtn=1&likeBtn=1&topBarFull=1&topBarNor=1&sogouBtn=0"));
                }
            }
            data.setPictureList(uriList);
            data.setPictureThumbList(uriThumbList);
            dataList.add(data);
        }
    }

    /**
     * 获取活动，卡片列表
     */
    public void postMateAll() {
        // The request body carries page, endid, a fixed type "0" and topics, with every value sent
        // as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("endid", endid + "");
            jsonObject.put("type", "0");
            jsonObject.put("topics", topics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw string comes from SignUtils applied to the Gson form of the body. It is joined
        // with a 6-character random nonce and a timestamp as
        // "rawString=...&nonce=...&timestamp=..." and passed to HMACSHA1.encryptSHA1.
        String temp = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject));
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String temp2 = "rawString=" + temp + "&nonce=" + nonce + "&timestamp=" + timestamp;
        String sign = HMACSHA1.encryptSHA1(temp2);
        try {
            // The four signing fields are added only after the raw string was built, so the signed
            // content covers just the request fields above.
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        // The token and ukey headers are read from AccountManager each time a request is built.
        OkHttpUtils.postString().url(AppValue.APP_URL + "Api/Social/getTopicsNewLists").addHeader("Accept-Language", "zh").addHeader("Version", "1.0.0").addHeader("Platform", "android").addHeader("token", AccountManager.INSTANCE.getToken()).addHeader("ukey", AccountManager.INSTANCE.getUKey()).content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure posts message 0 and a reply posts message 1 with the raw body, so all
                // list and view changes happen in mHandler.
                Message msg = Message.obtain();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 关注,取消关注
     */
    public void postFocusOpenOrClose(String type, String aid) {
        // Shows progress before the request; case 2 or case 3 of the handler hides it.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only type and aid, and it is signed the same way as in postMateAll.
            jsonObject.put("type", type);
            jsonObject.put("aid", aid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String temp = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject));
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String temp2 = "rawString=" + temp + "&nonce=" + nonce + "&timestamp=" + timestamp;
        String sign = HMACSHA1.encryptSHA1(temp2);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        OkHttpUtils.postString().url(AppValue.APP_URL + "Api/Social/focusPerson").addHeader("Accept-Language", "zh").addHeader("Version", "1.0.0").addHeader("Platform", "android").addHeader("token", AccountManager.INSTANCE.getToken()).addHeader("ukey", AccountManager.INSTANCE.getUKey()).content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message msg = Message.obtain();
                // A failed follow request only hides progress; no row changes.
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response;
                // The reply carries the type and aid of its own request, so case 3 matches rows
                // even if a later follow request has changed the fragment's fields.
                msg.getData().putString("type", type);
                msg.getData().putString("aid", aid);
                mHandler.sendMessage(msg);
            }
        });

    }

    //----------------------------------------------------------
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 0 and 1 are the feed failure and reply; 2 and 3 are the follow failure and
            // reply.
            int id = msg.what;
            switch (id) {
                // Feed request failed: rows and the empty state stay as they were, and both pull
                // animations and progress are ended.
                case 0:
                    // Only a load-more asks for a page past 1; a failed one is asked for again.
                    if (page > 1) {
                        page--;
                    }
                    //关闭上拉加载
                    refreshLayout.finishLoadMore();
                    //关闭下拉刷新
                    refreshLayout.finishRefresh();
                    hideProgress();
                    break;
                case 1:
                    try {
                        // A body that is not valid JSON throws here and skips straight to the
                        // empty-state logic below.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The raw code is checked as the string "1" before Gson parses the
                        // response. Any other code leaves dataList as it is and takes a load-more's
                        // page back, and the empty-state logic below still runs.
                        if (jsonObject.getString("code").equals("1")) {
                            MateAllResult mateAllResult = gson.fromJson(msg.obj.toString(), MateAllResult.class);
                            // The parsed code is checked again as an int; if it is not 1, dataList
                            // stays as it was but is still passed to the adapter below.
                            if (mateAllResult.getCode() == 1) {
                                // From here on, page follows the server's value rather than the
                                // locally raised one.
                                page = mateAllResult.getData().getPage();
                                endid = mateAllResult.getData().getTotal();
                                // list keeps every entry fetched since the last reset, and dataList
                                // is cleared here. The loop below rebuilds dataList from the whole
                                // of list, so the adapter always receives every page loaded so far.
                                list.addAll(mateAllResult.getData().getResult());
                                dataList.clear();
                                int size = list.size();
                                int i;
                                for (i = 0; i < size; i++) {
                                    Data data = new Data();
                                    data.setId(list.get(i).getId());
                                    data.setUid(list.get(i).getUid());
                                    data.setAvatar(AppValue.APP_URL + list.get(i).getHeader_img());
                                    data.setNickname(list.get(i).getNickname());
                                    // The entry time gets three zeros appended before TimeUtils
                                    // formats it; a time of 86400 becomes "86400000".
                                    String timeStamp = TimeUtils.stampToDayAndHour(list.get(i).getTime() + "000");
                                    data.setCreateTime(timeStamp);
                                    data.setFocus(list.get(i).getFocus() + "");
                                    // The cover URL is reset here and set again in the video step
                                    // below.
                                    data.setVedioImageUrl("");
                                    data.setDuring(list.get(i).getDuring());
                                    String temImages = list.get(i).getImages();
                                    List<Uri> uriList = new ArrayList<>();
                                    List<Uri> uriThumbList = new ArrayList<>();
                                    // 图片地址以逗号分隔
                                    if (!TextUtils.isEmpty(temImages)) {
                                        int len = temImages.length();
                                        StringBuffer myBuffer = new StringBuffer();
                                        for (int j = 0; j < len; j++) {
                                            char charTem = temImages.charAt(j);
                                            if (charTem != ',') {
                                                myBuffer.append(charTem);
                                                // The last piece has no comma after it, so it is
                                                // emitted when the final character is reached.
                                                if (j == len - 1) {
                                                    uriList.add(Uri.parse(AppValue.APP_URL + myBuffer.toString()));
                                                    uriThumbList.add(Uri.parse(AppValue.APP_URL + myBuffer.toString()));
                                                }
                                            } else {
                                                uriList.add(Uri.parse(AppValue.APP_URL + myBuffer.toString()));
                                                uriThumbList.add(Uri.parse(AppValue.APP_URL + myBuffer.toString()));
                                                // Empties the buffer so the next piece starts fresh.
                                                myBuffer.setLength(0);
                                            }
                                        }
                                    }
                                    data.setPictureList(uriList);
                                    data.setPictureThumbList(uriThumbList);
                                    //视频数据
                                    if (TextUtils.isEmpty(list.get(i).getVideo())) {
                                        data.setVedioUrl("");
                                        data.setVedioImageUrl("");
                                    } else {
                                        data.setVedioUrl(AppValue.APP_URL + list.get(i).getVideo());
                                        data.setVedioImageUrl(AppValue.APP_URL + list.get(i).getVideo_cut());
                                    }
                                    data.setContent(list.get(i).getContent());
                                    data.setLab(list.get(i).getTopics());
                                    data.setStrCity(list.get(i).getCity());
                                    // Counts such as good, marks and bad are copied as they are.
                                    data.setGood((list.get(i).getGood()));
                                    data.setMarks(list.get(i).getMarks());
                                    data.setBad((list.get(i).getBad()));
                                    dataList.add(data);
                                }
                            }
                            adapter.set(dataList);//绑定数据
                        } else if (page > 1) {
                            page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The empty state depends only on dataList after this message, and load-more
                    // is enabled only while rows exist, so a first page that fails or is empty
                    // shows tvNull and blocks load-more.
                    if (dataList.size() != 0) {
                        tvNull.setVisibility(View.GONE);
                        vRecycler.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                        vRecycler.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    //关闭上拉加载
                    refreshLayout.finishLoadMore();
                    //关闭下拉刷新
                    refreshLayout.finishRefresh();

                    hideProgress();
                    break;
                // Follow request failed: progress is hidden and no row changes.
                case 2:
                    hideProgress();
                    break;
                case 3:
                    // The reply can come after the screen is left, when there is no context.
                    if (getContext() == null) {
                        return;
                    }
                    // The body must pass AppManager.checkJson before it is parsed as a
                    // FocusResult.
                    if (AppManager.checkJson(getContext(), msg.obj.toString())) {
                        FocusResult focusResult = gson.fromJson(msg.obj.toString(), FocusResult.class);
                        if (focusResult.getCode() == 1) {
                            Toast.makeText(getContext(), focusResult.getMsg(), Toast.LENGTH_SHORT).show();
                            // Every row by the same author is updated, not just the tapped one,
                            // with the type and aid this reply's request sent: type "1" sets
                            // focus "1" and type "2" sets "0".
                            int size = dataList.size();
                            for (int i = 0; i < size; i++) {
                                // Rows are matched by author uid against the aid carried in the
                                // message; other type values leave focus unchanged.
                                if (dataList.get(i).getUid().equals(msg.getData().getString("aid"))) {
                                    if (msg.getData().getString("type").equals("1")) {
                                        dataList.get(i).setFocus("1");
                                    } else if (msg.getData().getString("type").equals("2")) {
                                        dataList.get(i).setFocus("0");
                                    }
                                }
                            }
                            // Rebinds so every updated row shows its new follow state.
                            adapter.set(dataList);//绑定数据
                        }
                    }
                    hideProgress();
                    break;
            }
        }
    };


}
