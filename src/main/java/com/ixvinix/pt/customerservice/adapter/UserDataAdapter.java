/*
 * Shows a list of UserData entries, each displaying a phone number decrypted with
 * CustomerParam.decrypt, masked in the middle when it has ten characters, plus a tag icon when
 * isIpLogin is "1". Each row is compared with the current login read from PreferenceHelper: the
 * matching row shows checkText and takes no clicks, while the others show checkImage and report a
 * tap to OnUserSelectListener. When no login phone is stored, neither marker is shown and no row
 * is clickable.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.DashboardMutiloginItemBinding;
import com.ixvinix.pt.customerservice.models.UserData;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    /**
     * Raw list; every element is cast to UserData when bound, so any other element type fails at
     * bind time.
     */
    private List userDataList;
    private final OnUserSelectListener listener;
    private Context context;

    public UserDataAdapter(FragmentActivity activity, List userDataList,  OnUserSelectListener listener) {
        this.activity = activity;
        this.userDataList = userDataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return userDataList.size();
    }


    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.context = context;
        DashboardMutiloginItemBinding binding = DashboardMutiloginItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserItem((UserViewHolder) holder, position);
    }

    public void bindUserItem(UserViewHolder holder, int position) {
        UserData userData = (UserData) (userDataList.get(position));
        String loginPhone = null;
        // Login type "manual" selects the phone_no preference; any other value selects
        // sso_phone_no.
        if(Intrinsics.areEqual(PreferenceHelper.getInstance(activity).getString("thisLoginType"), "manual")){
            loginPhone = PreferenceHelper.getInstance(activity).getString("phone_no");
        }else {
            loginPhone = PreferenceHelper.getInstance(activity).getString("sso_phone_no");
        }
        String phno = CustomerParam.decrypt(userData.phoneNum);
        // Example: a ten-character number goes through PhoneFormatter.maskMiddle, while a nine- or
        // eleven-character one is shown unmasked.
        if(phno.length()!=10){
            holder.getBinding().dashboardNumberText.setText(phno);
        }else{
            holder.getBinding().dashboardNumberText.setText(PhoneFormatter.maskMiddle(phno));
        }
        String tagFlag = userData.isIpLogin;
        // 手動登入比對 "0"，其餘比對 "1"
        String loginFlag = "1";
        if(Intrinsics.areEqual(tagFlag,"1"))
            holder.getBinding().dashboardNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.tag, 0);
        else
            holder.getBinding().dashboardNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if(Intrinsics.areEqual(PreferenceHelper.getInstance(activity).getString("thisLoginType"), "manual"))
            loginFlag = "0";

        // Cleared first because holders are reused: a row bound earlier as selectable would
        // otherwise keep its click handler after becoming the current account.
        holder.getBinding().getRoot().setOnClickListener(null);
        if (TextUtils.isEmpty(loginPhone)) {
            holder.getBinding().checkText.setVisibility(View.GONE);
            holder.getBinding().checkImage.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(CustomerParam.decrypt(loginPhone), phno) & Intrinsics.areEqual(userData.isIpLogin, loginFlag)) {
            holder.getBinding().checkText.setVisibility(View.VISIBLE);
            holder.getBinding().checkImage.setVisibility(View.GONE);
        } else {
            holder.getBinding().checkText.setVisibility(View.GONE);
            holder.getBinding().checkImage.setVisibility(View.VISIBLE);
            holder.getBinding().getRoot().setOnClickListener(view -> notifyUserSelected(this, userData, view));
        }

    }

    private static final void notifyUserSelected(UserDataAdapter adapter, UserData userData, View view) {
        OnUserSelectListener listener = adapter.listener;
        // The listener is fixed at construction; a null one makes taps on selectable rows do
        // nothing.
        if (listener != null) {
            listener.onUserSelected(userData);
        }
    }


    public final class UserViewHolder extends RecyclerView.ViewHolder {
        private final DashboardMutiloginItemBinding binding;

        public UserViewHolder(DashboardMutiloginItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public final DashboardMutiloginItemBinding getBinding() {
            return binding;
        }
    }

    public interface OnUserSelectListener {
        void onUserSelected(UserData userData);
    }
}
