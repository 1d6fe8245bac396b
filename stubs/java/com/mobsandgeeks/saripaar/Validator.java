// Stand-in for Saripaar's Validator: runs the rules of the controller's annotated view fields.
package com.mobsandgeeks.saripaar;

import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Validator {
    private final Object controller;
    private ValidationListener listener;

    public Validator(Object controller) {
        if (controller == null) {
            throw new IllegalArgumentException("'controller' cannot be null.");
        }
        this.controller = controller;
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    /** Checks every field carrying a rule annotation (one with @ValidateUsing) and reports to the listener. */
    @SuppressWarnings("unchecked")
    public void validate() {
        if (listener == null) {
            throw new IllegalStateException("Set a ValidationListener before validating.");
        }
        List<ValidationError> errors = new ArrayList<>();
        for (Field field : controller.getClass().getDeclaredFields()) {
            View view = null;
            List<AnnotationRule> failed = new ArrayList<>();
            for (Annotation annotation : field.getAnnotations()) {
                ValidateUsing using = annotation.annotationType().getAnnotation(ValidateUsing.class);
                if (using == null) {
                    continue;
                }
                if (view == null) {
                    view = viewOf(field);
                }
                AnnotationRule rule = newRule(using.value(), annotation);
                // Every annotated field must hold a TextView, or viewOf throws; Saripaar instead
                // reads other view kinds through registered data adapters.
                CharSequence text = ((TextView) view).getText();
                if (!rule.isValid(text == null ? "" : text.toString())) {
                    failed.add(rule);
                }
            }
            if (!failed.isEmpty()) {
                errors.add(new ValidationError(view, failed));
            }
        }
        if (errors.isEmpty()) {
            listener.onValidationSucceeded();
        } else {
            listener.onValidationFailed(errors);
        }
    }

    private View viewOf(Field field) {
        try {
            field.setAccessible(true);
            Object value = field.get(controller);
            if (!(value instanceof TextView)) {
                throw new IllegalStateException(field.getName() + " is not a bound TextView: " + value);
            }
            return (View) value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AnnotationRule newRule(Class<? extends AnnotationRule> ruleClass, Annotation annotation) {
        try {
            Constructor<? extends AnnotationRule> c = ruleClass.getDeclaredConstructor(annotation.annotationType());
            c.setAccessible(true);
            return c.newInstance(annotation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + ruleClass.getName(), e);
        }
    }

    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }
}
