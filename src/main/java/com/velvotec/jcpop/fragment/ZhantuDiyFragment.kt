/*
 * Lets the user build a picture from a background, chosen from nine bundled images and shown in an
 * ImageView, plus any number of stickers, chosen from thirty bundled images and layered on a
 * sticker view. One grid list serves both pickers. currCheck records which set the grid holds and
 * decides what a tap does. The save button only starts a video ad. Saving runs from
 * fragmentAdClose, which checks storage permission, then flattens the background and stickers into
 * one bitmap and writes it as a JPG.
 */
package com.velvotec.jcpop.fragment

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaUtils
import com.velvotec.jcpop.App
import com.velvotec.jcpop.R
import com.velvotec.jcpop.ad.AdFragment
import com.velvotec.jcpop.adapter.ZhantuDiyAdapter
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.view.sticker.DrawableSticker
import java.io.IOException
import kotlinx.android.synthetic.main.fragment_zhantu_diy.*

class ZhantuDiyFragment : AdFragment() {

    private lateinit var adapter: ZhantuDiyAdapter
    private val bgList = arrayListOf(
        R.mipmap.zhantubg1, R.mipmap.zhantubg2,
        R.mipmap.zhantubg3, R.mipmap.zhantubg4,
        R.mipmap.zhantubg5, R.mipmap.zhantubg6,
        R.mipmap.zhantubg7, R.mipmap.zhantubg8,
        R.mipmap.zhantubg9
    )
    private val tiezhiList = arrayListOf(
        R.mipmap.zhantutiezhi1, R.mipmap.zhantutiezhi2,
        R.mipmap.zhantutiezhi3, R.mipmap.zhantutiezhi4,
        R.mipmap.zhantutiezhi5, R.mipmap.zhantutiezhi6,
        R.mipmap.zhantutiezhi7, R.mipmap.zhantutiezhi8,
        R.mipmap.zhantutiezhi9, R.mipmap.zhantutiezhi10,
        R.mipmap.zhantutiezhi11, R.mipmap.zhantutiezhi12,
        R.mipmap.zhantutiezhi13, R.mipmap.zhantutiezhi14,
        R.mipmap.zhantutiezhi15, R.mipmap.zhantutiezhi16,
        R.mipmap.zhantutiezhi17, R.mipmap.zhantutiezhi18,
        R.mipmap.zhantutiezhi19, R.mipmap.zhantutiezhi20,
        R.mipmap.zhantutiezhi21, R.mipmap.zhantutiezhi22,
        R.mipmap.zhantutiezhi23, R.mipmap.zhantutiezhi24,
        R.mipmap.zhantutiezhi25, R.mipmap.zhantutiezhi26,
        R.mipmap.zhantutiezhi27, R.mipmap.zhantutiezhi28,
        R.mipmap.zhantutiezhi29, R.mipmap.zhantutiezhi30
    )
    // The value 1 means the grid holds bgList and a tap replaces the background; any other value
    // (menu2 sets 2) means tiezhiList and a tap adds a sticker.
    private var currCheck = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_zhantu_diy
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("DIY")
        topbar.addRightImageButton(R.mipmap.ic_save, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener {
                // Nothing is saved here; save is reached only through fragmentAdClose once the ad
                // closes.
                showVideoAd()
            }
        adapter = ZhantuDiyAdapter()
        // The grid has five columns, and the decoration adds 14dp spacing in both directions to
        // match that count.
        list.layoutManager = GridLayoutManager(activity, 5)
        list.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                QMUIDisplayHelper.dp2px(activity, 14),
                QMUIDisplayHelper.dp2px(activity, 14)
            )
        )
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val drawableId = adapter.getItem(position)
            if (1 == currCheck) {
                iv.setImageResource(drawableId)
            } else {
                addSticker(drawableId)
            }
            // Hiding the grid after a pick re-enables both menu buttons, which only act while it
            // is hidden.
            list.visibility = View.GONE
        }
        menu1.setOnClickListener {
            // While the grid is open, menu taps are ignored, so currCheck cannot change while one
            // set is on screen.
            if (list.visibility == View.GONE) {
                currCheck = 1
                loadList()
                list.visibility = View.VISIBLE
            }
        }
        menu2.setOnClickListener {
            if (list.visibility == View.GONE) {
                currCheck = 2
                loadList()
                list.visibility = View.VISIBLE
            }
        }
        // currCheck starts at 1, so the first fill shows backgrounds, and the first background is
        // shown at once.
        loadList()
        iv.setImageResource(bgList[0])
    }

    override fun fragmentAdClose() {
        iv.post {
            // The dialog appears only when both permissions are missing; if either one is granted,
            // the code goes straight to save.
            if (!XXPermissions.isGranted(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("标题")
                    .setMessage("未授予储存权限，无法保存，是否去授权？")
                    .addAction("取消", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                        }

                    })
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                            // After the settings screen opens, nothing here retries the save, so
                            // the user must tap save again.
                            XXPermissions.startPermissionActivity(requireActivity())
                        }
                    })
                    .show()
            } else  save()
        }
    }
    private fun save() {
        val drawable = iv.drawable
        // This cast expects a BitmapDrawable in the ImageView; any other drawable type would throw
        // ClassCastException.
        var bitmap = (drawable as BitmapDrawable).bitmap
        // With no stickers, the background bitmap is saved unchanged.
        if (!sticker_view.isNoneSticker) {
            //取消贴纸选中状态
            sticker_view.setLocked(true)
            // combineBitmap overlays the sticker layer's bitmap on the background, and the result
            // replaces bitmap, so the file holds both.
            bitmap = ImageUtils.combineBitmap(bitmap, sticker_view.createBitmap())
            sticker_view.setLocked(false)
        }
        try {
            val savePath = ImageUtils.saveBitmapJPG(requireContext(), bitmap, App.getContext().imgPath)
            MediaUtils.refreshSystemMedia(context, savePath)
            Log.d("TAG", "savePath: $savePath")
            Toast.makeText(requireContext(), "保存成功", Toast.LENGTH_LONG).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "保存失败", Toast.LENGTH_LONG).show()
        }
        hideLoading()
    }
    fun addSticker(resId: Int) {
        // Each tap decodes the resource again and adds a new sticker, so picking the same image
        // twice gives two independent stickers.
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        sticker_view.addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)))
    }
    private fun loadList() {
        // Any currCheck other than 1 loads the sticker list.
        if (1 == currCheck) {
            adapter.setNewInstance(bgList)
        } else {
            adapter.setNewInstance(tiezhiList)
        }
    }
}
