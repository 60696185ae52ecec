/*
 * Hooks that RequestTask calls on the UI thread: start before the post, then either end or
 * exception after it.
 */
package com.bralaza.paoku.http;

public interface RequestCallback {
	void urlRequestStart(RequestBean response);

	void urlRequestEnd(RequestBean response);

	void urlRequestException(RequestBean response);
}
