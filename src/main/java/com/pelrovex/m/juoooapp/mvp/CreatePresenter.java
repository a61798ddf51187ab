/*
 * Runtime-retained class annotation that lists presenter classes in presenter(), which is empty by
 * default.
 */
package com.pelrovex.m.juoooapp.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<?>[] presenter() default {};
}
