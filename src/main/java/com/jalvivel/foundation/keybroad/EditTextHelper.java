/*
 * Static helper that follows one activity at a time. start attaches one global focus listener to
 * the activity's decor view, and release detaches it. Focus moving onto an EditText is reported as
 * the keyboard showing; focus leaving an EditText with nothing new focused is reported as it
 * hiding. showEditText opens a bottom dialog holding a copy of the origin field and writes the
 * text back when the dialog closes. Open dialogs are tracked in a shared list so that release can
 * close them.
 */
package com.jalvivel.foundation.keybroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框与软键盘：
 * init 后点击输入框由本类弹出贴在键盘上方的自定义输入框（setOriginEditText + showEditText），输入完成后写回原输入框；
 * initOnlyListenSoftInput 只监听键盘。两种方式下，输入框获得焦点即视为键盘弹出，失去焦点视为收起，
 * 自定义输入框显示与关闭时同样通知监听。
 */
public class EditTextHelper {

    public static final String TAG = "EditTextHelper";

    /**
     * Held until release or the next start, which calls release first.
     */
    private static Activity activity;
    private static boolean init;
    private static boolean onlyListenSoftInput;
    private static OnKeyboardListener keyboardListener;
    private static EditText originEditText;
    private static final List<Dialog> showDialogs = new ArrayList<>();

    /**
     * Focus gain is checked first. Moving focus from one EditText to another reports only a show
     * for the new field, never a hide for the old one.
     */
    private static final ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = (oldFocus, newFocus) -> {
        if (newFocus instanceof EditText) {
            notifyShow((EditText) newFocus);
        } else if (oldFocus instanceof EditText) {
            notifyHide((EditText) oldFocus);
        }
    };

    private EditTextHelper() {
    }

    public static void init(Activity activity) {
        start(activity, false);
    }

    public static void initOnlyListenSoftInput(Activity activity) {
        start(activity, true);
    }

    private static void start(Activity current, boolean onlyListen) {
        // Releasing first detaches the listener from any earlier activity and closes its dialogs,
        // so calling init twice never registers the listener twice.
        release();
        activity = current;
        onlyListenSoftInput = onlyListen;
        current.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        // Set only after the listener is attached.
        init = true;
    }

    public static void setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
    }

    /**
     * 移除监听并关闭自定义输入框
     */
    public static void release() {
        if (activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        // Iterates over a copy because each dialog's dismiss listener removes that dialog from
        // showDialogs.
        for (Dialog dialog : new ArrayList<>(showDialogs)) {
            dialog.dismiss();
        }
        showDialogs.clear();
        activity = null;
        // The origin field is cleared too, so setOriginEditText must be called again after each
        // init.
        originEditText = null;
        init = false;
        onlyListenSoftInput = false;
    }

    public static boolean isInit() {
        return init;
    }

    public static boolean isIsOnlyListenSoftInput() {
        return onlyListenSoftInput;
    }

    public static void setOriginEditText(EditText editText) {
        originEditText = editText;
    }

    /**
     * 正在显示的自定义输入框
     */
    public static List<Dialog> getShowDialogs() {
        // Returns the live list, not a copy.
        return showDialogs;
    }

    /**
     * 为 originEditText 弹出自定义输入框（同样的输入类型、提示和内容），完成或关闭时把内容写回
     */
    public static void showEditText() {
        final EditText origin = originEditText;
        // Does nothing at all before init or before an origin field is set.
        if (activity == null || origin == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final EditText input = new EditText(activity);
        input.setInputType(origin.getInputType());
        input.setHint(origin.getHint());
        // Copies the input type, hint and text so the dialog field matches the origin, then moves
        // the cursor to the end.
        input.setText(origin.getText());
        input.setSelection(input.getText().length());
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        // Any editor action, not only Done, closes the dialog; the dismiss listener then writes
        // the text back.
        input.setOnEditorActionListener((v, actionId, event) -> {
            dialog.dismiss();
            return true;
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(input);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard to show as soon as the dialog's window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Runs on every dismiss, including the back key and release, so the text is written back
        // and a hide is reported however the dialog closes.
        dialog.setOnDismissListener(d -> {
            showDialogs.remove(dialog);
            origin.setText(input.getText());
            hideSoftInput(input);
            notifyHide(origin);
        });
        // Added before show so that release can close it at any point.
        showDialogs.add(dialog);
        dialog.show();
        input.requestFocus();
        // The show event names the origin field, not the dialog's own input.
        notifyShow(origin);
    }

    private static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void notifyShow(EditText editText) {
        // With no listener set, events are simply dropped.
        if (keyboardListener != null) {
            keyboardListener.onKeyboardShow(editText);
        }
    }

    private static void notifyHide(EditText editText) {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardHide(editText);
        }
    }
}
