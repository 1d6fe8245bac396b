// Stand-in for PictureSelector (not served): picks images with the system picker and compresses them to files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final int MAX_SIDE = 1280;
    static int maxSelectNum = 9;
    static boolean compress;
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        maxSelectNum = 9;
        compress = false;
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and only images are offered; PictureSelector also opens video or audio
     * galleries for other types.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    // The picked Uris (at most maxSelectNum); with compress on each is scaled down into a JPEG in the cache.
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size() && i < maxSelectNum; i++) {
            // With compress off, or when compression fails, the entry has no path at all;
            // PictureSelector's LocalMedia also carries the original path.
            result.add(new LocalMedia(compress ? compress(uris.get(i), i) : null));
        }
        return result;
    }

    private static String compress(Uri uri, int index) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            o.inJustDecodeBounds = false;
            while (Math.max(o.outWidth, o.outHeight) / Math.max(o.inSampleSize, 1) > MAX_SIDE) {
                o.inSampleSize = Math.max(o.inSampleSize, 1) * 2;
            }
            Bitmap b;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                b = BitmapFactory.decodeStream(in, null, o);
            }
            if (b == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
