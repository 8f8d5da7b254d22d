package com.synolix.student.listener;

/**
 * Server call result: a version string on success, status and JSON on error.
 */
public interface FromServerListener {

    void onSuccess(String updateVersion);

    void onError(String statusCode, String json);
}
