// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent: one or more photos.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = new ArrayList<>(builder.photos);
    }

    /**
     * Absent from the Facebook SDK: false with no photos or any lacking bitmap and URI.
     */
    @Override
    public boolean hasContent() {
        for (SharePhoto photo : photos) {
            if (!photo.hasImage) {
                return false;
            }
        }
        return !photos.isEmpty();
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
