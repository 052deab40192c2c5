package com.selrivia.practiceapp.network;

/**
 * Callback of an asynchronous server request (see Network.sendServerReq(String, ApiResponse)).
 * It is called on Retrofit's callback thread.
 *
 * @param <T> type of the reply, a {@link NetworkResponse}
 */
public interface ApiResponse<T> {

    /** The reply has arrived (or, on failure, the response carrying the error code). */
    void onResponse(T response);

    /** The request failed: a message and an error code. */
    void onError(String errorMsg, int errorCode);
}
