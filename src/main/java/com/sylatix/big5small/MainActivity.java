package com.sylatix.big5small;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

/**
 * The start screen. The player's name is kept as "username", which NumberActivity reads to post
 * a beaten high score; Play starts a game.
 */
public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final EditText username = (EditText) findViewById(R.id.username);
		username.setText(prefs.getString("username", ""));
		
		findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("username", username.getText().toString().trim());
				editor.commit();
				
				Intent intent = new Intent(MainActivity.this, NumberActivity.class);
				intent.putExtra("Score", 0);
				startActivity(intent);
			}
		});
	}
}
