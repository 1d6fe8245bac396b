/*
 * Handles broadcasts from the JPush push SDK, choosing a branch by the intent's action. A custom
 * message carries a text code plus a JSON extras string. The code selects what to do: call
 * MainActivity.quitAPP with a reason number, post an RxBus2 event, or change a fragment icon and
 * show a dialog, reading shared state from the AppHelper singleton and the static MainActivity and
 * fragment instances. Opened notifications relaunch MainActivity with the push extras, and the
 * other listed actions are only logged.
 */
package com.alnenia.callout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferEncryptCustomer;
import com.alnenia.callout.rx.event.EventTransferMineCenterUpdate;
import com.alnenia.callout.ui.ActivityActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.MineCenterFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;

import java.util.Iterator;

import org.json.JSONException;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any exception below, including one from a missing extra, is caught and logged, and ends
        // handling of this broadcast.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action is matched, so every broadcast, handled or not,
            // has its extras logged, and a failure there skips all the branches.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String msg = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // A switch on a String throws NullPointerException when msg is null, so a message
                // with no text ends in the catch block. A code that matches no case does nothing
                // but is still logged below.
                switch (msg) {
                    case "HAS_LOGIN":
                        JSONObject jsonObject = JSONObject.parseObject(extras);
                        // Acts only while an account is stored. The device's Android ID is
                        // compared with the androidID field of the extras JSON; a missing field
                        // yields null, counts as a mismatch and also leads to quitAPP(1).
                        if (!AppHelper.getInstance().getAccount().equals("")) {
                            if (!AppHelper.getInstance().getAndroidID().equals(jsonObject.getString("androidID"))) {
                                MainActivity.getInstance().quitAPP(1);
                            }
                        }
                        break;
                    case "REFRESH_MSG":
                        jsonObject = JSONObject.parseObject(extras);
                        // A null or absent activity field makes this switch throw. Only MineCenter
                        // posts an update event, and any other value is ignored.
                        switch (jsonObject.getString("activity")) {
                            case "MineCenter":
                                RxBus2.getDefault().post(new EventTransferMineCenterUpdate());
                                break;
                        }
                        break;
                    case "Clean":
                        // Clean and half call quitAPP in the same way as HAS_LOGIN, but with 3 and
                        // 4, and both are skipped when no account is stored.
                        if (!AppHelper.getInstance().getAccount().equals("")) {
                            MainActivity.getInstance().quitAPP(3);
                        }
                        break;
                    case "half":
                        if (!AppHelper.getInstance().getAccount().equals("")) {
                            MainActivity.getInstance().quitAPP(4);
                        }
                        break;
                    case "activity":
                        System.out.println("收到活动推送");
                        // Acts only while the fragment instance exists; otherwise the push is
                        // dropped. The icon switches to its new variant at once. The dialog's
                        // click handler restores the normal icon and opens ActivityActivity with
                        // the user's clientManager value, reading the fragment instance again at
                        // click time.
                        if (MineCenterFragment.getInstances() != null) {
                            MineCenterFragment.getInstances().btnActivityClientManager.setImageResource(R.mipmap.ic_activity_client_manager_new);
                            TipDialog tipDialog = new TipDialog(MainActivity.getInstance(), "您有新的活动推送，点击前往", (dialog, which) -> {
                                MineCenterFragment.getInstances().btnActivityClientManager.setImageResource(R.mipmap.ic_activity_client_manager);
                                Intent intent1 = new Intent(MainActivity.getInstance(), ActivityActivity.class);
                                intent1.putExtra("clientManager", AppHelper.getInstance().getUserInfoData().getClientManager());
                                MainActivity.getInstance().startActivity(intent1);
                            });
                            tipDialog.show();
                        }
                        break;
                    case "addTarget":
                        // The new-target flag is stored in AppHelper before the task fragment is
                        // asked to reset its icon.
                        AppHelper.getInstance().setIsNewTargetTip(true);
                        TaskFragment.getInstance().resetTargetIcon();
                        break;
                    // These two message codes differ only in the boolean carried by
                    // EventTransferEncryptCustomer: true for the first code and false for the
                    // second.
                    case "开启加密":
                        RxBus2.getDefault().post(new EventTransferEncryptCustomer(true));
                        break;
                    case "关闭加密":
                        RxBus2.getDefault().post(new EventTransferEncryptCustomer(false));
                        break;
                    case "addLabel":
                        RxBus2.getDefault().post(new EventTransferMineCenterUpdate());
                        break;
                }
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义附加消息: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // setFlags replaces rather than adds, so only the next line's NEW_TASK plus
                // CLEAR_TOP take effect. NEW_TASK is required because a receiver's context is not
                // an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive error - " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // NOTIFICATION_ID and CONNECTION_CHANGE are read with typed getters because they are not
        // strings. Every other key goes through getString, which gives null for non-string values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // Null or empty extras are skipped with an info log and add nothing to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    org.json.JSONObject json = new org.json.JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each top-level JSON key becomes its own line; for extras
                    // {"activity":"MineCenter"} the line reads key:cn.jpush.android.EXTRA, value:
                    // [activity - MineCenter]. A parse error is logged, and the loop moves on to
                    // the next bundle key.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.i("jason", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
