/*
 * A base fragment that registers itself with the hosting MainActivity as a back-press listener
 * from onCreate until onDestroy, logging each step through AppLog. onAttach must run first,
 * because it stores the context as the activity that every later cast in this class relies on; it
 * also sets the activity's line to visible. On destroy it passes the concrete subclass's simple
 * name to the application's cancelRequests before unregistering.
 */
package com.ixvinix.pt.customerservice.Fragment.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;

public class LogFragment extends Fragment implements BackPressListener {
    private final String TAG = LogFragment.class.getName();
    public AppCompatActivity activity;

    public void removeBackPressedListener() {
        AppLog.logDebug(TAG, "removeOnBackPressed");
        // activity is only null before onAttach, since nothing here clears it, so this can be
        // called on a fragment that was never attached.
        if (activity != null)
            ((MainActivity) activity).removeOnBackPressedListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host is a MainActivity; onCreate and onDestroy cast this field without a
        // null check.
        activity = (AppCompatActivity) context;
        ((MainActivity) activity).setlinevisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        AppLog.logDebug(TAG, "onBackPressed");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");
        ((MainActivity) activity).addOnBackPressedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDebug(TAG, "onDestroy");
        // getClass() is the runtime subclass, so a subclass named Foo passes "Foo", not
        // "LogFragment".
        CustomerServiceApplication.requireInstance().cancelRequests(this.getClass().getSimpleName());
        ((MainActivity) activity).removeOnBackPressedListener(this);
    }
}
