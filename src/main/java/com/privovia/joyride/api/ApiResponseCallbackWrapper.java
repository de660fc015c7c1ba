package com.privovia.joyride.api;

import com.privovia.joyride.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one Service call: the reply goes to onSuccess, a failure (no network, HTTP error,
 * unreadable reply) is shown to the user by ToastUtil on the current screen.
 */
public abstract class ApiResponseCallbackWrapper<T> extends DisposableObserver<T> {

    protected abstract void onSuccess(T data);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // getCurrentActivity() is null when no activity is created or resumed, and that null is
        // passed on as is.
        ToastUtil.onFailure(Foreground.get().getCurrentActivity(), e);
    }

    /**
     * Nothing to do here; the reply was handled in onNext.
     */
    @Override
    public void onComplete() {
    }
}
