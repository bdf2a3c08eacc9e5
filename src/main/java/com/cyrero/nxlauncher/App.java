/*
 * Plain data holder for one drawer entry. Its three strings are set through setters and read back
 * through getters with no checks, so any of them may be null until set.
 */
package com.cyrero.nxlauncher;

/**
 * One launchable app of the drawer: its title, package name and description.
 */
public class App {
	private String title;
	private String packageName;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
