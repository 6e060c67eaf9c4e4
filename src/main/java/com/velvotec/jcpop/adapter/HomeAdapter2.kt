package com.velvotec.jcpop.adapter

/** The home page's lower, two-column list of articles. */
class HomeAdapter2 : HomeAdapter()
