/*
 * Lists call-detail categories in four checkbox rows and, on OK, passes the categories whose state
 * the user changed to MyBill03_1_1_2. onCreate shows a loading dialog and runs runTimeNews on a
 * one-shot Timer thread, which queries the detail codes and posts to myViewUpdateHandler. The
 * handler checks the reply, unpacks the flat a_items list into parallel arrays and calls setView.
 * setView draws each row from its status and wires clickable rows to myListener, which flips
 * isChecked. sureButton then compares isChecked with the original checkStat to build the add and
 * remove lists.
 */
package com.ixvinix.pt.customerservice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.CommonActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyBill03_1_1_1 extends CommonActivity {
    private ProgressDialog myDialog = null;//讀取中對話框
    private Timer showtimer = null;//定義計時器
    /**
     * Parallel arrays of view ids: row i uses items[i] for its clickable layout, checks[i] for its
     * checkbox image and names[i] for its label.
     */
    private int[] items = {R.id.item1, R.id.item2, R.id.item3, R.id.item4,};
    private int[] checks = {R.id.check1, R.id.check2, R.id.check3, R.id.check4,};
    private int[] names = {R.id.name1, R.id.name2, R.id.name3, R.id.name4};
    private String ermessage = "";
    private String itemStrA = ""; //申請欄位文字
    private String itemStrD = ""; //不申請欄位文字
    /**
     * Body of the JSON array built in sureButton, one object per changed row.
     */
    private String itemVal = ""; //value
    /**
     * Arrays indexed by row: code value, display name, status from the reply, and the tick
     * currently shown on screen.
     */
    private String[] itemsName;
    private String[] itemsValue;
    private String[] checkStat;
    private boolean[] isChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_03_1_1_1);
        super.setReturnClass(MyBill03_1.class);

        myDialog = ProgressDialog.show(MyBill03_1_1_1.this, "", getString(R.string.loading), true); //load
        showtimer = new Timer(); //定義計時器
        final Timer timer = showtimer;
        showtimer.schedule(new TimerTask() {//計時器開始
            public void run() {
                runTimeNews();
                timer.cancel();
            }
        }, 0);    //計時器結束
        showtimer = null;//把計時器清空
    }

    private void runTimeNews() {
        Message m = new Message();
        try {
            cpm.connectData(CustomerParam.queryEdetailCodes, CustomerParam.queryEdetailCode
                    + "?token=" + CustomerParam.token + "&os=android&ver=" + CustomerParam.appVersion, CustomerParam.queryEdetailCode_int, CustomerParam.queryEdetailCodelist);
        } catch (Exception ex) {
            // Makes the handler show errorAlert instead of reading a reply; nothing clears the
            // field, and each activity instance makes only one request.
            ermessage = "er";
            ex.printStackTrace();
        }
        myViewUpdateHandler.sendMessage(m);
    }

    Handler myViewUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (ermessage.equals("er")) {
                    myDialog.dismiss();
                    errorAlert();
                } else if (CustomerParam.items.get(0).equals("0")) {
                    if (CustomerParam.items.get(1).equals("Y")) {
                        myDialog.dismiss();
                        msgAlert("您的帳單為合併帳單，無法申請每月通話明細!", true);
                    } else if (CustomerParam.items.get(2).equals("N")) {
                        myDialog.dismiss();
                        msgAlert("您尚未申請電子帳單，無法申請每月通話明細!", true);
                    } else if (CustomerParam.a_items.size() > 0) {
                        // a_items is flat, with ssize entries per record, where ssize is the
                        // length of the fourth column list; for example, ssize 4 and 12 entries
                        // give 3 rows, and row 1 reads its value, name and status from positions
                        // 5, 6 and 7; with 13 entries, integer division drops the extra one.
                        int ssize = CustomerParam.queryEdetailCodelist[3].length;
                        int slists = CustomerParam.a_items.size() / ssize;
                        itemsName = new String[slists];
                        itemsValue = new String[slists];
                        checkStat = new String[slists];
                        isChecked = new boolean[slists];
                        for (int i = 0; i < slists; i++) {
                            itemsValue[i] = CustomerParam.a_items.get(i * ssize + 1);
                            itemsName[i] = CustomerParam.a_items.get(i * ssize + 2);
                            checkStat[i] = CustomerParam.a_items.get(i * ssize + 3);
                        }
                        setView();
                        myDialog.dismiss();
                    } else {
                        myDialog.dismiss();
                        errorAlert();
                    }
                } else {
                    myDialog.dismiss();
                    errorAlert();
                }
            } catch (Exception ex) {
                myDialog.dismiss();
                errorAlert();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills the four fixed rows; the row index is stored as the layout tag so myListener can find
     * the row in the arrays.
     */
    private void setView() {
        for (int i = 0; i < checks.length; i++) {
            ((TextView) findViewById(names[i])).setText(itemsName[i]);
            ((LinearLayout) findViewById(items[i])).setTag(i);
            // A "P" row with code CDRCA or CDRDL is drawn unticked and grey and gets no click
            // listener, so the user cannot change it; "E" and any other status start ticked, "no"
            // starts unticked, and these rows are all clickable.
            if ("P".equals(checkStat[i]) && ("CDRCA".equals(itemsValue[i]) || "CDRDL".equals(itemsValue[i]))) {
                ((ImageView) findViewById(checks[i])).setImageResource(R.drawable.checkbox_1_uncheck);
                ((TextView) findViewById(names[i])).setTextColor(Color.LTGRAY);
                isChecked[i] = false;
            } else if ("E".equals(checkStat[i])) {
                ((ImageView) findViewById(checks[i])).setImageResource(R.drawable.checkbox_1_check);
                ((LinearLayout) findViewById(items[i])).setOnClickListener(myListener);
                isChecked[i] = true;
            } else if ("no".equals(checkStat[i])) {
                ((ImageView) findViewById(checks[i])).setImageResource(R.drawable.checkbox_1_uncheck);
                ((LinearLayout) findViewById(items[i])).setOnClickListener(myListener);
                isChecked[i] = false;
            } else {
                ((ImageView) findViewById(checks[i])).setImageResource(R.drawable.checkbox_1_check);
                ((LinearLayout) findViewById(items[i])).setOnClickListener(myListener);
                isChecked[i] = true;
            }
        }
    }

    View.OnClickListener myListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag set in setView is read back as an int through its string form and used both
            // to flip isChecked and to swap the checkbox image.
            if (isChecked[Integer.parseInt("" + v.getTag())]) {
                ((ImageView) findViewById(checks[Integer.parseInt("" + v.getTag())])).setImageResource(R.drawable.checkbox_1_uncheck);
                isChecked[Integer.parseInt("" + v.getTag())] = false;
            } else {
                ((ImageView) findViewById(checks[Integer.parseInt("" + v.getTag())])).setImageResource(R.drawable.checkbox_1_check);
                isChecked[Integer.parseInt("" + v.getTag())] = true;
            }
        }
    };

    public void sureButton(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ok:
                itemStrA = "";
                itemStrD = "";
                itemVal = "";
                // Only changes count: a ticked row that was "no" is added with status A, and an
                // unticked row that was "E" is removed with status D; rows left unchanged, locked
                // "P" rows and other statuses add nothing.
                for (int i = 0; i < checkStat.length; i++) {
                    if (isChecked[i]) {
                        if (checkStat[i].equals("no")) {
                            itemStrA = itemStrA + itemsName[i] + "、";
                            itemVal = itemVal + "{\"code\":\"" + itemsValue[i] + "\",\"status\":\"A\"},";
                        }
                    } else {
                        if (checkStat[i].equals("E")) {
                            itemStrD = itemStrD + itemsName[i] + "、";
                            itemVal = itemVal + "{\"code\":\"" + itemsValue[i] + "\",\"status\":\"D\"},";
                        }
                    }
                }

                // With no change, the user is asked to pick a category and stays on this screen.
                if (itemStrA == "" && itemStrD == "") {
                    centerMsgAlert("請選擇您要申請的明細類別!", false);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyBill03_1_1_1.this, MyBill03_1_1_2.class);
                    Bundle bundle = new Bundle();
                    // Each name ends with "、" and each JSON object with a comma, so the last
                    // character is cut off; for example, an added row X and a removed row Y give
                    // itemStrA "nameX", itemStrD "nameY" and itemVal
                    // [{"code":"X","status":"A"},{"code":"Y","status":"D"}]. itemVal cannot be
                    // empty here, because each append to either list also appends to it.
                    if (itemStrA == "") {
                        bundle.putString("itemStrA", itemStrA);
                    } else {
                        bundle.putString("itemStrA", itemStrA.substring(0, itemStrA.length() - 1));
                    }
                    if (itemStrD == "") {
                        bundle.putString("itemStrD", itemStrD);
                    } else {
                        bundle.putString("itemStrD", itemStrD.substring(0, itemStrD.length() - 1));
                    }
                    bundle.putString("itemVal", "[" + itemVal.substring(0, itemVal.length() - 1) + "]");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MyBill03_1_1_1.this.finish();
                }
                break;
            // Cancel goes back through the shared backButton without sending anything.
            case R.id.cancel:
                backButton();
                break;
        }
    }

}
