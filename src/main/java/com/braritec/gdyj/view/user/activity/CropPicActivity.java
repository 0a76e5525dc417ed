/*
 * Hosts one CropPicFragment per image path from the pics extra in a pager that cannot be swiped,
 * with a horizontal strip of thumbnails that chooses the page. The OK button resets the finished
 * count and list and posts MessageCropingPic. cropFinish then collects one MessageCropPicFinish
 * per image, and once the count equals the number of images it hides the progress and opens
 * ShowEditePicActivity with the cropped uris. Registration with EventBus at the end of onCreate,
 * undone in onDestroy, is what lets cropFinish receive those messages.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.customview.NoneScrollViewPager;
import com.braritec.gdyj.main.adapter.FragmentPagerAdapter;
import com.braritec.gdyj.view.Bean.PicBean;
import com.braritec.gdyj.view.user.adapter.EditSmallPicAdpter;
import com.braritec.gdyj.view.user.fragment.CropPicFragment;
import com.braritec.gdyj.view.user.message.MessageCropPicFinish;
import com.braritec.gdyj.view.user.message.MessageCropingPic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class CropPicActivity extends BaseActivity {
    ImageView imageBack;
    TextView tvOk;
    NoneScrollViewPager viewPager;
    RecyclerView recyclerView;
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> finishList = new ArrayList<>();
    ArrayList<PicBean> picList = new ArrayList<>();
    EditSmallPicAdpter adpter;
    FragmentPagerAdapter adatper;
    List<Fragment> listPics = new ArrayList<>();
    int count = 0;//记录完成图片数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_pic);
        Intent intent = getIntent();
        // The pics extra must be present; each fragment gets its uri and its index, which comes
        // back in the finish message, and only the first thumbnail starts selected.
        images = intent.getStringArrayListExtra("pics");
        int size = images.size();
        for (int i = 0; i < size; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("uri", images.get(i));
            bundle.putInt("position", i);
            CropPicFragment cropPicFragment = new CropPicFragment();
            cropPicFragment.setArguments(bundle);
            listPics.add(cropPicFragment);

            PicBean bean = new PicBean();
            if (i == 0) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            bean.setUri(images.get(i));
            picList.add(bean);
        }
        imageBack = (ImageView) findViewById(R.id.image_back_crop_pics);
        imageBack.setOnClickListener(v -> finish());

        tvOk = (TextView) findViewById(R.id.tv_ok_crop_pics);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting first lets a repeated tap start a fresh round instead of adding to the
                // old count and list.
                count = 0;
                finishList.clear();
                MessageCropingPic message = new MessageCropingPic();
                EventBus.getDefault().post(message);
                showProgress();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_crop_pic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adpter = new EditSmallPicAdpter(this, picList);
        recyclerView.setAdapter(adpter);

        adpter.setOnItemClick(new EditSmallPicAdpter.onItemClick() {
            @Override
            public void onClick(int position) {
                // Tapping the current thumbnail does nothing; otherwise selection moves to the
                // tapped one and the pager follows. viewPager is assigned further down in
                // onCreate, before any tap can reach this.
                if (picList.get(position).isSelect()) {
                    return;
                }
                int size = picList.size();
                for (int i = 0; i < size; i++) {
                    picList.get(i).setSelect(false);
                }
                picList.get(position).setSelect(true);
                adpter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
            }
        });

        viewPager = (NoneScrollViewPager) findViewById(R.id.vp_crop_pic);
        // Swiping is off so the page only changes through the thumbnails, keeping pager and
        // highlighted thumbnail in step; up to 8 pages on each side stay alive, so fragments keep
        // their state while the user switches.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(8);
        viewPager.setCurrentItem(0);
        adatper = new FragmentPagerAdapter(getSupportFragmentManager(), listPics);
        viewPager.setAdapter(adatper);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cropFinish(MessageCropPicFinish message) {
        // Inserting at the reported position keeps the list in image order, but each insert needs
        // position to be at most the current list size, which holds when results arrive in order
        // such as 0, 1, 2. The next screen opens only when count equals images.size() exactly.
        count++;
        int position = message.getPosition();
        Uri uri = message.getUri();
        finishList.add(position, uri.toString());
        if (count == images.size()) {
            hideProgress();
            Intent intent = new Intent(this, ShowEditePicActivity.class);
            intent.putStringArrayListExtra("pics", finishList);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
