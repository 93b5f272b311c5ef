package com.ixtalix.btgo

import androidx.lifecycle.MutableLiveData
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

/**
 * MainActivity's view model, shared with its fragments: the link shared into the app and the
 * keyword that every search page follows.
 */
class MainViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    val intentLinkLiveData = MutableLiveData<String>()

    val searchKeyword = MutableLiveData<String?>()
}
