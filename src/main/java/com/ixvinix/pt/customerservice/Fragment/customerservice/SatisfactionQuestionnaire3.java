package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.view.View;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

/**
 * The third survey step. It shows the question stored under key 2 of the config map, and on Next
 * it records its question and answer in the arguments bundle and then pushes the fourth step.
 */
public class SatisfactionQuestionnaire3 extends SatisfactionQuestionnaire1{

    @Override
    public void setUI(View view) {
        super.setQuestionSeq(2);
        super.setUI(view);
    }

    @Override
    protected void startFragment() {
        // The received bundle is reused so the earlier entries (suffixes 1 and 2) carry forward
        // alongside this step's entries (suffix 3).
        bundle = getArguments();

        bundle.putString(Bundle_QUESTION_SEQ + 3, "question_" + chooseQuestionSeq);
        bundle.putString(Bundle_ANSWER_SEQ + 3, chooseAnsSeq);


        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new SatisfactionQuestionnaire4(), R.id.custom_Layout, bundle, true, false, false);

    }
}
