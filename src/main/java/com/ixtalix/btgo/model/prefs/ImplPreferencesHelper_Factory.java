/*
 * Builds ImplPreferencesHelper for Dagger. The helper has no dependencies, so one shared factory
 * is enough, but get() and both static methods create a new helper on every call.
 */
package com.ixtalix.btgo.model.prefs;

import dagger.internal.Factory;

public final class ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
  private static final ImplPreferencesHelper_Factory INSTANCE = new ImplPreferencesHelper_Factory();

  @Override
  public ImplPreferencesHelper get() {
    return provideInstance();
  }

  public static ImplPreferencesHelper provideInstance() {
    return new ImplPreferencesHelper();
  }

  public static ImplPreferencesHelper_Factory create() {
    return INSTANCE;
  }

  public static ImplPreferencesHelper newImplPreferencesHelper() {
    return new ImplPreferencesHelper();
  }
}
