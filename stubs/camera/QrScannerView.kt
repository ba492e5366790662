package camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * Stand-in for the camera behind the QR scanner view (zxing-android-embedded's scanner needs a
 * live camera preview, which the host lacks). What the camera sees is set with [StandInCamera.show]:
 * it is drawn as a QR image and decoded with zxing's QR reader while the scanner is resumed and
 * decoding; each decoded code goes to the decodeContinuous callback.
 */
class QrScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var callback: BarcodeCallback? = null
    private var resumed = false

    fun decodeContinuous(callback: BarcodeCallback) {
        this.callback = callback
        StandInCamera.frame?.let(::decode)
    }

    fun resume() {
        resumed = true
        StandInCamera.scanners += this
        StandInCamera.frame?.let(::decode)
    }

    fun pause() {
        resumed = false
        StandInCamera.scanners -= this
    }

    internal fun decode(frame: IntArray) {
        val callback = callback ?: return
        if (!resumed) return
        val size = StandInCamera.SIZE
        val result = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(size, size, frame))))
        } catch (e: Exception) {
            return
        }
        Handler(Looper.getMainLooper()).post { callback.barcodeResult(BarcodeResult(result, null)) }
    }
}

/** The stand-in camera: the picture in front of it, as the scanners see it. */
object StandInCamera {
    internal const val SIZE = 300
    internal val scanners = mutableSetOf<QrScannerView>()
    internal var frame: IntArray? = null

    /** Holds a QR code of [text] in front of the camera. */
    fun show(text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE)
        frame = IntArray(SIZE * SIZE) { i -> if (matrix[i % SIZE, i / SIZE]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
        scanners.toList().forEach { it.decode(frame!!) }
    }

    /** Nothing in front of the camera. */
    fun clear() {
        frame = null
    }
}
