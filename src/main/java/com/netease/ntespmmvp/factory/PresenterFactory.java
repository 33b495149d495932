package com.netease.ntespmmvp.factory;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Creates the presenter a view class names in {@link RequiresPresenter}.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * Returns null when the class carries no annotation.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P create(Class<?> viewClass) {
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return (P) annotation.value().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
        }
    }
}
