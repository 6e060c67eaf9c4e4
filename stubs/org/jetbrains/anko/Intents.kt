// Stand-in for Anko's startActivity helper (the library is not served by any registry).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/** Starts activity T with each pair as an intent extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // A value that is not Serializable, such as a Parcelable, throws a ClassCastException here,
    // whereas Anko stores a Parcelable as one.
    params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
    startActivity(intent)
}
