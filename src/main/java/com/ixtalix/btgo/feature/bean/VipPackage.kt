package com.ixtalix.btgo.feature.bean

/** A VIP package; price is in fen. */
data class VipPackage(
    val id: Long,
    val name: String?,
    val price: Int
)
