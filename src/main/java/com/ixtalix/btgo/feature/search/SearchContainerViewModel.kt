/*
 * Holds this search screen's state in the view model: whether the keyboard was already shown, the
 * latest query text, and the engine list, which is empty until loaded.
 */
package com.ixtalix.btgo.feature.search

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import java.util.ArrayList

class SearchContainerViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {
    var focus = false
    var keyword: String? = null
    var engines: List<Engine> = ArrayList()
}
