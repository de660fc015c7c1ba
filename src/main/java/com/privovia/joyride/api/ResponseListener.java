/*
 * Callback that receives a status code, message and typed payload on success.
 */
package com.privovia.joyride.api;

public interface ResponseListener<T> {
    public void onSuccess(int code, String message, T data);
}
