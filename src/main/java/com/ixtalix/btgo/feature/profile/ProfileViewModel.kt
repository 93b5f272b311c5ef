/*
 * The profile screen's view model: the base view model's repositories plus the session user's
 * LiveData, taken straight from the session manager so every observer watches the same stored row.
 */
package com.ixtalix.btgo.feature.profile

import androidx.lifecycle.LiveData
import com.ixtalix.btgo.database.model.User
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

class ProfileViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    /** The stored row of the session's user. */
    val selfLiveData: LiveData<User?> = userRepository.sessionManager.userLiveData
}
