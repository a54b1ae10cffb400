package com.ixvinix.pt;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixvinix.pt.customerservice.CustomerParam;

/**
 * Static wrappers around EasyTracker. Each call does nothing when CustomerParam.ENABLE_GA is
 * false, and any exception is printed and swallowed so tracking cannot break the caller.
 */
public class GATracker {
	
	/** constant values for tracker **/	
	public static final int TRACKER_VALUE_HOME_PREPAID = 1;
	/**
	 * VIP and prepaid share the value 1, and postpaid and normal share 0, so the value alone does
	 * not tell the two pairs apart.
	 */
	public static final int TRACKER_VALUE_HOME_POSTPAID = 0;
	public static final int TRACKER_VALUE_HOME_VIP = 1;
	public static final int TRACKER_VALUE_HOME_NORMAL = 0;
	
	
	public static void eventTracker(Context context, String eventName) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				// The value is null, so this event carries no numeric value.
				easyTracker.send(MapBuilder
						.createEvent("ui_action", // Category id
								eventName, // Action
								"", // Label
								null) // Value
						.build());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void eventTracker(Context context, String category, String action, String label, long value) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				easyTracker.send(MapBuilder
						.createEvent(category, // Category id
								action, // Action
								label, // Label
								value) // Value
						.build());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void homePageEventTracker(Context context, String action, String label) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				easyTracker.send(MapBuilder
						.createEvent(getGATrackerHomeCategory(), // Category id
								action, // Action
								label, // Label
								getGATrackerValue()) // Value
						.build());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loginEventTracker(Context context, String action, String label) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(context);
				easyTracker.send(MapBuilder
						.createEvent("SSOLoginTrack", // Category id
								action, // Action
								label, // Label
								getGATrackerValue()) // Value
						.build());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pair with pageStop for the same activity.
	 */
	public static void pageStart(Activity activity) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(activity);
				easyTracker.activityStart(activity);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void pageStop(Activity activity) {
		try {
			// only track when ENABLE_GA is true
			if (CustomerParam.ENABLE_GA) {
				EasyTracker easyTracker = EasyTracker.getInstance(activity);
				easyTracker.activityStop(activity);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps sUserTypeVar to the event value: 1 gives 1 when isVIP is "Y" and 0 otherwise, 2 and 3
	 * give 0, 4 gives 1, and any other type gives 0.
	 */
	public static long getGATrackerValue() {
		long value = 0L;
		if(CustomerParam.sUserTypeVar == 1) {                    							
			value = "Y".equals(CustomerParam.isVIP) ? TRACKER_VALUE_HOME_VIP : TRACKER_VALUE_HOME_NORMAL;
		} else if(CustomerParam.sUserTypeVar == 3 || 
				CustomerParam.sUserTypeVar == 2) {
			value = TRACKER_VALUE_HOME_POSTPAID;
		} else if(CustomerParam.sUserTypeVar == 4) {
			value = TRACKER_VALUE_HOME_PREPAID;
		}
		return value;
	}
	
	/**
	 * Only sUserTypeVar 1 counts as postpaid here; every other type, including 2 and 3, gets
	 * Home_Prepaid.
	 */
	public static String getGATrackerHomeCategory() {
		String category = "";
		if(CustomerParam.sUserTypeVar == 1) {
			category = "Home_Postpaid";
		} else {
			category = "Home_Prepaid";
		}
		return category;
	}

}
