/*
 * Applies React Native text-input props and commands to a ReactEditText through static helpers
 * that Java can call. The filter setters build a new InputFilter array and assign it back to the
 * view. combineFilters replaces an existing LengthFilter or DigitsKeyListener of the same kind and
 * appends any other filter. setMaxLength edits the filter array directly instead of using
 * combineFilters. The text and password setters move the cursor to the end of the text, and
 * receiveCommand passes the view to EditTextHelper on focus.
 */
package sdk.proxy.component.react.widget

import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.views.textinput.ReactEditText
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.jalvivel.foundation.utils.BJMInputFilter
import sdk.proxy.component.haowanyou.foundation.R
import java.util.regex.Pattern

object ReactEditTextHelper {

    /**
     * 正则表达式，只允许英数混合,去除所有空格和符号
     */
    private val pattern: Pattern = Pattern.compile("[^a-zA-Z0-9]")

    /**
     * 正则表达式，只允许英数混合,去除除了@_.-以外所有空格和符号
     */
    private val patternEmail: Pattern = Pattern.compile("[^a-zA-Z0-9@_.\\-]")

    /**
     * With isAccountRule the filter deletes every character outside a-z, A-Z and 0-9 from the
     * inserted text, so pasting "a b!1" inserts "ab1". Otherwise @, _, . and - are also kept, so
     * "a.b@c d" becomes "a.b@cd". The lambda always returns a String, which Android uses in place
     * of the inserted text.
     */
    @JvmStatic
    fun setDigitsKey(editText: ReactEditText, isAccountRule: Boolean) {
        val filters = editText.filters
        if (isAccountRule) {
            val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
                val matcher = pattern.matcher(source)
                matcher.replaceAll("")
            }
            // A custom lambda falls into the append branch of combineFilters, so each call adds
            // another filter rather than replacing the earlier one.
            editText.filters = combineFilters(filters, inputFilter)
        } else {
            val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
                val matcher = patternEmail.matcher(source)
                matcher.replaceAll("")
            }
            editText.filters = combineFilters(filters, inputFilter)
        }
    }

    @JvmStatic
    fun setFocus(editText: ReactEditText, focus: Boolean) {
        if (focus) {
            editText.requestFocus()
        } else {
            editText.clearFocus()
        }
    }
    /**
     * DigitsKeyListener is used here only as an InputFilter. combineFilters drops any earlier
     * DigitsKeyListener, so only the latest digits string applies. The key listener is left
     * unchanged.
     */
    @JvmStatic
    fun setDigits(editText: ReactEditText, digits: String) {
        editText.filters = combineFilters(
            editText.filters,
            DigitsKeyListener.getInstance(digits)
        )
    }

    /**
     * A false flag does nothing and does not remove a BJMInputFilter added earlier.
     */
    @JvmStatic
    fun setFilterNotUTFString(view: ReactEditText, isFilterNotUTFString: Boolean) {
        if (isFilterNotUTFString) {
            view.filters = combineFilters(
                view.filters,
                BJMInputFilter()
            )
        }
    }

    @JvmStatic
    fun setTag(view: ReactEditText, tag: String) {
        view.setTag(R.id.rnTagId, tag)
    }

    /**
     * imeOptions names a public static int constant on EditorInfo, such as IME_ACTION_DONE.
     * getInt(null) reads it because the field is static. An unknown name throws, the stack trace
     * is printed and imeOptions stays unchanged.
     */
    @JvmStatic
    fun setImeOptions(view: ReactEditText, imeOptions: String) {
        try {
            val imeField = Class.forName("android.view.inputmethod.EditorInfo").getField(imeOptions)
            imeField.isAccessible = true
            val ime = imeField.getInt(null)
            view.imeOptions = ime
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setPasswordVisible(view: ReactEditText, visible: Boolean) {
        if (visible) {
            view.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Puts the cursor at the end of the current text after the input type changes, or at 0
        // when the text is null.
        val position = view.text?.length ?: 0
        view.setSelection(position)
    }

    @JvmStatic
    fun setNativeSelection(view: ReactEditText, selection: Int) {
        view.setSelection(selection)
    }


    @JvmStatic
    fun setText(view: ReactEditText, text: String?) {
        view.setText(text)
        val position = view.text?.length ?: 0
        view.setSelection(position)
    }

    /**
     * A null maxLength removes every LengthFilter and keeps the other filters in order. Otherwise
     * an existing LengthFilter gets the new limit, so [A, LengthFilter(10)] with 5 becomes [A,
     * LengthFilter(5)]. [A] becomes [A, LengthFilter(5)], and an empty array becomes
     * [LengthFilter(5)].
     */
    @JvmStatic
    fun setMaxLength(view: ReactEditText, maxLength: Int?) {
        val currentFilters = view.filters
        val newFilters = when {
            maxLength == null -> {
                if (currentFilters.isNotEmpty()) {
                    arrayOf(*currentFilters.filter { it !is InputFilter.LengthFilter }
                        .toTypedArray().takeIf { it.isNotEmpty() }.orEmpty())
                } else {
                    emptyArray()
                }
            }
            currentFilters.isNotEmpty() -> {
                var hasLenFilter = false
                currentFilters.forEachIndexed { i, item ->
                    if (item is InputFilter.LengthFilter) {
                        // This writes into the array read from view.filters. The assignment at the
                        // end hands the result to the view.
                        currentFilters[i] = InputFilter.LengthFilter(maxLength)
                        hasLenFilter = true
                    }
                }
                if (!hasLenFilter) {
                    Array<InputFilter>(currentFilters.size + 1) {
                        if (it == currentFilters.size) InputFilter.LengthFilter(maxLength) else currentFilters[it]
                    }
                } else {
                    currentFilters
                }
            }
            else -> {
                Array(1) { _ -> InputFilter.LengthFilter(maxLength) }
            }
        }
        view.filters = newFilters
    }

    /**
     * Only "focus" is handled. Other command ids are ignored, and args is never read.
     */
    @JvmStatic
    fun receiveCommand(
        reactEditText: ReactEditText,
        commandId: String,
        args: ReadableArray?
    ) {
        when (commandId) {
            "focus" -> EditTextHelper.setOriginEditText(reactEditText)
        }
    }

    /**
     * A null or empty source yields just the new filter. A new LengthFilter or DigitsKeyListener
     * first removes every earlier filter of that type, walking backwards with an iterator so
     * removal is allowed, and is then added last.
     */
    private fun combineFilters(source: Array<InputFilter>?, newFilter: InputFilter): Array<InputFilter> {
        if (source.isNullOrEmpty()) {
            return arrayOf(newFilter)
        } else {
            return when (newFilter) {
                is InputFilter.LengthFilter -> {
                    val list = source.toMutableList()
                    val iter = list.listIterator(list.size)
                    while (iter.hasPrevious()) {
                        if (iter.previous() is InputFilter.LengthFilter) {
                            iter.remove()
                        }
                    }
                    list.add(newFilter)
                    list.toTypedArray()
                }
                is DigitsKeyListener -> {
                    val list = source.toMutableList()
                    val iter = list.listIterator(list.size)
                    while (iter.hasPrevious()) {
                        val value = iter.previous()
                        if (value is DigitsKeyListener) {
                            iter.remove()
                        }
                    }
                    list.add(newFilter)
                    list.toTypedArray()
                }
                else -> {
                    Array(source.size + 1) {
                        if (it < source.size) {
                            source[it]
                        } else {
                            newFilter
                        }
                    }
                }
            }
        }
    }
}
