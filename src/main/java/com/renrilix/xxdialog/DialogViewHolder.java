package com.renrilix.xxdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Holds the content view of an XXDialog, inflated from a layout or given as a view.
 */
public class DialogViewHolder {
  private final View mConvertView;

  private DialogViewHolder(View convertView) {
    mConvertView = convertView;
  }

  public static DialogViewHolder get(Context context, int layoutId) {
    return new DialogViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
  }

  public static DialogViewHolder get(Context context, View view) {
    return new DialogViewHolder(view);
  }

  public View getConvertView() {
    return mConvertView;
  }
}
