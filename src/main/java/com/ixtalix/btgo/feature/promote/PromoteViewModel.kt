/*
 * Gives the promote screen a view model on BaseViewModel, passing both injected repositories
 * straight through.
 */
package com.ixtalix.btgo.feature.promote

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

class PromoteViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository)
