/*
 * Field marker annotation, kept at runtime so reflection can find the fields; it carries no
 * values.
 */
package com.pelrovex.m.juoooapp.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterVariable {
}
