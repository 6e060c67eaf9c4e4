package com.velvotec.jcpop.entity

import org.litepal.crud.LitePalSupport

/**
 * 存储数据库用的实体类
 */
class ProductEntity(var title:String = "",var path:String = "") : LitePalSupport(){
}
