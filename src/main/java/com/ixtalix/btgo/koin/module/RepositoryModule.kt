/*
 * Registers the repositories, session manager, search parser and paged search repository as Koin
 * singletons; each is built once, on first request, with its constructor arguments resolved by
 * type through get().
 */
package com.ixtalix.btgo.koin.module

import com.ixtalix.btgo.feature.home.douban.DoubanRepository
import com.ixtalix.btgo.feature.search.Parser
import com.ixtalix.btgo.feature.search.listing.InMemoryByPageKeyRepository
import com.ixtalix.btgo.repository.AdRepository
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.PayRepository
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.repository.UserRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * <pre>
 *     desc: repository 模块依赖
 * </pre>
 */
val repositoryModule = module {
    single { SessionManager(get(), get()) }

    single { UserRepository(get(), get(), get()) }

    single { PayRepository(get(), get(), get()) }

    single { AdRepository(get(), get(), get()) }

    single { ConfigRepository(get(), get(), get()) }

    single { Parser(get()) }

    // The third argument resolves only against a definition registered under the "network_io"
    // qualifier, not an unqualified one of that type.
    single { InMemoryByPageKeyRepository(get(), get(), get(named("network_io")), get()) }

    // Takes no injected arguments.
    single { DoubanRepository() }
}
