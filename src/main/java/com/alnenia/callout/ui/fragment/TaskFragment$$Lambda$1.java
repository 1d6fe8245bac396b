/*
 * Holds one shared instance that forwards the highlight view's click callback to the static
 * TaskFragment._lambda$showKnownTipView$0, which takes no arguments, so nothing is captured.
 */
package com.alnenia.callout.ui.fragment;

import zhy.com.highlight.interfaces.HighLightInterface;

final class TaskFragment$$Lambda$1 implements HighLightInterface.OnClickCallback {
    private static final TaskFragment$$Lambda$1 instance = new TaskFragment$$Lambda$1();

    private TaskFragment$$Lambda$1() {
    }

    public static HighLightInterface.OnClickCallback lambdaFactory$() {
        return instance;
    }

    public void onClick() {
        TaskFragment._lambda$showKnownTipView$0();
    }
}
