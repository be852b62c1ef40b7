/*
 * Gives the application a component at startup: the manager obtains it from the supplier below,
 * which builds an AppComponent with the application context module, and onCreate casts that
 * component to ApplicationInjector and injects the application before the platform's own setup
 * runs.
 */
package com.velnevio.customframing;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class BaseApplication extends Application {

    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            final AppComponent.AppComponentBuilder builder = AppComponent.createBuilder();
            builder.addModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
            return builder.build();
        }
    });

    protected final ApplicationComponentManager getComponentHolder() {
       return componentHolder;
   }

    public final Object getComponent() {
       return getComponentHolder().generatedComponent();
    }

   @Override
    public void onCreate() {
        final ApplicationInjector injector = (ApplicationInjector) getComponent();
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        // Throws ClassCastException unless the running application is a MyApplication.
        injector.inject( (MyApplication) this);
        super.onCreate();
    }
}
