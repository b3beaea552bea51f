// Stand-in for the Facebook SDK's FacebookOperationCanceledException: only what NumberActivity calls.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
