/*
 * A popup whose only content is one clickable text view; clicking it hands the stored image URL to
 * the registered callback. Callers set the URL and the callback before showing it. It takes focus
 * and closes when the user touches outside it.
 */
package com.gf.sdk.client.browser.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按网页图片时的“保存图片”弹框
 */
public class SaveImagePopupWindow extends PopupWindow {

    public interface SaveImageCallback {
        void save(String imageUrl);
    }

    private String imageUrl;
    private SaveImageCallback callback;

    public SaveImagePopupWindow(Dialog owner) {
        super(owner.getContext());
        TextView save = new TextView(owner.getContext());
        save.setText("保存图片");
        save.setTextColor(Color.BLACK);
        save.setBackgroundColor(Color.WHITE);
        // Padding is in raw pixels, not dp, so the button's size changes with screen density.
        save.setPadding(48, 32, 48, 32);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until both setCallback and setImageUrl have supplied
                // non-null values.
                if (callback != null && imageUrl != null) {
                    callback.save(imageUrl);
                }
            }
        });
        setContentView(save);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(SaveImageCallback callback) {
        this.callback = callback;
    }
}
