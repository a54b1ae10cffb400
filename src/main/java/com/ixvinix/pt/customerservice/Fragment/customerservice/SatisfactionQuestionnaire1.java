package com.ixvinix.pt.customerservice.Fragment.customerservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.api.SatisfactionSurveyRequestBuilder.SatisfactionAnswer;
import com.ixvinix.pt.customerservice.api.SatisfactionSurveyRequestBuilder.SatisfactionQuestion;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.manager.ConfigManager;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.HashMap;

/**
 * Shows the question stored under key questionSeq in the config map (0 on this page). Tapping an
 * answer records its seq in chooseAnsSeq and reveals Next. Next passes one bundle forward, and
 * each page adds its own keys to it.
 */
public class SatisfactionQuestionnaire1 extends BaseFragment {

    private final String TAG = SatisfactionQuestionnaire1.class.getName();
    private int questionSeq = 0;
    protected String chooseQuestionSeq;
    protected String chooseAnsSeq;
    protected CustomerAdapter customAdapter;
    protected ListView funcListView;
    protected Button next;
    protected ConfigManager mSatisfactionQuestionnaireManager;
    /**
     * Each page appends its page number to these keys, e.g. "bundle_question_seq1" and
     * "bundle_question_answer_seq1" for page 1.
     */
    protected static String Bundle_QUESTION_SEQ = "bundle_question_seq";
    protected static String Bundle_ANSWER_SEQ = "bundle_question_answer_seq";
    /**
     * Page 1 fills this fresh bundle. Later pages replace it with their arguments, so earlier
     * answers accumulate in it.
     */
    protected Bundle bundle = new Bundle();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSatisfactionQuestionnaireManager = ConfigManager.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(activity.getString(R.string.toolbar_title_satisfaction_questionnaire));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_satisfaction_questionnaire1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);


        setUI(view);
    }

    /**
     * Must run before setUI reads questionSeq. Subclasses call it at the start of their setUI
     * override.
     */
    public void setQuestionSeq(int questionSeq) {
        this.questionSeq = questionSeq;
    }

    public void setUI(View view) {
        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(functionClickListener);

        funcListView = (ListView) view.findViewById(R.id.funcListView);
        customAdapter = new CustomerAdapter(activity);

        HashMap<Integer, SatisfactionQuestion> qustionlist = new HashMap<>();
        // Copied into a new map before lookup. An empty config shows no question and no answers,
        // so Next can never appear.
        qustionlist.putAll(mSatisfactionQuestionnaireManager.getConfigMap());
        if (qustionlist.size() > 0) {
            SatisfactionQuestion questionnaire = qustionlist.get(questionSeq);

            TextView explanation = (TextView) view.findViewById(R.id.satisfaction_questionnaire_explanation);
            chooseQuestionSeq = questionnaire.seq;
            explanation.setText(questionnaire.question);

            customAdapter.setData(questionnaire.answers);

            funcListView.setDividerHeight(0);
            funcListView.setAdapter(customAdapter);
        }
    }

    protected void startFragment() {
        // e.g. a question seq of "5" is stored as "question_5" under "bundle_question_seq1".
        bundle.putString(Bundle_QUESTION_SEQ + 1, "question_" + chooseQuestionSeq);
        bundle.putString(Bundle_ANSWER_SEQ + 1, chooseAnsSeq);

        FragmentUtils.hideAndReplaceFragment(activity.getSupportFragmentManager(), hideFragment, new SatisfactionQuestionnaire2(), R.id.custom_Layout, bundle, true, false, false);

    }

    private class CustomerAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Answers are looked up by list position, so the keys are expected to run 0..size-1.
         * getItem returns null for positions at or beyond the size.
         */
        private HashMap<Integer, SatisfactionAnswer> AnswerHashMap = new HashMap<>();

        public CustomerAdapter(Context context) {
            mContext = context;
        }

        /**
         * One listener is shared by all rows, and the row tag carries the answer seq. Redrawing
         * the list leaves only the matching row checked, giving single selection.
         */
        private View.OnClickListener checkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView mCheckBox = (CheckedTextView) v;
                chooseAnsSeq = (String) mCheckBox.getTag();
                next.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        };

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            // setData may store null, which is counted as zero rows.
            return AnswerHashMap == null ? 0 : AnswerHashMap.size();
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return AnswerHashMap != null && AnswerHashMap.size() > position ? AnswerHashMap.get(position) : null;
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Get a View that displays the data at the specified position in the data set. You can either
         * create a View manually or inflate it from an XML layout file. When the View is inflated, the
         * parent View (GridView, ListView...) will apply layout parameters defined in the cell's
         * layout XML file.
         * <p>
         * When you write a custom Adapter,
         * View reuse is very important to make the list view's scrolling responsive. Adapters should
         * check whether the View passed in parameter (called convertView) is null before creating a
         * new View. If it is not null, you can just update its data and return it. The setTag<T>(int, T)}
         * method can be used to associate a view holder with a view. This approach is much faster
         * than calling {@link //#findViewById(int)} repeatedly.
         * <p/>
         * If you don't need a different View for each item in the list view, you can for instance
         * check the convertView's tag to avoid updating the UI, when the new data's values are the
         * same.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertView The old view to reuse, if possible. Note: You should check that this view
         *                    is non-null and of an appropriate type before using. If it is not possible to convert
         *                    this view to display the correct data, this method can create a new view.
         * @param parent      The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.satisfaction_customer_data_list_item, parent, false);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            SatisfactionAnswer answers = (SatisfactionAnswer) getItem(position);

            mViewHolder.getCheckBox().setText(answers.answer);
            mViewHolder.getCheckBox().setTag(answers.seq);

            // The checked state is set on every bind because recycled rows keep their previous
            // state.
            if (answers.seq.equals(chooseAnsSeq)) {
                mViewHolder.getCheckBox().setChecked(true);
            } else {
                mViewHolder.getCheckBox().setChecked(false);

            }

            return convertView;
        }

        public void setData(HashMap<Integer, SatisfactionAnswer> Questions) {
            this.AnswerHashMap = Questions;
            notifyDataSetChanged();
        }

        private class ViewHolder {

            private CheckedTextView checkBox;


            public ViewHolder(View item) {
                checkBox = (CheckedTextView) item.findViewById(R.id.checkBox);
                // Attached once per inflated row. Recycled rows keep it, and only the tag changes.
                checkBox.setOnClickListener(checkClickListener);
            }

            public CheckedTextView getCheckBox() {
                return checkBox;
            }

        }
    }

    private View.OnClickListener functionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startFragment();
        }
    };


}
