/*
 * Runs a timed arithmetic puzzle on one landscape screen. The player draws six numbers, asks for a
 * target between 100 and 999, then combines pairs of the drawn numbers with one of four operations
 * to reach it. All state lives in fields shared by the click listeners. numberCount decides which
 * slot a draw fills, origin1 to origin6 keep the drawn values so reset() can restore them, and
 * firstNo, showOp and secondNo hold the pending sum until the equals button writes its result into
 * a slot and scoreCalc() checks it against tv7. A two-minute timer ends the round through
 * popupPractice() and stores a higher score in shared preferences.
 */
package com.sylatix.big5small;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Random;

/**
 * Single activity holding the game state, its views and the ad, analytics, sound and sharing hooks
 * around them.
 */
public class NumberActivity extends Activity {
	
	/**
	 * Values the big-number button picks from with a uniform random index; draws are independent,
	 * so a value can appear more than once among the six slots.
	 */
	public int[] bigNumbers = {25, 50, 75, 100};
	/**
	 * Values the small-number button picks from; nextInt(10) makes each of 1 to 10 equally likely,
	 * with repeats allowed.
	 */
	public int[] smallNumbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};	
	/**
	 * Playback volume for every sound-pool call, taken once in onCreate as current over maximum
	 * music-stream volume, e.g. 9 of 15 gives 0.6.
	 */
	private float volume;
    
	int fromNumbers = 1;
	/**
	 * Loaded from the "numbersWon" preference in onCreate, default 0.
	 */
	int Win;
	int numbersWon;
	boolean plays = false;
	/**
	 * Set true by the load-complete listener once the sound pool reports a finished sample.
	 */
	boolean loaded = false;
    private float actVolume, maxVolume;
	SoundPool soundpool;
	private int sumsound, winsound, clicksound;
	private AudioManager audioManager;
	/**
	 * Running score, seeded from the launching intent; scoreCalc adds 10 for an exact hit,
	 * sevenCalc 7 and fiveCalc 5 for near misses.
	 */
	int Score;
	/**
	 * tv1 to tv6 are the six number slots, tv7 shows the target, tv8 to tv11 are the operator
	 * buttons and tv17 is the round label.
	 */
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv17;
	/**
	 * The pending sum: first operand, operator and second operand. Empty text marks a free
	 * position, which is how the slot listeners choose where a tapped number goes.
	 */
	TextView showFirst, showOp, showSecond, showScore;
	/**
	 * Numeric values of the chosen operands; 0 stands for "not chosen", which the equals button
	 * relies on to detect an incomplete sum.
	 */
	int firstNo, secondNo, answer;
	/**
	 * Result of the current sum, compared by scoreCalc with the target.
	 */
	int temp1;
	CountDownTimer myCount;
	/**
	 * Number of slots drawn so far; values 0 to 5 select the slot the next draw fills, and after
	 * the sixth draw both draw buttons are hidden so it stops at 6.
	 */
	int numberCount = 0;
	int distance1, distance2, distance3, distance4, distance5, distance6;
	/**
	 * Counted up between distance checks in the "New Target" branch and set back to 0 by sevenCalc
	 * and fiveCalc.
	 */
	int distanceCount = 0;
	/**
	 * Round number from the launching intent, shown as "Round n/8" and raised by one in lose().
	 */
	int roundCounter = 0;
	/**
	 * Set to 1 by distanceCheck when a slot is within 10 of the target; once set, later distances
	 * over 10 no longer trigger reset() there.
	 */
	int found = 0;
	/**
	 * Text of each slot as first drawn; reset() writes these back, so any intermediate results in
	 * the slots are discarded.
	 */
	String origin1, origin2, origin3, origin4, origin5, origin6;
	/**
	 * Fixed to 1 in onCreate; hides the round label and makes lose() end the game.
	 */
	int practice;
	/**
	 * Default shared preferences, read for "numbersWon", "username" and "Highscore" and written
	 * for "Highscore", "firstname" and "lastname".
	 */
	SharedPreferences prefs;
	String name;
	MediaPlayer mp;
	
	/**
	 * Full-screen ad loaded in onCreate and shown by displayInterstitial when the player leaves
	 * the game.
	 */
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_activity);
		
		// Font for the control labels; formatNumbers loads the same asset again on each call for
		// the number views.
		Typeface font = Typeface.createFromAsset( getAssets(), "Roboto-Light.ttf" ); 
		
		final TextView buttonSmall = (TextView) findViewById(R.id.smallnumbertv);
		final TextView buttonBig = (TextView) findViewById(R.id.bignumbertv);
		final TextView buttonTarget = (TextView) findViewById(R.id.gettargettv);
		final TextView buttonSum = (TextView) findViewById(R.id.equalstv);
		final TextView buttonReset = (TextView) findViewById(R.id.resettv);
		final TextView buttonQuit = (TextView) findViewById(R.id.quittv);
		
		buttonSmall.setTypeface(font);
		buttonBig.setTypeface(font);
		buttonTarget.setTypeface(font);
		buttonSum.setTypeface(font);
		buttonReset.setTypeface(font);
		buttonQuit.setTypeface(font);
		
    	// Requests a banner ad for the layout's ad view.
    	AdView adView = (AdView) this.findViewById(R.id.ad);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    	audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        actVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actVolume / maxVolume;
    	
        // Pool of up to 10 simultaneous streams on the music stream, so its volume matches the
        // ratio computed above.
        soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        
        // Makes the hardware volume keys adjust the music stream while this screen is in front,
        // the same stream the sound pool plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                        int status) {
                loaded = true;
            }
        });

        // load() returns sample IDs kept for the play helpers; loading runs in the background, so
        // a play call issued before a sample is ready produces no sound.
        sumsound = soundpool.load(this, R.raw.makenew, 1);
        winsound = soundpool.load(this, R.raw.score, 1);
        clicksound = soundpool.load(this, R.raw.click, 1);
    	
    	// Starts loading the full-screen ad early so it may be ready by the time the player quits.
    	interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest1);
	    
		
		// Reset and target controls stay hidden until they make sense: reset appears with the
		// target, and the target button after the sixth draw.
		findViewById(R.id.resettv).setVisibility(View.INVISIBLE);
		findViewById(R.id.gettargettv).setVisibility(View.INVISIBLE);
        
        // Each slot is disabled until the target is shown, so no number can be picked before the
        // timer starts.
        tv1 = (TextView)findViewById (R.id.textView1);
		formatNumbers(tv1);
		tv1.setEnabled(false);
		tv2 = (TextView)findViewById (R.id.textView2);
		formatNumbers(tv2);
		tv2.setEnabled(false);
		tv3= (TextView)findViewById (R.id.textView3);
		formatNumbers(tv3);
		tv3.setEnabled(false);
		tv4 = (TextView)findViewById (R.id.textView4);
		formatNumbers(tv4);
		tv4.setEnabled(false);
		tv5 = (TextView)findViewById (R.id.textView5);
		formatNumbers(tv5);
		tv5.setEnabled(false);
		tv6 = (TextView)findViewById (R.id.textView6);
		formatNumbers(tv6);
		tv6.setEnabled(false);
		tv7 = (TextView)findViewById (R.id.textView7);
		// Target view starts empty and is filled by the target button.
		tv7.setText("");
		formatNumbers(tv7);
		tv8 = (TextView)findViewById (R.id.textView8);
		// Operator symbols are set as text here; showOp later takes its text from these views, and
		// the equals button tests it against the same literals.
		tv8.setText("+");
		formatNumbers(tv8);
		tv8.setEnabled(false);
		tv9 = (TextView)findViewById (R.id.textView9);
		// Division and multiplication signs written as Unicode escapes.
		tv9.setText("\u00F7");
		formatNumbers(tv9);
		tv9.setEnabled(false);
		tv10 = (TextView)findViewById (R.id.textView10);
		tv10.setText("\u00D7");
		formatNumbers(tv10);
		tv10.setEnabled(false);
		tv11 = (TextView)findViewById (R.id.textView11);
		tv11.setText("-");
		formatNumbers(tv11);
		tv11.setEnabled(false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Win = prefs.getInt("numbersWon", 0);
		// An empty username, the default, stops the timer's finish handler from posting the score.
		name = prefs.getString("username", "");
		Log.v("USERNAME", name);

		
		showFirst = (TextView)findViewById (R.id.textView12);
		formatNumbers(showFirst);
		// Operand views stay enabled so a tap on them can hand a number back; the operator view is
		// enabled only when the target appears.
		showFirst.setEnabled(true);
		showOp = (TextView)findViewById (R.id.textView13);
		formatNumbers(showOp);
		showOp.setEnabled(false);
		showSecond = (TextView)findViewById (R.id.textView14);
		formatNumbers(showSecond);
		showSecond.setEnabled(true);
		
		// Countdown label, hidden until the timer starts.
		final TextView Time = (TextView)findViewById (R.id.textView15);
		Time.setTypeface(font);
		Time.setVisibility(View.INVISIBLE);
		
		showScore = (TextView)findViewById (R.id.textView16);
		showScore.setTypeface(font);
		
		tv17 = (TextView)findViewById (R.id.textView17);
		tv17.setTypeface(font);
		
        Intent mIntent = getIntent();
		// Score and round come from the launching intent and default to 0 on a fresh start.
		Score = mIntent.getIntExtra("Score", 0);		
		roundCounter = mIntent.getIntExtra("roundCounter", 0);
		// practice is set to 1 unconditionally, so the round label below is always hidden.
		practice = 1;
		
		showScore.setText("Score: " + String.valueOf(Score));
		// E.g. roundCounter 3 shows "Round 3/8".
		tv17.setText("Round " + String.valueOf(roundCounter) + "/8");
				
		if (practice==1)
        {
        	tv17.setVisibility(View.INVISIBLE);
        }
		
		// Locks the screen to landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Get tracker.
		GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
	    // The application object is cast to analytics to get the app tracker, so it must be of
	    // that type or a ClassCastException follows; one "Game Screen" view is sent per onCreate.
	    Tracker t = ((analytics) getApplication()).getTracker(
	        analytics.TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("Game Screen");

	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
				
		
		// Each tap fills the next empty slot chosen by numberCount and records its value in the
		// matching origin field. The sixth tap shows the target button and hides both draw
		// buttons, so further draws are impossible.
		buttonBig.setOnClickListener(new View.OnClickListener() {
		    final Random myRandom = new Random();
	        public void onClick(View view) {
	        	// Index 0 to 3 into bigNumbers.
	        	int ran = myRandom.nextInt(bigNumbers.length);
	        	
	        	if (numberCount == 0){
	        		tv1.setText(String.valueOf(bigNumbers[ran]));
	        		origin1 = tv1.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 1){
	        		tv2.setText(String.valueOf(bigNumbers[ran]));
	        		origin2 = tv2.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 2){
	        		tv3.setText(String.valueOf(bigNumbers[ran]));
	        		origin3 = tv3.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 3){
	        		tv4.setText(String.valueOf(bigNumbers[ran]));
	        		origin4 = tv4.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 4){
	        		tv5.setText(String.valueOf(bigNumbers[ran]));
	        		origin5 = tv5.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 5){
	        		tv6.setText(String.valueOf(bigNumbers[ran]));
	        		origin6 = tv6.getText().toString();
	        		numberCount++;
	        		// After the sixth number only the target button is offered.
	        		buttonTarget.setVisibility(View.VISIBLE);
	        		buttonBig.setVisibility(View.INVISIBLE);
		        	buttonSmall.setVisibility(View.INVISIBLE);
	        	}
	        }
	    });
		
		// Mirrors the big-number listener but draws from smallNumbers.
		buttonSmall.setOnClickListener(new View.OnClickListener() {
		    final Random myRandom = new Random();
	        public void onClick(View view) {
	        	// Index 0 to 9 into smallNumbers.
	        	int ran = myRandom.nextInt(smallNumbers.length);
	        	
	        	if (numberCount == 0){
	        		tv1.setText(String.valueOf(smallNumbers[ran]));
	        		origin1 = tv1.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 1){
	        		tv2.setText(String.valueOf(smallNumbers[ran]));
	        		origin2 = tv2.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 2){
	        		tv3.setText(String.valueOf(smallNumbers[ran]));
	        		origin3 = tv3.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 3){
	        		tv4.setText(String.valueOf(smallNumbers[ran]));
	        		origin4 = tv4.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 4){
	        		tv5.setText(String.valueOf(smallNumbers[ran]));
	        		origin5 = tv5.getText().toString();
	        		numberCount++;
	        	}
	        	else if (numberCount == 5){
	        		tv6.setText(String.valueOf(smallNumbers[ran]));
	        		origin6 = tv6.getText().toString();
	        		numberCount++;
	        		buttonTarget.setVisibility(View.VISIBLE);
	        		buttonBig.setVisibility(View.INVISIBLE);
		        	buttonSmall.setVisibility(View.INVISIBLE);
	        	}
	        }
	    });
		
		// Two modes keyed on the button's label. The first tap shows the pre-drawn target, enables
		// slots and operators and starts the timer. Every later tap scores the current slots
		// against the old target and draws a new one.
		buttonTarget.setOnClickListener(new View.OnClickListener() {
			int min = 100;
			int max = 999;
		    Random r = new Random();
		    // Drawn once when the listener is created: nextInt(900) + 100 gives 100 to 999, e.g. 0
		    // gives 100 and 899 gives 999.
		    final int random = r.nextInt((max - min) + 1) + min;

	        public void onClick(View view) {
	        	// The label is set to "New Target" at the end of every tap, so only the first tap
	        	// takes the else branch.
	        	if (buttonTarget.getText().equals("New Target")){
	        		// Slots are checked in order tv1 to tv6. Each check within 10 awards points
	        		// and calls reset(), so later slots are measured at their drawn values. E.g.
	        		// target 340 and tv1 at 336 gives distance 4 and +7.
	        		distanceCheck(tv1, distance1);
	        		distanceCount++;
	        		distanceCheck(tv2, distance2);
	        		distanceCount++;
	        		distanceCheck(tv3, distance3);
	        		distanceCount++;
	        		distanceCheck(tv4, distance4);
	        		distanceCount++;
	        		distanceCheck(tv5, distance5);
	        		distanceCount++;
	        		distanceCheck(tv6, distance6);
	        		
        		    // Fresh target in the same 100 to 999 range; the local shadows the field drawn
        		    // at creation.
        		    int random = r.nextInt((max - min) + 1) + min;
	        		tv7.setText(String.valueOf(random));
	        		
	        		
	        	} else {
	        		// First tap shows the target fixed when the listener was built.
	        		tv7.setText(String.valueOf(random));
		        	findViewById(R.id.resettv).setVisibility(View.VISIBLE);
		        	tv1.setEnabled(true);
		    		tv2.setEnabled(true);
		    		tv3.setEnabled(true);
		    		tv4.setEnabled(true);
		    		tv5.setEnabled(true);
		    		tv6.setEnabled(true);
		    		tv8.setEnabled(true);
		    		tv9.setEnabled(true);
		    		tv10.setEnabled(true);
		    		tv11.setEnabled(true);
		    		Time.setVisibility(View.VISIBLE);
		    		showOp.setEnabled(true);		        		
		        	
		        	// 120000 ms with a tick every 1000 ms; integer division drops the fraction, so
		        	// 119999 ms left displays 119.
		        	myCount = new CountDownTimer(120000, 1000) {
		        		
		        		public void onTick(long millisUntilFinished) {
		        			Time.setText("Time: " + millisUntilFinished / 1000);
		        		}
		        		
		        		// Shows the end-of-round dialog first, then checks the high score.
		        		public void onFinish() {
		    				Time.setText("Time Up!");
		    				popupPractice();
		    				
		    				int highscore = prefs.getInt("Highscore", 0);
		    				

		    				// Only a strictly higher score replaces the stored one; an equal score
		    				// leaves it alone.
		    				if (highscore < Score)
		    				{
		    					// commit() writes synchronously before the post below starts.
		    					SharedPreferences.Editor editor = prefs.edit();
			    				editor.putInt("Highscore", Score);
			    				editor.commit();
			    				
			    				// The score is posted only for a player with a stored username.
			    				if (!name.equals("")) {
			    			    	new PostScoreTask(
										name, Score, NumberActivity.this).execute();
									Log.v("POST SCORE", "POST SCORE CALLED");
								}
		    				}
		        		}
		        	}.start();
	        	}
	        	// Relabels the button after either branch, so the second tap onward takes the "New
	        	// Target" path.
	        	buttonTarget.setText("New Target");
	        }
	    });
		
		// A slot tap moves its number into the first free operand position and hides the slot so
		// it cannot be used twice in one sum. With both operands filled, the tap only plays the
		// click. A negative result such as "-5" still parses.
		tv1.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv1.getText().toString());
				showFirst.setText(String.valueOf(tv1.getText()));
				tv1.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv1.getText().toString());
				showSecond.setText(String.valueOf(tv1.getText()));
				tv1.setVisibility(View.INVISIBLE);
			}		    
		  }
		});
		
		// Slots 2 to 6 repeat the slot 1 logic with their own view.
		tv2.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv2.getText().toString());
				showFirst.setText(String.valueOf(tv2.getText()));
				tv2.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv2.getText().toString());
				showSecond.setText(String.valueOf(tv2.getText()));
				tv2.setVisibility(View.INVISIBLE);
			}	
		  }
		});
		
		tv3.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv3.getText().toString());
				showFirst.setText(String.valueOf(tv3.getText()));
				tv3.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv3.getText().toString());
				showSecond.setText(String.valueOf(tv3.getText()));
				tv3.setVisibility(View.INVISIBLE);
			}	
		  }
		});
		
		tv4.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv4.getText().toString());
				showFirst.setText(String.valueOf(tv4.getText()));
				tv4.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv4.getText().toString());
				showSecond.setText(String.valueOf(tv4.getText()));
				tv4.setVisibility(View.INVISIBLE);
			}	
		  }
		});
		
		tv5.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv5.getText().toString());
				showFirst.setText(String.valueOf(tv5.getText()));
				tv5.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv5.getText().toString());
				showSecond.setText(String.valueOf(tv5.getText()));
				tv5.setVisibility(View.INVISIBLE);
			}	
		  }
		});
		
		tv6.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			clicksound();  
			if (showFirst.getText().toString().length()==0 ){
				firstNo = Integer.valueOf(tv6.getText().toString());
				showFirst.setText(String.valueOf(tv6.getText()));
				tv6.setVisibility(View.INVISIBLE);
			}
			else if (showFirst.getText().toString().length()!=0 && showSecond.getText().toString().length()==0 ){
				secondNo = Integer.valueOf(tv6.getText().toString());
				showSecond.setText(String.valueOf(tv6.getText()));
				tv6.setVisibility(View.INVISIBLE);
			}
		  }
		});
		
		// Operator buttons copy their symbol into showOp; a later tap replaces the earlier choice.
		tv8.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			showOp.setText(tv8.getText());  
			clicksound();
		  }
		});
		
		tv9.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			showOp.setText(tv9.getText());  	
			clicksound();
		  }
		});
		
		tv10.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			showOp.setText(tv10.getText());
			clicksound();
		  }
		});
		
		tv11.setOnClickListener(new View.OnClickListener()
		{
		  @Override
		  public void onClick(View tv)
		  {
			showOp.setText(tv11.getText());  	
			clicksound();
		  }
		});
		
		showFirst.setOnClickListener(new View.OnClickListener()
		{
			  @Override
			  public void onClick(View tv)
			  {
				  clicksound(); 
				  if (showFirst.getText().toString() == tv1.getText().toString() && tv1.getVisibility() == View.INVISIBLE){
						tv1.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
				  else if (showFirst.getText().toString() == tv2.getText().toString() && tv2.getVisibility() == View.INVISIBLE){
						tv2.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
				  else if (showFirst.getText().toString() == tv3.getText().toString() && tv3.getVisibility() == View.INVISIBLE){
						tv3.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
				  else if (showFirst.getText().toString() == tv4.getText().toString() && tv4.getVisibility() == View.INVISIBLE){
						tv4.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
				  else if (showFirst.getText().toString() == tv5.getText().toString() && tv5.getVisibility() == View.INVISIBLE){
						tv5.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
				  else if (showFirst.getText().toString() == tv6.getText().toString() && tv6.getVisibility() == View.INVISIBLE){
						tv6.setVisibility(View.VISIBLE);
						showFirst.setText("");
						firstNo = 0;
					}
			  }
			});
		
		showSecond.setOnClickListener(new View.OnClickListener()
		{
			  @Override
			  public void onClick(View tv)
			  {
				  clicksound(); 
				  if (showSecond.getText().toString() == tv1.getText().toString() && tv1.getVisibility() == View.INVISIBLE){
						tv1.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
				  else if (showSecond.getText().toString() == tv2.getText().toString() && tv2.getVisibility() == View.INVISIBLE){
						tv2.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
				  else if (showSecond.getText().toString() == tv3.getText().toString() && tv3.getVisibility() == View.INVISIBLE){
						tv3.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
				  else if (showSecond.getText().toString() == tv4.getText().toString() && tv4.getVisibility() == View.INVISIBLE){
						tv4.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
				  else if (showSecond.getText().toString() == tv5.getText().toString() && tv5.getVisibility() == View.INVISIBLE){
						tv5.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
				  else if (showSecond.getText().toString() == tv6.getText().toString() && tv6.getVisibility() == View.INVISIBLE){
						tv6.setVisibility(View.VISIBLE);
						showSecond.setText("");
						secondNo = 0;
					}
			  }
			});
		
		// Restores the six drawn numbers and clears the pending sum.
		buttonReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reset();
				
			}
		});
		
		// Opens the quit confirmation rather than leaving at once.
		buttonQuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popuprestart();
				
			}
		});
		
		// Checks run in order: both operands, then an operator, then, for division, an exact
		// result. A valid result goes into the first hidden slot, which is one of the two used
		// operands, so each sum turns two numbers into one.
		buttonSum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The sound plays before validation, so rejected taps make it too.
				makenew();
				temp1 = 0;
				// Zero doubles as "empty", so an operand whose value is 0 also lands here. Past
				// this check secondNo is nonzero, which keeps the % and / below away from a zero
				// divisor.
				if (firstNo == 0 || secondNo == 0) {
					Toast.makeText(NumberActivity.this, "Sum not complete", Toast.LENGTH_SHORT).show();
				}
				else if (showOp.getText().length() == 0){
					Toast.makeText(NumberActivity.this, "Please choose an operation", Toast.LENGTH_SHORT).show();
				}
				else {
					if (showOp.getText() == "+"){
						temp1 = firstNo + secondNo;
					}
					if (showOp.getText() == "-"){
						temp1 = firstNo - secondNo;
					}
					if (showOp.getText() == "\u00D7"){
						temp1 = firstNo * secondNo;
					}
					if (showOp.getText() == "\u00F7" && firstNo % secondNo == 0){
						temp1 = firstNo / secondNo;
					}
					// With the division sign and a remainder, e.g. 75 and 2, a toast is shown and
					// no slot changes.
					if (showOp.getText() == "\u00F7" && firstNo % secondNo != 0){
						Toast.makeText(NumberActivity.this, "Result must be whole", Toast.LENGTH_SHORT).show();
					}
					else if (tv1.getVisibility() == View.INVISIBLE){
						tv1.setVisibility(View.VISIBLE);
						tv1.setText(String.valueOf(temp1));
						// scoreCalc runs after the slot is written; on a hit it calls reset(),
						// which restores the drawn values over this result.
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						// Clearing the sum lets the next sum start from empty operands, since 0
						// means "not chosen".
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
					else if (tv2.getVisibility() == View.INVISIBLE){
						tv2.setVisibility(View.VISIBLE);
						tv2.setText(String.valueOf(temp1));
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
					else if (tv3.getVisibility() == View.INVISIBLE){
						tv3.setVisibility(View.VISIBLE);
						tv3.setText(String.valueOf(temp1));
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
					else if (tv4.getVisibility() == View.INVISIBLE){
						tv4.setVisibility(View.VISIBLE);
						tv4.setText(String.valueOf(temp1));
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
					else if (tv5.getVisibility() == View.INVISIBLE){
						tv5.setVisibility(View.VISIBLE);
						tv5.setText(String.valueOf(temp1));
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
					else if (tv6.getVisibility() == View.INVISIBLE){
						tv6.setVisibility(View.VISIBLE);
						tv6.setText(String.valueOf(temp1));
						scoreCalc();
						showFirst.setText("");
						showSecond.setText("");
						showOp.setText("");
						temp1 = 0;
						firstNo = 0;
						secondNo = 0;
					}
				}				
			}
		});

	}
	
	/**
	 * Loads the font from assets on every call and applies it to the given view.
	 */
	public void formatNumbers(TextView tv){    	
    	Typeface font = Typeface.createFromAsset( getAssets(), "Roboto-Light.ttf" ); 
    	tv.setTypeface(font);    	
    }
	
	/**
	 * Parses the target and compares it with temp1. On a match it adds 10, plays the win sound,
	 * draws a new target with nextInt(900) + 100 (100 to 999) and restores the drawn numbers. E.g.
	 * target 350 reached by 7 × 50 scores 10.
	 */
	public void scoreCalc(){
		if (Integer.valueOf((String) tv7.getText()).intValue() == temp1){
			Score = Score + 10;
			showScore.setText("Score:" + Score);
			int min = 100;
			
			goodSound();
			
		    Random r = new Random();
		    final int random = r.nextInt(900) + min;
		    tv7.setText(String.valueOf(random));
		    reset();
		}
	}
	
	/**
	 * Award for a slot within 5 of the target: +7, then the drawn numbers are restored.
	 */
	public void sevenCalc(){
		distanceCount = 0;
		Score = Score + 7;
		showScore.setText("Score:" + Score);
		goodSound();
		
	    reset();
	}
	
	/**
	 * Award for a slot 6 to 10 away: +5, then the drawn numbers are restored.
	 */
	public void fiveCalc(){
		distanceCount = 0;
		Score = Score + 5;
		showScore.setText("Score:" + Score);
		goodSound();
		
	    reset();
	}
	
	
	
	/**
	 * Needs the timer to have been started, since myCount is cancelled without a null check. Shows
	 * a zero-point dialog that back and outside touches cannot close.
	 */
	public void lose(){
		myCount.cancel();		
		Score = Score + 0;
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.numberroundover);
		Button nextround = (Button) dialog.findViewById(R.id.button1);
			
		TextView message = (TextView) dialog.findViewById(R.id.textView2);		
		message.setText("Sorry, you earned 0 points!");
		
		dialog.setCanceledOnTouchOutside(false);
		// Returning true consumes every key, so back cannot dismiss the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Disable back button
				return true;		
			}
		});
		
		nextround.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Since practice is set to 1 in onCreate, the next-round button always ends the
				// game.
				roundCounter = roundCounter + 1;
				
				if (practice != 0) {
					endGame();
				}
			}
		});
		
		dialog.show();
	}

	
	/**
	 * Distance is the absolute difference between target and slot: 0 to 5 gives +7, 6 to 10 gives
	 * +5, and over 10 calls reset() only if nothing was found yet. E.g. target 412 and slot 405
	 * gives 7 and +5.
	 */
	public void distanceCheck(TextView tv, int distance){
		int distance1 = Math.abs(Integer.valueOf((String) tv7.getText()).intValue() - Integer.valueOf((String) tv.getText()).intValue());
		Log.v("DISTANCE", String.valueOf(distance1));
		if (distance1 <= 5){
			found = 1;
			sevenCalc();
		}
		else if (distance1>=6 && distance1<=10){
			found = 1;
			fiveCalc();
		}
		else if (distance1>10 && found == 0){
			reset();
		}
	}
	
	/**
	 * Intent back to the start screen, shared by both exits in displayInterstitial.
	 */
	public Intent toStart(){
		return new Intent(NumberActivity.this, MainActivity.class);
	}
	
	/**
	 * Returns to the start screen and closes this one, either at once or when the ad is closed.
	 */
	public void displayInterstitial() {
	    // Show the interstitial if it is loaded, otherwise go straight back to the start screen.
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    } else {
			startActivity(toStart());
			finish();
	    }
	    
	    // When the ad is dismissed, this listener opens the start screen and finishes this
	    // activity, matching the not-loaded path.
	    interstitial.setAdListener(new AdListener() {
	        public void onAdClosed() {
				startActivity(toStart());
				finish();
	        }
	    });
	}
	
	/**
	 * Every way out of the game ends in the ad-then-start-screen path.
	 */
	public void endGame(){
		displayInterstitial();
	}
	
	/**
	 * Rebuilds the screen by calling onCreate again with no saved state.
	 */
	public void Replay(){
		onCreate(null);
	}
	
	/**
	 * Confirmation dialog: quit stops any running timer and ends the game, cancel just closes it,
	 * and back and outside touches are ignored.
	 */
	public void popuprestart(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quitdialog);
		dialog.setCanceledOnTouchOutside(false);
		
		// Set dialog items
		Button quit = (Button) dialog.findViewById(R.id.button3);
		Button cancel = (Button) dialog.findViewById(R.id.btnfull);
		
		quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The timer exists only after the first target tap, so quitting earlier skips the
				// cancel.
				if (myCount != null) {
					myCount.cancel();
				}
				endGame();
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Disable back button
				return true;		
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Leaving this screen is possible only through the quit dialog or the end-of-round dialog.
	 */
	@Override
	public void onBackPressed() {
	   // Do nothing
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool's native resources once the activity is destroyed.
		soundpool.release();
	}
	
	/**
	 * Puts every slot back to its drawn value and makes it visible, then empties the pending sum.
	 */
	public void reset(){
		tv1.setText(origin1);
		tv1.setVisibility(View.VISIBLE);
		tv2.setText(origin2);
		tv2.setVisibility(View.VISIBLE);
		tv3.setText(origin3);
		tv3.setVisibility(View.VISIBLE);
		tv4.setText(origin4);
		tv4.setVisibility(View.VISIBLE);
		tv5.setText(origin5);
		tv5.setVisibility(View.VISIBLE);
		tv6.setText(origin6);
		tv6.setVisibility(View.VISIBLE);
		showFirst.setText("");
		showSecond.setText("");
		showOp.setText("");
	}
	
	public void goodSound() {
        // Left and right volume from the stored ratio, priority 1, no loop, normal rate.
        soundpool.play(winsound, volume, volume, 1, 0, 1f);
    }
	
	
	public void clicksound() {
        soundpool.play(clicksound, volume, volume, 1, 0, 1f);
    }
	
	public void makenew() {
        soundpool.play(sumsound, volume, volume, 1, 0, 1f);
    }
	
	/**
	 * End-of-round dialog showing the score, with replay, main menu and two share options; back
	 * and outside touches are ignored.
	 */
	public void popupPractice(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.wordpracticeroundover);
		dialog.setCanceledOnTouchOutside(false);
		
		// Set dialog items
		Button playagain = (Button) dialog.findViewById(R.id.button1);
		Button mainmenu = (Button) dialog.findViewById(R.id.btnfull);
		ImageView facebook = (ImageView) dialog.findViewById(R.id.imageView1);
		ImageView twitter = (ImageView) dialog.findViewById(R.id.imageView2);
		
		TextView message = (TextView) dialog.findViewById(R.id.textView2);		
		message.setText("You scored " + Score + " points");
		
		// Replay intent
		playagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restarts this activity without extras, so Score and roundCounter start again at
				// 0.
				Intent intent = new Intent(NumberActivity.this, NumberActivity.class);					    	        
			    startActivity(intent);	
			    finish();
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Disable back button
				return true;		
			}
		});
		
		// Back to main menu
		mainmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NumberActivity.this, MainActivity.class);					    	        
			    startActivity(intent);	
			    finish();
			}
		});
		
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens a Facebook session with the login UI allowed. When it opens, it
					// requests the user profile, stores the first and last names, then opens the
					// feed dialog. Exceptions thrown while starting are caught and dropped.
					Session.openActiveSession(NumberActivity.this, true, new Session.StatusCallback() {
	
				      // callback when session changes state
				      @Override
				      public void call(Session session, SessionState state, Exception exception) {
				    	  if (session.isOpened()) {
								
								// make request to the /me API
								Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
					
								  // callback after Graph API response with user object
								  @Override
								  public void onCompleted(GraphUser user, Response response) {
									  if (user != null) {	
										  
										  SharedPreferences.Editor editor = prefs.edit();
											editor.putString("firstname", user.getFirstName());
											editor.putString("lastname", user.getLastName());											
											editor.commit();
										  
										  publishFeedDialog();
									    
									  }
								  }
								});
							}
				      }
				    });
				}
				catch (Exception e) {
					
				}
				
				
			} 
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If no matching client is installed this returns null, and the setType call
					// throws inside the try, so the tap has no effect.
					Intent sharingIntent = findTwitterClient();
				    sharingIntent.setType("text/plain");
				    sharingIntent.putExtra(Intent.EXTRA_TEXT, "I just scored " + Score + " points in Number Rush! Can you do better? https://play.google.com/store/apps/details?id=com.sylatix.big5small #NumberRush");
				    startActivity(Intent.createChooser(sharingIntent, "Share text to"));
				}
				catch (Exception e) {
					
				}
				
			} 
		});

		dialog.show();
	}
	
	/**
	 * Builds a feed story carrying the score and shows it on the active Facebook session; the
	 * completion handler reports a post id, a cancel or an error as a toast.
	 */
	private void publishFeedDialog() {
	    Bundle params = new Bundle();
	    params.putString("name", "Vowel Please! for Android");
	    params.putString("caption", "Based on the popular Countdown game show! Global high scores allow you to compare your score against anybody in the world!.");
	    params.putString("description", "I just scored " + Score + " in Number Rush!");
	    params.putString("link", "https://play.google.com/store/apps/details?id=com.sylatix.big5small");
	    params.putString("picture", "http://www.gamestudio.example/vplogosmallfb.png");

	    WebDialog feedDialog = (
	        new WebDialog.FeedDialogBuilder(this,
	            Session.getActiveSession(),
	            params))
	        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	            @Override
	            public void onComplete(Bundle values,
	                FacebookException error) {
	                // No error with a post id means posted, no error without one means cancelled
	                // from the dialog, and a cancel exception means the dialog was closed.
	                if (error == null) {
	                    // When the story is posted, echo the success
	                    // and the post Id.
	                    final String postId = values.getString("post_id");
	                    if (postId != null) {
	                        Toast.makeText(NumberActivity.this,
	                            "Posted story, id: "+postId,
	                            Toast.LENGTH_SHORT).show();
	                    } else {
	                        // User clicked the Cancel button
	                        Toast.makeText(getApplicationContext(), 
	                            "Publish cancelled", 
	                            Toast.LENGTH_SHORT).show();
	                    }
	                } else if (error instanceof FacebookOperationCanceledException) {
	                    // User clicked the "x" button
	                    Toast.makeText(getApplicationContext(), 
	                        "Publish cancelled", 
	                        Toast.LENGTH_SHORT).show();
	                } else {
	                    // Generic, ex: network error
	                    Toast.makeText(getApplicationContext(), 
	                        "Error posting story", 
	                        Toast.LENGTH_SHORT).show();
	                }
	            }

	        })
	        .build();
	    feedDialog.show();
	}

	@Override
	   public void onActivityResult(int requestCode, int resultCode, Intent data) {
	       super.onActivityResult(requestCode, resultCode, data);

	       // Hands the result to the active Facebook session so a login started from the share
	       // button can finish.
	       Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	   }
	
	/**
	 * Finds an installed client for the share. The outer loop runs over the preferred package
	 * names, so the list's order sets priority. The first activity whose package starts with a
	 * name wins, and null is returned when none match.
	 */
	public Intent findTwitterClient() {
	    final String[] twitterApps = {
	            "com.twitter.android",
	            "com.twidroid",
	            "com.handmark.tweetcaster",
	            "com.thedeck.android"
	    };
	    Intent tweetIntent = new Intent(Intent.ACTION_SEND);
	    tweetIntent.setType("text/plain");
	    final PackageManager packageManager = getPackageManager();
	    // Only activities that accept a plain-text send intent by default are considered.
	    List<ResolveInfo> list = packageManager.queryIntentActivities(
	            tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

	    for (int i = 0; i < twitterApps.length; i++) {
	        for (ResolveInfo resolveInfo : list) {
	            String p = resolveInfo.activityInfo.packageName;
	            if (p != null && p.startsWith(twitterApps[i])) {
	                // Pinning the package makes the send target that client rather than every app
	                // that accepts text.
	                tweetIntent.setPackage(p);
	                return tweetIntent;
	            }
	        }
	    }
	    return null;
	}
	
}
