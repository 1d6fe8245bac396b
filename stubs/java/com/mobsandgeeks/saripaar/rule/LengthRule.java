// Stand-in for Saripaar's LengthRule: checks the text against @Length.
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.Length;

public class LengthRule extends AnnotationRule<Length, String> {

    protected LengthRule(Length length) {
        super(length);
    }

    @Override
    public boolean isValid(String text) {
        int length = mRuleAnnotation.trim() ? text.trim().length() : text.length();
        return length >= mRuleAnnotation.min() && length <= mRuleAnnotation.max();
    }
}
