package com.dratetor.router.helper

import com.dratetor.router.utils.Params

/**
 * SDK 参数读取
 */
object ParamsHelper {

    /**
     * SDK XML 参数中 key 的值，没有时为空串
     */
    fun getSdkXmlProperty(key: String, params: Params): String = params.getString(key)
}
