package com.ixvinix.pt.customerservice;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
