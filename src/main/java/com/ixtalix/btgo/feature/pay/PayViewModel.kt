/*
 * Drives the payment screen through trigger LiveData: setting a trigger makes a switchMap start a
 * coroutine block that emits Loading and then the repository result, each wrapped in an Event.
 * Loading the packages and paying both follow this path. A pay type must be set in selectedPayType
 * before pay is called, or no request is made.
 */
package com.ixtalix.btgo.feature.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.enums.PayTypeEnum
import com.ixtalix.btgo.feature.bean.VipPackage
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.PayParam
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.PayRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class PayViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    payRepository: PayRepository
) : BaseViewModel(userRepository, configRepository) {

    private val _getVipPackagesTrigger = MutableLiveData<Unit>()
    val getVipPackagesResourceEventLiveData: LiveData<Event<Resource<List<VipPackage>>>> =
        Transformations.switchMap(_getVipPackagesTrigger) {
            // Each new trigger value swaps in a fresh liveData block, and results from the
            // previous block are no longer forwarded.
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(payRepository.vipPackages()))
            }
        }

    private val _payTrigger = MutableLiveData<PayParam>()
    val payResourceEventLiveData: LiveData<Event<Resource<QrCodePayResponse>>> =
        Transformations.switchMap(_payTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(payRepository.pay(_payTrigger.value!!)))
            }
        }

    var vipPackages: List<VipPackage>? = null
    var selectedVipPackage = MutableLiveData<VipPackage>()
    var selectedPayType = MutableLiveData<PayTypeEnum>()

    fun getVipPackages() {
        // Setting the value dispatches even when it is unchanged, so every call starts a new load.
        _getVipPackagesTrigger.value = Unit
    }

    fun pay(packageId: Long) {
        // If selectedPayType is null, run is skipped and no payment request starts.
        selectedPayType.value?.run {
            _payTrigger.value = PayParam(payType = code, packageId = packageId)
        }
    }

}
