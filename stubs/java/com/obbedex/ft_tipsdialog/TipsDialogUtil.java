// Stand-in for the maker's tips-dialog library (com.obbedex.ft_tipsdialog): a two-button tips dialog whose buttons
// report to the ChoiceButton set (before or after showing) by setChoiceButton.
package com.obbedex.ft_tipsdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

public class TipsDialogUtil {
    private static final String TAG = "TipsDialogUtil";
    private static final TipsDialogUtil INSTANCE = new TipsDialogUtil();

    private ChoiceButton choiceButton;
    private Dialog dialog;

    public interface ChoiceButton {
        void postiveChoice();

        void negativeChoice();
    }

    public static TipsDialogUtil getInstance() {
        return INSTANCE;
    }

    public void setChoiceButton(ChoiceButton choiceButton) {
        this.choiceButton = choiceButton;
    }

    public void showBaseDialog(Activity activity, String title, String message, String negativeText,
                               String positiveText, String pageId) {
        showBaseDialog(activity, title, message, negativeText, positiveText, pageId, false);
    }

    public void showBaseDialog(Activity activity, String title, String message, String negativeText,
                               String positiveText, String pageId, boolean cancelable) {
        Log.i(TAG, "showBaseDialog pageId=" + pageId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        choiceButton = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negativeText != null && !negativeText.isEmpty()) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (choiceButton != null) {
                    choiceButton.negativeChoice();
                }
            });
        }
        if (positiveText != null && !positiveText.isEmpty()) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (choiceButton != null) {
                    choiceButton.postiveChoice();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }
}
