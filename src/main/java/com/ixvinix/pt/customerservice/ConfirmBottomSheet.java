/*
 * Confirmation bottom sheet with a title, content text and two buttons: the setters store the text
 * and click listeners, and onCreate inflates the vertical layout, finds its views and binds that
 * state once. Title and content that are empty are hidden with GONE. Each button listener is
 * attached as given, and the sheet closes itself only through the dismiss icon, so setters must be
 * called before the sheet is shown.
 */
package com.ixvinix.pt.customerservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

public final class ConfirmBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {
   private String title = "";
   private String content = "";
   private String positiveText = "";
   private String negativeText = "";
   private TextView titleView;
   private Button positiveButton;
   private Button negativeButton;
   private ImageView dismissButton;
   private TextView contentView;
   private View.OnClickListener positiveClickListener;
   private View.OnClickListener negativeClickListener;

   public ConfirmBottomSheet(Context context) {
      super(context);
   }

   public final void setContent(String content) {
      this.content = content;
   }

   /**
    * An empty label keeps the layout's default text, and a null listener leaves the button without
    * a click handler.
    */
   public final void setNegativeButton(String buttonText, View.OnClickListener clickListener) {
      this.negativeText = buttonText;
      this.negativeClickListener = clickListener;
   }

   /**
    * Same rules as the negative button: an empty label keeps the layout's default text, and a null
    * listener attaches nothing.
    */
   public final void setPositiveButton(String buttonText, View.OnClickListener clickListener) {
      this.positiveText = buttonText;
      this.positiveClickListener = clickListener;
   }

   public final void setDialogTitle(String title) {
      this.title = title;
   }

   /**
    * setContentView must come before the view lookups, and the stored setter state is read only in
    * this single pass.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bottom_sheet_dialog_vertical_style);
      Window window = this.getWindow();
      if (window != null) {
         // MATCH_PARENT on both axes, so the sheet spans the whole window.
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }

      // The sheet opens fully.
      this.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.positiveButton = (Button)this.findViewById(R.id.positive_button);
      this.negativeButton = (Button)this.findViewById(R.id.negative_button);
      this.dismissButton = (ImageView)this.findViewById(R.id.dismiss);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.contentView = (TextView)this.findViewById(R.id.content);
      TextView label;
      if (this.title.length() > 0) {
         label = this.titleView;
         if (label != null) {
            label.setText(this.title);
         }
      } else {
         label = this.titleView;
         if (label != null) {
            label.setVisibility(View.GONE);
         }
      }

      // Non-empty content is fitted to its view by fitTextOnLayout; empty content hides the view.
      if (this.content.length() > 0) {
         label = this.contentView;
         if (label != null) {
            label.setText(this.content);
            DisplayUtils.fitTextOnLayout(this.contentView);
         }
      } else {
         label = this.contentView;
         if (label != null) {
            label.setVisibility(View.GONE);
         }
      }

      ImageView dismiss = this.dismissButton;
      if (dismiss != null) {
         dismiss.setOnClickListener(view -> onDismissClick(this, view));
      }

      Button button;
      String text = this.positiveText;
      // Label and listener are applied separately, so a listener without a label keeps the
      // layout's default text.
      if (text != null && text.length() != 0) {
         button = this.positiveButton;
         if (button != null) {
            button.setText(this.positiveText);
         }
      }

      View.OnClickListener listener = this.positiveClickListener;
      if (listener != null) {
         button = this.positiveButton;
         if (button != null) {
            button.setOnClickListener(listener);
         }
      }

      text = this.negativeText;
      if (text != null && text.length() != 0) {
         button = this.negativeButton;
         if (button != null) {
            button.setText(this.negativeText);
         }
      }

      listener = this.negativeClickListener;
      if (listener != null) {
         button = this.negativeButton;
         if (button != null) {
            button.setOnClickListener(listener);
         }
      }

   }

   /**
    * Closes the sheet without calling either button listener.
    */
   private static final void onDismissClick(ConfirmBottomSheet sheet, View view) {
      sheet.dismiss();
   }
}
