/*
 * Provider for DBHelper. Each get() pulls a RealmHelper from its provider and passes it to
 * AppModule.provideDBHelper, which returns it as the DBHelper; a null result is rejected.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.db.DBHelper;
import com.ixtalix.btgo.model.db.RealmHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBHelperFactory implements Factory<DBHelper> {
    private final AppModule module;
    private final Provider<RealmHelper> realmHelperProvider;

    public AppModule_ProvideDBHelperFactory(AppModule module, Provider<RealmHelper> realmHelperProvider) {
        this.module = module;
        this.realmHelperProvider = realmHelperProvider;
    }

    @Override
    public DBHelper get() {
        return provideInstance(module, realmHelperProvider);
    }

    public static DBHelper provideInstance(AppModule module, Provider<RealmHelper> realmHelperProvider) {
        // The RealmHelper provider is asked on every call, and this factory keeps nothing between
        // calls. Whether the same helper comes back each time therefore depends only on how that
        // provider was built.
        return proxyProvideDBHelper(module, realmHelperProvider.get());
    }

    public static AppModule_ProvideDBHelperFactory create(AppModule module, Provider<RealmHelper> realmHelperProvider) {
        return new AppModule_ProvideDBHelperFactory(module, realmHelperProvider);
    }

    public static DBHelper proxyProvideDBHelper(AppModule instance, RealmHelper realmHelper) {
        // A null from provideDBHelper becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.provideDBHelper(realmHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
