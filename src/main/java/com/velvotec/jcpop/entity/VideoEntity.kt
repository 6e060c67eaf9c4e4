package com.velvotec.jcpop.entity

/**
 * Plain holder; unlike ProductEntity it does not extend LitePalSupport.
 */
class VideoEntity(var title:String = "",var imgPath:String = "",var videoPath:String = "",var liulan:String="") {
}
