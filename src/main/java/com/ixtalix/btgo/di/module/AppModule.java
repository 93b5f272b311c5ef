/*
 * Supplies the application-wide objects: the App given at construction, a DataManager built from
 * HTTP, database, preferences and engine helpers, an EngineManager built from an
 * OkHttpClient.Builder, and the default SensitiveFilter. Three methods bind an interface to a
 * concrete helper by returning their argument unchanged, so DBHelper, HttpHelper and
 * PreferencesHelper requests receive the Realm, Retrofit and ImplPreferences instances. Every
 * method is @Singleton, so a component with that scope creates each object at most once.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.db.DBHelper;
import com.ixtalix.btgo.model.db.RealmHelper;
import com.ixtalix.btgo.model.engine.EngineManager;
import com.ixtalix.btgo.model.http.HttpHelper;
import com.ixtalix.btgo.model.http.RetrofitHelper;
import com.ixtalix.btgo.model.prefs.ImplPreferencesHelper;
import com.ixtalix.btgo.model.prefs.PreferencesHelper;
import com.ixtalix.btgo.util.filter.SensitiveFilter;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class AppModule {

    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    App provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, DBHelper dbHelper,
                                   PreferencesHelper preferencesHelper, EngineManager engineManager) {
        return new DataManager(httpHelper, dbHelper, preferencesHelper, engineManager);
    }

    @Provides
    @Singleton
    EngineManager provideEngineManager(OkHttpClient.Builder builder) {
        return new EngineManager(builder);
    }

    @Provides
    @Singleton
    SensitiveFilter provideSensitiveFilter() {
        // Hands out the shared static instance instead of creating a new filter.
        return SensitiveFilter.DEFAULT;
    }

    @Provides
    @Singleton
    DBHelper provideDBHelper(RealmHelper realmHelper) {
        return realmHelper;
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        return retrofitHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper preferencesHelper) {
        return preferencesHelper;
    }

}
