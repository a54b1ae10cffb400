/*
 * Configurable bottom-sheet dialog: callers store the title, content, image, reminder, buttons,
 * radio options, picker values, adapter and flags through setters, and onCreate inflates the
 * layout, finds its views and applies that stored state once, hiding each view whose input is
 * empty. Because of that order, most setters only take effect if called before the dialog is
 * shown; setAdapter and setDialogTitle also update views that already exist, and setJointNameCard
 * acts only on views found by onCreate. Taps reach small static handlers that forward the tapped
 * item's index to a ButtonActionListener, and an action-button tap also cancels the sheet. The
 * number picker writes its chosen index into selectedNumber, which getSelectedNumber returns.
 */
package com.ixvinix.pt.customerservice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.models.PromotionData;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.UnitUtils;

public final class AlertBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {
   /**
    * Labels for the action buttons; an entry's index is the position handed to
    * buttonClickListener, and null or empty means no buttons are built.
    */
   private String[] buttonTexts;
   /**
    * Entries shown by the number picker, whose values run from 0 to length - 1 as indices into
    * this array.
    */
   private String[] numberPickerValues;
   /**
    * Index of the picked entry; it stays 0 until the picker's value-changed listener fires.
    */
   private int selectedNumber;
   private CardView jointNameCard;
   private ImageView jointNameImage;
   private TextView jointNameText;
   private NestedScrollView scrollView;
   /**
    * Height in pixels forced on the scroll view in onCreate; values of 0 or below keep the
    * layout's own height.
    */
   private int scrollHeight;
   private TextView titleView;
   private ImageView dismissButton;
   private ImageView dismissCustomButton;
   private TextView contentView;
   private ImageView imageView;
   /**
    * When null, onCreate hides the image view with GONE.
    */
   private Drawable imageDrawable;
   private TextView reminder;
   private ImageView reminderBackground;
   private RecyclerView recyclerView;
   /**
    * Kept so an adapter set before onCreate can still be attached once the RecyclerView is found.
    */
   private RecyclerView.Adapter adapter;
   private RadioGroup radioGroup;
   private String[] radioTexts;
   private RadioButton[] radioButtons;
   private LinearLayout buttonList;
   private NumberPicker numberPicker;
   private Button[] buttons;
   /**
    * Scratch layout params, replaced on each loop pass in onCreate and passed to addView for that
    * pass's view.
    */
   private LinearLayout.LayoutParams buttonLayoutParams;
   private AlertBottomSheet.ButtonActionListener buttonClickListener;
   private AlertBottomSheet.ButtonActionListener radioClickListener;
   private AlertBottomSheet.ButtonActionListener dismissClickListener;
   /**
    * Makes the default dismiss icon INVISIBLE, so it still takes up its space in the layout.
    */
   private boolean dismissHidden;
   private boolean buttonsWhiteStyle;
   private boolean buttonsOutlined;
   /**
    * Only stored and reported through isKeepOpen; this class does not read it anywhere else.
    */
   private boolean keepOpen;
   private String titleText = "";
   /**
    * Opaque black; content text uses the same default.
    */
   private int titleColor = Color.BLACK;
   private String contentText = "";
   private int contentColor = Color.BLACK;
   private String reminderText = "";
   /**
    * Resolved from the context's orange colour resource in the constructor.
    */
   private int reminderColor;
   /**
    * Zero means no reminder background; any other value also pads the reminder text.
    */
   private int reminderBackgroundColor;
   /**
    * False shows the custom dismiss icon, whose tap runs dismissClickListener before dismissing.
    */
   private boolean useDefaultDismiss;
   private boolean contentAsHtml;
   private final DisplayMetrics displayMetrics;

   public AlertBottomSheet(Context context) {
      super(context);
      this.reminderColor = ContextCompat.getColor(context, R.color.orange);
      this.useDefaultDismiss = true;
      this.displayMetrics = new DisplayMetrics();
   }

   /**
    * Returns an index, not a label: with values {"1","2","3"} and "3" chosen, this gives 2.
    */
   public final int getSelectedNumber() {
      return this.selectedNumber;
   }

   /**
    * Works at any time: the adapter is stored for onCreate and attached at once if the list
    * already exists, but the layout manager is set only in onCreate.
    */
   public final void setAdapter(RecyclerView.Adapter adapter) {
      this.adapter = adapter;
      RecyclerView list = this.recyclerView;
      if (list != null) {
         list.setAdapter(adapter);
      }
   }

   public final void setButtonTexts(String[] buttonArray) {
      this.buttonTexts = buttonArray;
   }

   /**
    * The listener runs before the sheet is cancelled and receives the tapped button's index in
    * buttonTexts.
    */
   public final void setButtonClickListener(AlertBottomSheet.ButtonActionListener buttonClick) {
      this.buttonClickListener = buttonClick;
   }

   /**
    * Shown as plain text unless setContentAsHtml(true) is called; an empty string hides the
    * content view.
    */
   public final void setContent(String content) {
      this.contentText = content;
   }

   /**
    * Used only by the custom dismiss icon, which always passes position 0.
    */
   public final void setDismissClickListener(AlertBottomSheet.ButtonActionListener dismissClick) {
      this.dismissClickListener = dismissClick;
   }

   public final void hideDismissButton() {
      this.dismissHidden = true;
   }

   public final void setContentAsHtml(boolean contentAsHtml) {
      this.contentAsHtml = contentAsHtml;
   }

   public final void setOutlinedButtons(boolean outlined) {
      this.buttonsOutlined = outlined;
   }

   public final void setKeepOpen(boolean keepOpen) {
      this.keepOpen = keepOpen;
   }

   /**
    * Shows the card only when the promotion's copywriting is non-empty and its status is exactly
    * "Y"; otherwise the card is set to GONE. It acts on views found in onCreate, so calling it
    * earlier has no visible effect.
    */
   public final void setJointNameCard(PromotionData promotion, View.OnClickListener listener) {
      if (!TextUtils.isEmpty(promotion != null ? promotion.getCopywriting() : null) && "Y".equals(promotion != null ? promotion.getStatus() : null)) {
         View card = this.jointNameCard;
         if (card != null) {
            card.setVisibility(View.VISIBLE);
         }

         // Turns escaped markup back into HTML; semicolons are stripped afterwards.
         String unescaped = StringsKt.replace(StringsKt.replace(StringsKt.replace(promotion.getCopywriting(), "&lt;", "<", false), "&gt", ">", false), "&quot", "\"", false);
         // Removing every semicolon finishes the entity cleanup. For example,
         // "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>;Hi</b>;" after the replacements above and
         // "<b>Hi</b>" here. Semicolons in the copy text itself are removed as well.
         String displayContent = unescaped != null ? StringsKt.replace(unescaped, ";", "", false) : null;
         TextView cardText = this.jointNameText;
         if (cardText != null) {
            String withBreaks;
            String html;
            // "</br>" is rewritten as "<br/>" and the result is trimmed; a null at any step falls
            // back to an empty string.
            if (displayContent == null || (withBreaks = StringsKt.replace(displayContent, "</br>", "<br/>", false)) == null
                    || (html = StringsKt.trim((CharSequence) withBreaks).toString()) == null) {
               html = "";
            }

            // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
            Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
            // Drops the trailing newlines the HTML conversion can leave, so the card has no blank
            // bottom line.
            cardText.setText(StringsKt.trimEnd(spanned, '\n'));
         }

         // Picasso loads the image into the card only when a URL is present; otherwise the
         // layout's image stays.
         if (this.jointNameImage != null && !TextUtils.isEmpty(promotion.getImgUrl())) {
            Picasso.get().load(promotion.getImgUrl()).into(this.jointNameImage);
         }

         // Tagging the card with the promotion lets the click listener read it back through
         // view.getTag().
         View taggedCard = this.jointNameCard;
         if (taggedCard != null) {
            taggedCard.setTag(promotion);
         }

         View clickableCard = this.jointNameCard;
         if (clickableCard != null) {
            clickableCard.setOnClickListener(listener);
         }
      } else {
         View card = this.jointNameCard;
         if (card != null) {
            card.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Pixels; it is read only in onCreate, so it must be set before the sheet is shown.
    */
   public final void setScrollHeight(int scrollHeight) {
      this.scrollHeight = scrollHeight;
   }

   public final void setNumberPickerValues(String[] numberPickerArray) {
      this.numberPickerValues = numberPickerArray;
   }

   /**
    * Hides the default dismiss icon and switches to the custom one, so the dismissClickListener
    * runs on close.
    */
   public final void useCustomDismiss() {
      this.dismissHidden = true;
      this.useDefaultDismiss = false;
   }

   /**
    * Also updates the title view if onCreate has already run, but it does not make visible a title
    * that onCreate hid because it was empty.
    */
   public final void setDialogTitle(String title) {
      this.titleText = title;
      TextView titleLabel = this.titleView;
      if (titleLabel != null) {
         titleLabel.setText(title);
      }

   }

   /**
    * setContentView must come before every findViewById below, and all stored setter state is
    * applied here in a single pass.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bottom_sheet_dialog_style);
      Window window = this.getWindow();
      if (window != null) {
         // MATCH_PARENT on both axes, so the sheet spans the whole window.
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }

      // The sheet opens fully instead of peeking.
      this.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
      NestedScrollView scroll = (NestedScrollView)this.findViewById(R.id.nestedScrollView);
      this.scrollView = scroll;
      // The new height is written into the existing layout params object before the first layout
      // pass, so it takes effect without a separate layout request.
      if (this.scrollHeight > 0) {
         ViewGroup.LayoutParams layoutParams;
         if (scroll != null) {
            layoutParams = scroll.getLayoutParams();
         } else {
            layoutParams = null;
         }

         if (layoutParams != null) {
            layoutParams.height = this.scrollHeight;
         }
      }

      this.dismissButton = (ImageView)this.findViewById(R.id.dismiss);
      this.dismissCustomButton = (ImageView)this.findViewById(R.id.dismissCustom);
      this.titleView = (TextView)this.findViewById(R.id.title);
      this.contentView = (TextView)this.findViewById(R.id.content);
      this.imageView = (ImageView)this.findViewById(R.id.image);
      this.reminder = (TextView)this.findViewById(R.id.reminder);
      this.reminderBackground = (ImageView)this.findViewById(R.id.reminderBackground);
      this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
      this.radioGroup = (RadioGroup)this.findViewById(R.id.radioGroup);
      this.buttonList = (LinearLayout)this.findViewById(R.id.buttonList);
      this.numberPicker = (NumberPicker)this.findViewById(R.id.numberPickerList);
      this.jointNameCard = (CardView)this.findViewById(R.id.layout_jointNameCardContent);
      this.jointNameImage = (ImageView)this.findViewById(R.id.img_jointNameCard);
      this.jointNameText = (TextView)this.findViewById(R.id.text_jointNameCard);
      // Uses INVISIBLE, not GONE, so the icon's space is kept.
      if (this.dismissHidden) {
         ImageView dismiss = this.dismissButton;
         if (dismiss != null) {
            dismiss.setVisibility(View.INVISIBLE);
         }
      }

      if (!this.useDefaultDismiss) {
         ImageView customDismiss = this.dismissCustomButton;
         if (customDismiss != null) {
            customDismiss.setVisibility(View.VISIBLE);
         }
      }

      // An empty title hides the view with GONE, so the sheet does not leave an empty line.
      if (this.titleText.length() > 0) {
         TextView titleLabel = this.titleView;
         if (titleLabel != null) {
            titleLabel.setText(this.titleText);
            titleLabel.setTextColor(this.titleColor);
         }
      } else {
         TextView titleLabel = this.titleView;
         if (titleLabel != null) {
            titleLabel.setVisibility(View.GONE);
         }
      }

      if (this.contentText.length() > 0) {
         // HTML content skips fitTextOnLayout and contentColor; only plain text gets both.
         if (this.contentAsHtml) {
            TextView contentLabel = this.contentView;
            if (contentLabel != null) {
               contentLabel.setText(HtmlCompat.fromHtml(this.contentText, 0));
            }
         } else {
            TextView contentLabel = this.contentView;
            if (contentLabel != null) {
               contentLabel.setText(this.contentText);
               DisplayUtils.fitTextOnLayout(this.contentView);
               contentLabel.setTextColor(this.contentColor);
            }
         }
      } else {
         TextView contentLabel = this.contentView;
         if (contentLabel != null) {
            contentLabel.setVisibility(View.GONE);
         }
      }

      Drawable drawable = this.imageDrawable;
      if (drawable != null) {
         ImageView image = this.imageView;
         if (image != null) {
            image.setImageDrawable(drawable);
         }
      } else {
         ImageView image = this.imageView;
         if (image != null) {
            image.setVisibility(View.GONE);
         }
      }

      // An empty reminder hides its view with GONE; otherwise its text takes reminderColor.
      if (this.reminderText.length() > 0) {
         TextView reminderLabel = this.reminder;
         if (reminderLabel != null) {
            reminderLabel.setText(this.reminderText);
            reminderLabel.setTextColor(this.reminderColor);
         }
      } else {
         TextView reminderLabel = this.reminder;
         if (reminderLabel != null) {
            reminderLabel.setVisibility(View.GONE);
         }
      }

      if (this.reminderBackgroundColor != 0) {
         TextView reminderLabel = this.reminder;
         if (reminderLabel != null) {
            // Padding is 20 raw pixels on each side, not dp.
            reminderLabel.setPadding(20, 20, 20, 20);
         }

         ImageView background = this.reminderBackground;
         if (background != null) {
            background.setBackgroundColor(this.reminderBackgroundColor);
         }
      }

      // The list gets a vertical LinearLayoutManager and fixed size only when an adapter was set
      // before onCreate.
      RecyclerView.Adapter listAdapter = this.adapter;
      if (listAdapter != null) {
         RecyclerView list = this.recyclerView;
         if (list != null) {
            list.setAdapter(listAdapter);
         }

         list = this.recyclerView;
         if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
         }

         list = this.recyclerView;
         if (list != null) {
            list.setHasFixedSize(true);
         }
      }

      String[] radioValues = this.radioTexts;
      // With radio options, the reminder's TOP side (constant 3) is attached to the radio group's
      // BOTTOM side (constant 4), so the reminder sits below the options.
      if (radioValues != null && radioValues.length != 0) {
         // Moves the reminder below the radio group.
         ConstraintSet set = new ConstraintSet();
         ConstraintLayout layout = (ConstraintLayout)this.findViewById(R.id.bottom_sheet_constraint);
         set.clone(layout);
         set.connect(R.id.reminder, 3, R.id.radioGroup, 4);
         set.applyTo(layout);
         this.radioButtons = new RadioButton[this.radioTexts.length];
         int count = this.radioTexts.length;

         for(int i = 0; i < count; ++i) {
            // Inflated with a null parent, so the layout params come from code rather than from
            // the radio layout file.
            this.radioButtons[i] = (RadioButton)LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_sheet_radio_buttion, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            this.buttonLayoutParams = params;
            // Only buttons after the first get a 20-pixel top margin; the first is added with
            // plain params.
            if (i != 0) {
               params.setMargins(0, 20, 0, 0);
               this.radioButtons[i].setLayoutParams(this.buttonLayoutParams);
            }

            TextView radioText = this.radioButtons[i];
            radioText.setText(this.radioTexts[i]);
            View radio = this.radioButtons[i];
            // Copying i into a final local lets each lambda keep its own index.
            final int position = i;
            radio.setOnClickListener(view -> onRadioClick(this, position, view));
            RadioGroup group = this.radioGroup;
            if (group != null) {
               group.addView(this.radioButtons[i], this.buttonLayoutParams);
            }
         }
      }

      // Buttons are created from the last index down to 0, and addView appends, so the layout
      // order is reversed: {"OK","Cancel"} adds "Cancel" first and "OK" second, while each click
      // still reports its index in buttonTexts.
      String[] buttonValues = this.buttonTexts;
      if (buttonValues != null && buttonValues.length != 0) {
         this.buttons = new Button[buttonValues.length];
         int lastIndex = this.buttonTexts.length - 1;

         // Buttons are built from the last to the first; the first one gets the highlighted style.
         for(int i = lastIndex; i >= 0; --i) {
            this.buttons[i] = (Button)LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_sheet_alert_button, null);
            // Each button gets weight 1, so all buttons share the available space equally.
            this.buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            // Index 0 is styled from the flags: outlined gives the orange background, white style
            // gives a white background with orange text, and with neither flag one button stays
            // orange, while with two or more (lastIndex > 0) it turns white with orange text.
            if (i == 0) {
               if (this.buttonsOutlined) {
                  this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_orange_border_orange_button));
                  LinearLayout.LayoutParams params = this.buttonLayoutParams;
                  if (params != null) {
                     params.setMargins(UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(1.0F));
                  }
               } else if (this.buttonsWhiteStyle) {
                  this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_white_border_orange_button));
                  this.buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.home_text_orange));
                  LinearLayout.LayoutParams params = this.buttonLayoutParams;
                  if (params != null) {
                     params.setMargins(UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(1.0F));
                  }
               } else {
                  this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_orange_border_orange_button));
                  if (lastIndex > 0) {
                     this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_white_border_orange_button));
                     this.buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.home_text_orange));
                     LinearLayout.LayoutParams params = this.buttonLayoutParams;
                     if (params != null) {
                        params.setMargins(UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(1.0F));
                     }
                  }
               }
            } else if (this.buttonsWhiteStyle) {
               this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_white_border_orange_button));
               this.buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.home_text_orange));
               LinearLayout.LayoutParams params = this.buttonLayoutParams;
               if (params != null) {
                  params.setMargins(UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(1.0F));
               }
            } else if (this.buttonsOutlined) {
               this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_white_border_orange_button));
               this.buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.home_text_orange));
               LinearLayout.LayoutParams params = this.buttonLayoutParams;
               if (params != null) {
                  params.setMargins(UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(1.0F));
               }
            } else {
               this.buttons[i].setBackground(this.getContext().getDrawable(R.drawable.bg_white_border_lightgray_button));
               this.buttons[i].setTextColor(ContextCompat.getColor(this.getContext(), R.color.home_text_black));
               LinearLayout.LayoutParams params = this.buttonLayoutParams;
               if (params != null) {
                  params.setMargins(UnitUtils.dpToPx(1.0F), UnitUtils.dpToPx(10.0F), UnitUtils.dpToPx(4.0F), UnitUtils.dpToPx(1.0F));
               }
            }

            TextView buttonText = this.buttons[i];
            buttonText.setText(this.buttonTexts[i]);
            View button = this.buttons[i];
            final int position = i;
            button.setOnClickListener(view -> onButtonClick(this, position, view));
            LinearLayout list = this.buttonList;
            if (list != null) {
               list.addView(this.buttons[i], this.buttonLayoutParams);
            }
         }
      }

      String[] pickerValues = this.numberPickerValues;
      // Showing the picker also shows the divider lines above and below it.
      if (pickerValues != null && pickerValues.length != 0) {
         View topLine = this.findViewById(R.id.top_line);
         View bottomLine = this.findViewById(R.id.bottom_line);
         if (topLine != null) {
            topLine.setVisibility(View.VISIBLE);
         }

         if (bottomLine != null) {
            bottomLine.setVisibility(View.VISIBLE);
         }

         NumberPicker pickerList = this.numberPicker;
         if (pickerList != null) {
            pickerList.setVisibility(View.VISIBLE);
            pickerList.setDisplayedValues(this.numberPickerValues);
            pickerList.setMinValue(0);
            // With three values the range is 0 to 2, so each picker value is an index into
            // numberPickerValues.
            pickerList.setMaxValue(this.numberPickerValues.length - 1);
            pickerList.setValue(0);
            // Turning off wrapping makes the wheel stop at the first and last entries.
            pickerList.setWrapSelectorWheel(false);
            // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner edit field from taking focus, so
            // values cannot be typed in.
            pickerList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickerList.setOnValueChangedListener((picker, oldVal, newVal) -> onNumberPicked(this, picker, oldVal, newVal));
         }
      }

      View dismiss = this.dismissButton;
      if (dismiss != null) {
         dismiss.setOnClickListener(view -> onDismissClick(this, view));
      }

      View customDismiss = this.dismissCustomButton;
      if (customDismiss != null) {
         customDismiss.setOnClickListener(view -> onCustomDismissClick(this, view));
      }

   }

   /**
    * Forwards the radio option's index but, unlike the action buttons, leaves the sheet open.
    */
   private static final void onRadioClick(AlertBottomSheet sheet, int position, View view) {
      AlertBottomSheet.ButtonActionListener listener = sheet.radioClickListener;
      listener.action(view, position);
   }

   /**
    * The callback runs before cancel, so it still sees the open sheet; cancel then closes it.
    */
   private static final void onButtonClick(AlertBottomSheet sheet, int position, View view) {
      AlertBottomSheet.ButtonActionListener listener = sheet.buttonClickListener;
      listener.action(view, position);
      sheet.cancel();
   }

   /**
    * Only the new index is kept; the old value is ignored.
    */
   private static final void onNumberPicked(AlertBottomSheet sheet, NumberPicker picker, int oldVal, int newVal) {
      sheet.selectedNumber = newVal;
   }

   /**
    * Closes the sheet without any callback.
    */
   private static final void onDismissClick(AlertBottomSheet sheet, View view) {
      sheet.dismiss();
   }

   /**
    * Reports position 0 to the dismiss callback, then closes the sheet.
    */
   private static final void onCustomDismissClick(AlertBottomSheet sheet, View view) {
      AlertBottomSheet.ButtonActionListener listener = sheet.dismissClickListener;
      listener.action(view, 0);
      sheet.dismiss();
   }

   /**
    * Only reports the flag; this class does not act on it.
    */
   public final boolean isKeepOpen() {
      return this.keepOpen;
   }

   /**
    * The position is the tapped entry's index in its array, or 0 for the custom dismiss icon.
    */
   public interface ButtonActionListener {
      void action(View view, int position);
   }
}
