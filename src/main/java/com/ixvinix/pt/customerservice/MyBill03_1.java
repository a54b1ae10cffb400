/*
 * Menu screen shown after the password check, with Back returning to MyBillIndex; each of its two
 * image buttons leads to a different bill-detail screen.
 */
package com.ixvinix.pt.customerservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvinix.pt.CommonActivity;

public class MyBill03_1 extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybill_03_1);
        super.setReturnClass(MyBillIndex.class);
    }

    /**
     * Each of the two image buttons opens its screen and finishes this one; a press from any other
     * view id starts nothing.
     */
    public void fireButton(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.imageButton3:
                intent.setClass(this, MyBill03_1_1_1.class);
                startActivity(intent);
                MyBill03_1.this.finish();
                break;
            case R.id.imageButton4:
                intent.setClass(this, MyBill03_1_2.class);
                startActivity(intent);
                MyBill03_1.this.finish();
                break;
        }
    }
}
