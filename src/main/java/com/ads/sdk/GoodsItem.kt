package com.ads.sdk

/** The goods the pay page sells: its id on the pay server and its price (yuan, as the server writes it). */
data class GoodsItem(val goodsId: String, val price: String)
