/*
 * Defines two engine types, each carrying a code string and a display description.
 */
package com.ixtalix.btgo.feature.base.enums

enum class EngineTypeEnum(val code: String, val desc: String) {

    SEARCH("SEARCH", "搜索"),
    HOME("HOME", "主页");

    companion object {
        /**
         * Matching is exact and case-sensitive, so any unknown code returns null.
         */
        fun getEnum(code: String): EngineTypeEnum? {
            return when (code) {
                SEARCH.code -> SEARCH
                HOME.code -> HOME
                else -> null
            }
        }
    }
}
