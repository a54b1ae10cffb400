package com.ixvinix.pt.customerservice;

/**
 * Constants common to other classes in the app.
 */
public final class CommonUtilities {

	/**
	 * Base URL of the server.
	 */
	static final String SERVER_URL = null;

	/**
	 * Project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM";

	/**
	 * Intent extra key for a message to display on the screen.
	 */
	static final String EXTRA_MESSAGE = "message";

}
