// Stand-in for Bugly's upgrade module Beta: there is no upgrade server, so a check finds nothing.
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {

    public static void checkUpgrade() {
        Log.i("Beta", "checkUpgrade: no upgrade strategy");
    }
}
