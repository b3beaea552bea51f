// Stand-in for the Facebook SDK's WebDialog feed dialog: it posts nothing and answers its
// listener with a new post id, as a dialog whose story was posted would.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
	
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}
	
	private static int posts;
	private final OnCompleteListener listener;
	
	private WebDialog(OnCompleteListener listener) {
		this.listener = listener;
	}
	
	public void show() {
		Bundle values = new Bundle();
		values.putString("post_id", "standin_" + (++posts));
		listener.onComplete(values, null);
	}
	
	public static class FeedDialogBuilder {
		private OnCompleteListener listener;
		
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
		}
		
		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}
		
		public WebDialog build() {
			return new WebDialog(listener);
		}
	}
}
