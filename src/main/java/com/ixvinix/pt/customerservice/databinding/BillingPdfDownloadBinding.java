/*
 * Binds the billingpdf_download_fragment layout to typed references. inflate builds the view tree
 * unattached and optionally adds it to the parent, then calls bind. bind looks up the one required
 * PDFView child and throws if it is absent, so callers reach the viewer only through the returned
 * object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixvinix.pt.customerservice.R;

/**
 * View-binding holder for billingpdf_download_fragment. getRoot and rootLayout both return the
 * root view.
 */
public final class BillingPdfDownloadBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final RelativeLayout rootLayout;

    private BillingPdfDownloadBinding(@NonNull RelativeLayout rootView, @NonNull PDFView pdfView,
            @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingPdfDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. When attachToParent is true it must be
        // non-null despite its annotation, because addView is called on it.
        View root = inflater.inflate(R.layout.billingpdf_download_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingPdfDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still naming the missing
        // view, so the single throw below reports it.
        missingId: {
            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            // The root itself is cast again, so bind throws ClassCastException for a root that is
            // not a RelativeLayout.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new BillingPdfDownloadBinding((RelativeLayout) rootView, pdfView, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
