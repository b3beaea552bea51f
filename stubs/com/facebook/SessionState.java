// Stand-in for the Facebook SDK's SessionState: only what NumberActivity calls.
package com.facebook;

public enum SessionState {
	OPENED
}
