// Stand-in for the Facebook SDK's com.facebook.FacebookRequestError.
package com.facebook;

/**
 * Only an error message is kept here, while the Facebook SDK's class also carries an error code
 * and error type.
 */
public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
