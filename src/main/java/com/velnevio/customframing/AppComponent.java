/*
 * Supplies the application injector: createBuilder returns a builder whose build makes a new
 * AppComponent, and that component's inject leaves the given MyApplication unchanged.
 */
package com.velnevio.customframing;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class AppComponent extends BaseApplicationInjector {
    public static final class AppComponentBuilder {
        private AppComponentBuilder() {
        }

        @Deprecated
        public AppComponentBuilder addModule(ApplicationContextModule activityComponentModule) {
            // The module is only null-checked and then dropped; a null argument throws
            // NullPointerException.
            dagger.internal.Preconditions.checkNotNull(activityComponentModule);
            return this;
        }

        public BaseApplicationInjector build() {
            return new AppComponent();
        }
    }

    public static AppComponentBuilder createBuilder() {
        return new AppComponentBuilder();
    }

    private AppComponent() {
    }

    @Override
    public void inject(MyApplication application) {
    }

}
