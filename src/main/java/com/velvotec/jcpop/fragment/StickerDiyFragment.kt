/*
 * Lets the user compose a picture from a chosen background and added stickers, then save it as a
 * JPG. One five-column grid serves both pickers. pageMode decides whether updateGridItems loads
 * backgroundIds or stickerIds into the single adapter, and the click handler reads the same mode
 * to either set the background ImageView (iv) or add a DrawableSticker to the StickerView. The
 * menu1 and menu2 buttons change the mode and reopen the grid only while it is hidden, and any
 * pick hides it again. Saving merges iv's bitmap with the sticker layer on a worker thread, writes
 * the file and records a ProductEntity.
 */
package com.velvotec.jcpop.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvotec.jcpop.App
import com.velvotec.jcpop.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.adapter.ZhantuDiyAdapter
import com.velvotec.jcpop.base.BaseFragment
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.entity.ProductEntity
import com.quexin.pickmedialib.ImageUtils
import com.velvotec.jcpop.view.sticker.DrawableSticker
import com.velvotec.jcpop.view.sticker.StickerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class StickerDiyFragment : BaseFragment() {

    // 1 = the grid shows backgrounds, 2 = the grid shows stickers
    private var pageMode = 1
    /**
     * Entry 0 is the initial canvas background, so this list must stay non-empty or initKotlinWidget
     * throws IndexOutOfBoundsException.
     */
    private val backgroundIds = arrayListOf(
            R.mipmap.zhantubg1,
            R.mipmap.zhantubg2,
            R.mipmap.zhantubg3,
            R.mipmap.zhantubg4,
            R.mipmap.zhantubg5,
            R.mipmap.zhantubg6,
            R.mipmap.zhantubg7,
            R.mipmap.zhantubg8,
            R.mipmap.zhantubg9
    )

    /**
     * These are the sticker choices for pageMode 2, and each id is decoded into a bitmap only when
     * tapped, in addStickerFromResource.
     */
    private val stickerIds = arrayListOf(
            R.mipmap.zhantutiezhi1,
            R.mipmap.zhantutiezhi2,
            R.mipmap.zhantutiezhi3,
            R.mipmap.zhantutiezhi4,
            R.mipmap.zhantutiezhi5,
            R.mipmap.zhantutiezhi6,
            R.mipmap.zhantutiezhi7,
            R.mipmap.zhantutiezhi8,
            R.mipmap.zhantutiezhi9,
            R.mipmap.zhantutiezhi10,
            R.mipmap.zhantutiezhi11,
            R.mipmap.zhantutiezhi12,
            R.mipmap.zhantutiezhi13,
            R.mipmap.zhantutiezhi14,
            R.mipmap.zhantutiezhi15,
            R.mipmap.zhantutiezhi16,
            R.mipmap.zhantutiezhi17,
            R.mipmap.zhantutiezhi18,
            R.mipmap.zhantutiezhi19,
            R.mipmap.zhantutiezhi20,
            R.mipmap.zhantutiezhi21,
            R.mipmap.zhantutiezhi22,
            R.mipmap.zhantutiezhi23,
            R.mipmap.zhantutiezhi24,
            R.mipmap.zhantutiezhi25,
            R.mipmap.zhantutiezhi26,
            R.mipmap.zhantutiezhi27,
            R.mipmap.zhantutiezhi28,
            R.mipmap.zhantutiezhi29,
            R.mipmap.zhantutiezhi30
    )

    /**
     * This one adapter serves both pickers. Its items are resource ids, and what it shows depends
     * on which list updateGridItems last passed in.
     */
    private lateinit var stickerAdapter: ZhantuDiyAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_zhantu_diy
    }

    /**
     * Any pageMode other than 1 falls to the sticker list. This runs on startup and each time a
     * menu button reopens the grid.
     */
    private fun updateGridItems() {
        if(1 == pageMode){
            stickerAdapter.setNewInstance(backgroundIds)
        }else {
            stickerAdapter.setNewInstance(stickerIds)
        }
    }

    private fun onSaveClicked() {
        showLoading("")
        // The save work runs off the UI thread. The toast and hideLoading, which ends the
        // indicator from showLoading, are posted back with runOnUiThread, on success or failure.
        Thread {
            try {
                // If the background drawable is not a BitmapDrawable, this throws
                // ClassCastException, and the catch below turns that into the failure toast.
                val drawable = requireView().findViewById<ImageView>(R.id.iv).drawable as BitmapDrawable
                var compositionBitmap: Bitmap = drawable.bitmap
                // With no stickers on the view, the background bitmap is saved as it is, with no
                // merge.
                if (!requireView().findViewById<StickerView>(R.id.sticker_view).isNoneSticker) {
                    // Locked only while the sticker layer is drawn, so the stickers stay editable after saving.
                    requireView().findViewById<StickerView>(R.id.sticker_view).setLocked(true)
                    compositionBitmap = ImageUtils.combineBitmap(compositionBitmap, requireView().findViewById<StickerView>(R.id.sticker_view).createBitmap())
                    requireView().findViewById<StickerView>(R.id.sticker_view).setLocked(false)
                }
                val imgPath = ImageUtils.saveBitmapJPG(requireContext(), compositionBitmap, App.getContext().imgPath)
                // Keeps the text after the last slash, so /x/y/abc.jpg gives abc.jpg. With no
                // slash, lastIndexOf returns -1, the start becomes 0 and the whole path is kept.
                val imageName = imgPath.substring(imgPath.lastIndexOf("/") + 1)
                val productEntity = ProductEntity(imageName, imgPath)
                productEntity.save()

                // requireActivity() throws if the fragment has been detached by now, which sends
                // control to the catch instead of the success toast.
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(), "保存成功，可到我的作品查看", Toast.LENGTH_LONG).show()
                    hideLoading()
                }
            } catch (e: Exception) {
                // A failed write, or a screen left before the save ended: the indicator is ended,
                // and the failure told, only while the screen is still there.
                e.printStackTrace()
                // Once the fragment is detached, activity is null and nothing is posted.
                activity?.runOnUiThread {
                    if (isAdded) {
                        Toast.makeText(requireContext(), "保存失败", Toast.LENGTH_LONG).show()
                        hideLoading()
                    }
                }
            }
        }.start()

    }
    /**
     * The adapter must exist before the click listener and updateGridItems use it. Because
     * pageMode starts at 1, the last two steps fill the grid with backgrounds and put the first
     * one on the canvas.
     */
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("粘土DIY")

        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.mipmap.ic_save, R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener {
                    onSaveClicked()
                }

        stickerAdapter = ZhantuDiyAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(activity, 5)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(GridSpaceItemDecoration(5, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        requireView().findViewById<RecyclerView>(R.id.list).adapter = stickerAdapter

        // item is a resource id, and the branch reads pageMode at tap time, so the action matches
        // whichever list the grid was last given.
        stickerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = stickerAdapter.getItem(position)
                if (1 == pageMode) {
                    requireView().findViewById<ImageView>(R.id.iv).setImageResource(item)
                } else {
                    addStickerFromResource(item)
                }
                // The grid is hidden after every pick, which is what lets the menu buttons open it
                // again.
                requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            }

        })

        // Does nothing while the grid is showing, so the mode cannot change under an open picker.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.menu1).setOnClickListener {
            if(requireView().findViewById<RecyclerView>(R.id.list).visibility == View.GONE){
                pageMode = 1
                updateGridItems()
                requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
            }
        }

        // Uses the same gate as menu1 but opens the grid in sticker mode.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.menu2).setOnClickListener {
            if(requireView().findViewById<RecyclerView>(R.id.list).visibility == View.GONE){
                pageMode = 2
                updateGridItems()
                requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
            }
            
        }

        updateGridItems()
        requireView().findViewById<ImageView>(R.id.iv).setImageResource(backgroundIds[0])
    }

    /**
     * Each call decodes the resource again and adds a new sticker, so tapping the same id twice
     * gives two separate stickers.
     */
    fun addStickerFromResource(resId: Int) {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        requireView().findViewById<StickerView>(R.id.sticker_view)
                .addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)))
    }

}
