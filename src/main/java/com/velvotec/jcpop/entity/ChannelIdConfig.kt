/*
 * Maps the app's channel string resource to a numeric channel id through a fixed lookup table of
 * nine entries.
 */
package com.velvotec.jcpop.entity

import com.velvotec.jcpop.App
import com.velvotec.jcpop.R

/**
 * 渠道与 广告 channelId 对应配置
 */
object ChannelIdConfig {

    private val values = hashMapOf(
            "huawei" to 8,
            "vivo" to 9,
            "xiaomi" to 11,
            "oppo" to 12,
            "tecent" to 13,
            "wandoujia" to 14,
            "three" to 15,
            "baidu" to 16,
            "meizu" to 17
    )

    /**
     * 获取渠道 Id
     */
    @JvmStatic
    fun getValue(): Int? {
        // Returns null when the channel string is not one of the table's keys.
        return values[App.getContext().getString(R.string.channel)]
    }

}
