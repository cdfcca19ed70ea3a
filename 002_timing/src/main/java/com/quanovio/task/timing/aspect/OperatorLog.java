/*
 * Method annotation kept at runtime, so code using reflection can read the description attached to
 * an annotated method.
 */
package com.quanovio.task.timing.aspect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface OperatorLog {

    String description() default "";

}
