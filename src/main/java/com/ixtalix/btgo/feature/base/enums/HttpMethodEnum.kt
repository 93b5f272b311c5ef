/*
 * Lists the supported HTTP methods, each with a code and a description.
 */
package com.ixtalix.btgo.feature.base.enums

enum class HttpMethodEnum(val code: String, val desc: String) {

    GET("GET", "GET"),
    POST("POST", "POST");

    companion object {
        /**
         * Null or any unmatched code, such as "get" in lowercase, yields null.
         */
        fun getEnum(code: String?): HttpMethodEnum? {
            return when (code) {
                GET.code -> GET
                POST.code -> POST
                else -> null
            }
        }
    }
}
