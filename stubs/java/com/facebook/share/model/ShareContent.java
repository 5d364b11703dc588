// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent: what a share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {

    /** Whether there is something to post (a link, or at least one photo). */
    public abstract boolean hasContent();
}
