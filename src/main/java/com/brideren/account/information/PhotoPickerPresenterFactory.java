/*
 * Dagger-style factory for the presenter; both create() and get() return a new instance on each
 * call, so no presenter is shared.
 */
package com.brideren.account.information;

import dagger.internal.Factory;

public final class PhotoPickerPresenterFactory implements Factory<PhotoPickerPresenter> {
    private static final PhotoPickerPresenterFactory INSTANCE = new PhotoPickerPresenterFactory();

    public static PhotoPickerPresenter create() {
        return new PhotoPickerPresenter();
    }

    @Override
    public PhotoPickerPresenter get() {
        return new PhotoPickerPresenter();
    }
}
