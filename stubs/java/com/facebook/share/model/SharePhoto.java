// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto: a picture, as a bitmap or an image URI.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class SharePhoto {

    final boolean hasImage;

    private SharePhoto(Builder builder) {
        this.hasImage = builder.bitmap != null || builder.imageUrl != null;
    }

    public static class Builder {
        private Bitmap bitmap;
        private Uri imageUrl;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
