/*
 * Lets the user pick, add, rename or delete short-message templates, kept by AppHelper as a JSON
 * array of objects whose "title" field holds the text. Every change reads that array again,
 * changes it, writes it back through setMsgModels and then calls init, which rebuilds the list
 * from what AppHelper returns. Picking a row stores its title as the selected template and closes
 * the screen with result code 102. A long press opens a popup with an edit action and a delete
 * action, and each opens its own dialog.
 */
package com.alnenia.callout.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.adapter.MsgModelAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.dialog.MsgModelPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.dialog.TipEditDialog;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

public class AddMsgModelActivity extends MySwipeBackActivity implements MsgModelAdapter.OnItemClickListener {
    /**
     * Request code tied to this screen; the screen itself reports back with result code 102 rather
     * than RESULT_OK.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * Hint view that init shows only when at least one template exists.
     */
    @BindView(R.id.tipEdit)
    TextView tipEdit;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Replaced on every init call and reached from the dialog callbacks, which change it and then
     * rebuild the list.
     */
    MsgModelAdapter msgModelAdapter;
    /**
     * Kept in a field so the popup's own click lambdas can dismiss it; the field is assigned
     * before the popup is shown, so it is set by the time either action is clicked.
     */
    private MsgModelPopupWindow msgModelPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_model);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        init();
    }

    /**
     * Runs once at creation and again after each change; it builds a new adapter instead of
     * updating the old one, so the rows always match the array AppHelper currently returns.
     */
    void init() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        msgModelAdapter = new MsgModelAdapter(this);
        JSONArray ja = AppHelper.getInstance().getMsgModels();
        System.out.println(ja);
        // A null array and an empty array both hide the hint.
        if (ja == null || ja.size() == 0) {
            tipEdit.setVisibility(View.GONE);
        } else {
            tipEdit.setVisibility(View.VISIBLE);
        }
        // With no stored array the new adapter keeps no list, so the recycler shows no rows.
        if (ja != null) {
            msgModelAdapter.setList(ja);
        }
        recycler.setAdapter(msgModelAdapter);
    }

    @OnClick({R.id.back, R.id.mBtn_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mBtn_new:
                new TipEditDialog(this, "新建短信",
                        msg -> {
                            // Blank input is refused with a toast, and nothing is stored.
                            if (!msg.isEmpty()) {
                                JSONArray ja = AppHelper.getInstance().getMsgModels();
                                if (ja != null) {
                                    boolean flag = false;
                                    // Linear scan with exact, case-sensitive equals: with "Hello"
                                    // stored, "Hello" sets flag and gets the duplicate toast,
                                    // while "hello" is accepted.
                                    for (int i = 0; i < ja.size(); i++)
                                        if (ja.getJSONObject(i).get("title").equals(msg)) {
                                            flag = true;
                                            break;
                                        }
                                    if (!flag) {
                                        JSONObject jb = new JSONObject();
                                        jb.put("title", msg);
                                        // Appended at the end, so a new template appears as the
                                        // last row.
                                        ja.add(jb);
                                        AppHelper.getInstance().setMsgModels(ja);
                                        init();
                                    } else {
                                        Util.toast("已有该模版");
                                    }
                                } else {
                                    // The first template starts a fresh array that holds only this
                                    // entry.
                                    JSONArray ja1 = new JSONArray();
                                    JSONObject jb = new JSONObject();
                                    jb.put("title", msg);
                                    ja1.add(jb);
                                    AppHelper.getInstance().setMsgModels(ja1);
                                    init();
                                }
                            } else {
                                Util.toast("模版不能为空");
                            }
                        },
                        0,
                        0
                ).show();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes the stored array directly, which works because init fills the adapter
        // from that same array in the same order.
        AppHelper.getInstance().setMsgModelSelect(AppHelper.getInstance().getMsgModels().getJSONObject(position).getString("title"));
        setResult(102);
        finish();
    }

    @Override
    public void onItemLongClick(int position) {
        // The first lambda handles the edit action and the second handles delete.
        msgModelPopupWindow = new MsgModelPopupWindow(this,
                v -> {
                    msgModelPopupWindow.dismiss();
                    new TipEditDialog(AddMsgModelActivity.this, "编辑短信",
                            new TipEditDialog.OnOkClickListener() {
                                @Override
                                public void onOkClickListener(String msg) {
                                    if (msg.isEmpty()) {
                                        Util.toast("模版不能为空");
                                    } else {
                                        JSONArray ja = AppHelper.getInstance().getMsgModels();
                                        if (ja != null) {
                                            boolean flag = false;
                                            // The scan includes the row being edited, so saving it
                                            // with its current title counts as a duplicate.
                                            for (int i = 0; i < ja.size(); i++)
                                                if (ja.getJSONObject(i).get("title").equals(msg)) {
                                                    flag = true;
                                                    break;
                                                }
                                            if (!flag) {
                                                // An edit removes the old entry from the adapter and
                                                // the array and appends the new title, so the row
                                                // moves to the end: [A, B, C] with A renamed to D
                                                // becomes [B, C, D].
                                                AddMsgModelActivity.this.msgModelAdapter.remove(position);
                                                ja.remove(position);
                                                JSONObject jb = new JSONObject();
                                                jb.put("title", msg);
                                                ja.add(jb);
                                                AppHelper.getInstance().setMsgModels(ja);
                                                init();
                                            } else {
                                                Util.toast("已有该模版");
                                            }
                                        } else {
                                            ja = new JSONArray();
                                            AddMsgModelActivity.this.msgModelAdapter.remove(position);
                                            ja.remove(position);
                                            JSONObject jb = new JSONObject();
                                            jb.put("title", msg);
                                            ja.add(jb);
                                            AppHelper.getInstance().setMsgModels(ja);
                                            init();
                                        }
                                    }
                                }
                            },
                            1,
                            position
                    ).show();
                },
                v -> {
                    msgModelPopupWindow.dismiss();
                    new TipDialog(AddMsgModelActivity.this, "删除短信模版", "你将删除所选短信模版", (DialogInterface dialog, int which) -> {
                        // If the template being deleted is the selected one, the selection falls
                        // back to the placeholder string, so it never names a template that no
                        // longer exists.
                        if (AppHelper.getInstance().getMsgModelSelect().equals(AppHelper.getInstance().getMsgModels().getJSONObject(position).getString("title")))
                            AppHelper.getInstance().setMsgModelSelect("未选择");
                        // This branch does not call setMsgModels itself; it removes the row
                        // through the adapter and then rebuilds with init.
                        msgModelAdapter.remove(position);
                        init();
                    }).show();
                });
        // The popup is anchored to the pressed row's view, shifted 600 pixels right and 50 pixels
        // up.
        msgModelPopupWindow.showAsDropDown(recycler.getLayoutManager().findViewByPosition(position), 600, -50);
        // The result is set as soon as the popup opens, so leaving by back after a long press
        // still returns 102.
        setResult(102);
    }

}
