/*
 * Shows two lists of craft videos, a two-column grid and a single-column list, each filled from
 * fixed VideoEntity items built in initKotlinWidget. A tap in either list stores the chosen item
 * in clickItem and then calls showVideoAd from AdFragment. When the ad closes, fragmentAdClose
 * plays the stored video through SimplePlayer.playVideo and clears clickItem. The field is the
 * only state shared between the click listeners and the ad callback, so it must be set before the
 * ad is requested.
 */
package com.velvotec.jcpop.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.R
import com.velvotec.jcpop.activty.SimplePlayer
import com.velvotec.jcpop.ad.AdFragment
import com.velvotec.jcpop.adapter.Tab2Adapter
import com.velvotec.jcpop.adapter.Tab2Adapter2
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.entity.VideoEntity
import android.view.View

/**
 * Overrides the AdFragment hooks getLayoutId, initKotlinWidget and fragmentAdClose, and calls its
 * showVideoAd from the item click listeners.
 */
class Tab2Fragment : AdFragment() {

    /**
     * Assigned only in initKotlinWidget; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter:Tab2Adapter
    private lateinit var adapter2:Tab2Adapter2
    /**
     * Null means no playback is pending. If the user taps twice before the ad closes, the later
     * tap overwrites the earlier one, so only the last choice plays.
     */
    private var clickItem:VideoEntity?=null

    /**
     * The layout returned here must contain the views topbar, list1 and list2, because
     * initKotlinWidget looks them up by these ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    /**
     * Every lookup below uses view!!, so this must run after the fragment's view exists or it
     * throws NullPointerException.
     */
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        view!!.findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("视频")

        adapter = Tab2Adapter()
        adapter.setOnItemClickListener(object :OnItemClickListener{
            // The parameter named adapter shadows the field, so the field is reached through
            // this@Tab2Fragment.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Remember the clicked video; it is played once the ad closes
                clickItem = this@Tab2Fragment.adapter.getItem(position)
                // clickItem is assigned first so that fragmentAdClose can find the video once the
                // ad finishes.
                showVideoAd()
            }
        })
        // A span count of 2 lays list1 out as a two-column grid.
        view!!.findViewById<RecyclerView>(R.id.list1).layoutManager = GridLayoutManager(activity,2)
        // The decoration's first argument, 2, matches the layout manager's span count. The 14 dp
        // gaps are converted to pixels for the current screen; at a density of 3.0 each becomes 42
        // px.
        view!!.findViewById<RecyclerView>(R.id.list1).addItemDecoration(GridSpaceItemDecoration(2,QMUIDisplayHelper.dp2px(activity,14),QMUIDisplayHelper.dp2px(activity,14)))
        // Attaching the adapter here, before setNewInstance at the end of this method, means the
        // data later goes straight to a list that is already set up.
        view!!.findViewById<RecyclerView>(R.id.list1).adapter=adapter


        // Same tap-to-ad flow as the first list, but for the single-column list.
        adapter2 = Tab2Adapter2()
        adapter2.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The parameter is named adapter, not adapter2, so adapter2 here resolves to the
                // field without a this@ qualifier.
                clickItem = adapter2.getItem(position)
                showVideoAd()
            }
        })
        // A span count of 1 makes this grid behave as a single vertical column, and the decoration
        // below is given the same count.
        view!!.findViewById<RecyclerView>(R.id.list2).layoutManager = GridLayoutManager(activity,1)
        view!!.findViewById<RecyclerView>(R.id.list2).addItemDecoration(GridSpaceItemDecoration(1,QMUIDisplayHelper.dp2px(activity,14),QMUIDisplayHelper.dp2px(activity,14)))
        view!!.findViewById<RecyclerView>(R.id.list2).adapter=adapter2


        // Four entries for the two-column grid, built with the three-argument VideoEntity form.
        val list1 = ArrayList<VideoEntity>()
        list1.add(VideoEntity("1分钟搞定粘土五瓣花","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D3069717778%2C3274254436%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=cf9e53dcbd4800bec0c5c1dc8b9f8ed1","https://vd2.bdstatic.com/mda-mi1erchyg8iuic62/sc/cae_h264_nowatermark/1630579609361996020/mda-mi1erchyg8iuic62.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642067907-0-0-4765151596d49337c6adea0148a52d75&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1707431088&vid=12438733665860656919&abtest=&klogid=1707431088"))
        list1.add(VideoEntity("用36色粘土制作七彩冰山泥，声音超解压","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fedb037d61774115aae59237a9e9985fe.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=dd0a36a97d49cbbbfa7a5dd125692e7b","https://vd2.bdstatic.com/mda-men233sa0wb6cyc8/sc/cae_h264_nowatermark/1621734001021900749/mda-men233sa0wb6cyc8.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642067952-0-0-1ac2de596b07beff6a7fee4ca59d8cf0&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1752851611&vid=10353049733774684633&abtest=&klogid=1752851611"))
        list1.add(VideoEntity("如何使用粘土制作一个大聪明先生？","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D785995859%2C1793332854%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=d39a8611ebe23d04ee8b016911c7199d","https://vd3.bdstatic.com/mda-mm68sxvz1xr964ji/sc/cae_h264_nowatermark/1638859024790781349/mda-mm68sxvz1xr964ji.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642067983-0-0-3bdb8f6ab0d308eda5aa626c9ebf5716&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1783473077&vid=3334435776326292307&abtest=&klogid=1783473077"))
        list1.add(VideoEntity("每个人都会的手工，1分钟粘土教程","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F1526138611236bf8bcbf998a47a08dfac44e4948a4.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=a3db34e686321ee378dc61c7fed23172","https://vd2.bdstatic.com/mda-iebyx6saq1ms7acd/logo/sc/mda-iebyx6saq1ms7acd.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068016-0-0-87847d5ce9604ee41494339cc84818e5&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1815940268&vid=9715501172336818429&abtest=&klogid=1815940268"))


        // Seven entries for list2, built with a four-argument VideoEntity form whose extra text
        // value only Tab2Adapter2 receives.
        val list2 = ArrayList<VideoEntity>()
        list2.add(VideoEntity("用几十种小鸭子造型的粘土来做史莱姆混泥","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1970449404%2C2111097731%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=5668c0b4fdf5b9b8c980921748e21ce8","https://vd3.bdstatic.com/mda-mghi4wia99kk90g7/sc/cae_h264_nowatermark/1626614330949482680/mda-mghi4wia99kk90g7.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068047-0-0-63368b1b2703582dab5c002e5b7656df&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1847182072&vid=10433948165362474327&abtest=&klogid=1847182072","10022人学习"))
        list2.add(VideoEntity("自制粘土，用厨房的几种材料就能做","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fee79ff596c00550afed93b75540f2a56.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=9f510a0c972d26597af32d5a20ca4f9f","https://vd2.bdstatic.com/mda-ijsw31q3xnv3is1z/sc/mda-ijsw31q3xnv3is1z.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068072-0-0-17a22d6b1a8cbb59425818ff40e374c4&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1872123787&vid=6169762585107300443&abtest=&klogid=1872123787","3215人学习"))
        list2.add(VideoEntity("儿童粘土-创意小可爱","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fb884634f295f09b9a86d007e3b30ab7d2793.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=cc2a4cd62c7681dd19df25f0fc5bab00","https://vd2.bdstatic.com/mda-jhvstxc5ue2zi15i/sc/mda-jhvstxc5ue2zi15i.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068098-0-0-2426d764975fcdeb89b365695f5bf9c4&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1898486375&vid=6265940132270893763&abtest=&klogid=1898486375","566人学习"))
        list2.add(VideoEntity("粘土快速制作可爱高头发女孩","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Ffced3bfa3d154cb7794abcec57b0768e.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=6080fd74ec79718afc766b0fbb36af8e","https://vd2.bdstatic.com/mda-ji0n1uj3ipxktyqe/v1-cae/sc/mda-ji0n1uj3ipxktyqe.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068125-0-0-e7a8ef6c0cd39de402b6b0d33e4ad588&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1924963237&vid=5489769736184830739&abtest=&klogid=1924963237","5266人学习"))
        list2.add(VideoEntity("超轻粘土 吉娃娃","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F9d2b4863693d98c806baf279be7201bc.png&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=8f85bef88b4a15042eb62b7d5ee6ae69","https://vd3.bdstatic.com/mda-jmjhv2i2zkx75nkq/sc/mda-jmjhv2i2zkx75nkq.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068152-0-0-14c920aa2d0ed5f1608cb08961f9705a&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1952244468&vid=3151639606122531937&abtest=&klogid=1952244468","7188人学习"))
        list2.add(VideoEntity("看看高手是如何玩粘土的，全程高能","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2Fbjh%2Fvideo%2F72f75c57102851637de95c5b59cf2428.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=bfb9774a89b51a25d828f140dc7dad8c","https://vd3.bdstatic.com/mda-khpg0tx2b0k5spcf/sc/mda-khpg0tx2b0k5spcf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068190-0-0-eeebcd1a03ed595c2ef0ad8d10e15310&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=1989876802&vid=3226243393517786947&abtest=&klogid=1989876802","1552人学习"))
        list2.add(VideoEntity("教你3步制作粘土，可爱的彩色胶囊宝宝","https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F19c41ba114890b9375f33c3c45a0c410.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=b75e7c7d02a12552f384a82a0bf4e2d0","https://vd4.bdstatic.com/mda-jf3d0danncryyzhd/sc/mda-jf3d0danncryyzhd.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1642068217-0-0-59934120406d0e64f5c51606085c934d&bcevod_channel=searchbox_feed&pd=1&pt=3&logid=2017425238&vid=9036489615640478122&abtest=&klogid=2017425238","6220人学习"))


        // Each adapter gets its own list, so a tap's position is resolved with getItem on the
        // adapter that owns that list.
        adapter.setNewInstance(list1)
        adapter2.setNewInstance(list2)

    }

    /**
     * Called when the ad is dismissed. If a tap is pending it launches playback, and it always
     * clears the field so a later ad close with no new tap plays nothing.
     */
    override fun fragmentAdClose() {
        if(clickItem!=null) {
            // clickItem is a mutable property, so Kotlin cannot smart-cast it after the null
            // check, hence the !! on each access.
            SimplePlayer.playVideo(requireContext(), clickItem!!.title,clickItem!!.videoPath)
        }
        // Runs whether or not playback started, which resets the pending state for the next tap.
        clickItem=null
    }
}
