package com.quanovex.idauthentication.activity.base;

/**
 * Implemented by the activity that hosts a dialog, which hands its result over with its id.
 */
public interface DialogResultListener {
    /**
     * dialogId tells the host which dialog sent the result. The type of info depends on that
     * dialog.
     */
    void resultDialogInfo(int dialogId, Object info);
}
