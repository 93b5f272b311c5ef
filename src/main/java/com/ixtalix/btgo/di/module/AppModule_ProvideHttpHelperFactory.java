/*
 * Provider for HttpHelper: get() obtains a RetrofitHelper and runs it through
 * AppModule.provideHttpHelper, which returns it unchanged as the HttpHelper; a null result throws.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.http.HttpHelper;
import com.ixtalix.btgo.model.http.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpHelper> {
    private final AppModule module;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public AppModule_ProvideHttpHelperFactory(AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        this.module = module;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public HttpHelper get() {
        return provideInstance(module, retrofitHelperProvider);
    }

    public static HttpHelper provideInstance(AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        // The RetrofitHelper is resolved anew on every call because this factory stores no
        // instance of its own.
        return proxyProvideHttpHelper(module, retrofitHelperProvider.get());
    }

    public static AppModule_ProvideHttpHelperFactory create(AppModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new AppModule_ProvideHttpHelperFactory(module, retrofitHelperProvider);
    }

    public static HttpHelper proxyProvideHttpHelper(AppModule instance, RetrofitHelper retrofitHelper) {
        // The module passes the argument straight back, so in practice this check only fails if
        // the RetrofitHelper provider itself yielded null.
        return Preconditions.checkNotNull(instance.provideHttpHelper(retrofitHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
