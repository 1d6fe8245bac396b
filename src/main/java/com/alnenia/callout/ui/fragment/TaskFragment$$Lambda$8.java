/*
 * Runnable that captures a TaskFragment and an Intent and passes both to
 * TaskFragment._lambda$onActivityResult$9 when run. The intent used there is the one given to
 * lambdaFactory$, whichever thread later runs it.
 */
package com.alnenia.callout.ui.fragment;

import android.content.Intent;

final class TaskFragment$$Lambda$8 implements Runnable {
    private final TaskFragment arg$1;
    private final Intent arg$2;

    private TaskFragment$$Lambda$8(TaskFragment taskFragment, Intent intent) {
        this.arg$1 = taskFragment;
        this.arg$2 = intent;
    }

    public static Runnable lambdaFactory$(TaskFragment taskFragment, Intent intent) {
        return new TaskFragment$$Lambda$8(taskFragment, intent);
    }

    public void run() {
        TaskFragment._lambda$onActivityResult$9(this.arg$1, this.arg$2);
    }
}
