// Stand-in for the maker's tips-dialog library (com.obbedex.ft_tipsdialog): a plain dialog with an image or text
// title, a message and up to two buttons, built in code (the library's own layouts are absent).
package com.obbedex.ft_tipsdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FTDialog extends Dialog {
    private final TextView messageView;

    private FTDialog(Builder builder) {
        super(builder.activity);
        LinearLayout root = new LinearLayout(builder.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        if (builder.imageTitle != null) {
            ImageView image = new ImageView(builder.activity);
            image.setImageDrawable(builder.imageTitle);
            root.addView(image);
        } else if (builder.title != null) {
            TextView title = new TextView(builder.activity);
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        messageView = new TextView(builder.activity);
        messageView.setText(builder.message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(builder.activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, builder.negativeText, builder.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttons, builder.positiveText, builder.positiveListener, DialogInterface.BUTTON_POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, final DialogInterface.OnClickListener listener, final int which) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(FTDialog.this, which);
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setContent(String content) {
        messageView.setText(content);
    }

    public static class Builder {
        private final Activity activity;
        private Drawable imageTitle;
        private String title;
        private String message;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageTitle(Drawable imageTitle) {
            this.imageTitle = imageTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public FTDialog createUpdateDialog() {
            FTDialogUtil.getInstance().setShow(true);
            return new FTDialog(this);
        }
    }
}
