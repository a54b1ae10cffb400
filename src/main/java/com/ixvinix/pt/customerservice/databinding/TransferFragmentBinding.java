/*
 * Binds the transfer_fragment layout, a LinearLayout root, to typed references for its input
 * fields, counters, account panels, scroll view and payment button. inflate builds the tree
 * unattached, optionally adds it to the parent and calls bind. bind resolves 18 descendant views
 * in a fixed order, stops at the first missing one and throws with its resource name; otherwise it
 * passes them all to the private constructor, so every field of a returned object is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TransferFragmentBinding {
    /**
     * Returned by getRoot; no public field exposes the root in this class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from the id Contact, with a capital C. It is also the first lookup in bind, so its
     * absence is reported before any other.
     */
    @NonNull
    public final ImageView contact;

    @NonNull
    public final LinearLayout allAccountLayout;

    @NonNull
    public final TextView chamberlainStatus;

    @NonNull
    public final TextView favoriteNumber;

    /**
     * The views with ids money, number, passbookNotes, payer_nick_name, please_purpose and
     * wordsToOther must be EditText in the layout, because bind assigns each lookup to an EditText
     * variable.
     */
    @NonNull
    public final EditText money;

    @NonNull
    public final TextView nickNameWordsCount;

    @NonNull
    public final LinearLayout noAccountLayout;

    @NonNull
    public final TextView noSetting;

    /**
     * The id number is also used by the SMS reminder layout, where it is a TextView. Lookups stay
     * within each binding's own root, so the two do not clash.
     */
    @NonNull
    public final EditText number;

    @NonNull
    public final EditText passbookNotes;

    @NonNull
    public final TextView passbookNotesCount;

    @NonNull
    public final LinearLayout passbookNotesLayout;

    @NonNull
    public final EditText payerNickName;

    @NonNull
    public final EditText pleasePurpose;

    /**
     * A descendant of the root, not the root itself; the root remains the LinearLayout.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button transferPaymentBt;

    @NonNull
    public final EditText wordsToOther;

    @NonNull
    public final TextView wordsToOtherCount;

    /**
     * Stores its arguments unchecked; bind only calls it once every lookup has returned a view.
     */
    private TransferFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView contact,
            @NonNull LinearLayout allAccountLayout, @NonNull TextView chamberlainStatus,
            @NonNull TextView favoriteNumber, @NonNull EditText money,
            @NonNull TextView nickNameWordsCount, @NonNull LinearLayout noAccountLayout,
            @NonNull TextView noSetting, @NonNull EditText number, @NonNull EditText passbookNotes,
            @NonNull TextView passbookNotesCount, @NonNull LinearLayout passbookNotesLayout,
            @NonNull EditText payerNickName, @NonNull EditText pleasePurpose,
            @NonNull ScrollView scrollView, @NonNull Button transferPaymentBt,
            @NonNull EditText wordsToOther, @NonNull TextView wordsToOtherCount) {
        this.rootView = rootView;
        this.contact = contact;
        this.allAccountLayout = allAccountLayout;
        this.chamberlainStatus = chamberlainStatus;
        this.favoriteNumber = favoriteNumber;
        this.money = money;
        this.nickNameWordsCount = nickNameWordsCount;
        this.noAccountLayout = noAccountLayout;
        this.noSetting = noSetting;
        this.number = number;
        this.passbookNotes = passbookNotes;
        this.passbookNotesCount = passbookNotesCount;
        this.passbookNotesLayout = passbookNotesLayout;
        this.payerNickName = payerNickName;
        this.pleasePurpose = pleasePurpose;
        this.scrollView = scrollView;
        this.transferPaymentBt = transferPaymentBt;
        this.wordsToOther = wordsToOther;
        this.wordsToOtherCount = wordsToOtherCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.transfer_fragment, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it. The
        // view is added before bind can fail.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the single throw below, with id
        // still naming the view that was missing.
        missingId: {
            id = R.id.Contact;
            ImageView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.allAccountLayout;
            LinearLayout allAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (allAccountLayout == null) {
                break missingId;
            }

            id = R.id.chamberlainStatus;
            TextView chamberlainStatus = ViewBindings.findChildViewById(rootView, id);
            if (chamberlainStatus == null) {
                break missingId;
            }

            id = R.id.favoriteNumber;
            TextView favoriteNumber = ViewBindings.findChildViewById(rootView, id);
            if (favoriteNumber == null) {
                break missingId;
            }

            id = R.id.money;
            // The generic return of findChildViewById is cast to EditText on assignment, so a view
            // of another class fails with ClassCastException rather than the missing-view message.
            EditText money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.nickNameWordsCount;
            TextView nickNameWordsCount = ViewBindings.findChildViewById(rootView, id);
            if (nickNameWordsCount == null) {
                break missingId;
            }

            id = R.id.noAccountLayout;
            LinearLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (noAccountLayout == null) {
                break missingId;
            }

            id = R.id.noSetting;
            TextView noSetting = ViewBindings.findChildViewById(rootView, id);
            if (noSetting == null) {
                break missingId;
            }

            id = R.id.number;
            EditText number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.passbookNotes;
            EditText passbookNotes = ViewBindings.findChildViewById(rootView, id);
            if (passbookNotes == null) {
                break missingId;
            }

            id = R.id.passbookNotesCount;
            TextView passbookNotesCount = ViewBindings.findChildViewById(rootView, id);
            if (passbookNotesCount == null) {
                break missingId;
            }

            id = R.id.passbookNotesLayout;
            LinearLayout passbookNotesLayout = ViewBindings.findChildViewById(rootView, id);
            if (passbookNotesLayout == null) {
                break missingId;
            }

            // payer_nick_name and please_purpose are the only snake_case ids here. Their fields
            // are camelCase, so searching the layout for the field name will not find the id.
            id = R.id.payer_nick_name;
            EditText payerNickName = ViewBindings.findChildViewById(rootView, id);
            if (payerNickName == null) {
                break missingId;
            }

            id = R.id.please_purpose;
            EditText pleasePurpose = ViewBindings.findChildViewById(rootView, id);
            if (pleasePurpose == null) {
                break missingId;
            }

            // findChildViewById searches the children of rootView, so this finds the ScrollView
            // nested under the root.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.transferPaymentBt;
            Button transferPaymentBt = ViewBindings.findChildViewById(rootView, id);
            if (transferPaymentBt == null) {
                break missingId;
            }

            id = R.id.wordsToOther;
            EditText wordsToOther = ViewBindings.findChildViewById(rootView, id);
            if (wordsToOther == null) {
                break missingId;
            }

            id = R.id.wordsToOtherCount;
            TextView wordsToOtherCount = ViewBindings.findChildViewById(rootView, id);
            if (wordsToOtherCount == null) {
                break missingId;
            }

            // Arguments are positional, and number, passbookNotes, payerNickName and pleasePurpose
            // are all EditText. A swap among them would compile yet wire fields to the wrong
            // inputs.
            return new TransferFragmentBinding((LinearLayout) rootView, contact, allAccountLayout,
                    chamberlainStatus, favoriteNumber, money, nickNameWordsCount, noAccountLayout,
                    noSetting, number, passbookNotes, passbookNotesCount, passbookNotesLayout,
                    payerNickName, pleasePurpose, scrollView, transferPaymentBt, wordsToOther,
                    wordsToOtherCount);
        }
        // getResourceName yields a package:type/entry string, for example one ending in id/money
        // when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
