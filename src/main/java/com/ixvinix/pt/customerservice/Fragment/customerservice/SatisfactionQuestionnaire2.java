package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.view.View;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

/**
 * The second survey step. It shows the question stored under key 1 of the config map, and on Next
 * it records its question and answer in the arguments bundle and then pushes the third step.
 */
public class SatisfactionQuestionnaire2 extends SatisfactionQuestionnaire1{

    @Override
    public void setUI(View view) {
        super.setQuestionSeq(1);
        super.setUI(view);
    }

    @Override
    protected void startFragment() {
        // The received bundle is reused so the step-one entries (suffix 1) carry forward alongside
        // this step's entries (suffix 2).
        bundle = getArguments();

        bundle.putString(Bundle_QUESTION_SEQ + 2, "question_" + chooseQuestionSeq);
        bundle.putString(Bundle_ANSWER_SEQ + 2, chooseAnsSeq);


        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new SatisfactionQuestionnaire3(), R.id.custom_Layout, bundle, true, false, false);

    }
}
