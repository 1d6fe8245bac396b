package com.alnenia.callout.api.validate.rule;

import android.text.TextUtils;

import com.alnenia.callout.api.validate.OptionalEmail;
import com.mobsandgeeks.saripaar.AnnotationRule;

import commons.validator.routines.EmailValidator;

public class OptionalEmailRule extends AnnotationRule<OptionalEmail, String> {

    protected OptionalEmailRule(OptionalEmail rule) {
        super(rule);
    }

    @Override
    public boolean isValid(String value) {
        // Null or empty text passes, which makes the field optional. Only non-empty text is
        // checked as an email.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // The annotation's allowLocal flag decides whether local addresses are accepted.
        boolean valid = EmailValidator.getInstance(mRuleAnnotation.allowLocal()).isValid(value);
        return valid;
    }
}
