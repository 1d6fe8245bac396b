package com.alnenia.callout.ui.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * The Banner's image loader. Loads a drawable/mipmap resource id, a file path or a local Uri into
 * the page's ImageView with plain Android calls; there is no network fetch.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else if (path instanceof Uri) {
            imageView.setImageURI((Uri) path);
        } else if (path instanceof String) {
            imageView.setImageBitmap(BitmapFactory.decodeFile((String) path));
        }
    }
}
