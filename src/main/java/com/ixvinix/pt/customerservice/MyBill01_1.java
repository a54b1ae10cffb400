/*
 * Shows one bill's details from the shared static CustomerParam lists. onCreate does one of three
 * things: it shows an error, it shows an indicator layout from the current CustomerParam.items, or
 * it starts a one-shot Timer that calls runTimeNews off the main thread. runTimeNews requests the
 * billing detail through cpm and always posts a Message to myViewUpdateHandler, which runs on the
 * main thread and fills the views from CustomerParam.items and CustomerParam.a_items. The
 * ermessage field carries a request failure from the timer thread to the handler, and the handler
 * closes the progress dialog from onCreate on every branch.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyBill01_1 extends CommonActivity {
    /**
     * Eleven summary TextViews; slot n shows CustomerParam.items at index n + 3, so this array
     * covers indices 3 through 13.
     */
    private int[] tvsint = new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11};
    private ProgressDialog myDialog = null;
    private Timer showtimer = null;
    /**
     * Set to "no" by runTimeNews when the request throws; the handler treats that like an empty
     * result.
     */
    private String ermessage = "";
    private LinearLayout list = null;
    private LinearLayout item_view = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_01_1);
        setReturnClass(MyBill01_list.class);
        // The items checked here are what CustomerParam holds on entry, before this screen makes
        // its own request; an empty list goes straight to the error alert.
        if (CustomerParam.items.isEmpty()) {
            errorAlert();
        } else if (!CustomerParam.items.get(0).equals("2") || !CustomerParam.items.get(2).equals("A")) {
            this.myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
            final Timer timer = new Timer();
            this.showtimer = timer;
            // A delay of 0 runs the task at once on the Timer's own thread, so the network call
            // stays off the main thread; the task cancels its timer after one run.
            this.showtimer.schedule(new TimerTask() {
                public void run() {
                    MyBill01_1.this.runTimeNews();
                    timer.cancel();
                }
            }, 0);
            this.showtimer = null;
        } else {
            setContentView(R.layout.mybill_indic);
            // "no" marks an absent value, so the indicator keeps its layout text.
            if (!CustomerParam.items.get(3).equals("no")) {
                ((TextView) findViewById(R.id.indic)).setText(CustomerParam.items.get(3));
            }
        }
    }

    /**
     * Runs on the Timer thread; the query appends the session token, platform and app version to
     * the detail query string.
     */
    private void runTimeNews() {
        Message m = new Message();
        try {
            this.cpm.connectData(CustomerParam.queryBillingDetails, String.valueOf(CustomerParam.queryBillingDetail) + "&token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion, CustomerParam.queryBillingDetail_int, CustomerParam.queryBillingDetaillist);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.ermessage = "no";
        }
        // Sent whether or not the request failed, so the handler always runs and always closes the
        // progress dialog.
        this.myViewUpdateHandler.sendMessage(m);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    Handler myViewUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (MyBill01_1.this.ermessage.equals("no") || CustomerParam.items.isEmpty()) {
                    MyBill01_1.this.myDialog.dismiss();
                    MyBill01_1.this.errorAlert();
                } else {
                    if (CustomerParam.items.get(0).equals("0")) {
                        int count = 0;
                        // Counts how many of the six entries 3..8 are "no" or a single space; if
                        // all six are, the short layout view1 shows entries 9..13, otherwise view2
                        // shows all eleven slots.
                        for (int i = 3; i <= 8; i++) {
                            if (CustomerParam.items.get(i).equals("no") || CustomerParam.items.get(i).equals(" ")) {
                                count++;
                            }
                        }
                        int next = 0;
                        // setVisibility(View.VISIBLE) is View.VISIBLE.
                        if (count == 6) {
                            ((LinearLayout) MyBill01_1.this.findViewById(R.id.view1)).setVisibility(View.VISIBLE);
                            ((TextView) MyBill01_1.this.findViewById(R.id.textView7_1)).setText(CustomerParam.items.get(9));
                            ((TextView) MyBill01_1.this.findViewById(R.id.textView8_1)).setText(CustomerParam.items.get(10));
                            ((TextView) MyBill01_1.this.findViewById(R.id.textView9_1)).setText(CustomerParam.items.get(11));
                            ((TextView) MyBill01_1.this.findViewById(R.id.textView10_1)).setText(CustomerParam.items.get(12));
                            ((TextView) MyBill01_1.this.findViewById(R.id.textView11)).setText(CustomerParam.items.get(13));
                        } else {
                            ((LinearLayout) MyBill01_1.this.findViewById(R.id.view2)).setVisibility(View.VISIBLE);
                            while (true) {
                                int index = next;
                                if (index >= MyBill01_1.this.tvsint.length) {
                                    break;
                                }
                                // Only "no" is blanked here; a single space is shown as it is.
                                if (CustomerParam.items.get(index + 3).equals("no")) {
                                    ((TextView) MyBill01_1.this.findViewById(MyBill01_1.this.tvsint[index])).setText("");
                                } else {
                                    ((TextView) MyBill01_1.this.findViewById(MyBill01_1.this.tvsint[index])).setText(CustomerParam.items.get(index + 3));
                                }
                                next = index + 1;
                            }
                        }
                        MyBill01_1.this.list = (LinearLayout) MyBill01_1.this.findViewById(R.id.listview);
                        // a_items is a flat list of rows, each baseCount long, and integer
                        // division drops a trailing partial row. With baseCount 4 and 10 entries,
                        // two rows are added, and the second reads item from index 5 and detail
                        // from index 6.
                        int baseCount = CustomerParam.queryBillingDetaillist[14].length;
                        if (CustomerParam.a_items.size() > 0) {
                            for (int row = 0; row < CustomerParam.a_items.size() / baseCount; row++) {
                                MyBill01_1.this.item_view = (LinearLayout) LayoutInflater.from(MyBill01_1.this).inflate(R.layout.mybill_01_1_list, null);
                                ((TextView) MyBill01_1.this.item_view.findViewById(R.id.item)).setText(CustomerParam.a_items.get((row * baseCount) + 1));
                                ((TextView) MyBill01_1.this.item_view.findViewById(R.id.detail)).setText(CustomerParam.a_items.get((row * baseCount) + 2));
                                MyBill01_1.this.list.addView(MyBill01_1.this.item_view);
                            }
                        }
                        SpannableString sp = new SpannableString(MyBill01_1.this.getString(R.string.mybill01_memo));
                        // Characters 50 up to 57 of the memo string become a link; flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The memo text must be at least 57
                        // characters long, or setSpan throws and the catch below shows the error
                        // alert.
                        sp.setSpan(new URLSpan("https://support.example/csonline/index.html"), 50, 57, 33);
                        TextView memo = (TextView) MyBill01_1.this.findViewById(R.id.memo);
                        memo.setText(sp);
                        // Without LinkMovementMethod the span would show but not respond to taps.
                        memo.setMovementMethod(LinkMovementMethod.getInstance());
                        MyBill01_1.this.myDialog.dismiss();
                    } else {
                        MyBill01_1.this.myDialog.dismiss();
                        // Any status other than "0" counts as having no bill data.
                        MyBill01_1.this.noData();
                    }
                }
            } catch (Exception ex) {
                // Any failure while reading the lists, such as an index past the end, ends in the
                // same dismiss and error alert.
                ex.printStackTrace();
                MyBill01_1.this.myDialog.dismiss();
                MyBill01_1.this.errorAlert();
            }
            super.handleMessage(msg);
        }
    };

    private void noData() {
        // The dialog cannot be cancelled, so the user can only leave through the button, which
        // opens MyBillIndex and finishes this screen.
        new AlertDialog.Builder(this).setTitle("").setMessage(R.string.nodatafee1).setCancelable(false).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();
                intent.setClass(MyBill01_1.this, MyBillIndex.class);
                MyBill01_1.this.startActivity(intent);
                MyBill01_1.this.finish();
            }
        }).show();
    }
}
