/*
 * Builds an alert with optional title, content and image, plus a list of buttons, set up through
 * setters before show and assembled in onCreate. Content is rendered either as HTML or as plain
 * text. Plain text is wrapped by hand after the first layout pass: TextLayoutListener hands the
 * measured view to wrapText, which inserts a line break wherever a line would overflow. Each
 * button reports its index to the AlertButtonListener and then cancels the dialog. Since the
 * dialog is made non-cancelable, a button is the only way this class closes it.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonAlertDialog extends AlertDialog {
    private String title = "", content = "";    //  動態換字用
    private Button[] buttons;
    private TextView titleView, contentView;
    private ImageView imageView;
    private Context context;
    private LinearLayout.LayoutParams buttonLayoutParams;
    private String[] buttonTexts;
    private AlertButtonListener listener;
    private int titleGravity = Gravity.LEFT, contentGravity = Gravity.LEFT;    //  Alert字體位置
    private int titleColor = Color.BLACK, contentColor = Color.BLACK;
    private boolean autoLinkWeb = true;
    private boolean useHtml = true;
    private DisplayMetrics displayMetrics;
    private boolean phoneLinkOnly = false;
    private Bitmap image;
    private boolean loginVisible = true;

    /**
     * The context must be an Activity, because it is cast to read the display metrics whose
     * density later sets the spacing between buttons.
     */
    public ButtonAlertDialog(Context context) {
        super(context);
        this.context = context;
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    //  動態換字用
    private String wrapText(TextView contentView) {
        // Rebuilds content with explicit line breaks, measured with the view's own Paint against
        // its width minus horizontal padding. Lines that already fit are copied whole; longer
        // lines are broken character by character.
        String s = this.content;
        Paint tp = contentView.getPaint();
        // This must run after layout; before it, getWidth is 0, and every character would then
        // land on a line of its own.
        float maxWidth = contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight();
        String[] strs = s.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();

        for (String str : strs) {
            if (tp.measureText(str) <= maxWidth) {
                sb.append(str);
            } else {
                float textLineWidth = 0;
                for (int j = 0; j != str.length(); j++) {
                    char c = str.charAt(j);
                    float charWidth = tp.measureText(String.valueOf(c));
                    textLineWidth += charWidth;
                    // On overflow a newline is appended, the width is reset and j steps back, so
                    // the same character starts the next line. The textLineWidth == charWidth test
                    // lets a character wider than maxWidth sit alone on a line instead of being
                    // retried forever. Example with maxWidth 30 and characters 10 wide: "abcde"
                    // becomes "abc\nde".
                    if (textLineWidth <= maxWidth || textLineWidth == charWidth) {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        textLineWidth = 0;
                        j--;
                    }
                }

            }
            sb.append("\n");
        }

        // Every piece was followed by a newline. The last one is removed unless content itself
        // ended with one, so empty content gives an empty string.
        if (!s.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Alert Button動作
     */
    public interface AlertButtonListener {
        public void action(View v, int which);
    }

    /**
     * 設定 Alert Buttons
     */
    public void setButtonTexts(String[] buttonTexts) {
        this.buttonTexts = buttonTexts;
    }

    /**
     * 設定 Alert Buttons 動作
     */
    public void setListener(AlertButtonListener listener) {
        this.listener = listener;
    }

    /**
     * 設定 Alert Content
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * This alert has no login entry, so it stays hidden whatever is set.
     */
    public void setLoginVisible(boolean loginVisible) {
        this.loginVisible = loginVisible;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setPhoneLinkOnly(boolean phoneLinkOnly) {
        this.phoneLinkOnly = phoneLinkOnly;
    }

    public void setAutoLinkWeb(boolean autoLinkWeb) {
        this.autoLinkWeb = autoLinkWeb;
    }

    public void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_style);

        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the alert.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        titleView = (TextView) this.findViewById(R.id.title);
        contentView = (TextView) this.findViewById(R.id.content);
        imageView = (ImageView) this.findViewById(R.id.img_V);

        LinearLayout btnlist = (LinearLayout) this.findViewById(R.id.buttonlist);

        if (autoLinkWeb && content.contains("http")) {
            contentView.setAutoLinkMask(Linkify.ALL);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This check runs after the web-link branch, so phoneLinkOnly replaces any Linkify.ALL
        // mask with phone numbers only.
        if (phoneLinkOnly) {
            contentView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (title != null && title.length() > 0) {
            titleView.setGravity(titleGravity);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (content != null && content.length() > 0) {
            contentView.setGravity(contentGravity);
            if (this.useHtml) {
                // On the HTML path contentColor is not applied; colors come from the markup or
                // from the layout.
                contentView.setText(Html.fromHtml(content));
            } else {
                contentView.setTextColor(contentColor);
                contentView.setText(content);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }

        //  動態換字用
        if (!useHtml) {
            // Plain content is wrapped again once the view has a real width; TextLayoutListener
            // does the rewrap.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener());
        }

        if (image != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(image);
        }

        if (buttonTexts != null && buttonTexts.length > 0) {
            buttons = new Button[buttonTexts.length];

            for (int i = 0; i < buttonTexts.length; i++) {
                buttons[i] = (Button) LayoutInflater.from(context).inflate(R.layout.alert_button, null);

                buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Index 0 gets the orange background. Every later button gets the gray one plus a
                // top margin of 20dp scaled by screen density, for example 40 px at density 2.0.
                if (i == 0) {
                    buttons[i].setBackgroundResource(R.drawable.bg_orange_border_orange_button);
                } else {
                    buttons[i].setBackgroundResource(R.drawable.bg_gray_border_gray_button);
                    //  按鈕間加上20dp的間隔
                    buttonLayoutParams.topMargin = (int) (20 * displayMetrics.density);
                }

                buttons[i].setText(buttonTexts[i]);

                final int which = i;
                buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A listener must be set whenever buttons exist. It runs before cancel, so
                        // it still sees the dialog open.
                        listener.action(view, which);
                        ButtonAlertDialog.this.cancel();
                    }
                });

                btnlist.addView(buttons[i], buttonLayoutParams);
            }
        }
        // With cancelable set to false, neither the back key nor a touch outside the dialog closes
        // it.
        setCancelable(false);
    }

    //  動態換字用
    private class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so it runs only once; the setText below triggers
            // another layout pass that would otherwise call it again.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String result = wrapText(contentView);
            if (!TextUtils.isEmpty(result)) {
                // Wrapped text that has line breaks and no "<font" tag is set as plain trimmed
                // text. Any other text goes through Html.fromHtml, so font markup takes effect.
                if (result.contains("\n") && !result.contains("<font")) {
                    contentView.setText(result.trim());
                } else {
                    contentView.setText(Html.fromHtml(result.trim()));
                }
            }
        }
    }
}
