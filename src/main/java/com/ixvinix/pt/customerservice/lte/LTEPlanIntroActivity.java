/*
 * Shows the 4G plan introduction, where two toggle buttons swap a phone-plan fragment or a
 * tablet-plan fragment into one container. onCreate chooses the return target from an intent flag,
 * checks the phone button and loads the phone fragment, so the screen never opens with an empty
 * container. onClick keeps the two buttons exclusive and swaps fragments only on a real change of
 * selection.
 */
package com.ixvinix.pt.customerservice.lte;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvinix.pt.CheckableImageButton;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.feesHall_new;

public class LTEPlanIntroActivity extends CommonActivity implements View.OnClickListener {

    protected static final String TAG = "LTEPlanIntroActivity";

    private CheckableImageButton mButtonPhone;
    private CheckableImageButton mButtonTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // A null intent and a missing extra both give false, so the return target falls back to
        // LTEMainActivity.
        boolean isFromFeesHall = it == null ? false : it.getBooleanExtra("is_from_fees_hall", false);
        setReturnClass(isFromFeesHall ? feesHall_new.class : LTEMainActivity.class);
        setReturnExtras(getIntent().getExtras());
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.lte_plan_intro_layout);

        mButtonPhone = (CheckableImageButton) findViewById(R.id.btn_4g_phone_plan);
        mButtonTablet = (CheckableImageButton) findViewById(R.id.btn_4g_tablet_plan);

        mButtonPhone.setChecked(true);
        mButtonTablet.setChecked(false);
        mButtonPhone.setOnClickListener(this);
        mButtonTablet.setOnClickListener(this);

        changeToPhonePlan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The fragment is replaced only when the tapped button was not already checked, so tapping
        // the current choice does not rebuild its fragment.
        if (v == mButtonPhone && !mButtonPhone.isChecked()) {
            changeToPhonePlan();
        } else if (v == mButtonTablet && !mButtonTablet.isChecked()) {
            changeToTabletPlan();
        }
        // Checked state is updated after the swap so that the isChecked tests above still see the
        // state from before the tap; since only these two buttons use this listener, exactly one
        // ends up checked.
        mButtonPhone.setChecked(v == mButtonPhone);
        mButtonTablet.setChecked(v == mButtonTablet);
    }

    private void changeToPhonePlan() {
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved, at the cost of that change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_container, new LTEPhonePlanFragment()).commitAllowingStateLoss();
    }

    private void changeToTabletPlan() {
        getSupportFragmentManager().beginTransaction().replace(R.id.info_container, new LTETabletPlanFragment()).commitAllowingStateLoss();
    }
}
