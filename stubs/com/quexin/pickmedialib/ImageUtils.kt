// Stand-in for the pickmedialib image helpers (not served by the registries here).
package com.quexin.pickmedialib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import java.io.File

object ImageUtils {

    /** bg with fg drawn over it, fg stretched to bg's size. */
    @JvmStatic
    fun combineBitmap(bg: Bitmap, fg: Bitmap): Bitmap {
        val result = bg.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(fg, null, Rect(0, 0, result.width, result.height), null)
        return result
    }

    /** Writes bitmap as a new JPG file in dir and returns its path. */
    @JvmStatic
    fun saveBitmapJPG(context: Context, bitmap: Bitmap, dir: String): String {
        File(dir).mkdirs()
        val file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", File(dir))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }
}
