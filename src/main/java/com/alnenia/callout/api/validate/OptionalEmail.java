package com.alnenia.callout.api.validate;

import com.alnenia.callout.api.validate.rule.OptionalEmailRule;
import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field may stay empty; text in it must be an email address (checked by OptionalEmailRule).
 */
@ValidateUsing(OptionalEmailRule.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OptionalEmail {
    /**
     * Whether local addresses (user@localhost) are accepted.
     */
    boolean allowLocal() default false;

    String message() default "Invalid email";
}
