package com.ixvinix.pt.customerservice.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.ExclusiveBenefit;
import com.ixvinix.pt.customerservice.MyBillIndex;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.lte.LTEMainActivity;

/**
 * Base of the legacy home's user-type pages. mActivity is the hosting CommonActivity while the
 * fragment is attached. The pages send their feature buttons here: those whose screen is part of
 * the legacy app open it; the others have no screen in this version and do nothing.
 */
public class HomeCommonFragment extends Fragment implements View.OnClickListener {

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

    @Override
    public void onClick(View v) {
        if (mActivity == null) {
            return;
        }
        Class<?> target = null;
        int id = v.getId();
        if (id == R.id.btn_my_bill) {
            target = MyBillIndex.class;
        } else if (id == R.id.btn_4g) {
            target = LTEMainActivity.class;
        } else if (id == R.id.btn_preferential) {
            target = ExclusiveBenefit.class;
        }
        if (target != null) {
            Intent intent = new Intent(mActivity, target);
            if (mActivity.getIntent().getExtras() != null) {
                intent.putExtras(mActivity.getIntent().getExtras());
            }
            startActivity(intent);
        }
    }
}
