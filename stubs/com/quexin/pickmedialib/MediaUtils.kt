// Stand-in for the pickmedialib media helper (not served by the registries here).
package com.quexin.pickmedialib

import android.content.Context
import android.media.MediaScannerConnection

object MediaUtils {

    /** Lets the media scanner add the file at path, so that galleries show it. */
    @JvmStatic
    fun refreshSystemMedia(context: Context?, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
