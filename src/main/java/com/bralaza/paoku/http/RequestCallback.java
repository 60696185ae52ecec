package com.bralaza.paoku.http;

/**
 * RequestTask calls urlRequestStart from onPreExecute and the other two from onPostExecute, so all
 * three run on the main thread.
 */
public abstract interface RequestCallback {
	public abstract void urlRequestStart(RequestBean response);

	public abstract void urlRequestEnd(RequestBean response);

	public abstract void urlRequestException(RequestBean response);
}
