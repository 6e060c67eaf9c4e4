package com.velvotec.jcpop.adapter

/** The Find page's top grid of images. */
class Tab3TopAdapter : Tab3Adapter()
