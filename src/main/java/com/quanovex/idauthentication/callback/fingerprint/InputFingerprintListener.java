package com.quanovex.idauthentication.callback.fingerprint;

/**
 * Fingerprint reader callback; it declares no members because none are called.
 */
public interface InputFingerprintListener {
}
