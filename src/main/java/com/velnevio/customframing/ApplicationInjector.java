/*
 * Contract for objects that inject dependencies into MyApplication during its creation.
 */
package com.velnevio.customframing;

public interface ApplicationInjector {

    void inject(MyApplication app);
}
