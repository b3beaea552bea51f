// Stand-in for the Facebook SDK's GraphUser: only what NumberActivity calls.
package com.facebook.model;

public interface GraphUser {
	String getFirstName();
	
	String getLastName();
}
