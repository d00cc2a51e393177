package com.quamevan.organisatiom.activity.teacherapp.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text as a QR code into the image view, sized to a third of the screen width; empty text
 * has no code and leaves the view blank.
 */
fun createQRCode(context: Context, imageView: ImageView, text: String) {
    if (text.isEmpty()) return
    // A 1080 px wide screen gives a 360 px square.
    val size = context.resources.displayMetrics.widthPixels / 3
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    for (x in 0 until size) {
        for (y in 0 until size) {
            // Copied pixel by pixel; RGB_565 holds pure black and white exactly.
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    imageView.setImageBitmap(bitmap)
}
