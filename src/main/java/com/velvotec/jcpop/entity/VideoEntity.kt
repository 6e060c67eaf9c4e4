package com.velvotec.jcpop.entity

/**
 * Plain holder; unlike ProductEntity it does not extend LitePalSupport.
 */
class VideoEntity(var title:String = "",var imgPath:String = "",var videoPath:String = "",var liulan:String="") {

    /** A bundled video's R.raw id; 0 for a web video. */
    var rawId: Int = 0

    constructor(title: String, rawId: Int, liulan: String = "") : this(title, liulan = liulan) {
        this.rawId = rawId
    }
}
