/*
 * Koin definitions for networking and storage, each created once and shared. Retrofit takes the
 * OkHttpClient from the same graph, MyApi is built from that Retrofit, and the client's
 * BasicAuthInterceptor gets its argument from Koin. appModules lists the modules that Koin starts
 * with.
 */
package com.ixtalix.btgo.koin.module

import androidx.room.Room
import com.ixtalix.btgo.Constants
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.NetworkManager
import com.ixtalix.btgo.network.interceptor.BasicAuthInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * OkHttp, Retrofit and MyApi against the server that Constants.API_URL names, the Room database,
 * and the executor that paged network loads run on.
 */
val networkModule = module {
    // Connect and read time out after 15 seconds each. The interceptor's argument is resolved by
    // type, so one of appModules must define it.
    single {
        OkHttpClient.Builder()
            .addInterceptor(BasicAuthInterceptor(get()))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    // client(get()) resolves the OkHttpClient defined above.
    single {
        Retrofit.Builder()
            .baseUrl(Constants.API_URL)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    single { get<Retrofit>().create(MyApi::class.java) }

    single { NetworkManager(androidContext()) }

    // Callers ask for it by the name "network_io". At most five tasks run at once and the rest
    // wait in the pool's queue.
    single<Executor>(named("network_io")) { Executors.newFixedThreadPool(5) }
}

val databaseModule = module {
    // One database for the whole app, stored in the file btgo.db.
    single {
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "btgo.db")
            .build()
    }
}

/** Every module the app starts Koin with. */
val appModules = listOf(networkModule, databaseModule, repositoryModule, viewModelModule)
