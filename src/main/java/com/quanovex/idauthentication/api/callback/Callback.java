package com.quanovex.idauthentication.api.callback;

/**
 * Action run later, e.g. after a delay.
 */
public interface Callback {
    /**
     * Runs the deferred action; it takes no arguments and returns nothing.
     */
    void callBack();
}
