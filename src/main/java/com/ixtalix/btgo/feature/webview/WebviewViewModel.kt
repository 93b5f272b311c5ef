/*
 * Keeps the URL and search keyword that WebviewFragment copies from its arguments, so they live as
 * long as the view model.
 */
package com.ixtalix.btgo.feature.webview

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

class WebviewViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
) : BaseViewModel(userRepository, configRepository) {
    var url: String? = null
    var keyword: String? = null
}
