// Stand-in for the Facebook SDK's Request: the /me request answers the stand-in's signed-in user.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
	
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
	
	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		GraphUser user = null;
		if (session.isOpened()) {
			user = new GraphUser() {
				public String getFirstName() {
					return "Stand-in";
				}
				
				public String getLastName() {
					return "User";
				}
			};
		}
		callback.onCompleted(user, new Response());
	}
}
