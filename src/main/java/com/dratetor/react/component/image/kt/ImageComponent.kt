/*
 * Lets the game pick images and reports the resulting file paths back to Unity as events. Single
 * picks, optionally cropped, go through ImagePicker, whose promise callbacks send a doPickImage
 * success or failure. Multi picks first store imageQuality and maxValue, then start
 * ImagesSelectorActivity with a private request code. onActivityResult then compresses, rescales
 * and rewrites each chosen file before sending one doMultiPickImage event. Results and permission
 * answers for other request codes are passed on to ImagePicker, so the host must forward both
 * callbacks here.
 */
package com.dratetor.react.component.image.kt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils

import bjm.fastjson.JSONObject

import com.jalvivel.framework.Callback
import com.jalvivel.framework.Compression
import com.jalvivel.framework.ImagePicker
import com.jalvivel.framework.Promise
import com.jalvivel.multiple_images_selector.ImagesSelectorActivity
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.ImageProtocol
import com.dratetor.router.utils.Params

import java.io.File
import java.io.FileOutputStream

class ImageComponent : ExtendServiceComponent(), ImageProtocol {
    /**
     * Target length of the longer edge for multi-picked images, set in openMultiPicker and read in
     * onActivityResult.
     */
    private var maxValue: Int = 0
    /**
     * Separates results of the multi selector from those passed on to ImagePicker.
     */
    private val REQUEST_CODE_MULTI_PICKER = 832

    /**
     * JPEG quality from 0 to 100, carried from openMultiPicker to onActivityResult.
     */
    private var imageQuality = 90

    /**
     * An empty quality falls back to 90. A non-numeric quality throws from toInt here, outside any
     * catch, before openPicker is reached.
     */
    fun gameOpenPicker(params: Params) {
        val options = JSONObject()
        var quality = params.getString("quality")
        if (TextUtils.isEmpty(quality)) {
            options["quality"] = 90
        } else {
            options["quality"] = quality.toInt()
        }
        options["cropping"] = false
        options["maxEdge"] = 1920
        openPicker(options)
    }

    /**
     * The crop is always square, value by value, with 512 by 512 when value is empty.
     */
    fun gameOpenPickerWithCrop(params: Params) {
        val options = JSONObject()
        var quality = params.getString("quality")
        if (TextUtils.isEmpty(quality)) {
            options["quality"] = 90
        } else {
            options["quality"] = quality.toInt()
        }
        options["cropping"] = true
        val width = params.getString("value")
        if (!TextUtils.isEmpty(width)) {
            options["width"] = width.toInt()
            options["height"] = width.toInt()
        } else {
            options["width"] = 512
            options["height"] = 512
        }
        options["maxEdge"] = 1920
        openPicker(options)
    }

    /**
     * maxCount and value pass through as strings; openMultiPicker applies defaults of 9 and 1920
     * when they are blank.
     */
    fun gameOpenMultiPicker(params: Params) {
        val maxCount = params.getString("maxCount")
        // Quality is sent as tens and multiplied back in openMultiPicker, so "85" becomes "8" and
        // then 80. An empty quality stays empty, which openMultiPicker turns into 90.
        val quality = params.getString("quality").let { if (TextUtils.isEmpty(it)) it else (it.toInt() / 10).toString() }
        val camera = false
        val value = params.getString("value")
        openMultiPicker(maxCount, quality, camera, value)
    }

    /**
     * Decodes only the bounds, so no pixels are allocated. An unreadable file leaves the mime type
     * null or the size 0 and throws.
     */
    private fun validateImage(path: String?): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outMimeType == null || options.outWidth == 0 || options.outHeight == 0) {
            throw Exception("Invalid image selected")
        }
        return options
    }

    /**
     * When gameProxyTool returns null, no event reaches Unity in either callback.
     */
    override fun openPicker(options: JSONObject) {
        try {
            ImagePicker.setLanguage(proxyPool().getCurrentLanguageName())
            ImagePicker.getInstance().openPicker(activity, options, Promise(
                    Callback {
                        val text = String.format("image picker success : %s", it.toString())
                        Debugger.info(text)
                        val params = JSONObject()
                        // Only the path of the pick is forwarded to the game, not the rest of the
                        // result object.
                        params["path"] = it.getString("path")
                        val proxyTool = gameProxyTool()
                        val eventJson = proxyTool?.createEventWithSuccess("doPickImage", params, "").toString()
                        proxyTool?.callUnity(eventJson)
                    },
                    Callback {
                        val text = String.format("image picker fail : %s", it.toString())
                        Debugger.info(text)
                        val proxyTool = gameProxyTool()
                        val eventJson = proxyTool?.createEventWithFail("doPickImage", "").toString()
                        proxyTool?.callUnity(eventJson)
                    }
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openMultiPicker(maxCount: String, quality: String, camera: Boolean, value: String) {
        try {
            var text = String.format("maxCount : %s quality : %s value : %s", maxCount, quality, value)
            Debugger.info(text)
            var max = 9
            if (!maxCount.trim().isEmpty()) {
                max = maxCount.toInt()
            }
            imageQuality = 90
            if (!quality.trim().isEmpty()) {
                // Quality arrives in tens, so "8" becomes 80.
                imageQuality = quality.toInt() * 10
            }
            maxValue = 1920
            if (!value.trim().isEmpty()) {
                maxValue = value.toInt()
            }
            val imagePickerIntent = Intent(activity, ImagesSelectorActivity::class.java)
            // max number of images to be selected
            imagePickerIntent.putExtra("selector_max_image_number", max)
            // min size of image which will be shown
            imagePickerIntent.putExtra("selector_min_image_size", 100000)
            // show camera or not
            imagePickerIntent.putExtra("selector_show_camera", camera)
            ImagePicker.setLanguage(proxyPool().getCurrentLanguageName())
            activity?.startActivityForResult(imagePickerIntent, REQUEST_CODE_MULTI_PICKER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            if (requestCode != REQUEST_CODE_MULTI_PICKER) {
                ImagePicker.onActivityResult(activity, requestCode, resultCode, data)
                return
            }

            // A cancelled selection sends nothing to the game.
            if (resultCode == Activity.RESULT_OK) {
                val imageList = ArrayList<String>()
                // A missing extra throws here, and the catch below answers the game with a failure.
                val selectList = data?.getStringArrayListExtra("selector_results")!!
                selectList.forEach {
                    //压缩图片
                    val compression = Compression()
                    val options = JSONObject()
                    options["quality"] = imageQuality
                    val imageSource = Uri.fromFile(File(it))
                    val fileAbsolutePath = compression.compressImage(activity, options, imageSource).path

                    // One catch covers the whole loop, so a single undecodable file fails the
                    // entire batch.
                    val validated = validateImage(fileAbsolutePath)
                    // These options come from validateImage. This decode only fills bounds again
                    // and returns no bitmap, so the real decode follows below.
                    validated.inJustDecodeBounds = true
                    var originImageBitmap = BitmapFactory.decodeFile(fileAbsolutePath, validated)
                    validated.inDither = false
                    validated.inPurgeable = true
                    validated.inInputShareable = true
                    validated.inTempStorage = ByteArray(12 * 1024)
                    validated.inJustDecodeBounds = false
                    originImageBitmap = BitmapFactory.decodeFile(fileAbsolutePath, validated)
                    val width = originImageBitmap.width
                    val height = originImageBitmap.height

                    val max = Math.max(width, height)
                    // The longer edge is scaled to maxValue, so with maxValue 1920 a 4000 by 3000
                    // image gives 0.48 and 1920 by 1440. Smaller images get a factor above 1 and
                    // are enlarged.
                    val scaleValue = (maxValue.toFloat() / max.toFloat())
                    val matrix = Matrix()
                    matrix.postScale(scaleValue, scaleValue)

                    val scaleImage = Bitmap.createBitmap(originImageBitmap, 0, 0, width, height, matrix, true)
                    // make sure the external cache dir exists
                    val cacheDir = context.externalCacheDir
                    // Creates the external cache dir if needed; when it is null, the file path
                    // below resolves against no parent.
                    cacheDir?.mkdirs()
                    val dot = fileAbsolutePath.lastIndexOf(".")
                    // The extension keeps its dot. A path without a dot makes substring(-1) throw,
                    // which fails the whole batch.
                    val ext = fileAbsolutePath.substring(dot)
                    val fileName = "hwy_pic_" + System.currentTimeMillis() + ext
                    val path = File(context.externalCacheDir, fileName)
                    val fOut = FileOutputStream(path)
                    // The image is always written as JPEG at imageQuality, whatever extension the
                    // name carries.
                    scaleImage.compress(Bitmap.CompressFormat.JPEG, imageQuality, fOut)
                    fOut.flush()
                    fOut.close()

                    if (!scaleImage.isRecycled) {
                        scaleImage.recycle()
                    }

                    imageList.add(path.absolutePath)
                }

                val result = JSONObject()
                val data = JSONObject()
                val stringBuilder = StringBuilder()
                imageList.forEach {
                    stringBuilder.append(it).append("|")
                }
                var imagePathStr = ""
                // Drops the trailing separator, so two files give "a|b" and an empty list gives
                // "".
                if (stringBuilder.toString().isNotEmpty()) {
                    imagePathStr = stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
                }
                data["path"] = imagePathStr
                // The code is "100" when every image is done; the catch below answers "101".
                result["code"] = "100"
                result["obj"] = data
                result["msg"] = ""
                val proxyTool = gameProxyTool()
                val eventJson = proxyTool?.createEvent("doMultiPickImage", result).toString()
                proxyTool?.callUnity(eventJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only multi-picker errors are answered. An exception from ImagePicker for another
            // request code is only printed.
            if (requestCode == REQUEST_CODE_MULTI_PICKER) {
                val proxyTool = gameProxyTool()
                val eventJson = proxyTool?.createEventWithFail("doMultiPickImage", "").toString()
                proxyTool?.callUnity(eventJson)
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        try {
            // Permission answers go to ImagePicker, which may be waiting on them to open a single
            // picker.
            ImagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
