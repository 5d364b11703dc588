package sdk.proxy.component.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * 带标题、内容和两个按钮的提示框
 */
class BaseDialog private constructor() {

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: String): Builder {
            builder.setTitle(title)
            return this
        }

        fun setMessage(message: String): Builder {
            builder.setMessage(message)
            return this
        }

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            builder.setPositiveButton(text, listener)
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            builder.setNegativeButton(text, listener)
            return this
        }

        fun create(): Dialog {
            return builder.create()
        }
    }
}
