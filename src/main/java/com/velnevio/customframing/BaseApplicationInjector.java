/*
 * Abstract base that AppComponent extends, so BaseApplication can cast its component to
 * ApplicationInjector.
 */
package com.velnevio.customframing;

public abstract class BaseApplicationInjector implements ApplicationInjector {}
