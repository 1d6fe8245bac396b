/*
 * View click listener bound to one TaskFragment; each click passes that fragment and the clicked
 * view to TaskFragment._lambda$selectTime$6.
 */
package com.alnenia.callout.ui.fragment;

import android.view.View;

final class TaskFragment$$Lambda$6 implements View.OnClickListener {
    private final TaskFragment arg$1;

    private TaskFragment$$Lambda$6(TaskFragment taskFragment) {
        this.arg$1 = taskFragment;
    }

    public static View.OnClickListener lambdaFactory$(TaskFragment taskFragment) {
        return new TaskFragment$$Lambda$6(taskFragment);
    }

    public void onClick(View view) {
        TaskFragment._lambda$selectTime$6(this.arg$1, view);
    }
}
