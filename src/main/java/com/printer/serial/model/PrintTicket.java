/*
 * Holds one receipt's title, visitor record and footer. There are no setters, so the three
 * references are fixed at construction, though the record itself stays mutable.
 */
package com.printer.serial.model;

public class PrintTicket {
    private String title;
    private VisitorPrintInfo record;
    private String footer;

    public PrintTicket(String title, VisitorPrintInfo record, String footer) {
        this.title = title;
        this.record = record;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }

    public VisitorPrintInfo getRecord() {
        return record;
    }

    public String getFooter() {
        return footer;
    }
}
