package com.velvotec.jcpop

/** This app's view ids under the names that files from another version of the app use. */
object ViewIds {
    val topbar = R.id.topbar
    val topBar = R.id.topbar
    val list = R.id.list
    val list1 = R.id.list1
    val list2 = R.id.list2
    val iv = R.id.iv
    val sticker_view = R.id.sticker_view
    val btn_bg = R.id.menu1
    val btn_sticker = R.id.menu2
    val webView = R.id.webView
}
