/*
 * Shows the same select layout as SelectPopupWindow: a RecyclerView list built from selectContent,
 * where a tap forwards the item to the caller's listener and then dismisses the popup. Here the
 * height wraps the content and the width is the caller's value. The window is set to work with the
 * soft input method, and this constructor neither calls setFocusable nor sets a background
 * drawable.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.adapter.SelectItemAdapter;

import java.util.List;

public class StaffSelectPopupWindow extends PopupWindow{
    private Context mContext;
    private View rootView;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    public StaffSelectPopupWindow(Context context, int width, String selectStr, List<String> selectContent,
                                  final SelectItemAdapter.OnSelectItemListener onSelectItemListener) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_select, null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(width);
        // INPUT_METHOD_NEEDED makes the popup always work with the input method, so it is placed
        // where the user can still operate the keyboard while it is open.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The caller's callback runs first and dismiss() runs after it, so callers never have to
        // close the popup themselves.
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
        recycler.setLayoutManager(llm);
        recycler.setAdapter(sia);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Casts mContext to Activity, so the popup must be built with an Activity context before this
     * is called.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
