/*
 * Builds the app's main screen, a bottom tab bar of four tabs over a pager of four fragments, and
 * shows ads unless they are turned off. The work runs in init. It first starts a background thread
 * that makes sure the image directory exists. It then builds the tabs, then attaches the fragments
 * to the pager and links the pager to the tab segment. Tab order and fragment order must stay
 * matched, because tab index i selects pager page i. The ad manager is a shared singleton that
 * this activity points at itself and releases in onDestroy.
 */
package com.velvotec.jcpop

import android.graphics.Color
import android.graphics.Typeface

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.velvotec.jcpop.ad.AdActivity
import com.velvotec.jcpop.ad.AdConfig
import com.velvotec.jcpop.ad.AdManager
import com.velvotec.jcpop.adapter.FragmentAdapter
import com.velvotec.jcpop.fragment.FindFragment
import com.velvotec.jcpop.fragment.HomeFragment
import com.velvotec.jcpop.fragment.SettingFragment
import com.velvotec.jcpop.fragment.ZhantuDiyFragment

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        initDir()
        initTabs()
        initPages()
        // Ads run last, after the tabs and pages exist.
        showDialogAd()
    }


    private fun showDialogAd() {
        if (AdConfig.adDisable) {
            return
        }
        // The full-screen video ad loads only when vacation is exactly 2. The banners below still
        // show for every other value.
        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        }
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun getTab(title: String, normal: Int, select: Int): QMUITab {
        val builder = tabSegment.tabBuilder()
        builder.setTypeface(null, Typeface.DEFAULT_BOLD)
        // Normal and selected text are both 12sp and the selected icon scale is 1, so picking a
        // tab changes only its colour and drawable, never its size.
        builder.setSelectedIconScale(1f).setTextSize(
            QMUIDisplayHelper.sp2px(activity, 12),
            QMUIDisplayHelper.sp2px(
                activity,
                12
            )
        )
            .setDynamicChangeIconColor(false)
        // Icon tinting is off, so each tab shows its normal and select drawables as they are. Only
        // the text switches from #AAAAAA to #000000.
        return builder.setNormalDrawable(ContextCompat.getDrawable(this, normal))
            .setSelectedDrawable(ContextCompat.getDrawable(this, select)).setText(title).setColor(
                Color.parseColor("#AAAAAA"),
                Color.parseColor("#000000")
            ).setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(activity)
    }

    private fun initTabs() {
        // Swiping is off, so the pager changes page only when a tab is tapped.
        viewPager.setSwipeable(false)
        tabSegment.addTab(getTab("首页", R.mipmap.tab1_normal, R.mipmap.tab1_select))
        tabSegment.addTab(getTab("DIY", R.mipmap.tab5_normal, R.mipmap.tab5_select))
        tabSegment.addTab(getTab("发现", R.mipmap.tab3_normal, R.mipmap.tab3_select))
        tabSegment.addTab(getTab("我的", R.mipmap.tabme_normal, R.mipmap.tabme_select))
        tabSegment.notifyDataChanged()
    }

    private fun initPages() {
        val fragmentList = arrayListOf<Fragment>()
        fragmentList.add(HomeFragment())
        fragmentList.add(ZhantuDiyFragment())
        fragmentList.add(FindFragment())
        fragmentList.add(SettingFragment())
        viewPager.adapter = FragmentAdapter(supportFragmentManager, fragmentList)
        // The false argument keeps the tabs built in initTabs rather than titling them from the
        // adapter. For that reason initTabs must run before this call.
        tabSegment.setupWithViewPager(viewPager, false)
    }

    private fun initDir() {
        // mkdirs also creates any missing parent folders. It runs off the main thread and nothing
        // waits for it to finish.
        Thread {
            val imgPath = App.getContext().getImgPath()
            val file = File(imgPath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }.start()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad singleton after the base class teardown, so a later screen must call
        // setActivity on it again before use.
        AdManager.getInstance().destory()
    }



}
