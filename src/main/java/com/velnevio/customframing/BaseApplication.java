package com.velnevio.customframing;

import android.app.Application;

import dagger.hilt.android.a.a.a;
import dagger.hilt.android.a.a.b_2;

/**
 * The supplier below builds the component. onCreate injects the application before calling
 * super.onCreate().
 */
abstract class BaseApplication extends Application {

    private final a componentHolder = new a(new b_2() {
        @Override
        public Object get() {
            final AppComponent.AppComponentBuilder builder = AppComponent.createBuilder();
            builder.addModule(new dagger.hilt.android.a.b.a(BaseApplication.this));
            return builder.build();
        }
    });

    protected final a getComponentHolder() {
       return componentHolder;
   }

    public final Object getComponent() {
       return getComponentHolder().a();
    }

   @Override
    public void onCreate() {
        // The cast holds because build() returns a BaseApplicationInjector.
        final ApplicationInjector injector = (ApplicationInjector) getComponent();
        e.a.a.a.a(this);
        // Valid only when the running application class is MyApplication; any other subclass
        // throws ClassCastException here.
        injector.inject( (MyApplication) this);
        super.onCreate();
    }
}
