package com.quanovex.idauthentication.api.excel;

/**
 * Imports entities from an Excel file: set the file and the callback, then start.
 */
public interface ExcelImporter<T> {
    /**
     * Both setters return the importer, so the calls can be chained before start().
     */
    ExcelImporter filePath(String path);

    ExcelImporter result(ImportResultCallback<T> callback);

    void start();
}
