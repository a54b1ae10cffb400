/*
 * Builds a themed announcement dialog. Title, content, button labels and a close-icon flag are set
 * before show, then laid out in onCreate. An empty title or empty content hides its view. Each
 * label becomes a styled Button that reports its array index to the AnnouncementButtonListener and
 * then cancels the dialog, while the close icon only dismisses. Setters must run before the dialog
 * is first shown, because onCreate reads the fields when the dialog is created.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.util.UnitUtils;

public final class AnnouncementDialog extends AlertDialog {
    private String title = "";
    private String content = "";
    private Button[] buttons;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout.LayoutParams buttonLayoutParams;
    private String[] buttonTexts;
    private AnnouncementButtonListener buttonClickListener;
    private final DisplayMetrics displayMetrics = new DisplayMetrics();
    private LinearLayout buttonContainer;
    private ImageView closeButton;
    private boolean closeVisible = true;

    public AnnouncementDialog(Context context) {
        super(context, R.style.WaliDialogTheme);
    }

    /**
     * The caller's action runs before cancel, so the listener still sees the dialog open. A
     * listener must be set before any button can be clicked.
     */
    private static final void handleButtonClick(AnnouncementDialog dialog, int which, View view) {
        AnnouncementButtonListener listener = dialog.buttonClickListener;
        listener.action(view, which);
        dialog.cancel();
    }

    /**
     * Uses dismiss rather than cancel, so an OnCancelListener on the dialog does not fire when the
     * close icon is tapped, unlike after a button click.
     */
    private static final void handleCloseClick(AnnouncementDialog dialog, View view) {
        dialog.dismiss();
    }

    public void setButtonTexts(String[] buttonArray) {
        buttonTexts = buttonArray;
    }

    public void setButtonClickListener(AnnouncementButtonListener buttonClick) {
        buttonClickListener = buttonClick;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
    }

    public void setDialogTitle(String str) {
        title = str;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.custom_announcement_dialog);

        closeButton = (ImageView) findViewById(R.id.dismiss);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        buttonContainer = (LinearLayout) findViewById(R.id.buttonList);
        closeButton = (ImageView) findViewById(R.id.dismiss);

        // title starts as an empty string, so a dialog that never got a title hides the title
        // view. setDialogTitle must not be given null, because length() is called on it here.
        if (title.length() > 0) {
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        } else {
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }

        if (content.length() > 0) {
            TextView contentView = this.contentView;
            if (contentView != null) {
                contentView.setText(content);
            }
        } else {
            TextView contentView = this.contentView;
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }

        if (buttonTexts != null && buttonTexts.length != 0) {
            int length = buttonTexts.length;
            // The bound -1 is exclusive, so position runs from length-1 down to 0.
            int lowerBound = -1;
            buttons = new Button[length];

            // Buttons are added from the last to the first
            for (int position = length - 1; lowerBound < position; --position) {
                // Each button gets fresh LayoutParams with weight 1.0, so every button takes an
                // equal share of the container's spare space along its orientation.
                buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // A lone button uses DialogBgOrangeButtonStyle. With several buttons, index 0 uses
                // DialogBgWhiteTextOrangeButtonStyle and every other index uses
                // DialogBgWhiteTextBlackButtonStyle. Index 0 gets a 4dp start margin and the
                // others a 4dp end margin.
                if (position == 0) {
                    if (length - 1 == 0) {
                        buttons[position] = new Button(new ContextThemeWrapper(getContext(), R.style.DialogBgOrangeButtonStyle), null, R.style.DialogBgOrangeButtonStyle);
                    } else {
                        buttons[position] = new Button(new ContextThemeWrapper(getContext(), R.style.DialogBgWhiteTextOrangeButtonStyle), null, R.style.DialogBgWhiteTextOrangeButtonStyle);
                    }
                    LinearLayout.LayoutParams buttonLayoutParams = this.buttonLayoutParams;
                    if (buttonLayoutParams != null) {
                        buttonLayoutParams.setMarginStart(UnitUtils.dpToPx(4.0f));
                    }
                } else {
                    buttons[position] = new Button(new ContextThemeWrapper(getContext(), R.style.DialogBgWhiteTextBlackButtonStyle), null, R.style.DialogBgWhiteTextBlackButtonStyle);
                    LinearLayout.LayoutParams buttonLayoutParams2 = this.buttonLayoutParams;
                    if (buttonLayoutParams2 != null) {
                        buttonLayoutParams2.setMarginEnd(UnitUtils.dpToPx(4.0f));
                    }
                }
                Button[] buttonArr = this.buttons;

                if (buttonArr[position] != null) {
                    buttonArr[position].setPadding(0, UnitUtils.dpToPx(8.0f), 0, UnitUtils.dpToPx(8.0f));
                }
                Button[] buttonArr2 = this.buttons;

                if (buttonArr2[position] != null) {
                    String[] strArr = this.buttonTexts;

                    if (strArr != null) {
                        buttonArr2[position].setText(strArr[position]);
                    }
                }

                Button[] buttonArr3 = this.buttons;

                // Fixed copy of position for the lambda, because position changes as the loop runs.
                final int index = position;
                if (buttonArr3[position] != null) {
                    buttonArr3[position].setOnClickListener(clickedView -> handleButtonClick(AnnouncementDialog.this, index, clickedView));
                }
                LinearLayout linearLayout = this.buttonContainer;

                if (linearLayout != null) {
                    // Because the loop counts down, the container receives the last label first.
                    // With labels {"OK","Cancel"} the child order is Cancel then OK, yet clicks
                    // still report OK as 0 and Cancel as 1.
                    linearLayout.addView(this.buttons[position], this.buttonLayoutParams);
                }
            }
        }
        // closeVisible defaults to true, so the close icon shows unless setCloseVisible(false) was
        // called.
        if (closeVisible) {
            ImageView imageView = this.closeButton;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView imageView2 = this.closeButton;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
        }
        ImageView imageView3 = this.closeButton;
        if (imageView3 != null) {
            imageView3.setOnClickListener(clickedView -> handleCloseClick(AnnouncementDialog.this, clickedView));
        }
    }

    /**
     * Receives the clicked Button and its index in the array given to setButtonTexts, not its
     * position among the container's children.
     */
    public interface AnnouncementButtonListener {
        void action(View view, int i);
    }
}
