package com.synolix.student.listener;

/**
 * Registration result: the reply body on success, the kind of error and its message on error.
 */
public interface RegisterListener {

    void onSuccess(String result);

    void onError(String errorType, String message);

}
