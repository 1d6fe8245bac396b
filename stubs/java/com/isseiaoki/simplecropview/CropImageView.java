// Stand-in for SimpleCropView (not served): an ImageView that loads, rotates, centre-crops to a square and saves.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    private static final int MAX_SIDE = 2048;

    /**
     * Only a 90° turn exists here; SimpleCropView's RotateDegrees also offers other angles,
     * including negative ones.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private interface Job<T> {
        T run() throws Exception;
    }

    private interface Done<T> {
        void accept(T result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // This stand-in has no movable crop frame, so the frame settings have nothing to act on.
    public void setMinFrameSizeInDp(int dp) {
    }

    public void setInitialFrameScale(float scale) {
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees.value);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            setImageBitmap(bitmap);
        }
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(LoadCallback callback) {
            async(() -> decode(uri), b -> {
                bitmap = b;
                setImageBitmap(b);
                callback.onSuccess();
            }, callback::onError);
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        // The centre square of the shown (possibly rotated) image, or of the source when none is shown.
        public void execute(CropCallback callback) {
            final Bitmap shown = bitmap;
            async(() -> {
                Bitmap b = shown != null ? shown : decode(uri);
                int side = Math.min(b.getWidth(), b.getHeight());
                return Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
            }, callback::onSuccess, callback::onError);
        }
    }

    public class SaveRequest {
        private final Bitmap image;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        /**
         * Quality is fixed at 100 here; SimpleCropView takes it from setCompressQuality.
         */
        public void execute(Uri uri, SaveCallback callback) {
            async(() -> {
                OutputStream out = getContext().getContentResolver().openOutputStream(uri, "w");
                if (out == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                try {
                    image.compress(format, 100, out);
                } finally {
                    out.close();
                }
                return uri;
            }, callback::onSuccess, callback::onError);
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) {
            o.inSampleSize *= 2;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            if (b == null) {
                throw new IllegalArgumentException("Cannot decode " + uri);
            }
            return b;
        }
    }

    private <T> void async(Job<T> job, Done<T> success, Done<Throwable> error) {
        new Thread(() -> {
            try {
                T result = job.run();
                main.post(() -> success.accept(result));
            } catch (Throwable e) {
                main.post(() -> error.accept(e));
            }
        }).start();
    }
}
