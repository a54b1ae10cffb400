/*
 * Shows one entry's detail screen from a position and a ReminderModel passed in the fragment
 * arguments. onCreate sets the toolbar title and reads both values, onCreateView inflates the
 * layout, and onViewCreated fills four lists; it relies on the fields and binding that the first
 * two set. The order and project lists each get a ServiceInfoAdapter, and the apply list a
 * FeatureInfoAdapter, over the sublist at that position in the model's matching list of lists. The
 * reminder list takes the model's reminders whole.
 */
package com.ixvinix.pt.customerservice.Fragment.Service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.adapter.FeatureInfoAdapter;
import com.ixvinix.pt.customerservice.adapter.NumberedListAdapter;
import com.ixvinix.pt.customerservice.adapter.ServiceInfoAdapter;
import com.ixvinix.pt.customerservice.databinding.BorderDetailBinding;
import com.ixvinix.pt.customerservice.models.ReminderModel;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import java.util.ArrayList;

public final class ServiceFragment extends BaseFragment {
    /**
     * Set in onCreateView and null until then, so onViewCreated depends on that method having run
     * first.
     */
    private BorderDetailBinding binding;
    private ReminderModel item;
    private Integer index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = activity.getResources().getString(R.string.content_title_BBOrder_Search);
        setNewToolBarTitle(title, false, false, true);
        Bundle bundle = getArguments();
        // getInt yields 0 when the key is missing, so whenever an arguments bundle exists the
        // index is non-null; it is null only when there are no arguments at all.
        index = bundle != null ? Integer.valueOf(bundle.getInt("index")) : null;
        Bundle bundle2 = getArguments();
        item = bundle2 != null ? (ReminderModel) bundle2.getSerializable("item") : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BorderDetailBinding inflatedBinding = BorderDetailBinding.inflate(inflater, container, false);
        binding = inflatedBinding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding is the sum of the action bar and status bar heights, so the content starts
        // below both bars.
        binding.getRoot().setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        Integer index = this.index;
        ReminderModel item = this.item;
        ServiceInfoAdapter orderListAdapter = null;
        if (index != null) {
            int intValue = index.intValue();
            if (item != null) {
                ArrayList orderInfoLists = item.getOrderInfoLists();
                if (orderInfoLists != null) {
                    // The position must be below the list's size or get throws
                    // IndexOutOfBoundsException; for example, index 2 needs at least three
                    // sublists.
                    ArrayList serviceModelList = (ArrayList) orderInfoLists.get(intValue);
                    if (serviceModelList != null) {
                        orderListAdapter = new ServiceInfoAdapter(serviceModelList);
                    }
                }
            }
        }
        // A null adapter leaves this list empty when the index, the model or the sublist is
        // missing.
        binding.recyclerViewOrder.setAdapter(orderListAdapter);
        Integer index2 = this.index;
        ReminderModel item2 = this.item;
        ServiceInfoAdapter projectListAdapter = null;
        if (index2 != null) {
            int intValue2 = index2.intValue();
            if (item2 != null) {
                ArrayList projectInfoLists = item2.getProjectInfoLists();
                if (projectInfoLists != null) {
                    ArrayList serviceModelList2 = (ArrayList) projectInfoLists.get(intValue2);
                    if (serviceModelList2 != null) {
                        projectListAdapter = new ServiceInfoAdapter(serviceModelList2);
                    }
                }
            }
        }
        binding.recyclerViewProject.setAdapter(projectListAdapter);
        Integer index3 = this.index;
        ReminderModel item3 = this.item;
        FeatureInfoAdapter applyListAdapter = null;
        if (index3 != null) {
            int intValue3 = index3.intValue();
            if (item3 != null) {
                ArrayList applyInfoLists = item3.getApplyInfoLists();
                if (applyInfoLists != null) {
                    // Each element is cast unchecked to ArrayList, so the model's lists must hold
                    // lists.
                    ArrayList featureModelList = (ArrayList) applyInfoLists.get(intValue3);
                    if (featureModelList != null) {
                        applyListAdapter = new FeatureInfoAdapter(featureModelList);
                    }
                }
            }
        }
        binding.recyclerViewApply.setAdapter(applyListAdapter);
        // Unlike the other three lists, the reminders ignore the index and depend only on the
        // model being present.
        NumberedListAdapter reminderListAdapter = null;
        if (item3 != null) {
            ArrayList reminders = item3.getReminders();
            reminderListAdapter = new NumberedListAdapter(reminders);
        }
        binding.recyclerViewReminder.setAdapter(reminderListAdapter);
    }
}
