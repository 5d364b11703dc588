package sdk.proxy.component

import android.graphics.BitmapFactory

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Looks for a QR code in a local image and calls back before returning: status 1 with the code's
 * text, 0 when the image holds none, 2 when the image can't be read.
 */
class DecodeImage {

    interface DecodeImageResult {
        fun result(path: String, status: Int, qrMsg: String)
    }

    companion object {
        /**
         * Larger images are decoded at a reduced size, which QR codes survive.
         */
        private const val MAX_EDGE = 2048
    }

    fun doDecodeImage(path: String, callback: DecodeImageResult) {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options()
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize.coerceAtLeast(1) > MAX_EDGE) {
            options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
        }
        val bitmap = BitmapFactory.decodeFile(path, options)
        if (bitmap == null) {
            callback.result(path, 2, "")
            return
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.recycle()
        val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "UTF-8")
        try {
            callback.result(path, 1, QRCodeReader().decode(binaryBitmap, hints).text)
        } catch (e: ReaderException) {
            callback.result(path, 0, "")
        }
    }
}
