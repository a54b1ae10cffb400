/*
 * Checks the monthly call-detail status and reports it in one text view, using one or two network
 * requests run off the main thread. onCreate shows a loading dialog and starts a zero-delay Timer
 * whose task calls runTimeNews. runTimeNews sends the request chosen by loops and posts to
 * myViewUpdateHandler. The handler reads CustomerParam.items and either sets the text and closes
 * the dialog or, after the first request, sets loops to 2 and schedules the second request with
 * the dialog still open. An exception in the handler ends in a non-cancelable alert that returns
 * to MyBill03_1.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyBill03_1_1 extends CommonActivity {
    private ProgressDialog myDialog = null;//讀取中對話框
    private Timer showtimer = null;//定義計時器
    private TextView tv = null;
    /**
     * Step counter: 1 for the first query, 2 for the follow-up with action=A; the handler branches
     * on it too, so it must be set before each run is scheduled.
     */
    private int loops = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_03_1_1);
        super.setReturnClass(MyBill03_1.class);

        tv = (TextView) findViewById(R.id.billtext1);
        loops = 1;
        myDialog = ProgressDialog.show(MyBill03_1_1.this, "", getString(R.string.loading), true); //load
        // The final local lets the task cancel its own timer even though showtimer is nulled right
        // after scheduling.
        final Timer timer = showtimer = new Timer(); //定義計時器
        showtimer.schedule(new TimerTask() {//計時器開始
            public void run() {
                timer.cancel();
                runTimeNews();
            }
        }, 0);    //計時器結束
        showtimer = null;//把計時器清空
    }

    private void runTimeNews() {
        Message m = new Message();
        // Exceptions are swallowed here, so the handler still runs and reads whatever items hold;
        // if that read throws, the handler's catch shows errorAlert.
        try {
            if (loops == 1) {
                cpm.connectData(CustomerParam.getmybill1, CustomerParam.mybill1_url
                        + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion, CustomerParam.mybill1_int, null);
            } else if (loops == 2) {
                cpm.connectData(CustomerParam.getmybill3, CustomerParam.mybill3_url
                        + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion + "&action=A", CustomerParam.mybill3_int, null);
            }
        } catch (Exception ex) {
        }
        myViewUpdateHandler.sendMessage(m);
    }

    /**
     * Overrides the shared alert so that confirming leaves for MyBill03_1; setCancelable(false)
     * means the alert can only be closed that way.
     */
    @Override
    public void errorAlert() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.errornwetwork)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        Intent intent = new Intent();
                        intent.setClass(MyBill03_1_1.this, MyBill03_1.class);
                        startActivity(intent);
                        MyBill03_1_1.this.finish();
                    }
                }).show();
    }

    Handler myViewUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (loops == 1) {
                    // After the first request, item 3 "Y" or item 4 "N" ends at once with the
                    // mybill03_6 text.
                    if (CustomerParam.items.get(3).equals("Y") || CustomerParam.items.get(4).equals("N")) {
                        tv.setText(getString(R.string.mybill03_6));
                        myDialog.dismiss();
                    } else if (CustomerParam.items.get(5).equals("null") && CustomerParam.items.get(6).equals("null")) {
                        loops = 2;
                        final Timer timer = showtimer = new Timer(); //定義計時器
                        showtimer.schedule(new TimerTask() {//計時器開始
                            public void run() {
                                timer.cancel();
                                runTimeNews();
                            }
                        }, 0);    //計時器結束
                        showtimer = null;//把計時器清空
                    } else if (CustomerParam.items.get(5).equals("E") && CustomerParam.items.get(6).equals("E")) {
                        tv.setText(getString(R.string.mybill03_5_1));
                        myDialog.dismiss();
                    } else {
                        tv.setText(getString(R.string.mybill03_6));
                        myDialog.dismiss();
                    }
                } else {
                    // After the second request, item 0 "0" selects mybill03_5 and anything else
                    // mybill03_6.
                    if (CustomerParam.items.get(0).equals("0")) {
                        tv.setText(getString(R.string.mybill03_5));
                    } else {
                        tv.setText(getString(R.string.mybill03_6));
                    }
                    myDialog.dismiss();
                }
            } catch (Exception ex) {
                myDialog.dismiss();
                errorAlert();
            }
            super.handleMessage(msg);
        }
    };

}
