// Stand-in for HelloDaemon's IntentWrapper: asks once to exempt the app from battery optimisation.
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public final class IntentWrapper {

    private IntentWrapper() {
    }

    /** Shows the request only when the app is still optimised and the system offers the settings screen. */
    public static void whiteListMatters(final Activity activity, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
        String pkg = activity.getPackageName();
        if (pm == null || pm.isIgnoringBatteryOptimizations(pkg)) {
            return;
        }
        final Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("忽略电池优化")
                .setMessage(reason + "\n请点击『确定』，在弹出的对话框中选择『允许』。")
                .setPositiveButton("确定", (dialog, which) -> activity.startActivity(intent))
                .setNegativeButton("取消", null)
                .show();
    }
}
