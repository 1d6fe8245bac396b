package com.alnenia.callout.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user that the request to join a company was sent and now waits for the admin's
 * review. Closing it fires the dismiss listener the caller set.
 */
public class AuditDialog extends AlertDialog {

    public AuditDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("申请已提交，请等待企业管理员审核");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
