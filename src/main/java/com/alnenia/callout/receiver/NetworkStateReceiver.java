/*
 * For each broadcast it receives, whatever its action, reads the current network type through
 * Util.getNetworkType and posts it as an EventTransferNetworkState on the shared RxBus2, leaving
 * any reaction to the subscribers.
 */
package com.alnenia.callout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferNetworkState;
import com.alnenia.callout.util.Util;

/**
 * 网络状态监听
 */

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus2.getDefault().post(new EventTransferNetworkState(Util.getNetworkType(context)));
    }
}
