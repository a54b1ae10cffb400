/*
 * Asks the user for a password in a dialog, hashes it, and sends the hash with the session token
 * to the bill-settings code request, then moves on to MyBill03_1 or shows a status dialog.
 * fireButton builds the dialog and, on confirm, starts a one-shot Timer whose thread runs
 * runTimeNews for the network call. runTimeNews posts an empty Message to myViewUpdateHandler,
 * which decides the next screen from CustomerParam.items. The hash travels through the wording
 * field and a failure through ermessage, both shared by the dialog, the timer thread and the
 * handler. The remember-password state lives in shared preferences under chkStatus and psw.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

public class MyBill03 extends CommonActivity {
    private ProgressDialog myDialog = null;//讀取中對話框
    private Timer showtimer = null;//定義計時器
    /**
     * Uppercase MD5 hex of the entered password; the confirm handler writes it before the timer
     * starts, and runTimeNews sends it as the pwd_chk_md5 parameter.
     */
    private String wording = "";
    /**
     * runTimeNews sets this to "er" when the request throws and clears it at the start of each
     * run, so the handler knows to show the error instead of reading items.
     */
    private String ermessage = "";
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * created the activity and can touch views even though the message comes from the timer
     * thread.
     */
    Handler myViewUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The loading dialog opened by the confirm button is closed first, whichever branch
            // follows.
            myDialog.dismiss();
            try {
                if (ermessage.equals("er")) {
                    errorAlert();
                } else if (CustomerParam.items.get(2).equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(MyBill03.this, MyBill03_1.class);
                    startActivity(intent);
                    MyBill03.this.finish();
                } else {
                    getDialogShow(CustomerParam.items.get(3));
                }
            } catch (Exception ex) {
                errorAlert();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_03);
        super.setReturnClass(MyBillIndex.class);
    }

    /**
     * Builds a new password dialog on each press: a password field above a remember checkbox and
     * its label.
     */
    public void fireButton(final View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final CheckBox ck = new CheckBox(this);
        TextView tv = new TextView(this);
        tv.setText(R.string.remberpsw);
        LinearLayout llRembPsw = new LinearLayout(this);
        llRembPsw.addView(ck);
        llRembPsw.addView(tv);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(input);
        ll.addView(llRembPsw);
        alert.setView(ll);

        // When the remember flag is "checked", the field is prefilled from the stored psw value
        // passed through decodeSubId with the subscriber id; otherwise it only shows a hint.
        String chkStatus = cpm.getSharedPreferences("chkStatus", this);
        if ("checked".equals(chkStatus)) {
            input.setText(decodeSubId(CustomerParam.subscrid, cpm.getSharedPreferences("psw", this)));
            ck.setChecked(true);
        } else {
            input.setHint(R.string.input);
            ck.setChecked(false);
        }

        // The flag is written at once on each toggle, so it persists even if the dialog is then
        // cancelled; the confirm handler reads it back from preferences, not from the checkbox.
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //勾選儲存密碼
                if (isChecked) {
                    cpm.setSharedPreferences("chkStatus", "checked", MyBill03.this);
                }
                //取消勾選儲存密碼
                if (!isChecked) {
                    cpm.setSharedPreferences("chkStatus", "unchecked", MyBill03.this);
                }
            }
        });
        alert.setMessage(R.string.mybill03_2);
        // The positive slot carries the cancel label and does nothing; the confirming action is
        // wired to the negative slot below.
        alert.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String chkStatus = cpm.getSharedPreferences("chkStatus", MyBill03.this);
                if ("checked".equals(chkStatus)) {
                    // The raw, untrimmed input is stored through getEncryptSubId; when the flag is
                    // unchecked, psw is cleared to an empty string instead.
                    cpm.setSharedPreferences("psw", getEncryptSubId(CustomerParam.subscrid, input.getText().toString()), MyBill03.this);
                    cpm.setSharedPreferences("chkStatus", "checked", MyBill03.this);
                } else {
                    cpm.setSharedPreferences("psw", "", MyBill03.this);
                    cpm.setSharedPreferences("chkStatus", "unchecked", MyBill03.this);
                }

                // 获取 input 中的字符串，并转大写及取md5值
                wording = input.getText().toString().trim().toUpperCase();
                wording = MyBill03.getMd5Value(wording).toUpperCase();
                myDialog = ProgressDialog.show(MyBill03.this, "", getString(R.string.loading), true); //load
                // The task keeps its own final reference so it can cancel the timer after its run,
                // because showtimer is nulled right after scheduling; cancelling ends the timer
                // thread once the single zero-delay run is done.
                final Timer timer = new Timer(); //定義計時器
                showtimer = timer;
                showtimer.schedule(new TimerTask() {//計時器開始
                    public void run() {
                        MyBill03.this.runTimeNews();
                        timer.cancel();
                    }
                }, 0);    //計時器結束
                showtimer = null;//把計時器清空
            }
        });
        alert.show();
    }

    /**
     * Runs on the timer thread; any exception from the request is caught and turned into
     * ermessage, so the handler still receives exactly one message.
     */
    private void runTimeNews() {
        Message m = new Message();
        ermessage = "";
        try {
            // 帳單設定
            cpm.connectData(CustomerParam.getcode, CustomerParam.code_url + "?token=" + CustomerParam.token
                    + "&os=android&ver=" + CustomerParam.appVersion + "&pwd_chk_md5=" + wording, CustomerParam.code_int, null);
        } catch (Exception e) {
            ermessage = "er";
        }
        myViewUpdateHandler.sendMessage(m);
    }

    // 共用方法: 取得內容的 MD5 值 (小寫十六進位)
    public static String getMd5Value(String sSecret) {
        // Hashes the platform-default-charset bytes of sSecret; an empty string comes back only if
        // MD5 is unavailable.
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(sSecret.getBytes());
            int i;
            StringBuffer buf = new StringBuffer();
            byte[] b = bmd5.digest();
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives get 256 added: byte -1 becomes 255 and
                // prints as "ff"; a value below 16, such as 10, gets a leading zero ("0a"),
                // keeping two characters per byte and 32 for the 16-byte digest.
                i = b[offset];
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 帳單設定內容加入 Dialog
    private AlertDialog dialog = null;
    /**
     * Shows status, the item 3 value from the reply, between two fixed strings in a custom layout;
     * its single button only closes the dialog.
     */
    private void getDialogShow(String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = this.getLayoutInflater().inflate(R.layout.mybill04_03, null);
        String text = getString(R.string.mybill03_16) + status + getString(R.string.mybill03_17);
        TextView txt = (TextView) v.findViewById(R.id.text);
        txt.setText(text);
        builder.setView(v);

        builder.setNegativeButton(R.string.sure, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialogInterface, int i) {
            }
        });

        dialog = builder.create();// 創建
        dialog.show();
    }

}
