/*
 * Creates DataManager objects for the graph. get() resolves an HttpHelper, DBHelper,
 * PreferencesHelper and EngineManager from four providers, in that order, and hands them to
 * AppModule.provideDataManager. The static create, provideInstance and proxy methods run the same
 * path with or without a factory object. Nothing is cached here, so each get() builds a new
 * DataManager unless the factory is wrapped in a caching provider.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.db.DBHelper;
import com.ixtalix.btgo.model.engine.EngineManager;
import com.ixtalix.btgo.model.http.HttpHelper;
import com.ixtalix.btgo.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
    /**
     * Receiver for provideDataManager; the four provider fields below are read on every get() and
     * never changed after construction.
     */
    private final AppModule module;
    private final Provider<HttpHelper> httpHelperProvider;
    private final Provider<DBHelper> dBHelperProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;
    private final Provider<EngineManager> engineManagerProvider;

    public AppModule_ProvideDataManagerFactory(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<EngineManager> engineManagerProvider) {
        this.module = module;
        this.httpHelperProvider = httpHelperProvider;
        this.dBHelperProvider = dBHelperProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.engineManagerProvider = engineManagerProvider;
    }

    @Override
    public DataManager get() {
        return provideInstance(module, httpHelperProvider, dBHelperProvider, preferencesHelperProvider, engineManagerProvider);
    }

    public static DataManager provideInstance(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<EngineManager> engineManagerProvider) {
        // The arguments are evaluated left to right, so the HTTP helper is built first and the
        // engine manager last; if one provider throws, the providers after it are never called.
        return proxyProvideDataManager(module, httpHelperProvider.get(), dBHelperProvider.get(), preferencesHelperProvider.get(), engineManagerProvider.get());
    }

    public static AppModule_ProvideDataManagerFactory create(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<DBHelper> dBHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<EngineManager> engineManagerProvider) {
        return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, dBHelperProvider, preferencesHelperProvider, engineManagerProvider);
    }

    public static DataManager proxyProvideDataManager(AppModule instance, HttpHelper httpHelper, DBHelper dBHelper, PreferencesHelper preferencesHelper, EngineManager engineManager) {
        // Rejects a null DataManager with a NullPointerException carrying this message, so callers
        // never receive null from this binding.
        return Preconditions.checkNotNull(instance.provideDataManager(httpHelper, dBHelper, preferencesHelper, engineManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
