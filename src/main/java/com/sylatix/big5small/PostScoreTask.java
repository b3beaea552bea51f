/*
 * Sends one name and score as a form-encoded POST to the address in the highscore_url string, on
 * the AsyncTask's background thread. The name is URL-encoded as UTF-8, while the score goes in as
 * a plain integer. Any failure is logged and swallowed, so the caller never learns the outcome.
 */
package com.sylatix.big5small;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a beaten high score to the global high-score server, whose address is the string
 * resource highscore_url.
 */
public class PostScoreTask extends AsyncTask<Void, Void, Void> {
	
	String name;
	int score;
	Context context;
	
	public PostScoreTask(String name, int score, Context context) {
		this.name = name;
		this.score = score;
		this.context = context;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			String body = "name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score;
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.highscore_url)).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Reading the response code waits for the server's answer, and the code is only
			// logged.
			Log.v("POST SCORE", "Server answered " + connection.getResponseCode());
			connection.disconnect();
		}
		catch (Exception e) {
			Log.e("POST SCORE", "Posting the score failed", e);
		}
		return null;
	}
}
