/*
 * Shows a paged, pull-to-refresh list of posts for the "topics" value passed in the fragment's
 * arguments, and lets the user follow or unfollow the posters. postMateAll sends a signed request
 * for the current page. Its OkHttp callbacks hand the result to mHandler as a Message, and
 * mHandler updates the views. The what codes are 0 and 1 for the list and 2 and 3 for the follow
 * request. Successive pages build up in list, and after every reply dataList is rebuilt from all
 * of list and given to MessageAdapter2. Refresh, login and logout all reset page, endid and both
 * lists before reloading, while load-more only advances page. Follow changes arrive as EventBus
 * events, go through postFocusOpenOrClose, and on success flip the focus flag of every item whose
 * uid matches.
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
import com.braritec.gdyj.customview.nicevideoplayer.NiceVideoPlayerManager;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.FocusResult;
import com.braritec.gdyj.view.httpresult.MateAllResult;
import com.braritec.gdyj.view.user.dialog.DaLianDialog;
import com.braritec.gdyj.view.user.dialog.KuangTianDialog;
import com.braritec.gdyj.view.user.dialog.MakeSure_DaLianDialog;
import com.braritec.gdyj.view.user.dialog.MakeSure_KuangtianDialog;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageFocusOpenOrClose;
import com.braritec.gdyj.view.user.message.MessageLogin;
import com.braritec.gdyj.view.user.message.MessageLogout;
import com.braritec.gdyj.view.user.message.MessageRefresh_FindMate;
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
 * 找搭子
 */

public class Fragment2_find_mate extends BaseFragment implements MessagePicturesLayout.Callback {
    /**
     * List of posts; its adapter is MessageAdapter2, and thumbnail taps on it call back into this
     * fragment.
     */
    private RecyclerView vRecycler;
    private MessageAdapter2 adapter;
    /**
     * Overlay shown above the full-screen image viewer; it also listens to the viewer's page
     * changes.
     */
    private DecorationLayout layDecoration;
    private ImageWatcherHelper iwHelper;

    SmartRefreshLayout refreshLayout;
    TextView tvNull;

    /**
     * Last follow action and target received from EventBus; postFocusOpenOrClose is given these
     * values as its arguments.
     */
    String type;// 关注状态
    String aid;// 被关注用户ID
    /**
     * Items the adapter displays; the list handler rebuilds this from list after each successful
     * reply.
     */
    List<Data> dataList = new ArrayList<>();

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreated(@Nullable Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Views must be bound here, before any request is sent, because mHandler touches
        // refreshLayout, tvNull and vRecycler on every reply.
        setContentView(R.layout.fragment2_find_mate);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_mate1);
        // With auto load-more off, a new page is asked for only when the user pulls up, and only
        // once the list handler has enabled load-more.
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        tvNull = (TextView) findViewById(R.id.tv_null_mate1);

        layDecoration = new DecorationLayout(getContext());

        vRecycler = (RecyclerView) getView().findViewById(R.id.v_recycler);
        vRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        vRecycler.addItemDecoration(new SpaceItemDecoration(getContext()).setSpace(10).setSpaceColor(Color.parseColor("#F3F3F3")));
        // setPictureClickCallback(this) routes thumbnail taps to onThumbPictureClick.
        vRecycler.setAdapter(adapter = new MessageAdapter2(getActivity()).setPictureClickCallback(this));

        // The adapter starts with the empty list, so nothing is drawn until the first reply
        // arrives.
        adapter.set(dataList);

        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; getArguments() returning null
        // would throw here. The topics value is sent with every list request.
        topics = bundle.getString("topics");

        vRecycler.setHasFixedSize(true);
        vRecycler.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // The cast holds only as long as MessageAdapter2 creates no other holder type.
                MessageAdapter2.ViewHolder viewHolder = (MessageAdapter2.ViewHolder) holder;
                //当item中有视频播放器时，及时将它释放
                if (viewHolder.mVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    // Releasing only when the recycled row holds the current player leaves
                    // playback in other rows alone.
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });

        // Builds the full-screen image viewer used by onThumbPictureClick, loading images through
        // GlideSimpleLoader.
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(Utils.calcStatusBarHeight(getContext())) // 如果是透屏强制全屏的，这里需要加上状态栏高度
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureImageView, Uri pictureUri, int pos) {
                        // pos is zero-based, so the first picture shows as "第1张".
                        Toast.makeText(pictureImageView.getContext().getApplicationContext(), "长按了第" + (pos + 1) + "张图片", Toast.LENGTH_SHORT).show();
                    }

                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickImageView, int position, Uri uri, float animatedValue, int state) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + state + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {

                    }
                })
                .setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2()) // 自定义加载图标动画
        ;
        // Links the overlay to the viewer so its controls can act on the pictures shown.
        layDecoration.attachImageWatcher(iwHelper);
        //注册EventBus
        EventBus.getDefault().register(this);
        //刷新,重新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down starts again at page 1 with an empty endid, and drops every
                // accumulated result, so the reply replaces rather than extends the list.
                page = 1;
                endid = "";//最后ID
                dataList.clear();
                list.clear();
                dataList.clear();
                //更新关注和评论数据
                MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
                // Tells other subscribers to reload their follow and comment data; this fragment
                // has no handler for this event itself.
                EventBus.getDefault().post(refresh_findMate);
                //找搭子列表
                postMateAll();
            }
        });
        // Pulling up asks for the next page, sending the page and endid left by the last
        // successful reply.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // The response handler empties dataList and rebuilds it from the whole accumulated
                // list once the new page arrives; a failed request keeps both and takes page back.
                //找搭子列表
                postMateAll();
            }
        });
        //找搭子列表
        postMateAll();
    }

    //注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreated so EventBus stops delivering focus, login and
        // logout events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 及时停止视频播放
     */
    @Override
    public void onStop() {
        super.onStop();
        // Releases any playing video once the fragment is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * 关注或者取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void focusOpenOrClose(MessageFocusOpenOrClose openOrClose) {
        // Each request's own type and aid come back with its reply, for case 3 of mHandler.
        type = openOrClose.getType();
        // The values are also kept in the fields, but the request below receives them as
        // arguments.
        aid = openOrClose.getAid();

        postFocusOpenOrClose(type, aid);
    }

    /**
     * 登录，更新关注和评论数据，重新加载找搭子首页内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginRefresh(MessageLogin login) {
        // Same reset as a pull-down refresh. After a login the first page is fetched again with
        // the new token and ukey headers.
        page = 1;
        endid = "";//最后ID
        dataList.clear();
        list.clear();
        dataList.clear();
        //更新关注和评论数据
        MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
        EventBus.getDefault().post(refresh_findMate);
        //找搭子列表
        postMateAll();
    }

    /**
     * 退出，更新关注和评论数据，重新加载找搭子首页内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutRefresh(MessageLogout logout) {
        // Same reset as a pull-down refresh. The first page is fetched again with whatever token
        // and ukey AccountManager now holds.
        page = 1;
        endid = "";//最后ID
        dataList.clear();
        list.clear();
        dataList.clear();
        //更新关注和评论数据
        MessageRefresh_FindMate refresh_findMate = new MessageRefresh_FindMate();
        EventBus.getDefault().post(refresh_findMate);
        //找搭子列表
        postMateAll();
    }

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        // This fragment draws no action bar of its own.
        return ActionBarStyle.NONE;
    }

    @Override
    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageMap, List<Uri> urlList) {
        // Opens the viewer on the tapped thumbnail, using imageMap for the opening animation and
        // urlList for the pages. The overlay is then padded to sit clear of the system bars.
        iwHelper.show(i, imageMap, urlList);
        fitsSystemWindow(getActivity(), layDecoration);
    }

    private void fitsSystemWindow(Activity activity, View view) {
        // Looks at the first child of the activity's content view. If that child fits system
        // windows, its padding is copied onto the view; otherwise insets are requested for the
        // view itself.
        View parent = activity.findViewById(android.R.id.content);
        boolean hasChild = false;
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            View child = viewGroup.getChildAt(0);
            if (child != null && ViewCompat.getFitsSystemWindows(child)) {
                hasChild = true;
                view.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            }
        }

        if (!hasChild) {
            ViewCompat.requestApplyInsets(view);
        }
    }

    /**
     * Fills dataList with 30 fixed items. Item i gets i % 10 loop passes, each adding one URI, and
     * a second URI when i % 5 == 0. So i = 5 gets 10 URIs, i = 7 gets 7, and i = 0 or 10 gets
     * none.
     */
    public void initData() {
        for (int i = 0; i < 30; i++) {
            Data data = new Data();
            data.setAvatar("http://photos.example/avatar.jpg");
            data.setNickname("昵称" + i);
            data.setCreateTime("昨天 11:21");
            data.setContent("今天你老帅了！");

            List<Uri> pictureList = new ArrayList<>();
            List<Uri> pictureThumbList = new ArrayList<>();
            int imageCount = i % 10;
            for (int ii = 0; ii < imageCount; ii++) {
                pictureList.add(Uri.parse("http://img.sccnn.com/bimg/339/23280.jpg"));
                pictureThumbList.add(Uri.parse("http://img.sccnn.com/bimg/339/23280.jpg"));
                if (i % 5 == 0) {

                    pictureList.add(Uri.parse("http://tv.sohu.com/upload/swf/20181031/PlayerShell.swf?rewriteType=5&id=128822191&topBar=1&shareBtn=1&likeBtn=1&topBarFull=1&topBarNor=1&sogouBtn=0"));
                    pictureThumbList.add(Uri.parse("http://tv.sohu.com/upload/swf/20181031/PlayerShell.swf?rewriteType=5&id=128822191&topBar=1&shareBtn=1&likeBtn=1&topBarFull=1&topBarNor=1&sogouBtn=0"));
                }
            }
            data.setPictureList(pictureList);
            data.setPictureThumbList(pictureThumbList);
            dataList.add(data);
        }
    }

    //
    //找搭子列表
    //
    String topics = "";
    /**
     * Dialog instances created along with the fragment.
     */
    KuangTianDialog kuangTianDialog = new KuangTianDialog();
    DaLianDialog daLianDialog = new DaLianDialog();
    MakeSure_KuangtianDialog sure_kuangtianDialog = new MakeSure_KuangtianDialog();
    MakeSure_DaLianDialog sure_daLianDialog = new MakeSure_DaLianDialog();

    /**
     * Page to request next. load-more raises it, a reset sets it back to 1, and a successful reply
     * overwrites it with the page the server reports.
     */
    int page = 1;  //当前页，默认为1
    /**
     * An empty endid goes with every first-page request; after a successful reply it holds the
     * response's total field and is sent back as endid.
     */
    String endid = ""; //最后ID

    /**
     * Requests one page of posts. The reply, or the failure, reaches mHandler as what 1 or what 0.
     */
    public void postMateAll() {

        JSONObject json = new JSONObject();
        try {
            json.put("page", page + "");
            json.put("endid", endid + "");
            // The type field is fixed at "1" for this list.
            json.put("type", "1");
            json.put("topics", topics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //初始化动态码
        String rawData = SignUtils.getAscOrderStringByJson(new Gson().toJson(json));
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String signuter = "rawString=" + rawData + "&nonce=" + nonce + "&timestamp=" + timestamp;
        // The same nonce and timestamp values used in the signature are sent in the body, so the
        // server can rebuild the signed text.
        String encryptSHA1 = HMACSHA1.encryptSHA1(signuter);

        try {
            json.put("signture", encryptSHA1);
            json.put("timestamp", timestamp);
            json.put("nonce", nonce);
            json.put("rawString", rawData);//原始数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The final body holds the request fields together with the signing fields.
        String jsonString = json.toString();

        //拼接请求体
        OkHttpUtils.postString().url(AppValue.APP_URL + "Api/Social/getTopicsNewLists")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "1.0.0")
                .addHeader("Platform", "android")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonString)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callbacks only forward to mHandler; all view and list changes happen in
                        // handleMessage.
                        Message message = Message.obtain();
                        message.what = 0;
                        mHandler.sendMessage(message);
                        //联网失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                        //联网成功
                    }
                });

    }

    /**
     * Raw results from every page received since the last reset; only refresh, login and logout
     * empty it.
     */
    List<MateAllResult.DataBean.ResultBean> list = new ArrayList<>();
    Gson gson = new Gson();

    /**
     * A Handler built with no looper argument is bound to the thread that constructs the fragment,
     * so the network callbacks' view work runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only a load-more asks for a page past 1; a failed one is asked for again.
                    if (page > 1) {
                        page--;
                    }
                    // Both are finished because a failed request may have come from a pull-down or
                    // from a pull-up.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    hideProgress();
                    break;
                case 1:
                    //解析
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The code field is checked on the raw JSON before Gson parses it. If it
                        // is missing, a JSONException skips to the catch. If it is not "1", the
                        // adapter is left unchanged and a load-more's page is taken back, but the
                        // UI block below still runs.
                        if (jsonObject.getString("code").equals("1")) {
                            MateAllResult mateAllResult = gson.fromJson(msg.obj.toString(), MateAllResult.class);
                            // The parsed code is checked again. If it is not 1, dataList is left
                            // as it was, but adapter.set below still runs.
                            if (mateAllResult.getCode() == 1) {
                                //页码、最大页码
                                page = mateAllResult.getData().getPage();
                                endid = mateAllResult.getData().getTotal();
                                //解析数据
                                list.addAll(mateAllResult.getData().getResult());
                                // num is the size of every page received so far, not just this
                                // response. Each response rebuilds every item, so dataList is
                                // emptied first.
                                dataList.clear();
                                int num = list.size();
                                for (int i = 0; i < num; i++) {
                                    Data data = new Data();
                                    data.setId(list.get(i).getId());
                                    data.setUid(list.get(i).getUid());
                                    // Avatar, picture and video paths come back relative and are
                                    // all prefixed with AppValue.APP_URL.
                                    data.setAvatar(AppValue.APP_URL + list.get(i).getHeader_img());
                                    data.setNickname(list.get(i).getNickname());
                                    // Appending "000" scales the stamp by 1000 as text, so a time
                                    // of 12 becomes "12000" before stampToDayAndHour formats it.
                                    data.setCreateTime(TimeUtils.stampToDayAndHour(list.get(i).getTime() + "000"));
                                    // Focus is kept as text, because the follow handler sets it to
                                    // "1" or "0".
                                    data.setFocus(list.get(i).getFocus() + "");
                                    data.setVedioImageUrl("");
                                    data.setDuring(list.get(i).getDuring());

                                    String images = list.get(i).getImages();
                                    List<Uri> pictureList = new ArrayList<>();
                                    List<Uri> pictureThumbList = new ArrayList<>();
                                    // Splits the comma-separated images field by hand.
                                    // "a.jpg,b.jpg" gives two URIs, APP_URL+"a.jpg" and
                                    // APP_URL+"b.jpg". A trailing comma adds nothing more, while a
                                    // leading or doubled comma adds an entry that is APP_URL
                                    // alone.
                                    if (!TextUtils.isEmpty(images)) {
                                        //动态截取字符串
                                        int length = images.length();
                                        StringBuffer stringBuffer = new StringBuffer();
                                        for (int j = 0; j < length; j++) {
                                            char c = images.charAt(j);
                                            if (c != ',') {
                                                stringBuffer.append(c);
                                                // The last path has no comma after it, so it is
                                                // added when the final character is reached.
                                                if (j == length - 1) {   //最后一个
                                                    pictureList.add(Uri.parse(AppValue.APP_URL + stringBuffer.toString()));
                                                    pictureThumbList.add(Uri.parse(AppValue.APP_URL + stringBuffer.toString()));
                                                }
                                            } else {
                                                pictureList.add(Uri.parse(AppValue.APP_URL + stringBuffer.toString()));
                                                pictureThumbList.add(Uri.parse(AppValue.APP_URL + stringBuffer.toString()));
                                                // Empties the buffer after each comma so the next
                                                // path starts fresh.
                                                stringBuffer.setLength(0);
                                            }
                                        }
                                    }
                                    // Full-size and thumbnail lists get the same URIs.
                                    data.setPictureList(pictureList);
                                    data.setPictureThumbList(pictureThumbList);
                                    // A post without a video gets empty video and cover URLs.
                                    // Otherwise both the video and its cover (video_cut) are
                                    // prefixed with APP_URL.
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
                                    data.setGood(list.get(i).getGood());
                                    data.setMarks(list.get(i).getMarks());
                                    data.setBad(list.get(i).getBad());
                                    dataList.add(data);
                                }
                            }
                            // Runs whether or not the parsed code was 1, so the adapter is always
                            // handed the current dataList.
                            adapter.set(dataList);
                        } else if (page > 1) {
                            page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //刷新UI
                    if (dataList.size() != 0) {
                        tvNull.setVisibility(View.GONE);
                        vRecycler.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                        vRecycler.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Runs after every reply, parsed or not, so neither refresh animation is left
                    // spinning.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    hideProgress();

                    break;
                case 2:
                    //请求失败
                    hideProgress();
                    break;
                case 3:
                    // The reply can come after the screen is left, when there is no context.
                    if (getContext() == null) {
                        return;
                    }
                    // The reply is parsed into FocusResult only when AppManager.checkJson accepts
                    // it.
                    if (AppManager.checkJson(getContext(), msg.obj.toString())) {
                        FocusResult mFocusResult = gson.fromJson(msg.obj.toString(), FocusResult.class);
                        if (mFocusResult.getCode() == 1) {
                            Toast.makeText(getContext(), mFocusResult.getMsg(), Toast.LENGTH_SHORT).show();
                            //找到点击的对象，更换关注状态
                            int size = dataList.size();
                            // Every item by the same user is updated, since one user can have
                            // several posts in the list. aid and type are read from the message's
                            // Bundle, so they belong to this reply's own request. A type of "1"
                            // sets focus to "1", "2" sets it to "0", and any other type leaves it
                            // unchanged.
                            for (int i = 0; i < size; i++) {
                                if (dataList.get(i).getUid().equals(msg.getData().getString("aid"))) {
                                    if (msg.getData().getString("type").equals("1")) {
                                        dataList.get(i).setFocus("1");
                                    } else if (msg.getData().getString("type").equals("2")) {
                                        dataList.get(i).setFocus("0");
                                    }
                                }
                            }
                            // Passes the updated items back to the adapter so the follow state
                            // shown changes.
                            adapter.set(dataList);
                        }
                    }
                    // Runs whether or not checkJson accepted the reply, closing the progress
                    // opened by the request.
                    hideProgress();

                    break;
            }
        }
    };

    //
    //关注或者取消关注
    //
    public void postFocusOpenOrClose(String type, String aid) {
        // The progress shown here is hidden by mHandler in case 2 on failure or case 3 on reply.
        showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("aid", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //初始化动态码
        String rawData = SignUtils.getAscOrderStringByJson(new Gson().toJson(json));
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String signuter = "rawString=" + rawData + "&nonce=" + nonce + "&timestamp=" + timestamp;
        String encryptSHA1 = HMACSHA1.encryptSHA1(signuter);

        try {
            json.put("signture", encryptSHA1);
            json.put("timestamp", timestamp);
            json.put("nonce", nonce);
            json.put("rawString", rawData);//原始数据
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = json.toString();

        //拼接请求体
        OkHttpUtils.postString().url(AppValue.APP_URL + "Api/Social/focusPerson")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "1.0.0")
                .addHeader("Platform", "android")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonString)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = Message.obtain();
                        message.what = 2;
                        mHandler.sendMessage(message);
                        //联网失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = response;
                        // type and aid here are the method's parameters, which shadow the fields
                        // of the same names, so a later event cannot change what this reply
                        // reports.
                        message.getData().putString("type", type);
                        message.getData().putString("aid", aid);
                        mHandler.sendMessage(message);
                        //联网成功
                    }
                });

    }

}
