/*
 * Holds six mutable string fields with defaults and no behavior of its own.
 */
package com.velvotec.jcpop.entity

class ZixunEntity {

    var title = ""
    var image = ""
    var desc = ""
    var timeStr = ""
    var href = ""
    var label = ""

}
