/*
 * Scans one or more local images for QR codes and reports the outcome to Unity in a single event.
 * doPhotoScanQR splits the pipe-separated imagePath parameter and runs a DecodeImage for each
 * non-empty path. Each callback result goes into one JSON array, which becomes a success event
 * holding scanResult, or a fail event when the array ends up empty.
 */
package sdk.proxy.component

import android.text.TextUtils
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params

class QrComponent : ExtendServiceComponent() {

    companion object {
        val TAG = QrComponent::class.java.simpleName
    }

    /*
    * 识别图片二维码
    * [Android 代理] 识别图片二维码 json类型 {imagePath:"本地图片路径|本地图片路径|本地图片路径"}
    * [unity 返回] {scanResult:[{imagePath:'本地图片路径',containQRCode:'1',qrCodeMsg:'二维码信息'}]}
    * imagePath： 本地图片路径
    * containQRCode： 0：图片中不存在二维码信息，1：图片中存在二维码信息 2：识别图片错误
    * qrCodeMsg： 二维码信息
*/
    fun doPhotoScanQR(params: Params) {
        val scanResult = JSONArray();
        try {
            // The pipe is escaped because split takes a regex here; "a.png||b.png" yields "a.png",
            // "" and "b.png", and the empty middle entry is skipped below.
            val imagePaths = params.getString("imagePath").split("\\|".toRegex())
            for (imagePath in imagePaths) {
                if (!TextUtils.isEmpty(imagePath))
                    DecodeImage().doDecodeImage(imagePath, object : DecodeImage.DecodeImageResult {
                        override fun result(path: String, status: Int, qrMsg: String) {
                            val msg = "path = " + path + ", status = " + status + ", qrMsg = " + qrMsg
                            Debugger.info(msg, TAG)
                            // Status 2 marks a decode error, so such images are left out of
                            // scanResult entirely; only 0 (no code) and 1 (code found) are
                            // reported.
                            if (status != 2) {
                                val imageResult = JSONObject()
                                imageResult.put("imagePath", path)
                                imageResult.put("containQRCode", status.toString())
                                imageResult.put("qrCodeMsg", qrMsg)
                                scanResult.add(imageResult)
                            }
                        }
                    })
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // An empty array sends the fail event with an empty message, whether it comes from no
        // usable paths, all errors or a caught exception.
        if (scanResult.size == 0) {
            ToolHelper.gameProxyTool()
                ?.callUnity(ToolHelper.gameProxyTool()?.createEventWithFail("doPhotoScanQR", "")!!.toJSONString())
        } else {
            val result = JSONObject()
            result["scanResult"] = scanResult
            ToolHelper.gameProxyTool()
                ?.callUnity(ToolHelper.gameProxyTool()?.createEventWithSuccess("doPhotoScanQR", result, "")!!.toJSONString())
        }
    }

}
