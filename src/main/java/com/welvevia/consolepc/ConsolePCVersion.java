/*
 * Holds an application's version: three version numbers plus name, build path, release and build
 * names. The numeric fields and the name and path setters are package-private, so only code in
 * this package can fill them. App name and build path start as "unknown", the numbers start at 0,
 * and release and build names stay null until set.
 */
package com.welvevia.consolepc;

public class ConsolePCVersion
{
	private int major;
	private int minor;
	private int component;
	private String appName = "unknown";
	private String buildPath = "unknown";
	private String releaseName;
	private String buildName;


	ConsolePCVersion()
	{

	}


	void setAppName(String appName)
	{
		this.appName = appName;
	}


	void setBuildPath(String buildPath)
	{
		this.buildPath = buildPath;
	}


	void setComponent(int component)
	{
		this.component = component;
	}


	void setMinor(int minor)
	{
		this.minor = minor;
	}


	void setMajor(int major)
	{
		this.major = major;
	}


	public void setReleaseName(String releaseName)
	{
		this.releaseName = releaseName;
	}


	public int getMajor()
	{
		return major;
	}


	public int getMinor()
	{
		return minor;
	}


	public int getComponent()
	{
		return component;
	}


	public String getAppName()
	{
		return appName;
	}


	public String getBuildPath()
	{
		return buildPath;
	}


	public String getBuildName()
	{
		return buildName;
	}


	public void setBuildName(String buildName)
	{
		this.buildName = buildName;
	}


	public String getReleaseName()
	{
		return releaseName;
	}


	public String getVersion()
	{

		// Joins the three numbers with dots, so major 2, minor 1 and component 7 give "2.1.7".
		return new StringBuffer().append(major).append(".").append(minor).append(".").append(component).toString();
	}
}
