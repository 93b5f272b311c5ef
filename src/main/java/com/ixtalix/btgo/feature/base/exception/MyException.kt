package com.ixtalix.btgo.feature.base.exception

/**
 * 自定义异常类
 */
open class MyException(val code: Int, msg: String) : Exception(msg)
