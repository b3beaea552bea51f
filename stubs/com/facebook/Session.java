// Stand-in for the Facebook SDK's Session, a sign-in service that is not rebuilt: opening a
// session with the login UI allowed signs the stand-in's user in at once and calls back.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
	
	private static Session activeSession;
	private boolean opened;
	
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		activeSession = new Session();
		activeSession.opened = true;
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}
	
	public static Session getActiveSession() {
		return activeSession;
	}
	
	public boolean isOpened() {
		return opened;
	}
	
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return opened;
	}
}
