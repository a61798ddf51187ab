/*
 * Creates a page's presenters by reflection and hands them out by position. inject reads
 * @CreatePresenter from the page's runtime class and instantiates each listed class in order. It
 * then writes each presenter into the matching @PresenterVariable fields. The resulting list is
 * the one PresenterDispatch iterates.
 */
package com.pelrovex.m.juoooapp.mvp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按页面类上的 @CreatePresenter 依次创建 Presenter，并按类型放进 @PresenterVariable 字段。
 */
public class PresenterProviders {
    private final List<BasePresenter> presenters = new ArrayList<>();

    public static PresenterProviders inject(Object view) {
        PresenterProviders providers = new PresenterProviders();
        CreatePresenter annotation = view.getClass().getAnnotation(CreatePresenter.class);
        // A page without the annotation gets an empty provider, so every dispatch call then does
        // nothing.
        if (annotation == null) {
            return providers;
        }
        try {
            for (Class<?> clazz : annotation.presenter()) {
                // newInstance needs an accessible no-argument constructor; any reflective failure
                // is rethrown below wrapped in a RuntimeException.
                BasePresenter presenter = (BasePresenter) clazz.newInstance();
                providers.presenters.add(presenter);
                // Only fields declared on the page class itself are scanned, not inherited ones. A
                // field receives every presenter whose type fits it, so when two presenters fit,
                // the later one stays.
                for (Field field : view.getClass().getDeclaredFields()) {
                    if (field.isAnnotationPresent(PresenterVariable.class) && field.getType().isInstance(presenter)) {
                        field.setAccessible(true);
                        field.set(view, presenter);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return providers;
    }

    /**
     * 按 @CreatePresenter 中的顺序取，没有时为 null。
     */
    @SuppressWarnings("unchecked")
    public <P extends BasePresenter> P getPresenter(int index) {
        // With presenters {A, B}, index 1 gives B and index 2 gives null.
        return index < presenters.size() ? (P) presenters.get(index) : null;
    }

    List<BasePresenter> getPresenters() {
        return presenters;
    }
}
