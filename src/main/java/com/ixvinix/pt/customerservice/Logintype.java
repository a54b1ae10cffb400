/*
 * Lets the user pick one of three login modes, auto, manual or outsider, each drawn as an on view
 * and an off view with just one of the pair showing. onCreate restores the mode saved under
 * autoLoginStatus, the option click handler swaps the view pairs, and the OK handler reads which
 * on view is visible to save the mode and leave the screen. Auto and manual continue to
 * Loginswitch; outsider goes straight to the main page.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixvinix.pt.CommonActivity;

public class Logintype extends CommonActivity {

	public void onCreate(Bundle savedInstanceState) {
		// 1. 繼承base類別
		super.onCreate(savedInstanceState);

		// 2. 套用layout檔
		setContentView(R.layout.logintype);

		findViewById(R.id.bg2).setBackgroundResource(R.drawable.login_bg3);
		findViewById(R.id.ok).setBackgroundResource(R.drawable.login_ok);

		String status = cpm.getSharedPreferences("autoLoginStatus",
				this);

		// Any value other than manual or outsider, including nothing saved yet, selects auto.
		if ("manual".equals(status))
			chooseManual();
		else if ("outsider".equals(status))
			chooseOutsider();
		else
			chooseAuto();

	}

	/**
	 * Each choose method sets all six views so exactly one on view is visible; loginButton relies
	 * on that to know the selected mode.
	 */
	private void chooseOutsider() {
		findViewById(R.id.rbAuto_on).setVisibility(View.GONE);
		findViewById(R.id.rbAuto_off).setVisibility(View.VISIBLE);

		findViewById(R.id.rbManual_on).setVisibility(View.GONE);
		findViewById(R.id.rbManual_off).setVisibility(View.VISIBLE);

		findViewById(R.id.rbOutsider_on).setVisibility(View.VISIBLE);
		findViewById(R.id.rbOutsider_off).setVisibility(View.GONE);
	}

	private void chooseManual() {
		findViewById(R.id.rbAuto_on).setVisibility(View.GONE);
		findViewById(R.id.rbAuto_off).setVisibility(View.VISIBLE);

		findViewById(R.id.rbManual_on).setVisibility(View.VISIBLE);
		findViewById(R.id.rbManual_off).setVisibility(View.GONE);

		findViewById(R.id.rbOutsider_on).setVisibility(View.GONE);
		findViewById(R.id.rbOutsider_off).setVisibility(View.VISIBLE);
	}

	private void chooseAuto() {
		findViewById(R.id.rbAuto_on).setVisibility(View.VISIBLE);
		findViewById(R.id.rbAuto_off).setVisibility(View.GONE);

		findViewById(R.id.rbManual_on).setVisibility(View.GONE);
		findViewById(R.id.rbManual_off).setVisibility(View.VISIBLE);

		findViewById(R.id.rbOutsider_on).setVisibility(View.GONE);
		findViewById(R.id.rbOutsider_off).setVisibility(View.VISIBLE);
	}

	public void rbLoginType(View v) {
		switch (v.getId()) {
		// The visibility check skips redrawing when the tapped option is already selected.
		case R.id.rb_auto:
			if (findViewById(R.id.rbAuto_on).getVisibility() == View.GONE)
				chooseAuto();
			break;
		case R.id.rb_manual:
			if (findViewById(R.id.rbManual_on).getVisibility() == View.GONE)
				chooseManual();
			break;
		case R.id.rb_outsider:
			if (findViewById(R.id.rbOutsider_on).getVisibility() == View.GONE)
				chooseOutsider();
			break;

		}
	}

	public void loginButton(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Auto and manual both save the mode and set showLoginType to checked before moving to
			// Loginswitch; only auto also sends a click log.
			if (findViewById(R.id.rbAuto_on).getVisibility() == View.VISIBLE) { // 選擇自動登入
				cpm.setSharedPreferences("autoLoginStatus", "auto", this);
				cpm.setSharedPreferences("showLoginType", "checked", this);
				this.doClickLog("url", "http://csapp.tracking.example/AutoLogin");
				toLoginSwitch();
			} else if (findViewById(R.id.rbManual_on).getVisibility() == View.VISIBLE) { // 選擇人工登入
				cpm.setSharedPreferences("autoLoginStatus", "manual", this);
				cpm.setSharedPreferences("showLoginType", "checked", this);
				toLoginSwitch();
			} else if (findViewById(R.id.rbOutsider_on).getVisibility() == View.VISIBLE) { // 選擇外部用戶
				// Outsider saves fixed OUTSIDER session values and opens the main page without
				// passing through Loginswitch.
				cpm.setSharedPreferences("autoLoginStatus", "outsider", this);
				cpm.setSharedPreferences("showLoginType", "checked", this);
				doClickLog("url", "http://csapp.tracking.example/NonCarrierUser");
				saveTempData("DEV", "OUTSIDER", "OUTSIDER", "no", "no", "no");
				this.toMainPage(2,false,true);
			}

			break;
		}
	}

	private void toLoginSwitch() {
		Intent intent = new Intent();
		intent.setClass(this, Loginswitch.class);

		// finish only takes effect after this method returns, so startActivity below still runs
		// from this activity.
		finish();
		// Only a hint to the VM; no collection is guaranteed.
		System.gc();

		startActivity(intent);
	}

	/*
	 * Handles the back key (exit alert) and swallows the menu key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for back and menu, so the system's own handling of those keys never runs;
		// other keys go to the base class.
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitAlert();
			break;

		case KeyEvent.KEYCODE_MENU:
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

}
