package com.ixtalix.btgo.network

/**
 * sealed class(密闭类) 类似加强版的枚举类，可以跟数据和类型
 * **/
sealed class NetworkState {

    //正在加载的中间状态
    object Loading : NetworkState()

    //权限不足，需登入状态
    object RequireLogin : NetworkState()

    //加载成功状态
    data class Loaded(val itemsCount: Int) : NetworkState()

    //加载失败状态
    data class Error(val exception: Exception) : NetworkState()

}
