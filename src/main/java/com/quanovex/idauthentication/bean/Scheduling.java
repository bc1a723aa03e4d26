/*
 * Carries one schedule entry as text: a code, day number, department, type and user, and for each
 * of four periods, early, morning, afternoon and night, a start, an end, a buffer and a use field.
 * Every field is a String with a plain getter and setter, so nothing here parses times, checks
 * that a start comes before its end, or links a use field to the times beside it. Callers must do
 * that work and must agree on the text format the values use.
 */
package com.quanovex.idauthentication.bean;

public class Scheduling {

	private String schedulAfternoonBuffer; // 下午缓冲时间
	private String schedulAfternoonEDate; // 下午结束时间
	private String schedulAfternoonSDate; // 下午开始时间
	private String schedulCode; // 排班的唯一标示
	/**
	 * Day number is text too, so any arithmetic on it needs parsing by the caller.
	 */
	private String schedulDayNumber;
	/**
	 * Department is kept as given text; no lookup or check against other data happens here.
	 */
	private String schedulDepartement;
	/**
	 * Early period fields, buffer, end and start, in the same three-field pattern as the afternoon
	 * ones above; EDate and SDate hold their values as text.
	 */
	private String schedulEarlyBuffer;
	private String schedulEarlyEDate;
	private String schedulEarlySDate;
	/**
	 * Morning period fields, following the same buffer, end and start pattern.
	 */
	private String schedulMorningBuffer;
	private String schedulMorningEDate;
	private String schedulMorningSDate;
	/**
	 * Night period fields; start and end are never compared here, so a period that crosses
	 * midnight is stored as given.
	 */
	private String schedulNightBuffer;
	private String schedulNightEDate;
	private String schedulNightSDate;
	/**
	 * Type is free text; no method here branches on it or restricts its values.
	 */
	private String schedulType;
	/**
	 * One use field per period, each a String; this class never reads them, so whatever values
	 * mark a period on or off are set and read only by callers.
	 */
	private String schedulUseAfternoon;
	private String schedulUseEarly;
	private String schedulUseMorning;
	private String schedulUseNight;
	/**
	 * User is text as well; nothing here ties it to the department field.
	 */
	private String schedulUser;

	public String getSchedulAfternoonBuffer() {
		return schedulAfternoonBuffer;
	}

	public String getSchedulAfternoonEDate() {
		return schedulAfternoonEDate;
	}

	public String getSchedulAfternoonSDate() {
		return schedulAfternoonSDate;
	}

	public String getSchedulCode() {
		return schedulCode;
	}

	public String getSchedulDayNumber() {
		return schedulDayNumber;
	}

	public String getSchedulDepartement() {
		return schedulDepartement;
	}

	public String getSchedulEarlyBuffer() {
		return schedulEarlyBuffer;
	}

	public String getSchedulEarlyEDate() {
		return schedulEarlyEDate;
	}

	public String getSchedulEarlySDate() {
		return schedulEarlySDate;
	}

	public String getSchedulMorningBuffer() {
		return schedulMorningBuffer;
	}

	public String getSchedulMorningEDate() {
		return schedulMorningEDate;
	}

	public String getSchedulMorningSDate() {
		return schedulMorningSDate;
	}

	public String getSchedulNightBuffer() {
		return schedulNightBuffer;
	}

	public String getSchedulNightEDate() {
		return schedulNightEDate;
	}

	public String getSchedulNightSDate() {
		return schedulNightSDate;
	}

	public String getSchedulType() {
		return schedulType;
	}

	public String getSchedulUseAfternoon() {
		return schedulUseAfternoon;
	}

	public String getSchedulUseEarly() {
		return schedulUseEarly;
	}

	public String getSchedulUseMorning() {
		return schedulUseMorning;
	}

	public String getSchedulUseNight() {
		return schedulUseNight;
	}

	public String getSchedulUser() {
		return schedulUser;
	}

	/**
	 * Each setter stores its argument as given, including null or empty strings, and no setter
	 * updates any other field.
	 */
	public void setSchedulAfternoonBuffer(String schedulAfternoonBuffer) {
		this.schedulAfternoonBuffer = schedulAfternoonBuffer;
	}

	public void setSchedulAfternoonEDate(String schedulAfternoonEDate) {
		this.schedulAfternoonEDate = schedulAfternoonEDate;
	}

	public void setSchedulAfternoonSDate(String schedulAfternoonSDate) {
		this.schedulAfternoonSDate = schedulAfternoonSDate;
	}

	public void setSchedulCode(String schedulCode) {
		this.schedulCode = schedulCode;
	}

	public void setSchedulDayNumber(String schedulDayNumber) {
		this.schedulDayNumber = schedulDayNumber;
	}

	public void setSchedulDepartement(String schedulDepartement) {
		this.schedulDepartement = schedulDepartement;
	}

	public void setSchedulEarlyBuffer(String schedulEarlyBuffer) {
		this.schedulEarlyBuffer = schedulEarlyBuffer;
	}

	public void setSchedulEarlyEDate(String schedulEarlyEDate) {
		this.schedulEarlyEDate = schedulEarlyEDate;
	}

	public void setSchedulEarlySDate(String schedulEarlySDate) {
		this.schedulEarlySDate = schedulEarlySDate;
	}

	public void setSchedulMorningBuffer(String schedulMorningBuffer) {
		this.schedulMorningBuffer = schedulMorningBuffer;
	}

	public void setSchedulMorningEDate(String schedulMorningEDate) {
		this.schedulMorningEDate = schedulMorningEDate;
	}

	public void setSchedulMorningSDate(String schedulMorningSDate) {
		this.schedulMorningSDate = schedulMorningSDate;
	}

	public void setSchedulNightBuffer(String schedulNightBuffer) {
		this.schedulNightBuffer = schedulNightBuffer;
	}

	public void setSchedulNightEDate(String schedulNightEDate) {
		this.schedulNightEDate = schedulNightEDate;
	}

	public void setSchedulNightSDate(String schedulNightSDate) {
		this.schedulNightSDate = schedulNightSDate;
	}

	public void setSchedulType(String schedulType) {
		this.schedulType = schedulType;
	}

	public void setSchedulUseAfternoon(String schedulUseAfternoon) {
		this.schedulUseAfternoon = schedulUseAfternoon;
	}

	public void setSchedulUseEarly(String schedulUseEarly) {
		this.schedulUseEarly = schedulUseEarly;
	}

	public void setSchedulUseMorning(String schedulUseMorning) {
		this.schedulUseMorning = schedulUseMorning;
	}

	public void setSchedulUseNight(String schedulUseNight) {
		this.schedulUseNight = schedulUseNight;
	}

	public void setSchedulUser(String schedulUser) {
		this.schedulUser = schedulUser;
	}

}
