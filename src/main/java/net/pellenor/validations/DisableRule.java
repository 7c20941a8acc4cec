/*
 * Annotation with an optional string value; with no @Retention it defaults to class retention.
 */
package net.pellenor.validations;

public @interface DisableRule {
    String value() default "";
}
