/*
 * Reads channel values from Util on every access, so a channel component that appears later is
 * picked up.
 */
package com.dratetor.router.helper

import com.dratetor.router.core.Util

/**
 * 渠道组件信息；没有渠道组件时为空串
 */
object ChannelHelper {

    val adCode: String
        get() = Util.getChannelComponent()?.adCode ?: ""

    fun getImei(): String = Util.getChannelComponent()?.getImei() ?: ""
}
