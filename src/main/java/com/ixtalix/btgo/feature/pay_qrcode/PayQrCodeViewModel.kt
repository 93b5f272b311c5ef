/*
 * Holds the pay screen's QR-code response and runs order-status queries. Calling orderStatus puts
 * a new parameter into the trigger LiveData. switchMap then builds a fresh coroutine liveData that
 * first emits Loading and then the repository's result, each wrapped in an Event. Observers must
 * stay attached to orderStatusResourceEventLiveData, because switchMap only runs its block while
 * that LiveData is active.
 */
package com.ixtalix.btgo.feature.pay_qrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.pay.OrderStatusResponse
import com.ixtalix.btgo.feature.pay.QrCodePayResponse
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.OrderStatusParam
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.PayRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class PayQrCodeViewModel(
    userRepository: UserRepository, configRepository: ConfigRepository,
    val payRepository: PayRepository,
) : BaseViewModel(userRepository, configRepository) {

    var qrCodePayResponse: QrCodePayResponse? = null

    private val _orderStatusTrigger = MutableLiveData<OrderStatusParam>()
    val orderStatusResourceEventLiveData: LiveData<Event<Resource<OrderStatusResponse>>> =
        Transformations.switchMap(_orderStatusTrigger) {
            liveData<Event<Resource<OrderStatusResponse>>> {
                emit(Event(Resource.Loading))
                emit(Event(payRepository.orderStatus(_orderStatusTrigger.value!!)))
            }
        }

    fun orderStatus(orderNo: String) {
        // setValue must run on the main thread, and setting the same order number again still
        // emits and starts another query.
        _orderStatusTrigger.value = OrderStatusParam(orderNo)
    }
}
