package com.quanovex.idauthentication.api.excel;

/**
 * Receives each entity read from an Excel file, then completion or an error code.
 */
public interface ImportResultCallback<T> {
    /**
     * Called once per entity read; requestComplete or errorIndex ends the import.
     */
    void resultExcelEntity(T entity);

    void errorIndex(int code);

    void requestComplete();
}
