/*
 * Writes test pictures into the app's files folder and opens CropPicActivity with their file URIs
 * in the pics extra. The tests check the picture pager, the thumbnail strip, the OK button's
 * hand-off to ShowEditePicActivity, and how a camera photo's EXIF turn is applied. Each picture
 * holds a centred square in a second colour, so a correct crop decodes to a square of that colour
 * alone. open keeps the activity controller, and close destroys it after each test, so every test
 * must call open.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.braritec.gdyj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPicActivityTest {

    /** A picture whose middle square has one colour and whose rest has another. */
    private static String picture(String name, int width, int height, int middle) throws Exception {
        // Fills red, then paints the centred square of side min(width, height) in the middle
        // colour; for 300×100 the square covers x 100 to 199 at every y.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        int side = Math.min(width, height);
        for (int x = (width - side) / 2; x < (width + side) / 2; x++) {
            for (int y = (height - side) / 2; y < (height + side) / 2; y++) {
                bitmap.setPixel(x, y, middle);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100, with JPEG for .jpg names, which the EXIF test writes tags into, and PNG
            // otherwise, which keeps the colours exact.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Set by open and destroyed in close, so every test has to open an activity before close runs.
     */
    private ActivityController<CropPicActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    private CropPicActivity open() throws Exception {
        // A wide 300×100 picture with a green square and a tall 60×180 picture with a blue square.
        return open(picture("wide.png", 300, 100, Color.GREEN), picture("tall.png", 60, 180, Color.BLUE));
    }

    private CropPicActivity open(String... pics) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPicActivity.class)
                .putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList(pics)));
        controller = Robolectric.buildActivity(CropPicActivity.class, intent).setup();
        CropPicActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ArrayList<String> okAndCollect(CropPicActivity activity) {
        activity.findViewById(R.id.tv_ok_crop_pics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent, which must be for the editor screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowEditePicActivity.class.getName(), next.getComponent().getClassName());
        // A copy, as a device's startActivity would hand over.
        return new ArrayList<>(next.getStringArrayListExtra("pics"));
    }

    private static Bitmap decode(String uri) throws Exception {
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void assertMostly(int expected, int pixel) {
        // Each colour channel must lie within 40 of the expected value, which allows for scaling
        // and compression blur; the failure message shows the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(expected) - Color.red(pixel)) < 40
                && Math.abs(Color.green(expected) - Color.green(pixel)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 40);
    }

    @Test
    public void cropsEveryPictureToItsFrameAndShowsThemInOrder() throws Exception {
        CropPicActivity activity = open();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_crop_pic)).getAdapter().getCount());

        ArrayList<String> cropped = okAndCollect(activity);
        assertEquals(2, cropped.size());
        // Each file holds the square in its picture's frame: green from the wide one, blue from the tall one.
        Bitmap first = decode(cropped.get(0));
        // The wide picture's frame is its 100-pixel square, so the crop is 100×100 and green near
        // both corners.
        assertEquals(100, first.getWidth());
        assertEquals(100, first.getHeight());
        assertMostly(Color.GREEN, first.getPixel(2, 2));
        assertMostly(Color.GREEN, first.getPixel(97, 97));
        Bitmap second = decode(cropped.get(1));
        // The tall picture crops to 60×60 and is blue throughout.
        assertEquals(60, second.getWidth());
        assertEquals(60, second.getHeight());
        assertMostly(Color.BLUE, second.getPixel(2, 2));
        assertMostly(Color.BLUE, second.getPixel(57, 57));
    }

    @Test
    public void thumbnailTapSwitchesThePageAndEachOkIsANewRound() throws Exception {
        CropPicActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.vp_crop_pic);
        RecyclerView strip = activity.findViewById(R.id.recycle_crop_pic);
        View thumb0 = strip.findViewHolderForAdapterPosition(0).itemView;
        // The first thumbnail is selected at the start.
        assertTrue(thumb0.isSelected());

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // The shown thumbnail again changes nothing.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());

        // A second OK gathers the pictures afresh, still one result per page in page order.
        ArrayList<String> firstRound = okAndCollect(activity);
        ArrayList<String> secondRound = okAndCollect(activity);
        assertEquals(2, secondRound.size());
        // Each round writes new files, so the second round's first path differs from the first
        // round's.
        assertFalse(secondRound.contains(firstRound.get(0)));
        assertEquals(100, decode(secondRound.get(0)).getWidth());
        assertEquals(60, decode(secondRound.get(1)).getWidth());
        // Both OK results have been taken, and nothing else was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A camera photo stored sideways with EXIF orientation 90° is shown, and so cropped, upright.
    @Test
    public void turnsACameraPhotoUpright() throws Exception {
        String photo = picture("photo.jpg", 300, 100, Color.GREEN);
        ExifInterface exif = new ExifInterface(Uri.parse(photo).getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        ImageView shown = open(photo).findViewById(R.id.image_crop_pic);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // A sideways 300×100 photo with orientation 90 is shown 100 wide and 300 tall.
        assertEquals(100, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
    }
}
