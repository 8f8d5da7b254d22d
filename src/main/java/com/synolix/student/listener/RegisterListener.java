package com.synolix.student.listener;

/**
 * Registration result: a version string on success, status and JSON on error.
 */
public interface RegisterListener {

    void onSuccess(String updateVersion);

    void onError(String statusCode, String json);

}
