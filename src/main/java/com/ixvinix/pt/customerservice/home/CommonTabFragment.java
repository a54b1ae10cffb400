package com.ixvinix.pt.customerservice.home;

import android.app.AlertDialog;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;

/**
 * Base of the legacy home's tab contents (news, bill, data usage). mActivity is the hosting
 * CommonActivity while the fragment is attached, and null before and after. errorAlert and noData
 * tell the user that the tab's data could not be loaded or that there is none; the tab stays.
 */
public class CommonTabFragment extends Fragment {

    protected CommonActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (CommonActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    protected void errorAlert() {
        showAlert(R.string.errornwetwork);
    }

    protected void noData() {
        showAlert(R.string.mybill01_nodata);
    }

    private void showAlert(int messageRes) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(mActivity)
                    .setTitle("")
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.sure, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
