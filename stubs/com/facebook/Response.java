// Stand-in for the Facebook SDK's Response: the Graph API answer, which carries nothing here.
package com.facebook;

public class Response {
}
