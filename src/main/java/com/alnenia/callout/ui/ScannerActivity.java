/*
 * Turns a photo into a superior binding. The buttons launch the camera app or the gallery picker
 * under distinct request codes, and onActivityResult turns the returned result into a Bitmap.
 * decode then runs ZXing over that bitmap's pixels, and text with the "bind:" prefix is sent, with
 * the user's own account, to the presenter of the live BindActivity. A cancelled result returns
 * silently, an unreadable image or a picture without such a code ends in a toast, and the screen
 * closes only once a bind request has gone out.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: reads a superior's QR code ("bind:<phone>", as CodeDialog draws it) from a photo taken
 * with the camera app or picked from the gallery, and binds that phone as superior through the
 * opening BindActivity's presenter.
 */
public class ScannerActivity extends MySwipeBackActivity {

    /**
     * The two codes must differ so onActivityResult can tell whether the extras thumbnail or a
     * content Uri is coming back.
     */
    private static final int CAMERA_CODE = 1;
    private static final int GALLERY_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @OnClick({R.id.back, R.id.mBtn_camera, R.id.chooseImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_CODE);
                break;
            case R.id.chooseImg:
                Intent picture = new Intent(Intent.ACTION_PICK);
                // Limits the picker to images, so data.getData() points at picture content.
                picture.setType("image/*");
                startActivityForResult(picture, GALLERY_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back-out or failure in the camera or picker lands here and ends quietly, with no toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == CAMERA_CODE && data.getExtras() != null) {
            // Without an output file the camera app hands back the picture itself under "data".
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_CODE && data.getData() != null) {
            bitmap = readBitmap(data.getData());
        }
        String text = bitmap == null ? null : decode(bitmap);
        // "bind:" is 5 characters, so substring(5) turns "bind:13800000000" into "13800000000",
        // the superior's phone. If BindActivity is not alive, a valid code does nothing and this
        // screen stays open.
        if (text == null || !text.startsWith("bind:")) {
            Util.toast("未识别到二维码");
        } else if (BindActivity.getInstance() != null) {
            // BindActivity shows "绑定成功!" and reloads its superiors list.
            BindActivity.getInstance().presenter.bindLeader(AppHelper.getInstance().getAccount(),
                    text.substring(5));
            // Closes only after the request is handed off; the outcome is shown by BindActivity,
            // not here.
            finish();
        }
    }

    private Bitmap readBitmap(Uri uri) {
        // try-with-resources closes the stream. Any failure to open or read it becomes null, which
        // the caller reports as no code found; decodeStream also returns null for data it cannot
        // decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels copies ARGB ints row by row with a stride equal to the width, so a 640x480
        // bitmap fills 307200 entries, one per pixel.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching, which helps with small or skewed codes
        // such as camera thumbnails.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // HybridBinarizer thresholds the luminance into black and white, and MultiFormatReader
            // tries every supported format. Any exception, including no code found, becomes null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
