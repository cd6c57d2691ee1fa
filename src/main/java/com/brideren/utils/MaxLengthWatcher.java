/*
 * TextWatcher for one EditText. On each change it passes the text through StringUtil.filterText
 * and writes the result back when it differs, then moves the cursor to the end. afterTextChanged,
 * which runs after onTextChanged, then trims everything past maxLength. previousLength carries the
 * field's length from onTextChanged to afterTextChanged.
 */
package com.brideren.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 功能：监听编辑框最大输入字符
 */
public class MaxLengthWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength = 34;
    private int previousLength = 0;

    public MaxLengthWatcher(EditText view, int num) {
        editText = view;
        maxLength = num;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if(previousLength>maxLength)
        {
            int editStart = editText.getSelectionEnd();
            // Deletes from index maxLength up to the cursor, which onTextChanged placed at the
            // end; e.g. with maxLength 10 and 12 characters, the last 2 are removed.
            edit.delete(maxLength,editStart);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        previousLength = before + count;
        String sourceText = editText.getText().toString();
        String str = StringUtil.filterText(sourceText);
        if (!sourceText.equals(str))
        {
            // setText notifies this watcher again, so a nested pass runs before this one
            // continues.
            editText.setText(str);
        }
        editText.setSelection(editText.length());
        // This overwrites the before + count value set above, so afterTextChanged compares the
        // field's current length.
        previousLength = editText.length();
    }

}
