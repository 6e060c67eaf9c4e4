package com.velvotec.jcpop.entity

import java.io.Serializable

/** One article of the bundled database. */
class DataModel(var title: String = "", var content: String = "") : Serializable
