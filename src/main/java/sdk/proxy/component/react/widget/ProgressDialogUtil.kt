/*
 * Keeps at most one shared loading dialog in a process-wide singleton. Showing reuses the stored
 * dialog while it is on screen and otherwise builds a new one; dismissing cancels it and empties
 * the slot.
 */
package sdk.proxy.component.react.widget

import android.app.Dialog
import android.content.Context

import com.jalvivel.foundation.utils.DialogUtil

object ProgressDialogUtil {

    private var mProgressDialog: Dialog? = null

    /**
     * 使用等待的加载框。
     * @param context
     */
     fun showProgressDialog(context: Context) {
        try {
            var pd = mProgressDialog
            if (pd == null) {
                pd = DialogUtil.createTransparentProgressDialog(context, "")
            }
            if (!pd.isShowing) { // 未显示
                // A stored dialog that is not showing is cancelled and replaced, so the new dialog
                // is built with the caller's context.
                if (pd == mProgressDialog) { // 是同一个ProgressDialog
                    pd.cancel()
                    pd = DialogUtil.createTransparentProgressDialog(context, "")
                }
            }
            if (!pd.isShowing) {
                pd.show()
            }
            mProgressDialog = pd
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消加载框。
     */
    fun dismissProgressDialog() {
        try {
            mProgressDialog?.cancel()
            // Emptying the slot makes the next show create a new dialog; any exception is only
            // printed.
            mProgressDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
