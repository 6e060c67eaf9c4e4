// Stand-in for XXPermissions (not served by the registries here): the two calls this app makes.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object XXPermissions {

    @JvmStatic
    fun isGranted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Opens the system's details screen of this app, where its permissions are granted. */
    @JvmStatic
    fun startPermissionActivity(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
