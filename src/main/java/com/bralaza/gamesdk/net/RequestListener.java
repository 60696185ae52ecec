package com.bralaza.gamesdk.net;

/**
 * All callbacks run on the UI thread. Start fires first, then either end for status 0 or exception
 * for any other status.
 */
public abstract interface RequestListener
{
	public abstract void urlRequestException(Request paramRequest);

  	public abstract void urlRequestEnd(Request paramRequest);

  	public abstract void urlRequestStart(Request paramRequest);
}
