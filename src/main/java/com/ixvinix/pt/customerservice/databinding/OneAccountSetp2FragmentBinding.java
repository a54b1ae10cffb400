/*
 * Binds a form laid out in a ScrollView. It holds a bank_code field, a bank_account field, an
 * authenticate_code field with its button, and a sure button. bind resolves the five children in
 * order and throws, naming the first one absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class OneAccountSetp2FragmentBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final EditText authenticateCode;
    @NonNull
    public final Button authenticateCodeBt;
    @NonNull
    public final EditText bankAccount;
    @NonNull
    public final EditText bankCode;
    @NonNull
    public final Button sure;

    private OneAccountSetp2FragmentBinding(@NonNull ScrollView rootView, @NonNull EditText authenticateCode, @NonNull Button authenticateCodeBt, @NonNull EditText bankAccount, @NonNull EditText bankCode, @NonNull Button sure) {
        this.rootView = rootView;
        this.authenticateCode = authenticateCode;
        this.authenticateCodeBt = authenticateCodeBt;
        this.bankAccount = bankAccount;
        this.bankCode = bankCode;
        this.sure = sure;
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OneAccountSetp2FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the ScrollView gets layout params from the parent. It is
        // added only when attachToParent is true, and bind then runs either way.
        View root = inflater.inflate(R.layout.oneaccountsetp2_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static OneAccountSetp2FragmentBinding bind(@NonNull View view) {
        // Lookups run authenticate_code, authenticate_codeBt, bank_account, bank_code, then sure,
        // and id follows along. A layout lacking bank_code but holding the first three fails with
        // id at R.id.bank_code.
        int id = R.id.authenticate_code;
        EditText authenticateCode = (EditText)ViewBindings.findChildViewById(view, R.id.authenticate_code);
        if (authenticateCode != null) {
            id = R.id.authenticate_codeBt;
            Button authenticateCodeBt = (Button)ViewBindings.findChildViewById(view, R.id.authenticate_codeBt);
            if (authenticateCodeBt != null) {
                id = R.id.bank_account;
                EditText bankAccount = (EditText)ViewBindings.findChildViewById(view, R.id.bank_account);
                if (bankAccount != null) {
                    id = R.id.bank_code;
                    EditText bankCode = (EditText)ViewBindings.findChildViewById(view, R.id.bank_code);
                    if (bankCode != null) {
                        id = R.id.sure;
                        Button sure = (Button)ViewBindings.findChildViewById(view, R.id.sure);
                        if (sure != null) {
                            // The root view is cast to ScrollView and kept as rootView, which
                            // getRoot returns.
                            return new OneAccountSetp2FragmentBinding((ScrollView)view, authenticateCode, authenticateCodeBt, bankAccount, bankCode, sure);
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the message carries the full resource name
        // of the view stored in id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
