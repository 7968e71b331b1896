/*
 * Holds build flags and application constants read by other classes; main starts the program by
 * constructing the main ViewNetWindow.
 */
package com.ixtalin.ViewNet;

public class ViewNet
{
	public final static boolean mac_build = false;
	public final static boolean stage_build = false;
	public final static boolean admin_build = true;
	public final static boolean debug_build = false;

	public final static String c_app_name = "ViewNet Audio";
	public final static String c_version = "1.0";
	
	public final static String c_app_data_dir = "Data";
	
	public static void main(String args[])
	{
		new ViewNetWindow();
	}
}
