/*
 * Provides a single-line EditText to React Native as the view named "EditText". Each view starts
 * with fixed defaults set when it is created, and the @ReactProp setters then adjust it with the
 * values React passes in. Taps, text changes and focus changes are reported to JavaScript as
 * onClick, onChange and onFocusChange through RCTEventEmitter, keyed by the view id, and the
 * bubbling-event map registers those same three names. The context used to reach the emitter is
 * stored in a field each time a view is created, so createViewInstance has to run before any
 * listener fires. Props that add input filters go through combineFilters, which replaces an
 * earlier LengthFilter but appends every other filter in call order.
 */
package sdk.proxy.component.react.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.Layout
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.jalvivel.foundation.utils.BJMInputFilter
import com.obbedex.ft_tipsdialog.ReflectResourceId
import com.dratetor.reactnative.ReactMapUtils

import java.util.regex.Pattern

import sdk.proxy.component.haowanyou.foundation.R

class EditTextManager : SimpleViewManager<EditText>() {

    /**
     * Matches every character other than an ASCII letter or digit; the digitsKey filter deletes
     * each match from typed or pasted text.
     */
    private val pattern: Pattern = Pattern.compile("[^a-zA-Z0-9]")
    /**
     * Same idea for email entry, except that @, underscore, dot and hyphen also get through.
     */
    private val patternEmail: Pattern = Pattern.compile("[^a-zA-Z0-9@_.\\-]")

    /**
     * Set by createViewInstance and read by every listener and by setCursorDrawableRes; it holds
     * the context of the most recently created view.
     */
    private lateinit var reactContext: ReactContext

    override fun getName(): String {
        return "EditText"
    }

    override fun createViewInstance(themedReactContext: ThemedReactContext): EditText {
        this.reactContext = themedReactContext
        val editText = EditText(this.reactContext)
        // The defaults are no background or padding, plain text input, dark grey text at 14dp, and
        // one line ending in an ellipsis; the hint color comes from the color resource named
        // bjmgf_sdk_editTextFontGray.
        editText.setBackgroundColor(0)
        editText.setPadding(0, 0, 0, 0)
        editText.setInputType(InputType.TYPE_CLASS_TEXT)
        editText.setTextColor(Color.parseColor("#333333"))
        editText.setHintTextColor(
            themedReactContext.getColor(ReflectResourceId.getColorId(
                themedReactContext,
                "bjmgf_sdk_editTextFontGray"
            ))
        )
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        editText.setSingleLine(true)
        editText.setLines(1)
        editText.setCursorVisible(true)
        editText.setEllipsize(TextUtils.TruncateAt.END)
        // Returns true only when EditTextHelper takes over the tap, which keeps the EditText's own
        // touch handling from running; every other event returns false and reaches the view as
        // usual.
        editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                var flag = false
                if (event.getAction() == MotionEvent.ACTION_UP &&
                    EditTextHelper.isInit() &&
                    !EditTextHelper.isIsOnlyListenSoftInput()
                ) {
                    //自定义 EditText 自行拉起
                    EditTextHelper.setOriginEditText(view as EditText)
                    EditTextHelper.showEditText()
                    //消费该触摸事件
                    flag = true
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //系统键盘：touch 之后弹出键盘
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    val imm =
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                    imm.showSoftInput(editText, 0);
                    //发送点击事件
                    val ev = Arguments.createMap()
                    ev.putBoolean("isClick", true)
                    val eventEmitter = reactContext
                        .getJSModule(RCTEventEmitter::class.java)
                    // onClick is sent only on this system-keyboard path, never when EditTextHelper
                    // handles the tap.
                    eventEmitter.receiveEvent(view.getId(), "onClick", ev)
                }
                return flag
            }
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This also fires for programmatic changes, so the text and updateText props produce
            // onChange too; the event carries the full current text, or an empty string for null.
            override fun afterTextChanged(s: Editable?) {
                val extractedText: String = s?.toString() ?: ""
                val ev = Arguments.createMap()
                ev.putString("text", extractedText)
                val eventEmitter = reactContext
                    .getJSModule(RCTEventEmitter::class.java)
                eventEmitter.receiveEvent(editText.getId(), "onChange", ev)
            }

        })
        // Sends hasFocus true or false on every focus move, including moves caused by the focus
        // prop.
        editText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                var ev: WritableMap = Arguments.createMap()
                ev.putBoolean("hasFocus", hasFocus)
                var eventEmitter: RCTEventEmitter = reactContext.getJSModule(
                    RCTEventEmitter::class.java
                )
                eventEmitter.receiveEvent(view.getId(), "onFocusChange", ev)
            }
        })
        return editText
    }

    /**
     * These names must equal the ones passed to receiveEvent; each reaches JS as a bubbling-phase
     * prop of the same name.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? {
        return MapBuilder.builder<String, Any>()
            .put("onChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange")))
            .put("onClick", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onClick")))
            .put("onFocusChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onFocusChange")))
            .build()
    }

    @ReactProp(name = "textSize")
    fun setTextSize(view: EditText, size: Float) {
        // The size is read in dp, the same unit as the 14dp default.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: EditText, colorHexOrName: String) {
        var colorValue = getColorValue(view.context, colorHexOrName)
        // A color that cannot be resolved leaves the current color in place; the hint and
        // background setters follow the same rule.
        if (colorValue == -1) {
            return
        }
        view.setTextColor(colorValue)
    }

    @ReactProp(name = "hintTextColor")
    fun setHintTextColor(view: EditText, colorHexOrName: String) {
        var colorValue = getColorValue(view.context, colorHexOrName)
        if (colorValue == -1) {
            return
        }
        view.setHintTextColor(colorValue)
    }

    @ReactProp(name = "hint")
    fun showHint(view: EditText, hint: String?) {
        view.setHint(hint);
    }

    @ReactProp(name = "placeholder")
    fun setPlaceholder(view: EditText, hint: String?) {
        // This is an alias of hint, so whichever of the two props is applied last wins.
        showHint(view, hint);
    }

    @ReactProp(name = "text")
    fun setText(view: EditText, text: String?) {
        view.setText(text);
        // Moves the cursor to the end of the shown text, which a length filter may have cut (0 for null).
        view.setSelection(view.length())
    }

    @ReactProp(name = "gravity")
    fun setGravity(view: EditText, position: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
        }
        // Maps the prop to an absolute horizontal gravity, for example "right" to Gravity.RIGHT.
        val gravity = when (position) {
            "left" -> Gravity.LEFT
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.RIGHT
            else -> view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        }
        // Clears the absolute and relative horizontal bits, keeps the vertical ones, and ORs in
        // the chosen value. For example, RIGHT|CENTER_VERTICAL (0x15) with "left" becomes
        // 0x10|0x03 = 0x13.
        view.setGravity(view.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv() and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK.inv() or gravity)
    }

    @ReactProp(name = "limitLength")
    fun setLimitLength(view: EditText, number: Int) {
        // Filters act only on later edits, so text already in the view is not shortened.
        val oldFilters = view.getFilters()
        view.setFilters(combineFilters(oldFilters, LengthFilter(number)))
    }

    @ReactProp(name = "maxLength")
    fun setMaxLength(view: EditText, number: Int) {
        // This is an alias of limitLength and shares its single LengthFilter slot.
        setLimitLength(view, number);
    }

    @ReactProp(name = "inputType")
    fun setInputType(view: EditText, text: String?) {
        // Only "number" and "text" change the type; any other value, or null, keeps the current
        // one.
        when (text) {
            "number" -> {
                view.inputType = InputType.TYPE_CLASS_NUMBER
            }

            "text" -> {
                view.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    @ReactProp(name = "digitsKey")
    fun setDigitsKey(view: EditText, flag: Boolean) {
        val oldFilters = view.getFilters()
        if (flag)
        //仅允许字母和数字
            view.setFilters(combineFilters(oldFilters, InputFilter { src, _, _, _, _, _ ->
                return@InputFilter pattern.matcher(src).replaceAll("")
            }))
        else//Email
            view.setFilters(combineFilters(oldFilters, InputFilter { src, _, _, _, _, _ ->
                return@InputFilter patternEmail.matcher(src).replaceAll("")
            }))
    }

    @ReactProp(name = "background")
    fun setBackGround(view: EditText, colorHexOrName: String) {
        val colorValue = getColorValue(view.context, colorHexOrName)
        if (colorValue == -1) {
            return
        }
        view.setBackgroundColor(colorValue)
    }

    @ReactProp(name = "focus")
    fun setFocus(view: EditText, flag: Boolean) {
        if (flag)
            view.requestFocus()
        else
            view.clearFocus()
    }

    @ReactProp(name = "fitsSystemWindows")
    fun setFitsSystemWindows(view: EditText, flag: Boolean) {
        view.setFitsSystemWindows(flag)
    }

    @ReactProp(name = "cursorDrawableRes")
    fun setCursorDrawableRes(view: EditText, pathRes: String) {
        try {
            // Writes TextView's private mCursorDrawableRes field by reflection, using the id of
            // the drawable named pathRes in the app package; any failure is printed and the cursor
            // stays as it was.
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.setAccessible(true)
            f.set(view, reactContext.getResources().getIdentifier(pathRes, "drawable", reactContext.getPackageName()))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @ReactProp(name = "updateText")
    fun updateText(view: EditText, updateInfo: ReadableMap) {
        val enable = ReactMapUtils.getMapBoolValue(updateInfo, "enable");
        // When the enable flag reads false, the view is left untouched and no onChange is sent.
        if (!enable) {
            return;
        }
        val text = ReactMapUtils.getMapStringValue(updateInfo, "text");
        view.setText(text)
        // Places the cursor after the new text as shown (a length filter may have cut it).
        view.setSelection(view.length())
    }

    @ReactProp(name = "digits")
    fun setDigits(view: EditText, digits: String) {
        // Replaces the key listener so that only characters found in digits can be typed, for
        // example "0123456789".
        view.setKeyListener(DigitsKeyListener.getInstance(digits))
    }


    @ReactProp(name = "cursorVisible")
    fun setCursorVisible(view: EditText, cursorVisible: Boolean) {
        view.setCursorVisible(cursorVisible)
    }

    @ReactProp(name = "filterNotUTFString")
    fun filterNotUTFString(view: EditText, isFilterNotUTFString: Boolean) {
        // Passing false adds nothing, and it does not remove a BJMInputFilter added earlier.
        if (isFilterNotUTFString) {
            val oldFilters = view.getFilters()
            view.setFilters(combineFilters(oldFilters, BJMInputFilter()))
        }
    }

    @ReactProp(name = "tag")
    fun setTag(view: EditText, tag: String) {
        // The value is stored under the rnTagId key, which leaves the view's plain tag free.
        view.setTag(R.id.rnTagId, tag)
    }

    @ReactProp(name = "lines")
    fun setLines(view: EditText, lines: Int) {
        view.setLines(lines)
    }

    /**
     * @param view
     * @param ellipsize "END", "START",  "MIDDLE",  "MARQUEE",
     */
    @ReactProp(name = "ellipsize")
    fun setEllipsize(view: EditText, ellipsize: String) {
        // The string must be the exact name of a TruncateAt constant, such as END.
        view.setEllipsize(TextUtils.TruncateAt.valueOf(ellipsize))
    }

    /**
     * @param view
     * @param imeOptions IME_ACTION_SEARCH
     */
    @ReactProp(name = "imeOptions")
    fun setImeOptions(view: EditText, imeOptions: String) {
        try {
            // Resolves a public static EditorInfo field by name, so "IME_ACTION_SEARCH" yields
            // that action constant; an unknown name throws, is printed, and leaves the options
            // unchanged.
            val cls = Class.forName("android.view.inputmethod.EditorInfo")
            val actionImeOpt = cls.getField(imeOptions)
            actionImeOpt.setAccessible(true)
            view.setImeOptions(actionImeOpt.getInt(null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactProp(name = "passwordVisible")
    fun setPasswordVisible(view: EditText, isPasswordVisible: Boolean) {
        if (isPasswordVisible) {
            // Both branches keep TYPE_CLASS_TEXT and switch only the variation, between visible
            // and masked password.
            view.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            view.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor after the last character once the input type has been switched.
        view.setSelection(view.getText().length);
    }

    @ReactProp(name = "selection")
    fun setSelection(view: EditText, position: Int) {
        // The position must lie within 0 to the text length, or setSelection throws.
        view.setSelection(position)
    }

    /**
     * "#RRGGBB", "#AARRGGBB" or a color name such as "red", else the name of a color resource; -1 when
     * neither matches.
     */
    private fun getColorValue(context: Context, colorHexOrName: String): Int {
        return try {
            // Tried first for hex strings and color names; on failure the value falls through to
            // the resource lookup.
            Color.parseColor(colorHexOrName)
        } catch (e: IllegalArgumentException) {
            val id = ReflectResourceId.getColorId(context, colorHexOrName)
            // An id that is not positive means no such resource was found and yields -1, which the
            // setters treat as no change.
            if (id > 0) context.getColor(id) else -1
        }
    }

    /**
     * Returns the array to pass to setFilters. A null or empty source yields just the new filter.
     * A new LengthFilter replaces any earlier one, so [Length(10), X] plus Length(5) gives [X,
     * Length(5)]. Any other filter is added after the existing ones.
     */
    private fun combineFilters(source: Array<InputFilter>?, newFilter: InputFilter): Array<InputFilter> {
        return when {
            source.isNullOrEmpty() -> {
                arrayOf(newFilter)
            }
            newFilter is LengthFilter -> {
                // Copies the array so that the view's current filters stay untouched until
                // setFilters runs.
                val filters = mutableListOf<InputFilter>().apply {
                    source.indices.forEach { i ->
                        add(source[i])
                    }
                }
                //remove existing LengthFilters
                filters.indices.reversed().forEach { i ->
                    if (filters[i] is LengthFilter) {
                        // The loop walks backwards so that removeAt does not shift indices still
                        // waiting to be checked.
                        filters.removeAt(i)
                    }
                }
                filters.add(newFilter)
                return filters.toTypedArray()
            }
            else -> {
                // Repeated calls with the same kind of filter append it again; duplicates are not
                // checked.
                Array(source.size + 1) { i ->
                    if (i >= source.size) newFilter else source[i]
                }
            }
        }
    }
}
