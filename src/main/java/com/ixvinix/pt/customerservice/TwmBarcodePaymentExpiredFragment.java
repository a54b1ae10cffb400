/*
 * Shows a phone number, a due amount and three captions with CODE_39 barcodes, all taken from the
 * fragment arguments, in the due-payment layout. The host activity is kept in onAttach for the
 * tablet check, and each barcode's pixel size comes from the display size with the same three
 * tables the current-period screen uses. The first slot is filled from the barcode4 keys, the
 * second from barcode2 and the third from barcode6. A non-null arguments bundle is required before
 * the view is created.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class TwmBarcodePaymentExpiredFragment extends Fragment {
	/**
	 * Assigned in onAttach, before onViewCreated passes it to TwmBarcodePaymentActivity.isTablet.
	 */
	private Activity mActivity;
	/**
	 * Each field stays null if encoding its barcode throws WriterException.
	 */
	private Bitmap mBarCodeBitmap1, mBarCodeBitmap2, mBarCodeBitmap3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view.
		return inflater.inflate(R.layout.twm_barcode_payment_due_payment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A missing key yields null, which then reaches setText or the encoder unchanged.
		Bundle data = getArguments();
		String phoneNo = data.getString("phone_nbr");
		String paymentAmount = data.getString("due_amt");
		// The barcode4 pair fills the first slot, bc_str1 and barcode1.
		String barCodeDesc1 = data.getString("barcode4_desc");
		String barCode1 = data.getString("barcode4");
		String barCodeDesc2 = data.getString("barcode2_desc");
		String barCode2 = data.getString("barcode2");
		String barCodeDesc6 = data.getString("barcode6_desc");
		String barCode6 = data.getString("barcode6");

		TextView textViewPhoneNo = (TextView) view.findViewById(R.id.item1);
		textViewPhoneNo.setText(phoneNo);

		TextView textViewPaymentAmount = (TextView) view.findViewById(R.id.item3);
		textViewPaymentAmount.setText(paymentAmount);

		TextView textViewBarCodeDesc1 = (TextView) view.findViewById(R.id.bc_str1);
		textViewBarCodeDesc1.setText(barCodeDesc1);

		TextView textViewBarCodeDesc2 = (TextView) view.findViewById(R.id.bc_str2);
		textViewBarCodeDesc2.setText(barCodeDesc2);

		// The barcode6 caption goes in the third slot's bc_str3 view.
		TextView textViewBarCodeDesc6 = (TextView) view.findViewById(R.id.bc_str3);
		textViewBarCodeDesc6.setText(barCodeDesc6);

		final DisplayMetrics dm = this.getResources().getDisplayMetrics();
		final int disWidth = dm.widthPixels;
		final int disHeight = dm.heightPixels;
		final boolean isTablet = TwmBarcodePaymentActivity.isTablet(mActivity);
		int desiredWidth;
		int desiredHeight;

		// First barcode size. A 480x800 phone gives 480/1.4 = 342 by 800/11 = 72; a 1200x1920
		// tablet gives 1200/3 = 400 by 1920/20 = 96.
		if (isTablet) {
			desiredWidth = disWidth / 3;
			desiredHeight = disHeight / 20;
		} else {
			if (disWidth <= 320) {
				desiredWidth = (int) (disWidth / 1.5);
				desiredHeight = disHeight / 11;
			} else if (disWidth <= 480) {
				desiredWidth = (int) (disWidth / 1.4);
				desiredHeight = disHeight / 11;
			} else {
				desiredWidth = (int) (disWidth / 1.6);
				desiredHeight = disHeight / 12;
			}
		}

		ImageView imageBarCode1 = (ImageView) view.findViewById(R.id.barcode1);

		try {
			mBarCodeBitmap1 = TwmBarcodePaymentActivity.encodeAsBitmap(barCode1, BarcodeFormat.CODE_39, desiredWidth, desiredHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (mBarCodeBitmap1 != null) {
			imageBarCode1.setImageBitmap(mBarCodeBitmap1);
		}

		// Second barcode size. A 480x800 phone gets 480/0.9 = 533 by 800/9 = 88; a 1080x1920 phone
		// gets 1080/1.4 = 771 by 1920/12 = 160.
		if (isTablet) {
			desiredWidth = (int) (disWidth / 1.8);
			desiredHeight = disHeight / 20;
		} else {
			if (disWidth <= 320) {
				desiredWidth = (int) (disWidth / 1.8);
				desiredHeight = disHeight / 11;
			} else if (disWidth <= 480) {
				desiredWidth = (int) (disWidth / 0.9);
				desiredHeight = disHeight / 9;
			} else {
				desiredWidth = (int) (disWidth / 1.4);
				desiredHeight = disHeight / 12;
			}
		}

		ImageView imageBarCode2 = (ImageView) view.findViewById(R.id.barcode2);

		try {
			mBarCodeBitmap2 = TwmBarcodePaymentActivity.encodeAsBitmap(barCode2, BarcodeFormat.CODE_39, desiredWidth, desiredHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (mBarCodeBitmap2 != null) {
			imageBarCode2.setImageBitmap(mBarCodeBitmap2);
		}

		// Third barcode size. A 480x800 phone gets 480 by 80; the other branches match the second
		// table.
		if (isTablet) {
			desiredWidth = (int) (disWidth / 1.8);
			desiredHeight = disHeight / 20;
		} else {
			if (disWidth <= 320) {
				desiredWidth = (int) (disWidth / 1.8);
				desiredHeight = disHeight / 11;
			} else if (disWidth <= 480) {
				desiredWidth = (int) (disWidth / 1);
				desiredHeight = disHeight / 10;
			} else {
				desiredWidth = (int) (disWidth / 1.4);
				desiredHeight = disHeight / 12;
			}
		}

		ImageView imageBarCode3 = (ImageView) view.findViewById(R.id.barcode3);

		try {
			// The barcode6 value is drawn into the third ImageView, barcode3.
			mBarCodeBitmap3 = TwmBarcodePaymentActivity.encodeAsBitmap(barCode6, BarcodeFormat.CODE_39, desiredWidth, desiredHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (mBarCodeBitmap3 != null) {
			imageBarCode3.setImageBitmap(mBarCodeBitmap3);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Only the superclass teardown runs here; the bitmap fields are left as they are.
		super.onDestroy();
	}
}
