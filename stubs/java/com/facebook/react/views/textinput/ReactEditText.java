// Stand-in for React Native's com.facebook.react.views.textinput.ReactEditText (RN 0.67 API): a plain EditText.
package com.facebook.react.views.textinput;

import android.content.Context;
import android.widget.EditText;

public class ReactEditText extends EditText {

  public ReactEditText(Context context) {
    super(context);
  }
}
