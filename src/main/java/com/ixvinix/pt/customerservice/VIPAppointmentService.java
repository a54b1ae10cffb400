/*
 * Offers two choices, booking at a sales centre or querying appointments, above an intro image
 * that is scaled up to the screen width when the image is narrower. onCreate can receive the name
 * of a return activity class and registers it with setReturnClass. backButton then uses whether
 * that name survived to choose between the inherited back behaviour and opening the VIP web area
 * with a URL built from CustomerParam. The scaled copy of the intro image is held in a field so
 * onDestroy can recycle it.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.util.BitmapUtils;

public class VIPAppointmentService extends CommonActivity {
	/**
	 * Non-null only when a scaled copy of the intro image was created; the other paths show the
	 * resource directly.
	 */
	private Bitmap mIntroBitmap;
	/**
	 * Reset to null when the class cannot be loaded, so backButton then opens the web area instead
	 * of using the inherited return.
	 */
	private String mReturnClazz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * 讀取外面是由哪個Activity進入
		 */
		super.onCreate(savedInstanceState);
			if(getIntent().hasExtra("back_activity"))
			{
				mReturnClazz = getIntent().getStringExtra("back_activity");
				if(!TextUtils.isEmpty(mReturnClazz))
				{
					try
					{
					  // Class.forName needs a fully qualified class name; a name that cannot be
					  // found throws ClassNotFoundException and is handled below.
					  Class<?> clazz = Class.forName(mReturnClazz);
				      setReturnClass(clazz);
					}
					catch(ClassNotFoundException cnfe)
					{
						cnfe.printStackTrace();
						mReturnClazz = null;
					}
				}
			}
		setContentView(R.layout.vipappointmentservice);
		TextView title1 = (TextView) findViewById(R.id.salecenterappointment_title);
		title1.getPaint().setFakeBoldText(true);
		TextView title2 = (TextView) findViewById(R.id.queryappointment_title);
		title2.getPaint().setFakeBoldText(true);
		
		// Scale the intro image up to the screen width when it is narrower than the screen.
		ImageView introImage = (ImageView) findViewById(R.id.intro_image);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
		// allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.vipappointment_intro, opts);
		// An image at least as wide as the screen is shown as is, centred and shrunk if needed.
		if(opts.outWidth>=screenWidth)
		{
			introImage.setScaleType(ScaleType.CENTER_INSIDE);
			introImage.setImageResource(R.drawable.vipappointment_intro);
		}
		else
		{
			// For example, a 360x200 image on a 1080-pixel-wide screen gives a scale of 3.0 and a
			// target of 1080x600.
			float scale = (float)screenWidth/(float)opts.outWidth;
			int bw = screenWidth;
			int bh = (int)(opts.outHeight*scale);
			mIntroBitmap = BitmapUtils.scaleBitmap(this, R.drawable.vipappointment_intro, bw, bh);
			// If scaleBitmap returns null, the screen falls back to the unscaled resource.
			if(mIntroBitmap==null)
			{
				introImage.setScaleType(ScaleType.CENTER_INSIDE);
				introImage.setImageResource(R.drawable.vipappointment_intro);
			}
			else
			{
				introImage.setScaleType(ScaleType.FIT_CENTER);
				introImage.setImageBitmap(mIntroBitmap);
			}
		}
	}
	
	  /**
	   * Has the public (View) signature Android uses for onClick handlers declared in layout XML.
	   * It starts the chosen screen and finishes this one, so going back from there does not
	   * return here.
	   */
	  public void fireButton(View v)
	  {
	    int id = v.getId();
	    Intent intent = new Intent();
	    switch(id)
	    {
	      case R.id.salecenterappointment:
	      {
	        intent.setClass(this, SaleCenterChoose.class);
	      	break;
	      }
	      case R.id.queryappointment:
	      {
	        intent.setClass(this, QueryAppointment.class);
	      	break;
	      }
	    }
	    this.startActivity(intent);
	    this.finish();
	  }
	  
	  public void onDestroy()
	  {
		  super.onDestroy();
		  if(mIntroBitmap!=null) mIntroBitmap.recycle();
	  }
	  
	  /**
	   * A non-empty mReturnClazz means the class was found and registered in onCreate. Otherwise
	   * the VIP web area is opened with its title and a CustomerInfo URL that carries the token,
	   * platform and app version.
	   */
	  public void backButton()
	  {
		 /**
		  * 有夾帶返回的class就執行該class返回
		  */
		 if(!TextUtils.isEmpty(mReturnClazz))
		 {
			 super.backButton();
		 }
		 else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.viparea_title));
			bundle.putString("url", CustomerParam.CustomerInfo + "?token="
					+ CustomerParam.token + "&os=android&ver="
					+ CustomerParam.appVersion + "&type=CI0008&show_new_item=vip125");
			intent.setClass(this, VIPArea_webview.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
			this.finish();
		 }
	  }
}
