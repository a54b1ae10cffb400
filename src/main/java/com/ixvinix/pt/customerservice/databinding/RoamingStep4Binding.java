/*
 * Binds the roaming_application_step4_1 layout to typed references. inflate builds the tree
 * unattached and optionally adds it to the parent, then calls bind. bind looks up 26 descendant
 * views by id in a fixed order, stops at the first one missing and throws with that view's
 * resource name. rootLayout is not looked up: it is the root view cast to RelativeLayout, the same
 * object getRoot returns.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingStep4Binding {
    /**
     * Kept private and returned by getRoot. Its RelativeLayout type means bind must receive a
     * RelativeLayout root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelProgram;

    @NonNull
    public final TextView countryName;

    @NonNull
    public final LinearLayout endDateLinear;

    /**
     * Typed as RelativeLayout, while the other fields ending in Linear are LinearLayout. The view
     * with id end_time_linear must therefore be a RelativeLayout in the layout, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout endTimeLinear;

    @NonNull
    public final TextView mainPhonenum;

    @NonNull
    public final LinearLayout mainPhonenumLinear;

    @NonNull
    public final TextView pkLongDscrText;

    @NonNull
    public final LinearLayout renewLinear;

    @NonNull
    public final TextView reservationReminder2;

    /**
     * This field and the next come from ids ending in text2 and text3; no text1 view is bound by
     * this class.
     */
    @NonNull
    public final TextView roamingAlertQueryHaspkgText2;

    @NonNull
    public final TextView roamingAlertQueryHaspkgText3;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView selectDay;

    @NonNull
    public final TextView sharePhonenum;

    @NonNull
    public final LinearLayout sharePhonenumLinear;

    @NonNull
    public final TextView sure;

    @NonNull
    public final TextView textEndCountry;

    @NonNull
    public final TextView textEndDate;

    @NonNull
    public final TextView textEndLocalDate;

    @NonNull
    public final TextView textEndTitle;

    @NonNull
    public final TextView textStartCountry;

    @NonNull
    public final TextView textStartDate;

    @NonNull
    public final TextView textStartLocalDate;

    @NonNull
    public final TextView textStartTitle;

    @NonNull
    public final TextView toCountry;

    /**
     * typeDDay and typeDMoney are looked up last, so their absence is reported only when every
     * other view exists.
     */
    @NonNull
    public final LinearLayout typeDDay;

    @NonNull
    public final LinearLayout typeDMoney;

    /**
     * Stores its arguments without checks. The non-null guarantee comes from bind, which calls
     * this only after every lookup has passed.
     */
    private RoamingStep4Binding(@NonNull RelativeLayout rootView, @NonNull TextView cancelProgram,
            @NonNull TextView countryName, @NonNull LinearLayout endDateLinear,
            @NonNull RelativeLayout endTimeLinear, @NonNull TextView mainPhonenum,
            @NonNull LinearLayout mainPhonenumLinear, @NonNull TextView pkLongDscrText,
            @NonNull LinearLayout renewLinear, @NonNull TextView reservationReminder2,
            @NonNull TextView roamingAlertQueryHaspkgText2,
            @NonNull TextView roamingAlertQueryHaspkgText3, @NonNull RelativeLayout rootLayout,
            @NonNull TextView selectDay, @NonNull TextView sharePhonenum,
            @NonNull LinearLayout sharePhonenumLinear, @NonNull TextView sure,
            @NonNull TextView textEndCountry, @NonNull TextView textEndDate,
            @NonNull TextView textEndLocalDate, @NonNull TextView textEndTitle,
            @NonNull TextView textStartCountry, @NonNull TextView textStartDate,
            @NonNull TextView textStartLocalDate, @NonNull TextView textStartTitle,
            @NonNull TextView toCountry, @NonNull LinearLayout typeDDay,
            @NonNull LinearLayout typeDMoney) {
        this.rootView = rootView;
        this.cancelProgram = cancelProgram;
        this.countryName = countryName;
        this.endDateLinear = endDateLinear;
        this.endTimeLinear = endTimeLinear;
        this.mainPhonenum = mainPhonenum;
        this.mainPhonenumLinear = mainPhonenumLinear;
        this.pkLongDscrText = pkLongDscrText;
        this.renewLinear = renewLinear;
        this.reservationReminder2 = reservationReminder2;
        this.roamingAlertQueryHaspkgText2 = roamingAlertQueryHaspkgText2;
        this.roamingAlertQueryHaspkgText3 = roamingAlertQueryHaspkgText3;
        this.rootLayout = rootLayout;
        this.selectDay = selectDay;
        this.sharePhonenum = sharePhonenum;
        this.sharePhonenumLinear = sharePhonenumLinear;
        this.sure = sure;
        this.textEndCountry = textEndCountry;
        this.textEndDate = textEndDate;
        this.textEndLocalDate = textEndLocalDate;
        this.textEndTitle = textEndTitle;
        this.textStartCountry = textStartCountry;
        this.textStartDate = textStartDate;
        this.textStartLocalDate = textStartLocalDate;
        this.textStartTitle = textStartTitle;
        this.toCountry = toCountry;
        this.typeDDay = typeDDay;
        this.typeDMoney = typeDMoney;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoamingStep4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout parameters; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.roaming_application_step4_1, parent, false);
        // With attachToParent true, parent must be non-null despite its annotation, since addView
        // is called on it. bind runs after attaching, so a lookup failure leaves the new view
        // already inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoamingStep4Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // A labeled block replaces nested ifs: every failed check breaks to the single throw after
        // the block, and the return inside it is the only success path.
        missingId: {
            id = R.id.cancel_Program;
            // findChildViewById searches the children of rootView and their descendants, and its
            // generic result is cast to the variable's type. A view of the wrong class therefore
            // causes ClassCastException rather than the missing-view message.
            TextView cancelProgram = ViewBindings.findChildViewById(rootView, id);
            if (cancelProgram == null) {
                break missingId;
            }

            id = R.id.country_name;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) {
                break missingId;
            }

            id = R.id.end_date_linear;
            LinearLayout endDateLinear = ViewBindings.findChildViewById(rootView, id);
            if (endDateLinear == null) {
                break missingId;
            }

            id = R.id.end_time_linear;
            RelativeLayout endTimeLinear = ViewBindings.findChildViewById(rootView, id);
            if (endTimeLinear == null) {
                break missingId;
            }

            id = R.id.main_phonenum;
            TextView mainPhonenum = ViewBindings.findChildViewById(rootView, id);
            if (mainPhonenum == null) {
                break missingId;
            }

            id = R.id.main_phonenum_linear;
            LinearLayout mainPhonenumLinear = ViewBindings.findChildViewById(rootView, id);
            if (mainPhonenumLinear == null) {
                break missingId;
            }

            id = R.id.pk_long_dscrText;
            TextView pkLongDscrText = ViewBindings.findChildViewById(rootView, id);
            if (pkLongDscrText == null) {
                break missingId;
            }

            id = R.id.renewLinear;
            LinearLayout renewLinear = ViewBindings.findChildViewById(rootView, id);
            if (renewLinear == null) {
                break missingId;
            }

            id = R.id.reservation_reminder2;
            TextView reservationReminder2 = ViewBindings.findChildViewById(rootView, id);
            if (reservationReminder2 == null) {
                break missingId;
            }

            id = R.id.roaming_alert_query_haspkg_text2;
            TextView roamingAlertQueryHaspkgText2 = ViewBindings.findChildViewById(rootView, id);
            if (roamingAlertQueryHaspkgText2 == null) {
                break missingId;
            }

            id = R.id.roaming_alert_query_haspkg_text3;
            TextView roamingAlertQueryHaspkgText3 = ViewBindings.findChildViewById(rootView, id);
            if (roamingAlertQueryHaspkgText3 == null) {
                break missingId;
            }

            // No lookup happens here; the root itself is cast. A root that is not a RelativeLayout
            // fails at this point with ClassCastException, after the first eleven lookups have
            // already passed.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.select_day;
            TextView selectDay = ViewBindings.findChildViewById(rootView, id);
            if (selectDay == null) {
                break missingId;
            }

            id = R.id.share_phonenum;
            TextView sharePhonenum = ViewBindings.findChildViewById(rootView, id);
            if (sharePhonenum == null) {
                break missingId;
            }

            id = R.id.share_phonenum_linear;
            LinearLayout sharePhonenumLinear = ViewBindings.findChildViewById(rootView, id);
            if (sharePhonenumLinear == null) {
                break missingId;
            }

            // Lookups are sequential, so if both sure and text_end_date are missing, the message
            // names only sure, the first one reached.
            id = R.id.sure;
            TextView sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            id = R.id.text_end_country;
            TextView textEndCountry = ViewBindings.findChildViewById(rootView, id);
            if (textEndCountry == null) {
                break missingId;
            }

            id = R.id.text_end_date;
            TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
            if (textEndDate == null) {
                break missingId;
            }

            id = R.id.text_end_local_date;
            TextView textEndLocalDate = ViewBindings.findChildViewById(rootView, id);
            if (textEndLocalDate == null) {
                break missingId;
            }

            id = R.id.text_end_title;
            TextView textEndTitle = ViewBindings.findChildViewById(rootView, id);
            if (textEndTitle == null) {
                break missingId;
            }

            id = R.id.text_start_country;
            TextView textStartCountry = ViewBindings.findChildViewById(rootView, id);
            if (textStartCountry == null) {
                break missingId;
            }

            id = R.id.text_start_date;
            TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
            if (textStartDate == null) {
                break missingId;
            }

            id = R.id.text_start_local_date;
            TextView textStartLocalDate = ViewBindings.findChildViewById(rootView, id);
            if (textStartLocalDate == null) {
                break missingId;
            }

            // The resource name is text_Start_title with a capital S, unlike text_start_date
            // beside it. Renaming it in the layout requires changing this reference.
            id = R.id.text_Start_title;
            TextView textStartTitle = ViewBindings.findChildViewById(rootView, id);
            if (textStartTitle == null) {
                break missingId;
            }

            id = R.id.to_country;
            TextView toCountry = ViewBindings.findChildViewById(rootView, id);
            if (toCountry == null) {
                break missingId;
            }

            id = R.id.typeDDay;
            LinearLayout typeDDay = ViewBindings.findChildViewById(rootView, id);
            if (typeDDay == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all 26 ids resolved.
            id = R.id.typeDMoney;
            LinearLayout typeDMoney = ViewBindings.findChildViewById(rootView, id);
            if (typeDMoney == null) {
                break missingId;
            }

            // Arguments go positionally into the constructor, where many neighbours share a type.
            // Swapping textEndDate and textEndLocalDate, for example, would still compile but bind
            // each field to the other's view.
            return new RoamingStep4Binding((RelativeLayout) rootView, cancelProgram, countryName,
                    endDateLinear, endTimeLinear, mainPhonenum, mainPhonenumLinear, pkLongDscrText,
                    renewLinear, reservationReminder2, roamingAlertQueryHaspkgText2,
                    roamingAlertQueryHaspkgText3, rootLayout, selectDay, sharePhonenum,
                    sharePhonenumLinear, sure, textEndCountry, textEndDate, textEndLocalDate,
                    textEndTitle, textStartCountry, textStartDate, textStartLocalDate,
                    textStartTitle, toCountry, typeDDay, typeDMoney);
        }
        // Reached only by a break. getResourceName turns the failing id into a package:type/entry
        // string, for example one ending in id/sure.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
