/*
 * Holds mutable global settings; serverUrl comes from the gamesdk.serverUrl system property and
 * falls back to the built-in address when that property is unset.
 */
package com.bralaza.gamesdk.api;

/**
 * -- 应用配置
 */
public final class AppConfig {
	
	public static String appName = "SAMPLEAPP";
	
	/**-- 服务器地址*/
	public static String serverUrl = System.getProperty("gamesdk.serverUrl", "https://server.example");
	
	public static String backupUrl = "https://server.example";
	
	public static String payUrl = "https://server.example";
}
