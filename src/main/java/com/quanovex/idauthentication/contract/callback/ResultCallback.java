package com.quanovex.idauthentication.contract.callback;

/**
 * Outcome of a request or task: a success code with its data, or an error code.
 */
public interface ResultCallback {
    /**
     * code tells which success occurred, and the type of data depends on it.
     */
    void requestSuccess(int code, Object data);

    void errorIndex(int code);
}
