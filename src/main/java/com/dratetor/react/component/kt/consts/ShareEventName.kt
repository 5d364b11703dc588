package com.dratetor.react.component.kt.consts

/**
 * Event names that ShareEventObserver routes straight to one platform instead of the picker dialog.
 */
enum class ShareEventName(val value: String) {
    twitterShare("twitterShare"),
    extend_event_twitter_share("extend_event_twitter_share"),
    faceBookShare("faceBookShare"),
    extend_event_facebook_share("extend_event_facebook_share"),
    doDouyinShare("doDouyinShare")
}
