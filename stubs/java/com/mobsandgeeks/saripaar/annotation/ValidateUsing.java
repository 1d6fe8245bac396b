// Stand-in for Saripaar's @ValidateUsing: names the rule class that checks a rule annotation.
package com.mobsandgeeks.saripaar.annotation;

import com.mobsandgeeks.saripaar.AnnotationRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateUsing {
    Class<? extends AnnotationRule> value();
}
