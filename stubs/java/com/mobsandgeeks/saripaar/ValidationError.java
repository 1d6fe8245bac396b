// Stand-in for Saripaar's ValidationError: one view and the rules its text failed.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.view.View;

import java.util.List;

public class ValidationError {
    private final View view;
    private final List<AnnotationRule> failedRules;

    ValidationError(View view, List<AnnotationRule> failedRules) {
        this.view = view;
        this.failedRules = failedRules;
    }

    public View getView() {
        return view;
    }

    public String getCollatedErrorMessage(Context context) {
        StringBuilder sb = new StringBuilder();
        for (AnnotationRule rule : failedRules) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(rule.getMessage(context));
        }
        return sb.toString();
    }
}
