/*
 * Shared stateless adapter that passes the highlight view's next-step callback, with the highlight
 * view, the targeted view and the tip view, straight to TaskFragment._lambda$showKnownTipView$1.
 * Since nothing is captured, lambdaFactory$ hands the same instance to every caller.
 */
package com.alnenia.callout.ui.fragment;

import android.view.View;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

final class TaskFragment$$Lambda$2 implements HighLightInterface.OnNextCallback {
    private static final TaskFragment$$Lambda$2 instance = new TaskFragment$$Lambda$2();

    private TaskFragment$$Lambda$2() {
    }

    public static HighLightInterface.OnNextCallback lambdaFactory$() {
        return instance;
    }

    public void onNext(HightLightView hightLightView, View targetView, View tipView) {
        TaskFragment._lambda$showKnownTipView$1(hightLightView, targetView, tipView);
    }
}
