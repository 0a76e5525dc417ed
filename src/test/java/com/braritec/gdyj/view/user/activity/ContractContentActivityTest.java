/*
 * Opens ContractContentActivity with a Gson-parsed contract bean and intent extras, idles the main
 * looper, and reads the text the screen shows. Status 3 shows the full contract and a save button.
 * That button first asks for storage permission and, once it is granted, writes a JPEG named after
 * the contract number. Statuses 1 and 2 hide the save button and change the title. The house type
 * decides the usage text, whether the rent kind row shows, and whether rent is counted per month
 * or per day.
 */
package com.braritec.gdyj.view.user.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.Bean.PrepareContractBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractContentActivityTest {

    /** A contract bean as the server sends it: a 12-month whole-house lease from 2025-01-01. */
    private static PrepareContractBean bean(String type, String ownerCard, String createTime) {
        // Only type, owner_card and create_time vary; the contract number, rent_type 0, an
        // expire_time of 12 and an empty use_card stay the same in every test.
        return new Gson().fromJson("{\"data\":{\"type\":\"" + type + "\",\"contract_num\":\"HT2025001\","
                + "\"rent_type\":\"0\",\"house_num\":\"F-1203\",\"owner_name\":\"张房东\",\"owner_card\":\""
                + ownerCard + "\",\"use_name\":\"李租客\",\"use_card\":\"\",\"start_time\":\"1735689600\","
                + "\"end_time\":\"1767139200\",\"expire_time\":\"12\",\"create_time\":\"" + createTime + "\"}}",
                PrepareContractBean.class);
    }

    private static ContractContentActivity open(PrepareContractBean bean, String status, String address,
                                                String yongtu, String price) {
        // The deposit of 3000 and the time extra are the same in every test; status selects the
        // screen mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractContentActivity.class)
                .putExtra("content", bean).putExtra("address", address).putExtra("yongtu", yongtu)
                .putExtra("yajin", "3000").putExtra("price", price).putExtra("status", status)
                .putExtra("time", "2025-01-01");
        ContractContentActivity activity = Robolectric.buildActivity(ContractContentActivity.class, intent).setup().get();
        // Idles so that any work posted during setup finishes before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ContractContentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContractAndSavesItsPictureAsJpeg() throws Exception {
        ContractContentActivity activity = open(bean("1", "110101199001011234", ""), "3", "幸福路8号", "", "1500元/月");
        assertEquals("查看合同", text(activity, R.id.tv_title_contract_content));
        assertEquals("HT2025001", text(activity, R.id.tv_id_num_contract_content));
        assertEquals("张房东", text(activity, R.id.tv_jia_contract_content));
        assertEquals("110101199001011234", text(activity, R.id.tv_jia_id_contract_content));
        assertEquals("李租客", text(activity, R.id.tv_yi_contract_content));
        // The tenant's card shows as six stars even though use_card is empty.
        assertEquals("******", text(activity, R.id.tv_yi_id_contract_content));
        assertEquals("F-1203", text(activity, R.id.tv_fang_id_contract_content));
        assertEquals("幸福路8号", text(activity, R.id.tv_address_contract_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zuling_contract_content).getVisibility());
        // rent_type 0 shows as whole rent.
        assertEquals("整租", text(activity, R.id.tv_zuling_contract_content));
        assertTrue(text(activity, R.id.tv_zuqi_contract_content).contains("租期12月"));
        // 12 months at 1500 give the 18000 total in the rent line.
        assertTrue(text(activity, R.id.tv_yajin1_contract_content).contains("1500元/月，租金总计：人民币18000元整"));
        assertTrue(text(activity, R.id.tv_yajin2_contract_content).startsWith("(二)押金：人民币3000元整"));
        // With create_time empty, the date comes from the time extra.
        assertEquals("2025-01-01", text(activity, R.id.tv_time_contract_content));

        View save = activity.findViewById(R.id.tv_ok_contract_content);
        assertEquals(View.VISIBLE, save.getVisibility());
        File jpeg = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/HT2025001.jpg");
        // The first tap, without the permission, only requests it and writes nothing.
        save.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(jpeg.exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        assertEquals("图片保存成功，请到相册查看", ShadowToast.getTextOfLatestToast());
        try (FileInputStream in = new FileInputStream(jpeg)) {
            // The bytes 0xFF 0xD8 are the JPEG start marker, so the picture was written as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void statusOneAndTwoArePreviewsWithoutSaving() {
        ContractContentActivity sample = open(bean("1", "", ""), "1", "", "", "1500元/月");
        // Status 1 is a sample: its own title, no save button, and the address hidden as stars.
        assertEquals("合同范本", text(sample, R.id.tv_title_contract_content));
        assertEquals(View.GONE, sample.findViewById(R.id.tv_ok_contract_content).getVisibility());
        assertEquals("******", text(sample, R.id.tv_address_contract_content));
        ContractContentActivity preview = open(bean("1", "", ""), "2", "幸福路8号", "", "1500元/月");
        assertEquals("合同预览", text(preview, R.id.tv_title_contract_content));
        assertEquals(View.GONE, preview.findViewById(R.id.tv_ok_contract_content).getVisibility());
    }

    @Test
    public void houseTypeDecidesUsageAndRentUnit() {
        // An office ("5") without a usage shows no limit; the contract's create_time wins over "time".
        ContractContentActivity office = open(bean("5", "", "1735776000"), "2", "幸福路8号", "", "1500元/月");
        assertEquals("无限制", text(office, R.id.tv_yongtu_contract_content));
        assertEquals(View.GONE, office.findViewById(R.id.ll_zuling_contract_content).getVisibility());
        assertEquals("2025-01-02", text(office, R.id.tv_time_contract_content));
        // A shop, type 6, shows the usage extra as it was given.
        ContractContentActivity shop = open(bean("6", "", ""), "2", "幸福路8号", "餐饮", "1500元/月");
        assertEquals("餐饮", text(shop, R.id.tv_yongtu_contract_content));
        // A homestay ("4") rents by the day.
        ContractContentActivity homestay = open(bean("4", "", ""), "2", "幸福路8号", "", "200元/天");
        assertTrue(text(homestay, R.id.tv_zuqi_contract_content).contains("租期12天"));
        // The same 12 units are counted in days: 12 × 200 gives 2400.
        assertTrue(text(homestay, R.id.tv_yajin1_contract_content).contains("200元/天，租金总计：人民币2400元整"));
    }
}
