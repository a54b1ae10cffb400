/*
 * Shows a bill's phone number, billing period and payment amount from the fragment arguments, with
 * three captions and three CODE_39 barcodes drawn as bitmaps. onAttach keeps the host activity,
 * and onViewCreated passes it to TwmBarcodePaymentActivity.isTablet. The size of each barcode
 * comes from that tablet flag and the display's pixel width and height, and each of the three
 * slots has its own size table. The bitmaps are kept in fields so onDestroy can recycle them.
 * getArguments must return a non-null bundle before the view is created.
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

public class TwmBarcodePaymentCurrentPeriodFragment extends Fragment {
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onViewCreated, so it is available
	 * for the tablet check there.
	 */
	private Activity mActivity;
	/**
	 * Each stays null when encoding its barcode throws; the null checks when setting images and in
	 * onDestroy rely on that.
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
		// The view is inflated with no parent and is not attached here; the fragment framework
		// adds the returned view to its container.
		return inflater.inflate(R.layout.twm_barcode_payment_current_period, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getString returns null for any key missing from the bundle, and that null is passed on
		// to setText and to the barcode encoder.
		Bundle data = getArguments();
		String phoneNo = data.getString("phone_nbr");
		String billingPeriod = data.getString("po_billing_date");
		String paymentAmount = data.getString("diff_new_amt");
		String barCodeDesc1 = data.getString("barcode1_desc");
		String barCode1 = data.getString("barcode1");
		String barCodeDesc2 = data.getString("barcode2_desc");
		String barCode2 = data.getString("barcode2");
		String barCodeDesc3 = data.getString("barcode3_desc");
		String barCode3 = data.getString("barcode3");

		TextView textViewPhoneNo = (TextView) view.findViewById(R.id.item1);
		textViewPhoneNo.setText(phoneNo);

		TextView textViewBillingPeriod = (TextView) view.findViewById(R.id.item2);
		textViewBillingPeriod.setText(billingPeriod);

		TextView textViewPaymentAmount = (TextView) view.findViewById(R.id.item3);
		textViewPaymentAmount.setText(paymentAmount);

		TextView textViewBarCodeDesc1 = (TextView) view.findViewById(R.id.bc_str1);
		textViewBarCodeDesc1.setText(barCodeDesc1);

		TextView textViewBarCodeDesc2 = (TextView) view.findViewById(R.id.bc_str2);
		textViewBarCodeDesc2.setText(barCodeDesc2);

		TextView textViewBarCodeDesc3 = (TextView) view.findViewById(R.id.bc_str3);
		textViewBarCodeDesc3.setText(barCodeDesc3);

		// The pixel sizes are for the current orientation, so the barcode sizes below change when
		// the device is rotated.
		final DisplayMetrics dm = this.getResources().getDisplayMetrics();
		final int disWidth = dm.widthPixels;
		final int disHeight = dm.heightPixels;
		final boolean isTablet = TwmBarcodePaymentActivity.isTablet(mActivity);
		int desiredWidth;
		int desiredHeight;

		// Size for the first barcode. A 1200x1920 tablet gives 400x96; a 480x800 phone takes the
		// middle branch, 480/1.4 = 342.8 truncated to 342, with 800/11 = 72; a 1080x1920 phone
		// gives 1080/1.6 = 675 by 1920/12 = 160.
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
			// On WriterException the trace is printed and the field stays null, so the ImageView
			// keeps whatever the layout gave it.
			mBarCodeBitmap1 = TwmBarcodePaymentActivity.encodeAsBitmap(barCode1, BarcodeFormat.CODE_39, desiredWidth, desiredHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (mBarCodeBitmap1 != null) {
			imageBarCode1.setImageBitmap(mBarCodeBitmap1);
		}

		// The second and third slots share this table except on phones 321 to 480 pixels wide.
		// Here a 480x800 phone gets 480/0.9 = 533 by 800/9 = 88, and a 1080x1920 phone gets
		// 1080/1.4 = 771 by 160.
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

		// In this table a 480x800 phone gets 480/1 = 480 by 800/10 = 80; every other branch
		// matches the second barcode's sizes.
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
			mBarCodeBitmap3 = TwmBarcodePaymentActivity.encodeAsBitmap(barCode3, BarcodeFormat.CODE_39, desiredWidth, desiredHeight);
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
		super.onDestroy();

		// Recycling frees each bitmap's pixel memory. The null checks skip barcodes whose encoding
		// failed.
		if (mBarCodeBitmap1 != null) {
			mBarCodeBitmap1.recycle();
		}
		if (mBarCodeBitmap2 != null) {
			mBarCodeBitmap2.recycle();
		}
		if (mBarCodeBitmap3 != null) {
			mBarCodeBitmap3.recycle();
		}
	}
}
