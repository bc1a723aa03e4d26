/*
 * Pairs an int icon value with a module name; the icon is 0 until setIco is called.
 */
package com.quanovex.idauthentication.bean;

public class SelectModuleEntity {
	//图标
	private int ico;
	//模块
	private String moduleName;

	public int getIco() {
		return ico;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setIco(int ico) {
		this.ico = ico;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
