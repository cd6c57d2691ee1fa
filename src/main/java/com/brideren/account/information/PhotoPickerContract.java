/*
 * Callback the presenter uses to ask its view to show the picker.
 */
package com.brideren.account.information;

public interface PhotoPickerContract {
    // 图片点击时回调
    interface PickerListener {
        void showPickerDialog();
    }
}
