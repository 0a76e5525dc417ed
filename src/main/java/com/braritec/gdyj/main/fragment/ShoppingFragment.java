/*
 * Builds the shopping home screen and fills it with home-page data. onCreated wires the views,
 * shows a cached response from SharedPreferences if one exists, and then requests fresh data.
 * postHttpGetShoppingMainPage signs and posts the request, and its callbacks hand the result to
 * mHandler on the main thread. Message 1 carries a response: mHandler parses it, saves it as the
 * new cache, and rebuilds the banner, the horizontal lists, the ad image and the hot-goods grid.
 * Pull-to-refresh and a MessageLocateSucess event each repeat the request, and every reply ends by
 * finishing the refresh and hiding progress.
 */
package com.braritec.gdyj.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.bumptech.glide.Glide;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseFragment;
import com.braritec.gdyj.customview.CustomGridView;
import com.braritec.gdyj.customview.ScreenUtil;
import com.braritec.gdyj.customview.xbanner.TuchongEntity;
import com.braritec.gdyj.main.adapter.Findadpter;
import com.braritec.gdyj.main.adapter.FragmentPagerAdapter_Good;
import com.braritec.gdyj.main.adapter.Jiajudapter;
import com.braritec.gdyj.utils.ClickUtils;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.ShoppingMainPageResult;
import com.braritec.gdyj.view.user.activity.ConditionDetailActivity;
import com.braritec.gdyj.view.user.activity.GoodsListActivity;
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity;
import com.braritec.gdyj.view.user.adapter.GridViewShoppingAdapter;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageLocateSucess;
import com.braritec.gdyj.view.user.shopcar.GoodDetailActivity;
import com.braritec.gdyj.view.user.shopcar.activity.ShopCarActivity;
import com.braritec.gdyj.view.webview.WebViewActivity_Huodong;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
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
 * 购物的首页fragment
 */

public class ShoppingFragment extends BaseFragment {

    RecyclerView recycleGoods;
    ImageView imageClear;
    EditText etSearch;
    FragmentPagerAdapter_Good adapter_good;
    FragmentPagerAdapter_Good adapter_jiaju;
    ViewPager vpJiaju;
    RecyclerView recycleJiaju;
    Jiajudapter jiajudapter;
    Findadpter findadpter;
    SmartRefreshLayout refreshLayout;
    DragFloatActionButton btnShopCar;
    TextView tvNewFind;
    TextView tvJiaju;
    ViewPager vpGoods;
    CustomGridView gridView;
    GridViewShoppingAdapter gridViewShoppingAdapter;
    ImageView imageAv;

    XBanner xBanner;

    /**
     * Data list that XBanner draws; initBanner skips all banner setup while it is empty.
     */
    List<TuchongEntity.FeedListBean.EntryBean> listBanner = new ArrayList<>();
    List<Fragment> listGoods = new ArrayList<>();
    List<Fragment> listJiaju = new ArrayList<>();
    /**
     * Same list instance that gridViewShoppingAdapter reads, so changes show only after
     * notifyDataSetChanged.
     */
    List<ShoppingMainPageResult.DataBean.HotGoodsBean> listGrid = new ArrayList<>();

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreated(@Nullable Bundle savedInstanceState) {
        // The views must be bound before the placeholder banner and the cached data are applied,
        // because both touch them.
        super.onCreated(savedInstanceState);
        setContentView(R.layout.fragment_shopping);
        initView();
        //占位用
        TuchongEntity.FeedListBean.EntryBean bean = new TuchongEntity.FeedListBean.EntryBean();
        // A single entry with an empty image URL lets the banner lay out and size itself before
        // real data arrives; the first successful response clears it.
        bean.setImageUrl("");
        listBanner.add(bean);
        initBanner();
        gridView = (CustomGridView) findViewById(R.id.gv_shopping);
        gridViewShoppingAdapter = new GridViewShoppingAdapter(getContext(), listGrid);
        gridView.setAdapter(gridViewShoppingAdapter);
        // The cache holds the last response body that had code 1, keyed "cache" in the private
        // "cacheShop" preferences.
        strCache = getActivity().getSharedPreferences("cacheShop", Context.MODE_PRIVATE).getString("cache", "");
        if (!TextUtils.isEmpty(strCache)) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = strCache;
            // Cached data goes through the same handler path as a network reply, so it is parsed
            // and displayed the same way.
            mHandler.sendMessage(message);
        }
        // Runs even after a cached render, so stale cache is replaced once the server answers.
        postHttpGetShoppingMainPage();
        // Registered here and unregistered in onDestroy; locateSucess only fires between the two.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_shopping);

        xBanner = (XBanner) findViewById(R.id.xbanner_shopping);

        // listBanner is still empty at this point, so this call returns at once; onCreated calls
        // it again after adding the placeholder.
        initBanner();

        vpGoods = (ViewPager) findViewById(R.id.vp_goods_shopping);
        vpJiaju = (ViewPager) findViewById(R.id.vp_jiaju_shopping);
        imageClear = (ImageView) findViewById(R.id.image_clear_search_shopping);
        recycleJiaju = (RecyclerView) findViewById(R.id.recycle_jiaju_shopping);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleJiaju.setLayoutManager(manager);
        // The adapter is given the house_life field itself, so the handler's clear and addAll on
        // that list change what it shows.
        jiajudapter = new Jiajudapter(getContext(),house_life);
        recycleJiaju.setAdapter(jiajudapter);

        recycleGoods = (RecyclerView) findViewById(R.id.recycle_goods_shopping);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycleGoods.setLayoutManager(manager1);
        // Likewise bound to new_find, which the handler refills before calling
        // notifyDataSetChanged.
        findadpter=new Findadpter(getContext(),new_find);
        recycleGoods.setAdapter(findadpter);
        btnShopCar = (DragFloatActionButton) findViewById(R.id.btn_shop_car);
        btnShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop car opens only when ClickUtils.isFastClick() returns true; otherwise
                // the tap is ignored.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), ShopCarActivity.class);
                AppManager.startActivityAfterLogin(getContext(), intent);
            }
        });

        imageAv = (ImageView) findViewById(R.id.image_av_shopping);
        tvNewFind = (TextView) findViewById(R.id.tv_new_find_shopping);
        tvJiaju = (TextView) findViewById(R.id.tv_jiaju_shopping);
        etSearch = (EditText) findViewById(R.id.et_search_shopping);
        //搜索框点击搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same isFastClick gate as the shop car button; when it returns false the editor
                // action is not handled here.
                if (!ClickUtils.isFastClick()) {
                    return false;
                }
                String data = v.getText().toString();
                // Empty input shows a toast and opens no search.
                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(getContext(), "请输入要搜索的商品名称", Toast.LENGTH_SHORT).show();
                    return false;
                }
                //统计搜索的事件
                MobclickAgent.onEvent(getContext(), "search_times");
                if (!TextUtils.isEmpty(data))
                    MobclickAgent.onEvent(getContext(), "search_key_word", data);

                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                intent.putExtra("key", data);
                getContext().startActivity(intent);
                etSearch.setText("");
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search opens.
                return false;
            }
        });

        //清空搜索框
        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        //找好货的viewpager
        adapter_good = new FragmentPagerAdapter_Good(getChildFragmentManager(), listGoods);
        // Both pagers get child-fragment adapters over listGoods and listJiaju, which the handler
        // only clears.
        vpGoods.setAdapter(adapter_good);

        //居家、美妆
        adapter_jiaju = new FragmentPagerAdapter_Good(getChildFragmentManager(), listJiaju);
        vpJiaju.setAdapter(adapter_jiaju);

        //点击“更多”到商品列表
        tvNewFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                startActivity(intent);
            }
        });

        //点击“更多”到商品列表
        tvJiaju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                startActivity(intent);
            }
        });


        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reply reaches mHandler, and both message types stop this refresh animation.
                postHttpGetShoppingMainPage();
            }
        });
    }

    private void initBanner() {
        // With no data the listeners, layout and adapter are not set at all.
        if (listBanner.size() == 0) {
            return;
        }
        // Banner height is half the screen width; on a 1080-pixel-wide screen the banner is 540
        // pixels tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getContext()) / 2);
        xBanner.setLayoutParams(params);
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // The position indexes listBanner directly, so the click reads the entry as it is
                // at click time.
                String kind = listBanner.get(position).getType();
                String data = listBanner.get(position).getAttach_data();

                // A null type does nothing, type "0" is matched but does nothing, and unknown
                // types also return; types 1 to 4 open their screens only through
                // AppManager.startActivityAfterLogin.
                if (kind == null) {
                    return;
                } else if (kind.equals("0")) {

                } else if (kind.equals("1")) {
                    Intent intent = new Intent(getContext(), WebViewActivity_Huodong.class);
                    intent.putExtra("url", data);
                    AppManager.startActivityAfterLogin(getContext(), intent);
                } else if (kind.equals("2")) {
                    Intent intent = new Intent(getContext(), RoomDetail2Activity.class);
                    intent.putExtra("id", data);
                    intent.putExtra("kind","newid");
                    AppManager.startActivityAfterLogin(getContext(), intent);
                } else if (kind.equals("3")) {
                    Intent intent = new Intent(getContext(), ConditionDetailActivity.class);
                    intent.putExtra("id", data);
                    AppManager.startActivityAfterLogin(getContext(), intent);
                } else if (kind.equals("4")) {
                    Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                    intent.putExtra("id", data);
                    AppManager.startActivityAfterLogin(getContext(), intent);
                } else {
                    return;
                }
            }
        });
        // Called on every initBanner, so each data load binds the adapter again.
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                TuchongEntity.FeedListBean.EntryBean bean = (TuchongEntity.FeedListBean.EntryBean) model;
                ImageView image = (ImageView) view.findViewById(R.id.imageview_banner3);
                ImageView playImageView = (ImageView) view.findViewById(R.id.image_play_banner3);
                boolean is_recommend = bean.isIs_recommend();
                SimpleDraweeView sipleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sipleDraweeView_banner3);
                if (sipleDraweeView != null) {
                    // A non-empty video URL shows the video cover with the play icon; otherwise
                    // the plain image shows and the icon is hidden.
                    if (!TextUtils.isEmpty(bean.getVideo_url())) {
                        sipleDraweeView.setImageURI(Uri.parse(bean.getVideo_cover()));
                        playImageView.setVisibility(View.VISIBLE);
                    } else {
                        sipleDraweeView.setImageURI(Uri.parse(bean.getImageUrl()));
                        playImageView.setVisibility(View.GONE);
                    }
                }

                // Shows the recommend badge only for entries flagged as recommended.
                if (is_recommend) {
                    image.setVisibility(View.VISIBLE); //显示推荐图标
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        });
        //如果有多个才自动轮播
        xBanner.setAutoPlayAble(listBanner.size() > 1);
        xBanner.setIsClipChildrenMode(true);
        // Data is set last, after autoplay and clip mode, so the new list is drawn with these
        // settings.
        xBanner.setBannerData(R.layout.layout_fresco_imageview3, listBanner);
    }

    //定位 后重新请求首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locateSucess(MessageLocateSucess sucess) {
        // Runs on the main thread and repeats the home-page request, so a new location brings a
        // new response.
        postHttpGetShoppingMainPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Dropping pending messages stops a late reply from touching views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void initImmersionBar() {

    }

    /**
     * Shared parser for cached and network responses in mHandler.
     */
    Gson gson = new Gson();
    /**
     * Set on each successful load; the ad click listener reads its type when tapped.
     */
    private ShoppingMainPageResult.DataBean.AdvHotBean adv_hot;
    /**
     * Only read at startup, to decide whether to post the cached body.
     */
    String strCache;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the fragment, which
     * lets network callbacks post here and update views.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Request failed: only the refresh state and progress are reset, and the shown
                // data stays.
                case 0:
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    hideProgress();
                    break;

                // A response body, either from the cache or from the network.
                case 1:
                    // The parse and rebuild happen only when AppManager.checkJson accepts the
                    // body; the refresh is finished either way.
                    if (AppManager.checkJson(getContext(), msg.obj.toString())) {
                        ShoppingMainPageResult result = gson.fromJson(msg.obj.toString(), ShoppingMainPageResult.class);
                        // Only code 1 replaces the cache and the screen; other codes leave the
                        // current data shown.
                        if (result.getCode() == 1) {
                            // apply() writes in the background, so this path does not wait on
                            // disk.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("cacheShop", Context.MODE_PRIVATE).edit();
                            editor.putString("cache", msg.obj.toString());
                            editor.apply();
                            //清空集合
                            banner.clear();
                            new_find.clear();
                            house_life.clear();
                            hot_goods.clear();
                            // Clearing listBanner also removes the startup placeholder, so an
                            // empty banner list from the server leaves the old banner images in
                            // place, because initBanner returns early.
                            listBanner.clear();
                            listGoods.clear();
                            listJiaju.clear();
                            listGrid.clear();

                            // The raw lists are refilled in place because the adapters hold these
                            // same instances.
                            banner.addAll(result.getData().getBanner());
                            new_find.addAll(result.getData().getNew_find());
                            house_life.addAll(result.getData().getHouse_life());
                            hot_goods.addAll(result.getData().getHot_goods());

                            // Each server banner becomes a banner entry whose image URL is the
                            // path prefixed with AppValue.APP_URL; id, attach data and type are
                            // copied across.
                            for (int i = 0; i < banner.size(); i++) {
                                TuchongEntity.FeedListBean.EntryBean bean = new TuchongEntity.FeedListBean.EntryBean();
                                bean.setImageUrl(AppValue.APP_URL + banner.get(i).getImage());
                                bean.setId(banner.get(i).getId());
                                bean.setAttach_data(banner.get(i).getP_data());      //    附加数据
                                bean.setType(banner.get(i).getType());      //    0普通,1链接,2房源,3出租需求,4商品
                                listBanner.add(bean);
                            }
                            // Rebinds listeners, autoplay and data to the new list.
                            initBanner();

                            // The refilled new_find and house_life lists only appear after these
                            // notifications.
                            findadpter.notifyDataSetChanged();
                            jiajudapter.notifyDataSetChanged();
                            adv_hot = result.getData().getAdv_hot();
                            // With an empty image path no new image is loaded, but the click
                            // listener below is still replaced.
                            if (!TextUtils.isEmpty(adv_hot.getImage())) {
                                Glide.with(getContext())
                                        .load(AppValue.APP_URL + adv_hot.getImage())
                                        .apply(AppManager.requestOptions)
                                        .into(imageAv);
                            }
                            // The attach data is fixed when the listener is made, while the type
                            // is read from adv_hot at tap time.
                            final String pData = adv_hot.getP_data();
                            imageAv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same type codes as the banner, but these screens open
                                    // through startActivity directly, with no login step.
                                    String type = adv_hot.getType();
                                    if (type == null) {
                                        return;
                                    } else if (type.equals("0")) {

                                    } else if (type.equals("1")) {
                                        Intent intent = new Intent(getContext(), WebViewActivity_Huodong.class);
                                        intent.putExtra("url", pData);
                                        startActivity(intent);
                                    } else if (type.equals("2")) {
                                        //新房源详情
                                        Intent intent2 = new Intent(getContext(), RoomDetail2Activity.class);
                                        intent2.putExtra("id", pData);
                                        intent2.putExtra("kind","newid");
                                        startActivity(intent2);
                                    } else if (type.equals("3")) {
                                        Intent intent2 = new Intent(getContext(), ConditionDetailActivity.class);
                                        intent2.putExtra("id", pData);
                                        startActivity(intent2);
                                    } else if (type.equals("4")) {
                                        //商品详情
                                        Intent intent2 = new Intent(getContext(), GoodDetailActivity.class);
                                        intent2.putExtra("id", pData);
                                        startActivity(intent2);
                                    } else {
                                        return;
                                    }
                                }
                            });

                            // The grid is filled from the response again rather than from
                            // hot_goods, giving the same items.
                            listGrid.addAll(result.getData().getHot_goods());
                            gridViewShoppingAdapter.notifyDataSetChanged();

                        }
                    }
                    // Runs whether or not the body was accepted, so the refresh spinner and
                    // progress always stop.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Raw server lists; new_find and house_life are also the adapters' backing lists.
     */
    private List<ShoppingMainPageResult.DataBean.BannerBean> banner = new ArrayList<>();
    private List<ShoppingMainPageResult.DataBean.NewFindBean> new_find = new ArrayList<>();
    private List<ShoppingMainPageResult.DataBean.HouseLifeBean> house_life = new ArrayList<>();
    private List<ShoppingMainPageResult.DataBean.HotGoodsBean> hot_goods = new ArrayList<>();


    /**
     * Has no action bar and no immersion bar.
     */
    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onVisible() {

    }

    //首页数据接口
    public void postHttpGetShoppingMainPage() {
        // The request body starts empty; its ordered string becomes rawString, which is both
        // signed and sent.
        JSONObject jsonObject = new JSONObject();
        String rawString = "";
        String gsonString = new Gson().toJson(jsonObject);
        rawString = SignUtils.getAscOrderStringByJson(gsonString);

        // The nonce and timestamp change on each call, so every request is signed over a new
        // string.
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timestamp = TimeUtils.getStamp10();
        String sRawString = "";
        // With no rawString the signed text has only two fields. For example, nonce "a1b2c3" and
        // timestamp "1600000000" give "nonce=a1b2c3&timestamp=1600000000".
        if (TextUtils.isEmpty(rawString)) {
            sRawString = "nonce=" + nonce + "&timestamp=" + timestamp;
        } else {
            sRawString = "rawString=" + rawString + "&nonce=" + nonce + "&timestamp=" + timestamp;
        }
        // The signature covers only the nonce, timestamp and rawString; headers are not part of
        // it.
        String signture = HMACSHA1.encryptSHA1(sRawString);

        // JSONObject.put throws only for invalid keys or values, so a failure is just logged and
        // the body goes out without the missing fields.
        try {
            jsonObject.put("signture", signture);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This serialized object with all four fields is the JSON request body.
        String jsonString = jsonObject.toString();

        // The token from AccountManager is sent as the Authorization header, along with language,
        // version and platform headers.
        PostStringBuilder builder = OkHttpUtils.postString()//
                .url(AppValue.APP_URL + "Api/Index/getIndexGoods")//
                .addHeader("Authorization", AccountManager.INSTANCE.getToken())
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform", "android");
        builder.addHeader("app-cate", "1");

        // Sent as a JSON string body with the UTF-8 media type.
        builder.content(jsonString)//
                .mediaType(MediaType.parse("application/json;charset=utf-8"))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure posts message 0, which only ends the refresh and hides
                        // progress.
                        Message message = Message.obtain();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body goes unparsed to the handler, which does all parsing and UI
                        // work on the main thread.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = response;
                        mHandler.sendMessage(message);
                    }
                });
    }

}
