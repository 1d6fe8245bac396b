// Stand-in for Saripaar's @Length: the field's text length must lie within min..max.
package com.mobsandgeeks.saripaar.annotation;

import com.mobsandgeeks.saripaar.rule.LengthRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(LengthRule.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Length {
    int min() default Integer.MIN_VALUE;

    int max() default Integer.MAX_VALUE;

    boolean trim() default false;

    String message() default "Invalid length";
}
