/*
 * The page reads its picture once in onCreated and only then registers on EventBus, so a crop
 * request never finds an empty view; it unregisters in onDestroyView. On each request, every
 * registered page maps its image view's bounds back onto its own bitmap. It saves that part as a
 * JPEG in the cache directory and posts its own position with the new file's uri, so answers from
 * different pages can be told apart.
 */
package com.braritec.gdyj.view.user.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.widget.ImageView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseFragment;
import com.braritec.gdyj.view.user.message.MessageCropPicFinish;
import com.braritec.gdyj.view.user.message.MessageCropingPic;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One page of CropPicActivity: the picture at arguments "uri" filling a square crop frame. On
 * MessageCropingPic the part inside the frame goes to a new JPEG file, answered with
 * MessageCropPicFinish(arguments "position", the file's uri).
 */
public class CropPicFragment extends BaseFragment {
    ImageView imageView;
    Bitmap bitmap;
    int position;

    @Override
    public void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_crop_pic_small);
        imageView = (ImageView) findViewById(R.id.image_crop_pic);
        position = getArguments().getInt("position");
        Uri uri = Uri.parse(getArguments().getString("uri"));
        // Try-with-resources closes the stream once decoding is done.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // BitmapFactory ignores EXIF: a camera photo is turned upright by its orientation tag here.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            // A second stream is opened because decoding consumed the first. The rotation is 0,
            // 90, 180 or 270, and only a non-zero value costs a rotated copy of the bitmap.
            int degrees = new ExifInterface(in).getRotationDegrees();
            if (degrees != 0) {
                Matrix upright = new Matrix();
                upright.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), upright, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bitmap);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void crop(MessageCropingPic message) {
        // The frame is the image view: its bounds mapped back onto the picture give the part shown.
        RectF shown = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
        Matrix toPicture = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse maps the view
        // rectangle onto the bitmap. For example, a 2000×1000 picture drawn at scale 0.5 and
        // shifted 250 px left turns a 500×500 view into the bitmap rectangle (500, 0)–(1500,
        // 1000).
        imageView.getImageMatrix().invert(toPicture);
        toPicture.mapRect(shown);
        // Clips to the bitmap, so a picture that does not cover the whole frame still yields a
        // rectangle inside it, as createBitmap needs.
        shown.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect frame = new Rect();
        // Rounds each edge to the nearest whole pixel.
        shown.round(frame);
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        File file = null;
        try {
            // createTempFile adds a unique part to the name, so repeated crops of the same page do
            // not overwrite each other. Below, 90 is the JPEG quality.
            file = File.createTempFile("crop_" + position + "_", ".jpg", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MessageCropPicFinish(position, Uri.fromFile(file)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
