/*
 * A MyException subtype that passes its code and message straight through to MyException.
 */
package com.ixtalix.btgo.feature.base.exception

class CookieNotAvailableException(code: Int, msg: String) : MyException(code, msg)
