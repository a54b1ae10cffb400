/*
 * Shows the authorize screen with agree and reject buttons and forwards the user's choice to the
 * host. onAttach keeps the host as a weak AuthorizeListener reference. onCreateView inflates the
 * layout, binds its four required views and attaches the success and fail click listeners, which
 * read that reference. When the host does not implement AuthorizeListener, the reference stays
 * null and both buttons do nothing.
 */
package app.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixvinix.twmid.provider.R;
import com.ixvinix.twmid.provider.listener.AuthorizeListener;

import java.lang.ref.WeakReference;

import bindings.AuthorizeFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizeFragment extends Fragment {
    public static final AuthorizeFragmentCompanion companion = new AuthorizeFragmentCompanion();
    public final String tag;
    /**
     * Weak so the fragment does not keep the host alive; null until onAttach sees an
     * AuthorizeListener host.
     */
    public WeakReference<AuthorizeListener> listenerRef;
    public AuthorizeFragmentBinding binding;

    public AuthorizeFragment() {
        tag = AuthorizeFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof AuthorizeListener) {
            // Returning here skips the error log, so the log is reached only for a host of another
            // type.
            listenerRef = new WeakReference((AuthorizeListener) context);
            return;
        }
        Log.e(tag, "attached host is not an AuthorizeListener.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = getLayoutInflater().inflate(R.layout.authorize_fragment, container, false);
        // Id of the view being looked up; reported if it is missing.
        int id = R.id.bt_agree;
        Button btAgree = inflate.findViewById(id);
        if (btAgree != null) {
            id = R.id.bt_reject;
            Button btReject = inflate.findViewById(id);
            if (btReject != null) {
                id = R.id.ll_container;
                LinearLayout llContainer = inflate.findViewById(id);
                if (llContainer != null) {
                    id = R.id.sv_container;
                    ScrollView svContainer = inflate.findViewById(id);
                    if (svContainer != null) {
                        // The root is cast to ConstraintLayout, so a layout whose root has another
                        // type fails here with a ClassCastException.
                        binding = new AuthorizeFragmentBinding((ConstraintLayout) inflate, btAgree, btReject, llContainer, svContainer);
                        Intrinsics.checkNotNull(binding);
                        binding.btAgree.setOnClickListener(new AuthorizeSuccessClickListener(this));
                        Intrinsics.checkNotNull(binding);
                        binding.btReject.setOnClickListener(new AuthorizeFailClickListener(this));
                        Intrinsics.checkNotNull(binding);
                        ConstraintLayout constraintLayout = binding.root;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached when any lookup returns null. id still holds the failing lookup, so a missing
        // bt_reject is reported as bt_reject, not bt_agree.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static final class AuthorizeFragmentCompanion {
    }
}
