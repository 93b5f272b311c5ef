/*
 * Reads key-value rows from the local config table through configDao, either once on the IO
 * dispatcher or as LiveData. It also parses the JSON stored under ENGINES into an Engines object
 * with fastjson.
 */
package com.ixtalix.btgo.repository

import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSON
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.feature.search.bean.Engines
import com.ixtalix.btgo.network.MyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 配置仓库
 */
class ConfigRepository(
    private val api: MyApi,
    private val db: AppDatabase,
    private val sessionManager: SessionManager
) {

    fun getSessionManager(): SessionManager {
        return sessionManager
    }

    /**
     * 查询config表，如果有key所配置的值，则返回，否则返回defaultValue
     */
    suspend fun getConfigValueByKey(key: String, defaultValue: String): String = withContext(Dispatchers.IO){
        // The safe call means a key with no row gives defaultValue.
        db.configDao().getConfigByKey(key)?.value ?: defaultValue
    }

    /**
     * 从config表读取ENGINES配置并解析，没有则返回null
     */
    suspend fun getEngines(): Engines? = withContext(Dispatchers.IO) {
        // The key is fixed, so the engines only resolve if a row was stored under exactly ENGINES.
        val config = db.configDao().getConfigByKey("ENGINES")
        config?.let {
            // Malformed JSON in the stored value makes fastjson throw, and the exception leaves
            // this suspend call.
            JSON.parseObject(it.value, Engines::class.java)
        }
    }

    /**
     * The LiveData is observed rather than awaited, so no dispatcher switch happens here, and its
     * value is null while no row has this key.
     */
    fun getConfigValueByKeyLiveData(key: String): LiveData<Config?> {
        return db.configDao().getConfigByKeyLiveData(key)
    }

}
