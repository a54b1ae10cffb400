/*
 * Shows an AlertDialog with a custom layout of title, content and up to two buttons. Callers first
 * store text and listeners through the setters, then show the dialog. onCreate then inflates
 * roaming_alert_style, finds the four views and applies the stored values once. An empty title or
 * content hides its view. A button whose text is null or empty gets no text or listener from this
 * code.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class MessageDialog extends AlertDialog {
    private Button applyButton;
    private String applyButtonText;
    private View.OnClickListener applyClickListener;
    private String contentText;
    private Button exitButton;
    private String exitButtonText;
    private View.OnClickListener exitClickListener;
    private TextView contentView;
    private TextView titleView;
    private String titleText;

    /**
     * Title and content start as "" so onCreate can call length() on them; a dialog with no setter
     * calls therefore hides both text views.
     */
    public MessageDialog(Context context) {
        super(context, R.style.WaliDialogTheme);
        this.titleText = "";
        this.contentText = "";
    }

    /**
     * Before show, the button field is still null, so only the text and listener are stored.
     * onCreate reads them once, so a call after the dialog is created just makes the existing
     * button visible.
     */
    public final void setApplyButton(String buttonText, View.OnClickListener onClickListener) {
        Button button = this.applyButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        this.applyButtonText = buttonText;
        this.applyClickListener = onClickListener;
    }

    /**
     * The content must not be null, because onCreate calls length() on it; set it before show,
     * since it is applied only in onCreate.
     */
    public final void setContentText(String content) {
        this.contentText = content;
    }

    public final void setExitButton(String buttonText, View.OnClickListener onClickListener) {
        Button button = this.exitButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        this.exitButtonText = buttonText;
        this.exitClickListener = onClickListener;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roaming_alert_style);
        this.titleView = (TextView) findViewById(R.id.title);
        this.contentView = (TextView) findViewById(R.id.content);
        this.applyButton = (Button) findViewById(R.id.apply_button);
        this.exitButton = (Button) findViewById(R.id.exit_button);
        // GONE rather than INVISIBLE, so an empty title or content takes no space in the layout.
        if (this.titleText.length() > 0) {
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText(this.titleText);
            }
        } else {
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
        if (this.contentText.length() > 0) {
            TextView contentView = this.contentView;
            if (contentView != null) {
                contentView.setText(this.contentText);
            }
        } else {
            TextView contentView = this.contentView;
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
        CharSequence applyText = this.applyButtonText;
        // With null or empty text the button keeps whatever visibility the layout gives it, and it
        // has no click listener from this class.
        if (applyText != null && applyText.length() != 0) {
            Button button = this.applyButton;
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            TextView textView5 = this.applyButton;
            if (textView5 != null) {
                textView5.setText(this.applyButtonText);
            }
            TextView textView6 = this.applyButton;
            if (textView6 != null) {
                textView6.setOnClickListener(this.applyClickListener);
            }
        }
        CharSequence exitText = this.exitButtonText;
        // Handled like the apply button: empty text leaves the exit button as the layout defines
        // it.
        if (exitText != null && exitText.length() != 0) {
            Button button2 = this.exitButton;
            if (button2 != null) {
                button2.setVisibility(View.VISIBLE);
            }
            TextView textView7 = this.exitButton;
            if (textView7 != null) {
                textView7.setText(this.exitButtonText);
            }
            TextView textView8 = this.exitButton;
            if (textView8 != null) {
                textView8.setOnClickListener(this.exitClickListener);
            }
        }
    }
}
