/*
 * Base for every screen. onCreate sets the subclass's layout and then calls init, and it also
 * holds the one loading dialog that its fragments share.
 */
package com.velvotec.jcpop.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lets subclass lambdas name the activity without a qualified this.
     */
    protected val activity: BaseActivity
        get() = this

    private var loading: QMUITipDialog? = null

    abstract fun getContentViewId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init, so the views that init reaches through synthetic
        // properties already exist.
        setContentView(getContentViewId())
        init()
    }

    fun showLoading(msg: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg).create()
        loading!!.show()
    }

    /**
     * Does nothing when no dialog is showing, and clears the field so the next showLoading starts
     * fresh.
     */
    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
