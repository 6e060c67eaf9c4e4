package com.velvotec.jcpop.entity

import org.litepal.crud.LitePalSupport

/**
 * 自定义壁纸列表
 */
class BizhiDiy(var imgPath:String = ""):LitePalSupport() {
}
