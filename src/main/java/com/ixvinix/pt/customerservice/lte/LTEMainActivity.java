/*
 * Shows the LTE landing screen, with a width-fitted banner and a bottom bar, and sends taps to
 * other screens according to CustomerParam.sUserTypeVar. Most handlers start another activity and
 * then finish this one. Some of them forward this screen's own intent extras. The phone-intro
 * handler first runs a Volley GET for customer info. It opens the phone web page only when the
 * reply succeeds, passing the network generation it found. mProgressDialog is shared between
 * callCardTypeApi and its two listeners. mBannerBitmap is created in onCreate and recycled in
 * onDestroy.
 */
package com.ixvinix.pt.customerservice.lte;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.BottomBar;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.addValue07;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.gmap.MeteorMap01;
import com.ixvinix.pt.customerservice.home.AppMapFragment;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.purchasequantity.BuyExtraNetworkQuantityActivity;
import com.ixvinix.pt.customerservice.userContact;
import com.ixvinix.pt.customerservice.userContact02;
import com.ixvinix.pt.util.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LTE landing screen: a banner scaled to the screen width, a bottom bar whose actions depend on
 * CustomerParam.sUserTypeVar, and public void x(View) handlers whose signature suits
 * android:onClick.
 */
public class LTEMainActivity extends CommonActivity {
    /**
     * Decoded once in onCreate at the computed banner size and recycled in onDestroy, so nothing
     * may draw it after the activity is destroyed.
     */
    private Bitmap mBannerBitmap;
    private ImageView mBannerImageView;
    /**
     * Set by each callCardTypeApi call and dismissed by whichever listener finishes that request;
     * a second call overwrites the reference.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false unless the launching intent carries isCheckUserTypeError; it decides which
        // of two bottom-bar buttons is visible.
        boolean isCheckUserTypeError = false;
        setReturnClass(NewIndexActivity.class);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.lte_main_layout);
        // mBottomBar is declared outside this class; it must be assigned here before the listener
        // is attached on the next line.
        mBottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        mBottomBar.setOnBottomBarClickListener(new BottomBar.OnBottomBarClickListener() {
            @Override
            public void onClick(View v, int selectedId) {
                // Only user types 1, 4 and 2 react; for any other value the tap does nothing.
                if (selectedId == R.id.btn_retail_hotspot) {
                    if (CustomerParam.sUserTypeVar == 1 || CustomerParam.sUserTypeVar == 4 ||
                            CustomerParam.sUserTypeVar == 2) {
                        doClickLog("url", "http://service.example/SaleCenterWiFi");
                        Intent intent = new Intent(LTEMainActivity.this, userContact02.class);
                        // Reuses the extras this screen was started with, so the caller's values
                        // travel on with maptype "2" added; an empty Bundle is created when there
                        // were none.
                        Bundle bundle = getIntent().getExtras();
                        if (null == bundle) {
                            bundle = new Bundle();
                        }
                        bundle.putString("maptype", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } else if(selectedId == R.id.btn_contact_customer_service) {
                    doClickLog("url", "http://service.example/MyCS");
                    Intent intent = new Intent(LTEMainActivity.this, userContact.class);
                    startActivity(intent);
                    finish();
                } else if (selectedId == R.id.btn_recommend) {
                    // Type 3 ignores the tap, type 4 gets a warning dialog, type 1 opens the
                    // value-added page, and every other type gets the non-login warning.
                    if (CustomerParam.sUserTypeVar == 3) {
                        // do nothing
                    } else if (CustomerParam.sUserTypeVar == 4) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LTEMainActivity.this);
                        builder.setTitle(R.string.app_name)
                                .setMessage(R.string.new_home_recommend_warning)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    } else {
                        if (CustomerParam.sUserTypeVar == 1) {
                            doClickLog("url", "http://service.example/ServicesPromo");
                            Bundle b = new Bundle();
                            // Hands addValue07 the page address under "uri", with token, os and
                            // app version joined on as query parameters.
                            b.putString("uri", CustomerParam.queryHotValueAddService + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion);
                            Intent go = new Intent(LTEMainActivity.this, addValue07.class);
                            go.putExtras(b);
                            startActivity(go);
                            finish();
                        } else {
                            // Any exception raised while building or showing the dialog is printed
                            // and swallowed, so the tap ends quietly.
                            try {
                                new AlertDialog.Builder(LTEMainActivity.this)
                                        .setTitle(R.string.app_name)
                                        .setMessage(R.string.non_login_user_func_warning)
                                        .setPositiveButton(R.string.ok, null)
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (selectedId == R.id.btn_site_map) {
                    // Types 1 and 4 open the app map, type 3 is ignored, and all other types get
                    // the non-login warning.
                    if (CustomerParam.sUserTypeVar == 3) {
                        // do nothing
                    } else if (CustomerParam.sUserTypeVar != 1 && CustomerParam.sUserTypeVar != 4) {
                        try {
                            new AlertDialog.Builder(LTEMainActivity.this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.non_login_user_func_warning)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        doClickLog("url", "http://service.example/AppMap");
                        AppMapFragment f = new AppMapFragment();
                        Bundle data = new Bundle();
                        data.putInt("user_type", CustomerParam.sUserTypeVar);
                        // True only when isVIP is exactly "Y"; a null isVIP gives false with no
                        // exception, because equals is called on the literal.
                        data.putBoolean("is_vip", "Y".equals(CustomerParam.isVIP));
                        f.setArguments(data);
                        // The fragment is stacked into fragment_panel over this activity, which
                        // stays open. commitAllowingStateLoss lets the commit run even after state
                        // was saved, at the cost of that change being lost on restore.
                        getSupportFragmentManager().beginTransaction().add(R.id.fragment_panel, f).addToBackStack(AppMapFragment.class.getName()).commitAllowingStateLoss();
                    }
                } else if (selectedId == R.id.btn_home) {
                    homeButton();
                } else if (selectedId == R.id.btn_buy_quantity) {
                    // All types except 3 proceed; unlike the other branches this one does not
                    // finish, so back returns to this screen.
                    if (CustomerParam.sUserTypeVar == 3) {
                        // do nothing
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(LTEMainActivity.this, BuyExtraNetworkQuantityActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        if (mBottomBar != null) {
            // Exactly one of recommend and buy-quantity ends up visible: with isCheckUserTypeError
            // true, recommend is shown and buy-quantity hidden, otherwise the reverse.
            mBottomBar.setBottomBarType(BottomBar.BottomBarType.TYPE_GENERAL);
            if (getIntent().getExtras() != null) {
                isCheckUserTypeError = getIntent().getExtras().getBoolean("isCheckUserTypeError", false);
            }
            mBottomBar.showButton(isCheckUserTypeError ? R.id.btn_recommend : R.id.btn_buy_quantity);
            mBottomBar.hideButton(isCheckUserTypeError ? R.id.btn_buy_quantity : R.id.btn_recommend);
        }

        mBannerImageView = (ImageView) findViewById(R.id.banner);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the image's pixel size without allocating a bitmap, so the scale can be
        // worked out before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.banner_ad_4g, opts);
        // Target width is the screen width minus the side margin twice, and height keeps the
        // aspect ratio: a 1080 px screen with 20 px margins gives 1040, and an 800x200 image gives
        // scale 1.3 and height 260.
        int targetWidth = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelSize(R.dimen.lte_4g_banner_margin_left_right) * 2;
        float scale = (float) targetWidth / opts.outWidth;
        int targetHeight = (int) (opts.outHeight * scale);

        mBannerBitmap = BitmapUtils.scaleBitmap(this, R.drawable.banner_ad_4g, targetWidth, targetHeight);
        // The view's layout size is set to the bitmap's size so the image is shown at the exact
        // computed dimensions.
        mBannerImageView.getLayoutParams().width = targetWidth;
        mBannerImageView.getLayoutParams().height = targetHeight;
        mBannerImageView.setImageBitmap(mBannerBitmap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When popupFrontFramget reports true, back is consumed and the activity stays;
            // otherwise normal back handling runs.
            if (popupFrontFramget()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not get as far as the decode.
        if (mBannerBitmap != null) {
            mBannerBitmap.recycle();
        }
    }

    /**
     * Accepts banner taps and does nothing with them.
     */
    public void bannerClick(View v) {
    }

    public void applyStoreClick(View v) {
        // Ignored for user type 3. Other types open the map with maptype "2" and this class's name
        // under back_class, and this screen closes.
        if (CustomerParam.sUserTypeVar != 3) {
            doClickLog("url", "http://service.example/4GHPForShop");

            Intent intent = new Intent(this, MeteorMap01.class);
            Bundle bundle = new Bundle();
            bundle.putString("maptype", "2");
            intent.putExtras(bundle);

            intent.putExtra("back_class", LTEMainActivity.this.getClass().getName());

            startActivity(intent);
            finish();
        }
    }

    public void phoneIntroClick(View v) {
        doClickLog("url", "http://service.example/4GHPForMobilePhone");
        // Logs the tap, then waits on the network; navigation happens only from the success path
        // of callCardTypeApi.
        callCardTypeApi();
    }

    public void earlyBirdPreferentialClick(View v) {
        // Opens the campaign page in whatever app handles the web link; this screen stays open.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://carrier.example/events/4G/?utm_source=4GLTE&utm_medium=localnav&utm_campaign=apply"));
        startActivity(intent);
    }

    public void serviceIntroClick(View v) {
        doClickLog("url", "http://service.example/4GHPServiceDesc");
        Intent intent = new Intent(this, LTEServiceIntroActivity.class);
        // Copies all current extras forward so the next screen gets the same caller data; the same
        // pattern repeats in the two handlers below.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    public void suitablePersonaClick(View v) {
        doClickLog("url", "http://service.example/4GHPForUser");
        Intent intent = new Intent(this, LTESuitablePersonaActivity.class);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    public void planOnClick(View v) {
        doClickLog("url", "http://service.example/4GHPRatePlanDesc");
        Intent intent = new Intent(this, LTEPlanIntroActivity.class);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    private void callCardTypeApi() {
        // The dialog cannot be cancelled, so the screen is blocked until one of the listeners
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        mProgressDialog.setCancelable(false);

        Uri apiUri = Uri.parse(CustomerParam.CustomerInfo);
        // Uri.Builder encodes each query value; type CI0028 selects the customer-info query that
        // returns po_subscr_info.
        apiUri = apiUri.buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", "CI0028")
                .build();

        String apiUrl = apiUri.toString();
        CsJsonObjectRequest request = new CsJsonObjectRequest(Request.Method.GET, apiUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the string "0" counts as success. Any other ret_code just
                            // closes the dialog and leaves this screen open. A missing ret_code,
                            // po_subscr_info or hlrg_type throws JSONException, which is logged
                            // and shown with the error alert, and the dialog still closes.
                            if ("0".equals(response.get("ret_code"))) {
                                // "3G" is kept when the array is empty or when the first hlrg_type
                                // contains neither marker. "4G" is tested first, so "4G/2G" yields
                                // 4G while "2G/3G" yields 2G.
                                String generationType = "3G";
                                JSONArray ary = response.getJSONArray("po_subscr_info");
                                int length = ary.length();
                                // only the first entry with a hlrg_type decides the generation
                                for (int i = 0; i < length; i++) {
                                    String type = ary.getJSONObject(i).getString("hlrg_type");
                                    if (type == null) {
                                        continue;
                                    } else if (type.contains("4G")) {
                                        generationType = "4G";
                                    } else if (type.contains("2G")) {
                                        generationType = "2G";
                                    }
                                    break;
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The next screen receives the subscriber id, the return name and
                                // the generation, and this screen is closed.
                                intent.setClass(LTEMainActivity.this, LTEPhoneWebActivity.class);
                                bundle.putString("subid", CustomerParam.subscrid);
                                bundle.putString("backTo", "LTEMainActivity");
                                bundle.putString("generation_type", generationType);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorAlert();
                        } finally {
                            if (mProgressDialog != null) {
                                try {
                                    mProgressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The cause is null when Volley gives no underlying exception, and the null is
                // passed on unchanged.
                logConnectionTimeout((volleyError != null ? volleyError.getCause() : null));
                try {
                    errorAlert();
                } finally {
                    if (mProgressDialog != null) {
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // 設定timeout時間與retry次數
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000, // timeout
                1, // retry
                1.0f // backoff multiplier
        ));
        // Caching is off so each tap queries the server. The retry policy allows two 15 s attempts
        // with no backoff growth, so the dialog can stay up for about 30 s.
        request.setShouldCache(false);
        // Volley delivers both listeners on the main thread, which is why they can touch dialogs
        // and start activities directly.
        CustomerServiceApplication.getInstance().addRequestToQueue(request);
    }
}
