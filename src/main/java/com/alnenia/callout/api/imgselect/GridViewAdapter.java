package com.alnenia.callout.api.imgselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Picture grid of the feedback screen: one cell per picked picture path, then a "+" cell while
 * fewer than MainConstant.MAX_SELECT_PIC_NUM pictures are picked. The list is the caller's own,
 * so notifyDataSetChanged shows its changes.
 */
public class GridViewAdapter extends BaseAdapter {

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private List<String> picList;

    public GridViewAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        return picList.size() < MainConstant.MAX_SELECT_PIC_NUM ? picList.size() + 1 : picList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < picList.size() ? picList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < picList.size() ? TYPE_PICTURE : TYPE_ADD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                context.getResources().getDisplayMetrics());
        if (getItemViewType(position) == TYPE_ADD) {
            TextView add = convertView != null ? (TextView) convertView : new TextView(context);
            add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            add.setGravity(Gravity.CENTER);
            add.setText("+");
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            add.setTextColor(Color.parseColor("#BBBBBB"));
            add.setBackgroundColor(Color.parseColor("#F5F5F5"));
            return add;
        }
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(decode(picList.get(position), size));
        return image;
    }

    /**
     * Decodes the file scaled down by a power of two to about the cell size.
     */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
