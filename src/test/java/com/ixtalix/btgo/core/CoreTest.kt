/*
 * Uses the AppDatabase, SessionManager and ConfigRepository that the app's own Koin context
 * provides; they are read from KoinContextHandler when the test instance is built, so the app must
 * already have started under Robolectric. The tests check that Room inserts replace rows with the
 * same key and that updateFreeCount changes every user. They also check that the session outlives
 * its SessionManager instance and that the ENGINES config row is parsed into engine lists.
 */
package com.ixtalix.btgo.core

import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.database.model.User
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The core as Koin wires it when the app starts: Room, the session and the config rows. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val koin = KoinContextHandler.get()
    private val db: AppDatabase = koin.get()

    private fun user(id: Long, free: Int, vip: Date?) =
        User(id, 1, "u$id", null, free, 2, 1, "P$id", vip, 100L, null, "dev***")

    @Test
    fun roomStoresUsersAndConfigRows() = runBlocking(Dispatchers.IO) {
        val vip = Date(1_700_000_000_000L)
        db.userDao().insert(listOf(user(7, 3, vip), user(8, 5, null)))
        // Inserting id 7 again replaces the row, so the later read gives 4 free downloads, not 3.
        // An id that was never inserted (9) gives null.
        db.userDao().insert(listOf(user(7, 4, vip)))
        assertEquals(user(7, 4, vip), db.userDao().getUserById(7))
        assertNull(db.userDao().getUserById(9))
        // updateFreeCount takes no id, and both rows end at 0, so it changes every stored user.
        db.userDao().updateFreeCount(0)
        assertEquals(listOf(0, 0), db.userDao().listAll().map { it.userFreeCount })

        db.configDao().insert(listOf(Config("A", "1"), Config("B", "2")))
        // Config rows follow the same rule by key: the second insert of "A" replaces "1" with "3".
        db.configDao().insert(listOf(Config("A", "3")))
        assertEquals("3", db.configDao().getConfigByKey("A")?.value)
        assertNull(db.configDao().getConfigByKey("C"))
        db.configDao().clear()
        assertEquals(0, db.configDao().list().size)
    }

    @Test
    fun sessionOutlivesItsInstanceUntilLogout() {
        val session: SessionManager = koin.get()
        session.setTokenAndUserId("tok", 42L)
        // A SessionManager built directly on the same application and database reads the token and
        // id that the Koin one stored. Logout through it clears them for a fresh instance, and the
        // original instance then reports NO_USER as well.
        val again = SessionManager(BtgoApplication.INSTANCE, db)
        assertEquals("tok", again.getToken())
        assertEquals(42L, again.getLoginUserId())
        again.logout()
        assertNull(SessionManager(BtgoApplication.INSTANCE, db).getToken())
        assertEquals(SessionManager.NO_USER, session.getLoginUserId())
    }

    @Test
    fun configRepositoryFallsBackAndParsesEngines() = runBlocking {
        val repository: ConfigRepository = koin.get()
        // With no FOREVER_DOMAIN row the given default comes back, and getEngines is null until an
        // ENGINES row exists.
        assertEquals("none", repository.getConfigValueByKey("FOREVER_DOMAIN", "none"))
        assertNull(repository.getEngines())
        // S2 gives only a name, so fields missing from the JSON must not stop parsing; only S1's
        // postList and header are checked.
        val engines = """{"homeEngines":[{"name":"Home","urlTpl":"http://h/{page}","firstPageIndex":1}],
            "searchEngines":[{"name":"S1","postList":true,"listHeaders":[{"key":"k","value":"v"}]},{"name":"S2"}]}"""
        runBlocking(Dispatchers.IO) { db.configDao().insert(listOf(Config("ENGINES", engines))) }
        val parsed = repository.getEngines()!!
        assertEquals("http://h/{page}", parsed.homeEngines!![0].urlTpl)
        assertEquals(listOf("S1", "S2"), parsed.searchEngines!!.map { it.name })
        assertEquals(true, parsed.searchEngines!![0].postList)
        assertEquals("v", parsed.searchEngines!![0].listHeaders!![0].value)
    }
}
