/*
 * Shows a scrolling list of strings in a popup and reports the tapped item back to the caller. The
 * constructor binds the RecyclerView, fills a SelectItemAdapter with selectStr and selectContent,
 * and wraps the caller's listener so that each selection is forwarded first and the popup then
 * dismisses itself. Width comes from the caller as given, while the height is fixed through
 * Util.dip2px with 200.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.adapter.SelectItemAdapter;
import com.alnenia.callout.util.Util;

import java.util.List;

public class SelectPopupWindow extends PopupWindow{
    private Context mContext;
    private View rootView;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    public SelectPopupWindow(Context context, int width, String selectStr, List<String> selectContent,
                             final SelectItemAdapter.OnSelectItemListener onSelectItemListener) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_select, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setHeight(Util.dip2px(mContext,200));
        // The width is used as passed, with no conversion, unlike the height above.
        this.setWidth(width);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);

        // Because of this wrapper, callers need not dismiss the popup themselves. The caller's
        // callback runs before dismiss(), so the popup is still showing while that callback runs.
        SelectItemAdapter.OnSelectItemListener mOnSelectItemListener = new SelectItemAdapter.OnSelectItemListener() {
            @Override
            public void selectItem(String str, int position) {
                onSelectItemListener.selectItem(str, position);
                dismiss();
            }
        };

        SelectItemAdapter sia = new SelectItemAdapter(selectStr, mOnSelectItemListener);
        sia.append(selectContent);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        // The layout manager must be set for the RecyclerView to lay out any rows from the
        // adapter.
        recycler.setLayoutManager(llm);
        recycler.setAdapter(sia);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Casts mContext to Activity, so calling it on a popup built with any other context throws;
     * nothing in this class calls it.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
