/*
 * Renders a rental contract from a serialized PrepareContractBean plus address, usage, deposit,
 * price, status, id and time extras, and in the viewed state lets the user save the whole contract
 * as a gallery image. onCreate binds views in initView before reading extras, because setContent
 * writes straight into those views. setContent picks the title and save button from status, then
 * fills parties, masked ids, term and rent lines as HTML, and finally the date. Saving runs
 * getBitmapByView to draw the scroll content into a bitmap, then saveBitmap to write it as a JPEG
 * named after contractID, which setContent fills.
 */
package com.braritec.gdyj.view.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.utils.ToastUtils;
import com.braritec.gdyj.view.Bean.PrepareContractBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class ContractContentActivity extends BaseActivity {
    ImageView imageBack;
    NestedScrollView nestedScrollView;
    PrepareContractBean bean;
    TextView tvJia, tvYi, tvRoomNum, tvZuType, tvAddress, tvYongtu, tvZuqi, tvYajin1, tvYajin2, tvTime;
    TextView tvJiaId,tvYiId,tvContractID;
    LinearLayout llZuType, llYongtu;
    TextView tvTitle, tvSave;
    String type = "";
    String address = "";
    String strYongtu = "";
    String yajin = "";
    String price = "";
    String status = "";
    String createTime = "";
    /**
     * Formats the rent total with at most two decimals and no trailing zeros, e.g. 150.0 prints as
     * 150 and 33.333 as 33.33.
     */
    DecimalFormat df = new DecimalFormat("#.##");
    String contractID = "";
    boolean isXuqian=false;//是否是续签
    String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_content);
        initView();
        Intent intent = getIntent();
        bean = (PrepareContractBean) intent.getSerializableExtra("content");
        address = intent.getStringExtra("address");
        strYongtu = intent.getStringExtra("yongtu");
        yajin = intent.getStringExtra("yajin");
        price = intent.getStringExtra("price");
        status = intent.getStringExtra("status");
        id=intent.getStringExtra("id");
        createTime = intent.getStringExtra("time");
        setContent();
    }

    private void setContent() {
        // status must be non-null; a value other than 1, 2 or 3 leaves the title and save button
        // untouched.
        if (status.equals("1")) {
            tvTitle.setText("合同范本");
            tvSave.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            tvTitle.setText("合同预览");
            tvSave.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            tvTitle.setText("查看合同");
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // requestPermissions returns before the user answers, so without storage
                    // permission yet the capture and save wait for a tap after it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.WRITE_APN_SETTINGS};
                        ActivityCompat.requestPermissions(ContractContentActivity.this, permissions, 123);
                        // Only storage write access gates the capture; none of the other requested
                        // permissions is checked.
                        if (ContextCompat.checkSelfPermission(ContractContentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    // The capture covers the full scrolled content, not just the visible part; a
                    // null path from saveBitmap means the write failed, so no toast is shown.
                    Bitmap bitmap = getBitmapByView(nestedScrollView);
                    if (bitmap != null) {
                        String path = saveBitmap(ContractContentActivity.this, bitmap);
                        if (!TextUtils.isEmpty(path)) {
                            ToastUtils.showToast(ContractContentActivity.this, "图片保存成功，请到相册查看");
                        }
                    }
                }
            });
        }
        // contractID is stored in the field here so saveBitmap can name the file after it.
        type = bean.getData().getType();
        contractID = bean.getData().getContract_num();
        // Type 1 shows the rent mode row, where rent_type 0 gives 整租, 1 gives 合租 and any other
        // value leaves the text as laid out; types 5 and 6 fill usage, falling back to 无限制 when
        // the extra is empty.
        if (type.equals("1")) {
            llZuType.setVisibility(View.VISIBLE);
            String houseMode = bean.getData().getRent_type();
            if (houseMode.equals("0")) {
                tvZuType.setText("整租");
            } else if (houseMode.equals("1")) {
                tvZuType.setText("合租");
            }
        } else if (type.equals("5") || type.equals("6")) {
            if (TextUtils.isEmpty(strYongtu)) {
                tvYongtu.setText("无限制");
            } else {
                tvYongtu.setText(strYongtu);
            }
        }
        tvContractID.setText(bean.getData().getContract_num());
        // Empty address or id values are masked with six asterisks rather than left blank.
        if (TextUtils.isEmpty(address)) {
            tvAddress.setText("******");
        } else {
            tvAddress.setText(address);
        }
        tvRoomNum.setText(bean.getData().getHouse_num());
        tvJia.setText(bean.getData().getOwner_name());
        String jiaId=bean.getData().getOwner_card();
        if (TextUtils.isEmpty(jiaId)){
            tvJiaId.setText("******");
        }else {
            tvJiaId.setText(jiaId);
        }

        tvYi.setText(bean.getData().getUse_name());
        String yiId=bean.getData().getUse_card();
        if (TextUtils.isEmpty(yiId)){
            tvYiId.setText("******");
        }else {
            tvYiId.setText(yiId);
        }

        String startTime = bean.getData().getStart_time();
        String endTime = bean.getData().getEnd_time();
        // Appending three zeros multiplies the decimal stamp by 1000 before formatting, e.g.
        // 1600000000 becomes 1600000000000.
        String start = TimeUtils.stampToDateDay(startTime + "000");
        String end = TimeUtils.stampToDateDay(endTime + "000");
        String zuanluo = "月";
        String expire=bean.getData().getExpire_time();
        // Type 4 counts the term in days and every other type in months; the same unit word is
        // reused in the rent line below.
        if (type.equals("4")) {
            zuanluo = "天";
        }
        String zuqi = "(一)房屋租赁期自<u><b>" + start + "</b></u>至<u><b>" + end + "</b></u>，租期<u><b>" + expire + "</b></u>" + zuanluo + "。";
        tvZuqi.setText(Html.fromHtml(zuqi));
        // Strips the per-day or per-month suffix so the number parses, e.g. 50元/天 gives 50, and
        // with expire 3 the total is 3 × 50 = 150. expire must be a whole number and the stripped
        // price a valid decimal, or parsing throws NumberFormatException.
        String numberString = price.replace("元/天", "").replace("元/月", "");
        // This local shadows the price field, which keeps the raw extra with its suffix.
        double price = Integer.parseInt(expire) * Double.parseDouble(numberString);
        String yuanxiao = "(一)租金标准：<u><b>" + numberString + "</b></u>元/" + zuanluo + "，租金总计：人民币<u><b>" + df.format(price) + "</b></u>元整。";
        tvYajin1.setText(Html.fromHtml(yuanxiao));

        String yajinstr = "(二)押金：人民币<u><b>" + yajin + "</b></u>元整 押金暂存于示例公寓平台，待合同解除后，经甲乙双方无异议，可退回乙方账户。";
        tvYajin2.setText(Html.fromHtml(yajinstr));
        // The time extra is shown first, but a non-empty create_time from the bean replaces it, so
        // the extra only stays when the bean has none; the local createTime below shadows the
        // field.
        if (!TextUtils.isEmpty(createTime)) {
            tvTime.setText(createTime);
        }
        String createTime=bean.getData().getCreate_time();
        if (!TextUtils.isEmpty(createTime)){
            tvTime.setText(TimeUtils.stampToDateDay(createTime+"000"));
        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG under DCIM/Camera on external storage, named by
     * contractID, so saving the same contract again overwrites the file. It then asks the media
     * scanner to index the file so the gallery shows it. Returns the absolute path, or null if any
     * write step throws IOException.
     */
    public String saveBitmap(Context mContext, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + contractID + ".jpg";
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                File dir = new File(file.getParent());
                // Parent folders are created first, since createNewFile throws when the folder is
                // absent.
                dir.mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The stream may still be open after a failed write, so it is closed here and its own
            // close errors are ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        return file.getAbsolutePath();
    }

    private void initView() {
        imageBack = (ImageView) findViewById(R.id.image_back_contract_content);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView_contract_content);
        tvContractID=(TextView)findViewById(R.id.tv_id_num_contract_content);
        tvJia = (TextView) findViewById(R.id.tv_jia_contract_content);
        tvJiaId=(TextView)findViewById(R.id.tv_jia_id_contract_content);
        tvYi = (TextView) findViewById(R.id.tv_yi_contract_content);
        tvYiId=(TextView)findViewById(R.id.tv_yi_id_contract_content);
        tvRoomNum = (TextView) findViewById(R.id.tv_fang_id_contract_content);
        tvZuType = (TextView) findViewById(R.id.tv_zuling_contract_content);
        tvAddress = (TextView) findViewById(R.id.tv_address_contract_content);
        tvYongtu = (TextView) findViewById(R.id.tv_yongtu_contract_content);
        tvZuqi = (TextView) findViewById(R.id.tv_zuqi_contract_content);
        tvYajin1 = (TextView) findViewById(R.id.tv_yajin1_contract_content);
        tvYajin2 = (TextView) findViewById(R.id.tv_yajin2_contract_content);
        tvTime = (TextView) findViewById(R.id.tv_time_contract_content);
        llZuType = (LinearLayout) findViewById(R.id.ll_zuling_contract_content);
        llYongtu = (LinearLayout) findViewById(R.id.ll_yongtu_contract_content);
        tvTitle = (TextView) findViewById(R.id.tv_title_contract_content);
        tvSave = (TextView) findViewById(R.id.tv_ok_contract_content);
    }

    /**
     * Sums the heights of the scroll view's children, which gives the full content height rather
     * than the viewport, and draws the whole view into a bitmap of that size. Each child gets a
     * white background first because RGB_565 has no alpha, so transparent areas would otherwise
     * come out black; that background stays on the views after capture. Width and summed height
     * must both be above zero, or createBitmap throws.
     */
    public static Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap ;
        // 获取h
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
