/*
 * A null address fails; otherwise the whole string must match EMAIL.
 */
package com.ixtalix.btgo.util

object ValidateUtil {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun isEmailValid(email: String?): Boolean = email != null && EMAIL.matches(email)
}
