package com.alnenia.callout.api.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under an anchor view: a small triangle pointing at the anchor above a list of
 * MenuItems (icon and title). A tap closes the menu and reports the item to the listeners.
 */
public class DropPopMenu {

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout contentView;
    private final TriangleView triangleView;
    private final ListView listView;
    private final List<MenuItem> menuList = new ArrayList<>();
    private final MenuAdapter menuAdapter = new MenuAdapter();
    private int itemTextColor = Color.BLACK;
    private boolean isShowIcon;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id, MenuItem menuItem);
    }

    public DropPopMenu(Context context) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the menu close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        triangleView = new TriangleView(context);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(dp(14), dp(8));
        tlp.gravity = Gravity.END;
        contentView.addView(triangleView, tlp);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            MenuItem menuItem = menuList.get(position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id, menuItem);
            }
        });
        contentView.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTriangleIndicatorViewColor(int color) {
        triangleView.paint.setColor(color);
        triangleView.invalidate();
    }

    /**
     * Background of the list part (under the triangle).
     */
    public void setBackgroundResource(int resId) {
        listView.setBackgroundResource(resId);
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        menuAdapter.notifyDataSetChanged();
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
        menuAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setMenuList(List<MenuItem> list) {
        menuList.clear();
        menuList.addAll(list);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the menu below the anchor, right edges aligned, with the triangle over the anchor's
     * centre.
     */
    public void show(View anchor) {
        int width = 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            View item = menuAdapter.getView(i, null, listView);
            item.measure(spec, spec);
            width = Math.max(width, item.getMeasuredWidth());
        }
        width = Math.max(width, dp(14));
        popupWindow.setWidth(width);
        LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
        tlp.rightMargin = Math.max(0, Math.min(anchor.getWidth() / 2 - dp(7), width - dp(14)));
        triangleView.setLayoutParams(tlp);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - width, 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return menuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(16), dp(12), dp(20), dp(12));
                ImageView icon = new ImageView(context);
                LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(dp(20), dp(20));
                ilp.rightMargin = dp(10);
                row.addView(icon, ilp);
                TextView title = new TextView(context);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setSingleLine(true);
                row.addView(title);
            }
            MenuItem menuItem = menuList.get(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            icon.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
            icon.setImageResource(menuItem.getItemResId());
            TextView title = (TextView) row.getChildAt(1);
            title.setText(menuItem.getItemTitle());
            title.setTextColor(itemTextColor);
            return row;
        }
    }

    /**
     * Upward-pointing triangle filled with the indicator colour.
     */
    private static class TriangleView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
