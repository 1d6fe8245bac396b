/*
 * Dialog click listener that captures a TaskFragment, a List and a CallListFragment. On click it
 * passes them, followed by the dialog and the button index, to
 * TaskFragment._lambda$btnRemoveRepetition$3. Each lambdaFactory$ call creates a new object, so
 * the captured values are the ones given at that call.
 */
package com.alnenia.callout.ui.fragment;

import android.content.DialogInterface;

import java.util.List;

final class TaskFragment$$Lambda$3 implements DialogInterface.OnClickListener {
    private final TaskFragment arg$1;
    /**
     * Raw List; nothing here checks the element type.
     */
    private final List arg$2;
    private final CallListFragment arg$3;

    private TaskFragment$$Lambda$3(TaskFragment taskFragment, List list, CallListFragment callListFragment) {
        this.arg$1 = taskFragment;
        this.arg$2 = list;
        this.arg$3 = callListFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TaskFragment taskFragment, List list, CallListFragment callListFragment) {
        return new TaskFragment$$Lambda$3(taskFragment, list, callListFragment);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        TaskFragment._lambda$btnRemoveRepetition$3(this.arg$1, this.arg$2, this.arg$3, dialogInterface, which);
    }
}
