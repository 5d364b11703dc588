package com.dratetor.react.component

internal const val IS_USE_HTTPS: String = "is_use_https"
internal const val FLAG_TRUE = "1"
internal const val CODE_SUCCESS = "0"
internal const val SUFFIX = "checkVersion.do"
internal const val UPDATE_TIPS_KEY = "update_tips"
