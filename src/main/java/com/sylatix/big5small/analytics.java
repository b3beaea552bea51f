package com.sylatix.big5small;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application class. It creates each analytics tracker once and hands the same one back on
 * later calls.
 */
public class analytics extends Application {
	
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
	public enum TrackerName {
		APP_TRACKER
	}
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
