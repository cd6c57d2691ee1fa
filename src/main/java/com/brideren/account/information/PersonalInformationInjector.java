/*
 * Hands a presenter to the activity by setting its package-visible field directly.
 */
package com.brideren.account.information;

public final class PersonalInformationInjector {
    public static void injectPicker(PersonalInformationActivity activity, PhotoPickerPresenter presenter) {
        activity.pickerController = presenter;
    }
}
