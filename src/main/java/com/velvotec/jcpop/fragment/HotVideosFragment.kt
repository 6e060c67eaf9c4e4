/*
 * Shows two lists of bundled videos and plays the one the user taps. initKotlinWidget sets up a
 * two-column grid (list1) and a single-column list (list2), each with its own adapter and 14 dp
 * spacing. It builds both video lists in code and hands them to the adapters last. Both click
 * handlers follow the same path: take the tapped VideoEntity, turn its rawId into an
 * android.resource URI under the app's package, and pass that URI with the title to
 * SimplePlayer.playVideo.
 */
package com.velvotec.jcpop.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvotec.jcpop.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.activty.SimplePlayer
import com.velvotec.jcpop.adapter.Tab2Adapter
import com.velvotec.jcpop.adapter.Tab2Adapter2
import com.velvotec.jcpop.base.BaseFragment
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import com.velvotec.jcpop.entity.VideoEntity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import android.view.View

class HotVideosFragment : BaseFragment() {

    private lateinit var hotAdapter: Tab2Adapter
    private lateinit var tutorialAdapter: Tab2Adapter2

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    /**
     * Every lookup here goes through requireView(), which throws IllegalStateException if the
     * fragment's view does not exist yet, so this must run after the layout is inflated.
     */
    override fun initKotlinWidget() {
        super.initKotlinWidget()

        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("热门")
        hotAdapter = Tab2Adapter()
        hotAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the list handed to hotAdapter by setNewInstance at the end of
                // initKotlinWidget.
                val videoEntity = hotAdapter.getItem(position)
                val rawUri = "android.resource://${requireActivity().packageName}/" + videoEntity.rawId
                SimplePlayer.playVideo(requireContext(), videoEntity.title, rawUri)
            }
        })
        // The first decoration argument is kept equal to the span count: 2 here, 1 for list2.
        requireView().findViewById<RecyclerView>(R.id.list1).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.list1).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        requireView().findViewById<RecyclerView>(R.id.list1).adapter = hotAdapter

        tutorialAdapter = Tab2Adapter2()
        tutorialAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val videoEntity = tutorialAdapter.getItem(position)
                val rawUri = "android.resource://${requireActivity().packageName}/" + videoEntity.rawId
                SimplePlayer.playVideo(requireContext(), videoEntity.title, rawUri)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.list2).layoutManager = GridLayoutManager(activity, 1)
        requireView().findViewById<RecyclerView>(R.id.list2).addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        requireView().findViewById<RecyclerView>(R.id.list2).adapter = tutorialAdapter

        // The v9 resource appears both here and in tutorialVideos, so the two lists can show the
        // same video.
        val hotVideos = mutableListOf<VideoEntity>()
        hotVideos.add(VideoEntity("【豆豆】超轻粘土之中秋电视兔", R.raw.v1))
        hotVideos.add(VideoEntity("30秒能可爱手工娃娃吗？手把手黏土橡皮泥教学，看完学会真开心", R.raw.v2))
        hotVideos.add(VideoEntity("做可爱手工小熊，这个详细黏土教程分享给你，看完还不会吗", R.raw.v9))
        hotVideos.add(VideoEntity("【粘土】萌物黏土猫猫", R.raw.v14))

        val tutorialVideos = mutableListOf<VideoEntity>()
        // Unlike hotVideos, each tutorial entry passes a third string argument to VideoEntity.
        tutorialVideos.add(VideoEntity("新手必看的手工黏土兔子教学，手笨也能轻松学会，手把手教会你", R.raw.v6, "10022人学习"))
        tutorialVideos.add(VideoEntity("【黏土】可爱的麋鹿黏土教程", R.raw.v16, "3215人学习"))
        tutorialVideos.add(VideoEntity("豁达！~用黏土做萌力星球的可爱摆件~傻萌傻萌嗷嗷~~", R.raw.v8, "566人学习"))
        tutorialVideos.add(VideoEntity("做可爱手工小熊，这个详细黏土教程分享给你，看完还不会吗", R.raw.v9, "5266人学习"))
        tutorialVideos.add(VideoEntity("草莓奶油蛋糕黏土教程视频，做好后自己都忍不住想吃一口了！", R.raw.v10, "7188人学习"))
        tutorialVideos.add(VideoEntity("超轻黏土画脸免费教程一分钟试看", R.raw.v11, "1552人学习"))
        tutorialVideos.add(VideoEntity("30秒学会的手工小老鼠教学，黏土怎么做出来的？看完学会", R.raw.v7, "6220人学习"))
        tutorialVideos.add(VideoEntity("一看就会：甜甜圈的做法", R.raw.v12, "6200人学习"))
        tutorialVideos.add(VideoEntity("新手向超轻黏土制作过程—白羊座", R.raw.v13, "8090人学习"))
        tutorialVideos.add(VideoEntity("【原型师】黏土木马（手工制作）---粘土、摆件、手办、DIY、教学", R.raw.v15, "2022人学习"))
        tutorialVideos.add(VideoEntity("《超轻黏土》简单的捏脸教程", R.raw.v17, "6258人学习"))
        tutorialVideos.add(VideoEntity("DIY企鹅手机壳", R.raw.v3, "5266人学习"))
        tutorialVideos.add(VideoEntity("万用小花边教程。", R.raw.v4, "6255人学习"))


        // setNewInstance replaces whatever each adapter held, leaving hotAdapter with 4 items and
        // tutorialAdapter with 13.
        hotAdapter.setNewInstance(hotVideos)
        tutorialAdapter.setNewInstance(tutorialVideos)
    }
}
