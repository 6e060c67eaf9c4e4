/*
 * Shows two two-column image grids and routes each tap through a video ad before opening the
 * detail screen. A tap only records which grid (clickType) and which cell (clickPos) was chosen,
 * then calls showVideoAd. The detail screen opens later, in fragmentAdClose, from that saved
 * state, which is then reset. initKotlinWidget builds both grids, fills dataList1 and dataList2
 * through initProduct and hands them to their adapters. Because of this, a position an adapter
 * reports indexes straight into the same list passed to ImgDetailActivity.
 */
package com.velvotec.jcpop.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvotec.jcpop.R
import com.velvotec.jcpop.activty.ImgDetailActivity
import com.velvotec.jcpop.ad.AdFragment
import com.velvotec.jcpop.adapter.Tab3Adapter
import com.velvotec.jcpop.adapter.Tab3TopAdapter
import com.velvotec.jcpop.decoration.GridSpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_find.*

class FindFragment : AdFragment() {

    // Image URLs for the top grid; also the list given to the detail screen when clickType is 0,
    // so its order must match the adapter's.
    private val dataList1 = ArrayList<String>()
    // Image URLs for the lower grid, used the same way when clickType is 1.
    private val dataList2 = ArrayList<String>()
    private lateinit var adapter: Tab3TopAdapter
    private lateinit var adapter2: Tab3Adapter
    // Position of the tapped cell that is waiting for the ad to close; -1 means no tap is pending.
    private var clickPos = -1
    // Which grid the pending tap came from: 0 for list1, 1 for list2, -1 when none.
    private var clickType = -1

    // Called when the ad closes, and opens the detail screen only if a tap is pending. For
    // example, tapping the third cell of the lower grid leaves clickPos 2 and clickType 1, so
    // dataList2 opens at index 2.
    override fun fragmentAdClose() {
        if (clickPos != -1) {
            if (clickType == 0) {
                ImgDetailActivity.start(requireContext(), clickPos, dataList1, false)
            } else {
                // Any clickType other than 0 falls here, so dataList2 is used.
                ImgDetailActivity.start(requireContext(), clickPos, dataList2, false)
            }
        }

        // Both fields go back to -1 in every case, so a later ad close with no new tap opens
        // nothing.
        clickType = -1
        clickPos = -1
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        // requireView throws if the view is not yet created, so this must run after the fragment's
        // view exists.
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("发现")

        adapter = Tab3TopAdapter()
        list1.layoutManager = GridLayoutManager(activity, 2)
        // Both spacing values are 14dp converted to pixels for the screen density, and the first
        // argument matches the two-column span.
        list1.addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity,14), QMUIDisplayHelper.dp2px(activity,14)))
        list1.adapter = adapter
        // Only the position is used; the adapter and view arguments are ignored.
        adapter.setOnItemClickListener { adapter, view, position ->
            clickPos = position
            clickType = 0
            // Shows the ad instead of navigating; navigation waits for fragmentAdClose.
            showVideoAd()
        }

        adapter2 = Tab3Adapter()
        list2.layoutManager = GridLayoutManager(activity, 2)
        list2.addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity,14), QMUIDisplayHelper.dp2px(activity,14)))
        list2.adapter = adapter2
        // Same flow as the top grid, but tagged 1 so that fragmentAdClose picks dataList2.
        adapter2.setOnItemClickListener { adapter, view, position ->
            clickPos = position
            clickType = 1
            showVideoAd()
        }

        // The lists are filled before being set on the adapters, so each grid is handed its full
        // set of URLs.
        initProduct()
        adapter.setNewInstance(dataList1)
        adapter2.setNewInstance(dataList2)
    }

    // Runs each time the view is made, so both lists are cleared first. dataList1 holds 4 images
    // for the top grid, and dataList2 holds the rest for the lower grid.
    private fun initProduct() {
        dataList1.clear()
        dataList2.clear()
        dataList1.add("https://img1.baidu.com/it/u=1103560023,3757356141&fm=253&fmt=auto&app=138&f=JPEG?w=499&h=381")
        dataList1.add("https://c-ssl.duitang.com/uploads/item/202004/30/20200430190400_wN2Qw.jpeg")
        dataList1.add("https://c-ssl.duitang.com/uploads/item/201805/25/20180525104844_e3WnW.jpeg")
        dataList1.add("https://c-ssl.duitang.com/uploads/item/201708/09/20170809080811_Ye3rF.thumb.1000_0.jpeg")

        // 32 URLs follow, so lower-grid positions run from 0 to 31.
        dataList2.add("https://ts1.cn.mm.bing.net/th/id/R-C.57b883d7e1173899579047963cc18588?rik=mzG1p%2bEiZ5EdXA&riu=http%3a%2f%2fimg.zcool.cn%2fcommunity%2f01954a554934590000019ae90f80a5.jpg%401280w_1l_2o_100sh.jpg&ehk=NXTQ2Dz1wXbF0KZw8EHYLS6b6AosgeMW6%2bWokFUK9mk%3d&risl=&pid=ImgRaw&r=0")
        dataList2.add("https://img.zcool.cn/community/01a71a5a1e2720a80121713247af51.jpg@2o.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/202004/30/20200430190446_u8rNk.thumb.400_0.jpeg")
        dataList2.add("https://c-ssl.duitang.com/uploads/people/202010/25/20201025191355_sVEAw.jpeg")
        dataList2.add("https://img.zcool.cn/community/011a5d554b7f41000001bf72868b34.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/201906/22/20190622201458_NxNxn.jpeg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/201703/05/20170305194555_mjJVG.jpeg")
        dataList2.add("https://img.zcool.cn/community/01aecf56e80df732f875520f5d5215.JPG@3000w_1l_2o_100sh.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/202003/23/20200323143839_WQthn.thumb.1000_0.jpeg")
        dataList2.add("https://img.zcool.cn/community/01f4fb5c72a278a801203d22c779a4.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/014635554535690000019ae94ef739.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/0135545543d0770000019ae9c53c6f.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01deee5e74e8a2a80120a895bc83fc.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01913c55492e5f0000019ae9a2a60b.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/0193845b8812c3a80120245c42647d.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://ts1.cn.mm.bing.net/th/id/R-C.63e26b63949ec97276fa7db0a51e7d18?rik=eDso2bPhE%2fxnRA&riu=http%3a%2f%2fimg.zcool.cn%2fcommunity%2f01bbcf57ce18e50000012e7e6aa221.jpg%40900w_1l_2o_100sh.jpg&ehk=ejlHJoA0ADP1Cp7OeW10sC0wSpCFLo3Hjf7qqXVN2hY%3d&risl=&pid=ImgRaw&r=0")
        dataList2.add("https://img.zcool.cn/community/013daf585ea403a801219c77aec809.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01c29c585ea401a801219c77de335b.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01e2dd573c933d6ac7253f9a50e606.jpg@3000w_1l_2o_100sh.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/blog/201408/08/20140808230139_eXttc.thumb.1000_0.jpeg")
        dataList2.add("https://img.zcool.cn/community/01f580585ea405a8012060c8c5cbc8.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/201512/09/20151209133802_W3rKy.jpeg")
        dataList2.add("https://img.zcool.cn/community/01547a585ea3fba801219c77c148f0.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01c0bb5543d0790000019ae92f3f2f.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://ts1.cn.mm.bing.net/th/id/R-C.16fe11c5b3cceae6af39dc948a13d826?rik=YNRCzOF%2fjmTueQ&riu=http%3a%2f%2fimg.zcool.cn%2fcommunity%2f014487554909db0000019ae912ce6a.jpg%401280w_1l_2o_100sh.jpg&ehk=1%2fDnzf470rOUKHieUR44y0vSk0yA51ROkXieTkr%2bjpY%3d&risl=&pid=ImgRaw&r=0")
        dataList2.add("https://img.zcool.cn/community/01b555569a1daf6ac725af23d3018c.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://ts1.cn.mm.bing.net/th/id/R-C.8b2fc09fa87e86ace4ab15b4bcbb912e?rik=ftlVvFvmljljbw&riu=http%3a%2f%2fimg.zcool.cn%2fcommunity%2f0116ad57ce18cb0000012e7eb27ff1.jpg%40900w_1l_2o_100sh.jpg&ehk=PFYqQ80zgvk3rJoR1Ij1AImmFs%2bJm2C0fPiXlcTElvE%3d&risl=&pid=ImgRaw&r=0")
        dataList2.add("https://img.zcool.cn/community/01747b5c2382c7a8012029ac483a01.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://c-ssl.duitang.com/uploads/item/201506/10/20150610185246_URG3j.jpeg")
        dataList2.add("https://img.zcool.cn/community/0152e7554535690000019ae92bb750.jpg@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://img.zcool.cn/community/01421b564bda3b6ac7251c945dbcca.JPG@1280w_1l_2o_100sh.jpg")
        dataList2.add("https://ts1.cn.mm.bing.net/th/id/R-C.bf46b3a19ec87f939aa5b7cb8f6c7855?rik=Pygfx5p0sf4c3g&riu=http%3a%2f%2f5b0988e595225.cdn.sohucs.com%2fimages%2f20170918%2f956c1a7b70f143afab1ab73e73b6df7e.jpeg&ehk=%2frvCbGzndwuT7BJ8EEJ0Av7keyzclQXwnm7Yk%2fxbOuA%3d&risl=&pid=ImgRaw&r=0")
    }

    // Supplies the layout whose list1, list2 and topbar views this fragment reaches through the
    // synthetic imports and findViewById.
    override fun getLayoutId(): Int {
        return R.layout.fragment_find
    }

}
