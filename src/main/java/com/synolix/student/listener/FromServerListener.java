package com.synolix.student.listener;

/**
 * Server call result: the reply body on success, the kind of error and its message on error.
 */
public interface FromServerListener {

    void onSuccess(String result);

    void onError(String errorType, String message);
}
