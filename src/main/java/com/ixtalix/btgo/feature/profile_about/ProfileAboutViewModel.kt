/*
 * Passes both repositories unchanged to the base view model; the About fragment reads
 * configuration through it.
 */
package com.ixtalix.btgo.feature.profile_about

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

class ProfileAboutViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository)
