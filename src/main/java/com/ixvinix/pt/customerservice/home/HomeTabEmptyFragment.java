/*
 * Inflates an empty layout as placeholder tab content; the no-network and non-login home screens
 * put it in their tab container. Each lifecycle override only writes a log line under TAG before
 * calling super, so the fragment holds no state or behaviour of its own.
 */
package com.ixvinix.pt.customerservice.home;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvinix.pt.customerservice.R;

public class HomeTabEmptyFragment extends Fragment {
    
    private static final String TAG = "HomeTabEmptyFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onDestroy");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_home_tab_empty_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onDestroy");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onDestroy");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

}
