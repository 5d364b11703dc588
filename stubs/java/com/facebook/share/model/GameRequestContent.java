// Stand-in for the Facebook SDK's com.facebook.share.model.GameRequestContent: the request's title and message.
package com.facebook.share.model;

public final class GameRequestContent {

    private final String title;
    private final String message;

    private GameRequestContent(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private String title;
        private String message;

        /**
         * Only title and message are kept; the SDK's builder also sets recipients, data and
         * filters.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
