package sdk.proxy.component.model

import bjm.fastjson.JSONObject

/**
 * @desc 补丁包信息，[jsonObj] 为其原始JSON（安装后写入本地）
 */
class PackageInfo(val jsonObj: JSONObject) {
    val patchUrl: String = jsonObj.getString("patchUrl") ?: ""
    val patchCode: String = jsonObj.getString("patchCode") ?: ""
    val crc: String = jsonObj.getString("crc") ?: ""
    val appVersion: String = jsonObj.getString("appVersion") ?: ""
    val updateMode: String = jsonObj.getString("updateMode") ?: ""
    val patchFileFullName: String? = jsonObj.getString("patchFileFullName")

    /**
     * 当前Bundle是否已加载生效过（"0" 未上报）
     */
    var isCurrentBundleLoad: String = jsonObj.getString("isCurrentBundleLoad") ?: "0"
}
