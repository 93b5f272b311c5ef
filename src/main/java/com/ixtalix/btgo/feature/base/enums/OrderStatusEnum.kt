/*
 * Order states for codes 0 to 2 with labels; getEnum returns null for unknown codes.
 */
package com.ixtalix.btgo.feature.base.enums

enum class OrderStatusEnum(val code: Int, val desc: String) {
    CREATED(0, "下单成功"),
    SUCCESS(1, "支付成功"),
    FAILED(2, "支付失败");

    companion object {
        fun getEnum(code: Int) = when(code) {
            0 -> CREATED
            1 -> SUCCESS
            2 -> FAILED
            else -> null
        }
    }
}
