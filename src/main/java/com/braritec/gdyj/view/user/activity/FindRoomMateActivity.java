/*
 * Shows the screen for the topic passed in the "topics" extra: a banner, a horizontal row of
 * participant heads with a count, and two tabs whose fragments each get the same topic. On create
 * and on every pull-to-refresh, postGetJoinInfo sends a signed request, and its callback hands the
 * outcome to mHandler as what 1 with the response text or what 0 on error. The handler fills
 * listHeads, updates the count and ends the refresh and progress indicators. From the end of
 * onCreate until onDestroy the activity is on the EventBus and shows a dialog for each MessageDog2
 * event.
 */
package com.braritec.gdyj.view.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.customview.NoneScrollViewPager;
import com.braritec.gdyj.customview.SlideFragmentPagerAdapter;
import com.braritec.gdyj.customview.banner.Banner;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TextUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.TopicInfoResult;
import com.braritec.gdyj.view.user.adapter.HeadsAdpter;
import com.braritec.gdyj.view.user.dialog.Gif_Dog_Dialog;
import com.braritec.gdyj.view.user.fragment.Fragment1_find_mate;
import com.braritec.gdyj.view.user.fragment.Fragment2_find_mate;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageDog2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.loader.ImageLoader;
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

public class FindRoomMateActivity extends BaseActivity {
    SmartRefreshLayout refreshLayout;
    SlidingTabLayout slidingTabLayout;
    NoneScrollViewPager noneScrollViewPager;
    ImageView imageBack;
    Banner banner;
    ImageView imageShare;
    TextView tvNum;
    RecyclerView recyclerView;
    TextView tvJoin;
    TextView tvTopics;
    AppBarLayout appBarLayout;
    /**
     * Shared with the heads adapter, which holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged.
     */
    List<TopicInfoResult.DataBean.DataDetailBean> listHeads = new ArrayList<>();
    List<String> listBanner = new ArrayList<>();
    /**
     * Drawable resource ids for the banner; GlideImageLoader receives each as its path.
     */
    List<Integer> listBanner2 = new ArrayList<>();
    HeadsAdpter adpter;
    ArrayList<Fragment> fragments;
    /**
     * Tab labels, matched by position to the two fragments added in onCreate.
     */
    private String[] titles = {"热度", "时间"};
    String topics = "";
    /**
     * Made up front so the first event can reuse it; dogGif replaces it when needed.
     */
    Gif_Dog_Dialog dog_dialog = new Gif_Dog_Dialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_room_mate1);
        refreshLayout = findViewById(R.id.refresh_find_room_mate);
        slidingTabLayout = findViewById(R.id.slidingTabLayout_find_mate);
        noneScrollViewPager = findViewById(R.id.vp_find_mate);
        imageBack = findViewById(R.id.image_back_find_mate);
        banner = findViewById(R.id.banner_find_mate);
        imageShare = findViewById(R.id.image_share_find_mate);
        tvNum = findViewById(R.id.tv_num_find_mate);
        recyclerView = findViewById(R.id.recycle_find_mate);
        tvJoin = findViewById(R.id.tv_join_find_mate);
        tvTopics = findViewById(R.id.tv_topics_find_mate);
        appBarLayout = findViewById(R.id.appbar_find_mate);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adpter = new HeadsAdpter(this, listHeads);
        recyclerView.setAdapter(adpter);
        topics = getIntent().getStringExtra("topics");
        tvTopics.setText(topics);
        if (banner != null) {
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            banner.setBannerStyle(2);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //设置轮播时间
            banner.setDelayTime(3000);
            banner.startAutoPlay();
        }
        // The banner only ever shows this single local image.
        listBanner2.add(R.drawable.banner_find_mate);
        banner.update(listBanner2);
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FindRoomMateActivity.this, "功能暂定", Toast.LENGTH_SHORT).show();
            }
        });

        fragments = new ArrayList<>();
        // One Bundle is shared as the arguments of both fragments, so both receive the same topic.
        Bundle bundle = new Bundle();
        bundle.putString("topics", topics);
        Fragment1_find_mate fragment1_fragment_my_preiod = new Fragment1_find_mate();
        Fragment2_find_mate fragment2_fragment_my_preiod = new Fragment2_find_mate();
        fragment1_fragment_my_preiod.setArguments(bundle);
        fragment2_fragment_my_preiod.setArguments(bundle);
        fragments.add(fragment1_fragment_my_preiod);
        fragments.add(fragment2_fragment_my_preiod);
        slidingTabLayout.setViewPager(noneScrollViewPager, titles, this, fragments);
        SlideFragmentPagerAdapter mPagerAdapter = new SlideFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        noneScrollViewPager.setAdapter(mPagerAdapter);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindRoomMateActivity.this.finish();
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindRoomMateActivity.this, SpreadMyConditionActivity.class);
                // Tells the next screen which kind of posting it is for and for which topic.
                intent.putExtra("kind", "find_mate");
                intent.putExtra("topics", topics);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Cleared first because the handler appends the new results; without this, each
                // refresh would duplicate the heads.
                listHeads.clear();
                postGetJoinInfo();
            }
        });
        // Initial load; later loads come only from pull-to-refresh.
        postGetJoinInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it shows a dialog. The same dialog instance is reused; a new
     * one is only made when the field is null or the old one still shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dogGif(MessageDog2 messageDog2) {
        String type = messageDog2.getType();
        String coin = messageDog2.getNum();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("num", coin);

        // A dialog already added to the fragment manager cannot be given new arguments or shown
        // again, so it is only reused when not added.
        if (dog_dialog != null && !dog_dialog.isAdded()) {
            dog_dialog.setArguments(b);
            dog_dialog.setCancelable(true);
            dog_dialog.show(getSupportFragmentManager(), "dog");

        } else {
            dog_dialog = new Gif_Dog_Dialog();
            dog_dialog.setArguments(b);
            dog_dialog.setCancelable(true);
            dog_dialog.show(getSupportFragmentManager(), "dog");
        }
    }

    @Override
    public
    @NotNull
    ActionBarStyle setActionBarStyle() {
        // This screen draws its own back button in the layout instead of an action bar.
        return ActionBarStyle.NONE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus stops holding and calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts a signed request for topic participants. The signature is HMAC-SHA1 over
     * "rawString=…&nonce=…&timestamp=…", where rawString comes from the body holding only topics.
     * The signature fields are added afterwards, so they are not covered by it.
     */
    public void postGetJoinInfo() {
        // Every outcome path in mHandler calls hideProgress, so this is always paired.
        showProgress();
        JSONObject json = new JSONObject();
        try {
            json.put("topics", topics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(json);
        String rawString = SignUtils.getAscOrderStringByJson(jsonString);
        // A fresh nonce and timestamp go into both the signed string and the body, so each request
        // is signed differently.
        String nonce = TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String forMatString = "rawString=" + rawString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        String signture = HMACSHA1.encryptSHA1(forMatString);
        try {
            json.put("signture", signture);
            json.put("timestamp", timestamp);
            json.put("nonce", nonce);
            json.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body sent holds topics plus the signature, timestamp, nonce and rawString fields
        // added above.
        jsonString = json.toString();
        OkHttpUtils
                .postString()
                .url(AppValue.APP_URL + "Api/Social/getTopicRelation")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "1.0.0")
                .addHeader("Platform", "android")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonString)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // Both callbacks only post a Message; all view and list changes happen in
                    // mHandler.
                    @Override
                    public void onError(Call call, Exception e, int id) {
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
     * Parser used by mHandler for the response text.
     */
    Gson gson = new Gson();
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // When checkJson rejects the response, nothing is parsed and only the
                    // indicators are stopped below.
                    if (AppManager.checkJson(FindRoomMateActivity.this, msg.obj.toString())) {
                        TopicInfoResult result = gson.fromJson(msg.obj.toString(), TopicInfoResult.class);
                        // Heads are added only when the code is 1; the adapter is notified either
                        // way, which also shows a list emptied by refresh.
                        if (result.getCode() == 1) {
                            listHeads.addAll(result.getData().getData_detail());
                        }
                        adpter.notifyDataSetChanged();
                        tvNum.setText(result.getData().getTotal_num() + "人参与");
                    }
                    // Both finish calls are made so whichever indicator is running stops.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideProgress();
                    break;
                // On error the list is left as it is and only the indicators are stopped.
                case 0:
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Image loader the banner uses to fill each page; here the paths are drawable ids, which
     * Glide's load accepts.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //具体方案可根据自己的需求进行更改，或使用其他图片加载框架
            //Glide,Picasso等
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.image_null)
                    .error(R.mipmap.image_null)
                    .fallback(R.mipmap.image_null);
            // image_null covers loading, failure and a null path, and each loaded image fades in
            // over 1000 ms.
            Glide.with(context)
                    .load(path)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // A plain ImageView that the banner then passes to displayImage.
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }
}
