/*
 * Supplies the two payment tutorial URLs and the pay type that selects between them; payType
 * starts as the Alipay code until the fragment sets it from its arguments.
 */
package com.ixtalix.btgo.feature.pay_help

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.enums.PayTypeEnum
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.repository.UserRepository

class PayHelpViewModel(
  sessionManager: SessionManager,
  userRepository: UserRepository,
  configRepository: ConfigRepository
) : BaseViewModel(
  userRepository, configRepository
) {

  val aliPayHelpUrl = "https://jingyan.baidu.com/article/414eccf6b29e616b421f0a6c.html"
  val wxPayHelpUrl = "https://jingyan.baidu.com/article/77b8dc7f537fe96174eab629.html"
  var payType: Int? = PayTypeEnum.ALIPAY.code

}
