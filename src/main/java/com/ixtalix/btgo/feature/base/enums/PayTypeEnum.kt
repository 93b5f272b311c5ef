/*
 * Two payment methods keyed by codes 1 and 2; desc is not kept as a property.
 */
package com.ixtalix.btgo.feature.base.enums

enum class PayTypeEnum(val code: Int, desc: String) {
    WXPAY(1, "微信支付"),
    ALIPAY(2, "支付宝支付"),
}
