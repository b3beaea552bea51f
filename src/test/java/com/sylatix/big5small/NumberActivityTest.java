/*
 * Drives the game screens under Robolectric by clicking views by id and checking texts,
 * visibility, preferences, log lines, toasts, dialogs and started intents. Every view helper reads
 * the shared game field, so play, or a direct assignment to game, must come first. endRound
 * advances the main looper past the round timer. Tests often overwrite the target or tile texts to
 * make a result certain whatever was drawn, such as target 999, which no sum of the small tiles
 * reaches.
 */
package com.sylatix.big5small;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import highscore.HighScoreServer;

/** The jobs of shared/jobs.md, from the start screen on, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NumberActivityTest {
	
	/**
	 * These are the tile ids in the order the draw fills them: the big number goes to index 0 and
	 * the small ones go to indexes 1 to 5.
	 */
	private static final int[] TILES = {R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6};
	/**
	 * The target is followed by three operator buttons and the three slots of the sum being built:
	 * first operand, operator and second operand.
	 */
	private static final int TARGET = R.id.textView7, PLUS = R.id.textView8, DIVIDE = R.id.textView9,
			TIMES = R.id.textView10, FIRST = R.id.textView12, OPERATOR = R.id.textView13, SECOND = R.id.textView14;
	
	/**
	 * This is the default preference store, where the start screen keeps "username" and the game
	 * keeps "Highscore".
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private NumberActivity game;
	
	/** Enters the name on the start screen and opens the game screen that Play starts. */
	private void play(String name) {
		// The start screen is built only to press Play. The game is then built from the intent
		// Play started, so it sees the saved name and a score of 0.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.username)).setText(name);
		main.findViewById(R.id.play).performClick();
		game = Robolectric.buildActivity(NumberActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}
	
	/** One big and five small numbers, then the first target. */
	private void drawAll() {
		// The target button appears only after all six tiles are filled, so the draws must come
		// first.
		click(R.id.bignumbertv);
		for (int i = 0; i < 5; i++) {
			click(R.id.smallnumbertv);
		}
		click(R.id.gettargettv);
	}
	
	private void sum(int first, int operator, int second) {
		click(first);
		click(operator);
		click(second);
		click(R.id.equalstv);
	}
	
	/** Sets the target to the sum of the second and third tiles, then makes that sum. */
	private void hit() {
		// This makes the sum an exact hit: for tiles 1 and 2 holding 3 and 7, the target becomes
		// "10" and 3+7 reaches it.
		view(TARGET).setText(String.valueOf(number(TILES[1]) + number(TILES[2])));
		sum(TILES[1], PLUS, TILES[2]);
	}
	
	private void endRound() {
		// A round lasts 120 seconds, since the clock reads 119 after one second. Idling that long
		// runs the round's end, with its dialog and high-score handling.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(120));
	}
	
	private void click(int id) {
		game.findViewById(id).performClick();
	}
	
	private TextView view(int id) {
		return (TextView) game.findViewById(id);
	}
	
	private String text(int id) {
		return view(id).getText().toString();
	}
	
	private int number(int id) {
		return Integer.parseInt(text(id));
	}
	
	private String[] tiles() {
		String[] texts = new String[6];
		for (int i = 0; i < 6; i++) {
			texts[i] = text(TILES[i]);
			// A tile still hidden by a sum fails here, not just a tile with a changed number.
			assertEquals(View.VISIBLE, view(TILES[i]).getVisibility());
		}
		return texts;
	}
	
	private void assertSlotsEmpty() {
		// The concatenation is empty only when all three slots are empty.
		assertEquals("", text(FIRST) + text(OPERATOR) + text(SECOND));
	}
	
	private void assertTargetDrawn() {
		// Targets are three-digit numbers, from 100 to 999.
		assertTrue(number(TARGET) >= 100 && number(TARGET) <= 999);
	}
	
	private void assertStarted(Class<?> screen, android.app.Activity from) {
		// getNextStartedActivity consumes the intent it returns, so each call sees the next one.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}
	
	private boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matches a substring of any message logged under the tag.
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
	
	@Test
	public void startKeepsNameAndPlayOpensGameWithScoreZero() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.username)).setText("Ann");
		main.findViewById(R.id.play).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(NumberActivity.class.getName(), started.getComponent().getClassName());
		// The default of -1 makes a missing Score extra fail instead of passing as 0.
		assertEquals(0, started.getIntExtra("Score", -1));
		assertEquals("Ann", prefs.getString("username", null));
		// A fresh start screen must show the name saved by the previous one.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Ann", ((EditText) again.findViewById(R.id.username)).getText().toString());
	}
	
	@Test
	public void gameScreenOpensWithExtrasFontAdsAndScreenView() {
		// Score 30 and round 2 must show as "Score: 30" and "Round 2/8". Ads and analytics are
		// checked through their log lines.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberActivity.class)
				.putExtra("Score", 30).putExtra("roundCounter", 2);
		ActivityController<NumberActivity> screen = Robolectric.buildActivity(NumberActivity.class, intent).setup();
		game = screen.get();
		assertEquals("Score: 30", text(R.id.textView16));
		assertEquals("Round 2/8", text(R.id.textView17));
		assertNotSame(Typeface.DEFAULT, view(TILES[0]).getTypeface());
		assertTrue(logged("AdView", "banner ad requested"));
		assertTrue(logged("InterstitialAd", "interstitial requested"));
		assertTrue(logged("Tracker", "Game Screen"));
		// Destroying the screen must release its SoundPool.
		screen.destroy();
		// PlayerBase marks a released SoundPool with state 0.
		assertEquals(0, (int) ReflectionHelpers.getField(game.soundpool, "mState"));
	}
	
	@Test
	public void drawFillsSixTilesInOrderThenShowsTarget() {
		play("");
		click(R.id.bignumbertv);
		// Big numbers come from 25, 50, 75 and 100, and small ones from 1 to 10. Each draw fills
		// the next empty tile.
		assertTrue(Arrays.asList(25, 50, 75, 100).contains(number(TILES[0])));
		for (int i = 1; i < 6; i++) {
			assertEquals(View.INVISIBLE, view(R.id.gettargettv).getVisibility());
			assertEquals("", text(TILES[i]));
			click(R.id.smallnumbertv);
			assertTrue(number(TILES[i]) >= 1 && number(TILES[i]) <= 10);
		}
		assertEquals(View.VISIBLE, view(R.id.gettargettv).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.bignumbertv).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.smallnumbertv).getVisibility());
	}
	
	@Test
	public void targetStartsTheTwoMinuteRound() {
		play("");
		// Tiles stay disabled until a target is drawn.
		assertFalse(view(TILES[0]).isEnabled());
		drawAll();
		assertTargetDrawn();
		assertTrue(view(TILES[0]).isEnabled() && view(PLUS).isEnabled() && view(OPERATOR).isEnabled());
		assertEquals(View.VISIBLE, view(R.id.resettv).getVisibility());
		assertEquals("New Target", text(R.id.gettargettv));
		// One second of looper time takes the clock from 120 to 119.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Time: 119", text(R.id.textView15));
		assertEquals(View.VISIBLE, view(R.id.textView15).getVisibility());
	}
	
	@Test
	public void sumFillsSlotsAndPutsResultInFirstHiddenTile() {
		play("");
		drawAll();
		// Tiles 1 and 2 are small, so their product is at most 100 and cannot hit 999.
		view(TARGET).setText("999");
		int a = number(TILES[1]), b = number(TILES[2]);
		click(TILES[1]);
		assertEquals(String.valueOf(a), text(FIRST));
		assertEquals(View.INVISIBLE, view(TILES[1]).getVisibility());
		click(TILES[2]);
		assertEquals(String.valueOf(b), text(SECOND));
		click(TIMES);
		assertEquals("\u00D7", text(OPERATOR));
		click(R.id.equalstv);
		// The result goes into the first operand's tile, here tile 1, which shows again while tile
		// 2 stays hidden.
		assertEquals(String.valueOf(a * b), text(TILES[1]));
		assertEquals(View.VISIBLE, view(TILES[1]).getVisibility());
		assertEquals(View.INVISIBLE, view(TILES[2]).getVisibility());
		assertSlotsEmpty();
		assertTrue(shadowOf(game.soundpool).wasResourcePlayed(R.raw.click));
		assertTrue(shadowOf(game.soundpool).wasResourcePlayed(R.raw.makenew));
	}
	
	@Test
	public void exactHitScoresTenDrawsNewTargetAndRestoresTiles() {
		play("");
		drawAll();
		String[] drawn = tiles();
		hit();
		// An exact hit adds 10 and draws a new target. It also puts the drawn numbers back on all
		// six tiles.
		assertEquals("Score:10", text(R.id.textView16));
		assertTargetDrawn();
		assertArrayEquals(drawn, tiles());
		assertSlotsEmpty();
		assertTrue(shadowOf(game.soundpool).wasResourcePlayed(R.raw.score));
	}
	
	@Test
	public void newTargetScoresTilesByDistance() {
		play("");
		drawAll();
		// The small tiles are at least 20 from each target below, so only the big one scores.
		int big = number(TILES[0]);
		// Each pair is a distance from the big tile and the points it earns, so the running score
		// goes 7, 12, 12.
		int[][] offsetAndPoints = {{5, 7}, {10, 5}, {11, 0}};
		int score = 0;
		for (int[] c : offsetAndPoints) {
			view(TARGET).setText(String.valueOf(big + c[0]));
			// New Target scores the tiles against the current target before drawing the next one.
			click(R.id.gettargettv);
			score += c[1];
			assertEquals(score, game.Score);
			assertTargetDrawn();
		}
	}
	
	@Test
	public void resetRestoresDrawnNumbersAndEmptiesSlots() {
		play("");
		drawAll();
		view(TARGET).setText("999");
		String[] drawn = tiles();
		// Reset is tested after one finished sum and a second, half-built one.
		sum(TILES[0], PLUS, TILES[1]);
		click(TILES[2]);
		click(PLUS);
		click(R.id.resettv);
		assertArrayEquals(drawn, tiles());
		assertSlotsEmpty();
	}
	
	@Test
	public void quitDialogCancelsOrGoesToStartAndBackIsIgnored() {
		play("");
		// Back must not close the game.
		game.onBackPressed();
		assertFalse(game.isFinishing());
		click(R.id.quittv);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// In the quit dialog, btnfull only closes the dialog.
		dialog.findViewById(R.id.btnfull).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
		drawAll();
		click(R.id.quittv);
		// button3 leaves for the start screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		assertStarted(MainActivity.class, game);
		assertTrue(game.isFinishing());
		// After quitting, running out the clock must not reach the round's end.
		endRound();
		assertNotEquals("Time Up!", text(R.id.textView15));
	}
	
	@Test
	public void roundOverStoresBeatenHighScorePostsItAndOffersReplayOrMenu() throws Exception {
		// The test expects the game's post to reach this server on port 8765. Stopping it in
		// finally frees the port even when an assertion fails.
		HighScoreServer server = new HighScoreServer(8765);
		try {
			play("Ann");
			drawAll();
			hit();
			endRound();
			assertEquals("Time Up!", text(R.id.textView15));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("You scored 10 points", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
			assertEquals(10, prefs.getInt("Highscore", 0));
			// The post runs on a background thread, so the test waits up to ten seconds for "name
			// score".
			assertEquals("Ann 10", server.received.poll(10, TimeUnit.SECONDS));
			// button1 replays. The new game intent carries no Score extra, and the old screen
			// finishes.
			dialog.findViewById(R.id.button1).performClick();
			Intent again = shadowOf(game).getNextStartedActivity();
			assertEquals(NumberActivity.class.getName(), again.getComponent().getClassName());
			assertFalse(again.hasExtra("Score"));
			assertTrue(game.isFinishing());
			game = Robolectric.buildActivity(NumberActivity.class, again).setup().get();
			drawAll();
			endRound();
			// In the round-over dialog, btnfull goes back to the start screen.
			ShadowDialog.getLatestDialog().findViewById(R.id.btnfull).performClick();
			assertStarted(MainActivity.class, game);
			assertTrue(game.isFinishing());
		} finally {
			server.stop();
		}
	}
	
	@Test
	public void highScoreIsStoredOnlyWhenStrictlyBeatenAndPostedOnlyWithName() {
		// A stored 10 with a score of 10 is not beaten, so nothing is posted. With a blank name,
		// the 10 beats 0 and is stored but still not posted.
		prefs.edit().putInt("Highscore", 10).commit();
		play("Ann");
		drawAll();
		hit();
		endRound();
		assertFalse(logged("POST SCORE", "POST SCORE CALLED"));
		prefs.edit().putInt("Highscore", 0).commit();
		play("");
		drawAll();
		hit();
		endRound();
		assertEquals(10, prefs.getInt("Highscore", 0));
		assertFalse(logged("POST SCORE", "POST SCORE CALLED"));
	}
	
	@Test
	public void shareSignsInToFacebookAndAimsTwitterChooserAtAnInstalledClient() {
		play("");
		drawAll();
		endRound();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Facebook sharing signs in, stores the user's first and last name and toasts the new
		// post's id.
		dialog.findViewById(R.id.imageView1).performClick();
		assertEquals("Stand-in User", prefs.getString("firstname", null) + " " + prefs.getString("lastname", null));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Posted story, id: "));
		
		dialog.findViewById(R.id.imageView2).performClick();
		// No Twitter client is installed yet, so nothing starts. Once com.twitter.android resolves
		// a text/plain ACTION_SEND, a chooser wraps a send aimed at that package.
		assertNull(shadowOf(game).getNextStartedActivity());
		ResolveInfo client = new ResolveInfo();
		client.activityInfo = new ActivityInfo();
		client.activityInfo.packageName = "com.twitter.android";
		client.activityInfo.name = "Composer";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), client);
		dialog.findViewById(R.id.imageView2).performClick();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		// No sum was made, so the score is 0.
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just scored 0 points"));
	}
	
	@Test
	public void loseShowsZeroPointsAndEndsToStart() {
		play("");
		drawAll();
		// A loss shows 0 points and stops the clock, so "Time Up!" never appears. Its button1 goes
		// to the start screen.
		game.lose();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Sorry, you earned 0 points!", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
		endRound();
		assertNotEquals("Time Up!", text(R.id.textView15));
		dialog.findViewById(R.id.button1).performClick();
		assertStarted(MainActivity.class, game);
	}
	
	@Test
	public void divisionIsTakenOnlyWhenExact() {
		play("");
		drawAll();
		view(TARGET).setText("999");
		// 12÷4 gives 3, which goes into tile 0. Then 3÷5 is refused with a toast, and the slots
		// keep "3÷5".
		view(TILES[0]).setText("12");
		view(TILES[1]).setText("4");
		view(TILES[2]).setText("5");
		sum(TILES[0], DIVIDE, TILES[1]);
		assertEquals("3", text(TILES[0]));
		sum(TILES[0], DIVIDE, TILES[2]);
		assertEquals("Result must be whole", ShadowToast.getTextOfLatestToast());
		assertEquals("3\u00F75", text(FIRST) + text(OPERATOR) + text(SECOND));
	}
	
	@Test
	public void equalsReportsIncompleteSumAndMissingOperation() {
		play("");
		drawAll();
		// Equals with one operand reports an incomplete sum. With both operands but no operator,
		// it asks for an operation.
		click(TILES[0]);
		click(R.id.equalstv);
		assertEquals("Sum not complete", ShadowToast.getTextOfLatestToast());
		click(TILES[1]);
		click(R.id.equalstv);
		assertEquals("Please choose an operation", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void operandSlotsGiveTheirNumbersBackToTheirTiles() {
		play("");
		drawAll();
		click(TILES[0]);
		click(TILES[1]);
		// Clicking a filled slot empties it and shows its tile again.
		click(SECOND);
		assertEquals(View.VISIBLE, view(TILES[1]).getVisibility());
		click(FIRST);
		assertEquals(View.VISIBLE, view(TILES[0]).getVisibility());
		assertSlotsEmpty();
	}
}
