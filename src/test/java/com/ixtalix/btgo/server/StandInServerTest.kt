/*
 * Runs UserRepository, InMemoryByPageKeyRepository and PayRepository from the Koin context against
 * the server that startStandIn starts for each test instance and stop() shuts down afterwards.
 * Each test first calls users.userInfo(), which stores the device user and the config rows, before
 * the flows that depend on them: email register and login, reset by a mailed code, pre-downloads
 * against a free count, and orders. ok and error cast a Resource to Success or Error, so a wrong
 * variant fails with a ClassCastException.
 */
package com.ixtalix.btgo.server

import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.feature.base.enums.ActionTypeEnum
import com.ixtalix.btgo.feature.base.enums.OrderStatusEnum
import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.feature.search.listing.InMemoryByPageKeyRepository
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.LoginParam
import com.ixtalix.btgo.network.param.OrderStatusParam
import com.ixtalix.btgo.network.param.PayParam
import com.ixtalix.btgo.network.param.PreDownloadParam
import com.ixtalix.btgo.network.param.RegisterByEmailParam
import com.ixtalix.btgo.network.param.ResetPasswordByEmailParam
import com.ixtalix.btgo.network.param.SendResetPasswordEmailParam
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.PayRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.startStandIn
import com.ixtalix.btgo.util.UUIDUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** The app's repositories, as Koin wires them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    /**
     * Properties initialise in declaration order, so the server is running before koin and users
     * are read.
     */
    private val server = startStandIn()
    private val koin = KoinContextHandler.get()
    private val users: UserRepository = koin.get()

    @After
    fun stop() = server.stop()

    private fun <T> ok(resource: Resource<T>): T = (resource as Resource.Success<T>).data

    private fun error(resource: Resource<*>): String? = (resource as Resource.Error).exception.message

    @Test
    fun userInfoStoresTheDeviceAccountAndConfigRows() = runBlocking {
        val info = ok(users.userInfo())
        val stored = withContext(Dispatchers.IO) { koin.get<AppDatabase>().userDao().listAll() }
        // userInfo leaves exactly one stored user, the one it returned, registered by device only.
        // FOREVER_DOMAIN equals the server's base URL, which shows the config rows came from this
        // server.
        assertEquals(listOf(info.user!!.userId), stored.map { it.userId })
        assertTrue(stored[0].isOnlyDeviceRegister())
        val engines = koin.get<ConfigRepository>().getEngines()!!
        assertTrue(engines.searchEngines!!.size >= 2)
        assertEquals(server.baseUrl(), koin.get<ConfigRepository>().getConfigValueByKey("FOREVER_DOMAIN", ""))
    }

    @Test
    fun registerThenLoginAndAWrongPasswordGetsTheServerMessage() = runBlocking {
        ok(users.userInfo())
        val registered = ok(users.registerByEmail(RegisterByEmailParam("a@b.cn", "secret1", UUIDUtil.get())))
        assertTrue(registered.userInfo.user!!.isEmailRegister())
        // Registering also puts the new user's id into the session, without a separate login.
        assertEquals(registered.userInfo.user!!.userId, users.sessionManager.getLoginUserId())
        assertNotNull(ok(users.login(LoginParam("a@b.cn", "secret1"))).token)
        val wrong = users.login(LoginParam("a@b.cn", "nope"))
        // A wrong password gives an Error whose message comes from the server and must not be
        // blank.
        assertTrue(error(wrong)!!.isNotBlank())
    }

    @Test
    fun resetPasswordChecksTheMailedCode() = runBlocking {
        ok(users.userInfo())
        ok(users.registerByEmail(RegisterByEmailParam("r@b.cn", "old-pass", UUIDUtil.get())))
        users.sendEmailCode(SendResetPasswordEmailParam("r@b.cn")).let { assertTrue(it is Resource.Success) }
        // A made-up code is refused before the real one is read from the server's mailbox for that
        // address. After the reset, the old password fails and the new one logs in.
        assertTrue(users.forgotPasswordByEmail(ResetPasswordByEmailParam("r@b.cn", "new-pass", "000000x")) is Resource.Error)
        val code = server.mailbox("r@b.cn")
        assertTrue(users.forgotPasswordByEmail(ResetPasswordByEmailParam("r@b.cn", "new-pass", code)) is Resource.Success)
        assertTrue(users.login(LoginParam("r@b.cn", "old-pass")) is Resource.Error)
        ok(users.login(LoginParam("r@b.cn", "new-pass")))
        // The block must end in Unit so the runBlocking test returns void; otherwise the last
        // ok(...) would make it return a value, and JUnit 4 rejects test methods that do.
        Unit
    }

    @Test
    fun preDownloadUsesFreeDownloadsThenAsksForRecharge() = runBlocking {
        ok(users.userInfo())
        val search: InMemoryByPageKeyRepository = koin.get()
        // With one free download, the first pre-download uses it and needs no recharge. The second
        // finds 0 and asks for a recharge, and the count stays at 0.
        server.setFreeCount(UUIDUtil.get(), 1)
        val first = ok(search.preDownload(PreDownloadParam(ActionTypeEnum.COPY_LINK.code)))
        assertEquals(false, first.needRecharge)
        val second = ok(search.preDownload(PreDownloadParam(ActionTypeEnum.COPY_LINK.code)))
        assertEquals(true, second.needRecharge)
        assertEquals(0, server.freeCount(UUIDUtil.get()))
    }

    @Test
    fun anOrderStaysUnpaid() = runBlocking {
        ok(users.userInfo())
        ok(users.registerByEmail(RegisterByEmailParam("p@b.cn", "secret1", UUIDUtil.get())))
        val pay: PayRepository = koin.get()
        val pkg = ok(pay.vipPackages()).first()
        val order = ok(pay.pay(PayParam(1, pkg.id)))
        // No payment is made, so the new order's status is anything but SUCCESS. A package id of
        // -5 must give an Error whose MyException code is not 0.
        val status = ok(pay.orderStatus(OrderStatusParam(order.orderNo)))
        assertTrue(status.status != OrderStatusEnum.SUCCESS.code)
        assertTrue(pay.pay(PayParam(1, -5)).let { it is Resource.Error && (it.exception as MyException).code != 0 })
    }
}
