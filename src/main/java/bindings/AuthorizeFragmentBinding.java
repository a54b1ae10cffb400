/*
 * Holds the views of the agree-or-reject layout: the root, the two buttons, and a scroll view that
 * wraps a linear container. The constructor only stores what it receives. Unlike the web view
 * binding it has no bind or inflate, so the caller must find every view and pass it in.
 */
package bindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * View binding for authorize_fragment, the simple agree or reject prompt.
 */
public final class AuthorizeFragmentBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btAgree;

    @NonNull
    public final Button btReject;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final ScrollView svContainer;

    public AuthorizeFragmentBinding(@NonNull ConstraintLayout root, @NonNull Button btAgree,
                                    @NonNull Button btReject, @NonNull LinearLayout llContainer,
                                    @NonNull ScrollView svContainer) {
        this.root = root;
        this.btAgree = btAgree;
        this.btReject = btReject;
        this.llContainer = llContainer;
        this.svContainer = svContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
