package com.ixtalix.btgo.network

/**
 * A generic class that holds a value with its loading status.
 * @param T
 */
sealed class Resource<out T> {

    /**
     * Loading, Error and RequireLogin carry no data, so as Resource of Nothing they fit any
     * Resource type.
     */
    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val exception: Exception) : Resource<Nothing>()

    /**
     * 需要登入才能执行
     */
    object RequireLogin : Resource<Nothing>()


}
