package com.dratetor.react.component.kt.model

import com.dratetor.router.protocol.function.share.SharePlatformType

/**
 * One cell of the share dialog: the platform, its title string and its icon.
 */
data class ShareItem(val type: SharePlatformType, val titleRes: Int, val iconRes: Int)
