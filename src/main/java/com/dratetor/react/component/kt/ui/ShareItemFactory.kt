/*
 * Maps a SharePlatformType to a ShareItem holding the type, a title string resource and an icon
 * drawable resource. Only the two wx types pick their title at runtime: they look up a string
 * named from the language prefix through the reflection tool and fall back to a cn resource. All
 * other types use fixed resources. Each call overwrites the shared item field and returns it, and
 * a null or unlisted type throws RuntimeException.
 */
package com.dratetor.react.component.kt.ui

import android.text.TextUtils

import com.dratetor.react.component.kt.model.ShareItem
import com.dratetor.react.component.share.R
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.Language
import com.dratetor.router.protocol.function.share.SharePlatformType

object ShareItemFactory {

    /**
     * The getter returns Language.CN whenever the stored value is null or empty.
     */
    var language: String? = null
        //添加默认值
        get() = if (TextUtils.isEmpty(field)) Language.CN else field
    /**
     * Holds only the most recent result, because each create call overwrites it. Callers should
     * keep the returned object rather than read this field.
     */
    lateinit var item: ShareItem

    @JvmStatic
    fun create(type: SharePlatformType?): ShareItem {
        // A null type, such as one from a missing key, throws the same exception as an unsupported
        // type.
        if (type != null) {
            when (type) {
                SharePlatformType.wx -> {
                    //如果配置了不同语言的时候, 这里需要根据语言区分分享按钮
                    val stringId = ToolHelper.reflectTool()?.getStringId(language + "_wx")
                    item = ShareItem(
                        SharePlatformType.wx,
                        stringId ?: R.string.cn_wx,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_wx
                    )
                }
                SharePlatformType.wx_f -> {
                    //如果配置了不同语言的时候, 这里需要根据语言区分分享按钮
                    val stringId = ToolHelper.reflectTool()?.getStringId(language + "_wx_f")
                    item = ShareItem(
                        SharePlatformType.wx_f,
                        stringId ?: R.string.cn_wx_f,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_wx_f
                    )
                }
                SharePlatformType.qq -> {
                    item = ShareItem(
                        SharePlatformType.qq,
                        R.string.qq,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_qq
                    )
                }
                SharePlatformType.qq_f -> {
                    item = ShareItem(SharePlatformType.qq_f, R.string.qq_f,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_qq_f)
                }
                SharePlatformType.wb -> {
                    item = ShareItem(
                        SharePlatformType.wb,
                        R.string.wb,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_wb
                    )
                }
                // wb_f shows the same icon as wb, and only its title differs.
                SharePlatformType.wb_f -> {
                    item = ShareItem(
                        SharePlatformType.wb_f,
                        R.string.wb_f,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_wb
                    )
                }
                SharePlatformType.hwy -> {
                    item = ShareItem(
                        SharePlatformType.hwy,
                        R.string.hwy,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share
                    )
                }
                SharePlatformType.facebook -> {
                    item = ShareItem(
                        SharePlatformType.facebook,
                        R.string.facebook,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_fb
                    )
                }
                SharePlatformType.twitter -> {
                    item = ShareItem(
                        SharePlatformType.twitter,
                        R.string.twitter,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_tw
                    )
                }
                SharePlatformType.whatsapp -> {
                    item = ShareItem(
                        SharePlatformType.whatsapp,
                        R.string.whatsapp,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_whatsapp
                    )
                }
                SharePlatformType.line -> {
                    item = ShareItem(
                        SharePlatformType.line,
                        R.string.line,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_line
                    )
                }
                SharePlatformType.kakao -> {
                    item = ShareItem(
                        SharePlatformType.kakao,
                        R.string.kakao,
                        R.drawable.node_modules_androidsdkreactnative_hwypluginshare_src_imgs_hwy_share_kakao
                    )
                }
                else -> {
                    // Any type without a case above ends up here. A new platform type needs a case
                    // added before it can appear in the dialog, because the adapter calls create
                    // for every map key.
                    throw RuntimeException("share type not found!!!")
                }
            }
        } else {
            throw RuntimeException("share type not found!!!")
        }
        // Every path that reaches this line has just assigned item, so the lateinit read cannot
        // fail.
        return item
    }

}
