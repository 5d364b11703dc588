// Stand-in for the maker's Twitter helper's share listener (com.twitter.sdk.ShareCallBackListener); type only. Its
// members are not known from the tree (the implementer declares its share methods without override).
package com.twitter.sdk;

public interface ShareCallBackListener {
}
