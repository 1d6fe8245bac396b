/*
 * Stateless single instance that passes a dialog button click, with its dialog and button index,
 * unchanged to TaskFragment._lambda$null$2; lambdaFactory$ always returns the same object.
 */
package com.alnenia.callout.ui.fragment;

import android.content.DialogInterface;

final class TaskFragment$$Lambda$10 implements DialogInterface.OnClickListener {
    private static final TaskFragment$$Lambda$10 instance = new TaskFragment$$Lambda$10();

    private TaskFragment$$Lambda$10() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        TaskFragment._lambda$null$2(dialogInterface, which);
    }
}
