/*
 * Gives every controller one CompositeDisposable, created at construction, that collects its
 * request subscriptions.
 */
package com.privovia.joyride.controller;

import io.reactivex.disposables.CompositeDisposable;

public class BaseController {
    public CompositeDisposable compositeDisposable;

    public BaseController() {
        compositeDisposable = new CompositeDisposable();
    }
}
