/*
 * Callback that receives keyboard show and hide events, each with the EditText involved.
 */
package com.jalvivel.foundation.keybroad;

import android.widget.EditText;

/**
 * 软键盘弹出与收起
 */
public interface OnKeyboardListener {

    /**
     * @param focusEditText 弹出键盘的输入框，没有时为 null
     */
    void onKeyboardShow(EditText focusEditText);

    void onKeyboardHide(EditText focusEditText);
}
