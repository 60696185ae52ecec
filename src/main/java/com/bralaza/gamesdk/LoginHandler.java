/*
 * Adds no behaviour to LoadingHandler; it only fixes the owner type to LoginActivity.
 */
package com.bralaza.gamesdk;

/**
 * Code 9 shows and code 10 hides the login activity's loading dialog.
 */
final class LoginHandler extends LoadingHandler {
	LoginHandler(LoginActivity activity) {
		super(activity);
	}
}
