/*
 * Callbacks fired on the main thread as a RequestTask starts and finishes.
 */
package com.bralaza.gamesdk.net;

public interface RequestListener
{
	void urlRequestException(Request request);

  	void urlRequestEnd(Request request);

  	void urlRequestStart(Request request);
}
