// Stand-in for Saripaar's AnnotationRule: a rule built from its annotation, whose message() it reports.
package com.mobsandgeeks.saripaar;

import android.content.Context;

import java.lang.annotation.Annotation;

public abstract class AnnotationRule<RULE_ANNOTATION extends Annotation, DATA_TYPE> {
    protected final RULE_ANNOTATION mRuleAnnotation;

    protected AnnotationRule(RULE_ANNOTATION ruleAnnotation) {
        if (ruleAnnotation == null) {
            throw new IllegalArgumentException("'ruleAnnotation' cannot be null.");
        }
        mRuleAnnotation = ruleAnnotation;
    }

    public abstract boolean isValid(DATA_TYPE data);

    /**
     * The context goes unused; Saripaar can also read the message from a string resource through
     * it.
     */
    public String getMessage(Context context) {
        try {
            return String.valueOf(mRuleAnnotation.annotationType().getMethod("message").invoke(mRuleAnnotation));
        } catch (ReflectiveOperationException e) {
            return mRuleAnnotation.annotationType().getSimpleName();
        }
    }
}
