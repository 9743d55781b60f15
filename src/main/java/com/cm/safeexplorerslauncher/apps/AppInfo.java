/*
 * Holds one app entry (package name, display label and icon), ordered by label when sorted.
 */
package com.cm.safeexplorerslauncher.apps;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable, Comparable{


	String label;
	String packageName;
	Drawable icon;
	
	public AppInfo(String packageName, String label, Drawable icon)
	{
		this.packageName=packageName;
		this.label=label;
		this.icon=icon;
	}
	
	public int compareByLabel(AppInfo appinfoToCompare)
	{
		// String.compareTo is case-sensitive and compares by character code, so "Zoo" sorts before
		// "apple". A null label on either side throws NullPointerException.
		return this.label.compareTo(appinfoToCompare.label);

	}
	
	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getPackageName()
	{
		return this.packageName;
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	@Override
	public int compareTo(Object another)
	{
		// Comparing with an object that is not an AppInfo throws ClassCastException.
		AppInfo appinfoToCompare=(AppInfo)another;
		return this.compareByLabel(appinfoToCompare);
	}

}
