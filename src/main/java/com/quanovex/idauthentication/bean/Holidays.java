/*
 * Holds a holiday's code, name, start date and end date, all as Strings. This class does no date
 * parsing and no check that the start date comes before the end date.
 */
package com.quanovex.idauthentication.bean;

public class Holidays {
    private String holidayCode;
    /**
     * The date format is not fixed here; the value is stored exactly as the setter receives it.
     */
    private String holidayEndDate;
    private String holidayName;
    private String holidayStartDate;

    public String getHolidayCode() {
        return holidayCode;
    }

    public String getHolidayEndDate() {
        return holidayEndDate;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public String getHolidayStartDate() {
        return holidayStartDate;
    }

    public void setHolidayCode(String holidayCode) {
        this.holidayCode = holidayCode;
    }

    public void setHolidayEndDate(String holidayEndDate) {
        this.holidayEndDate = holidayEndDate;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public void setHolidayStartDate(String holidayStartDate) {
        this.holidayStartDate = holidayStartDate;
    }
}
