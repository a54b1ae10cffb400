/*
 * Parses a survey definition from JSON into flat lists of answers, and builds the URL that fetches
 * a survey for a service item. parseQuestions stores the raw "question" array, then walks every
 * question and its answers. For each answer it appends one LifeServiceAnswersItem to answers and
 * one string map to answerMaps, so the two lists stay index-aligned. Per-question values
 * (questionId, subject, subtitle, reasons) are overwritten for each question, leaving those of the
 * last one processed. The getters return the live objects, so a later parseQuestions call clears
 * lists that callers already hold.
 */
package com.ixvinix.pt.customerservice.models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import kotlin.jvm.internal.Intrinsics;

public final class SurveyQuestions extends ServiceModel {
    /**
     * Tag for the debug log of the raw survey data.
     */
    private final String TAG = SurveyQuestions.class.getSimpleName();
    private String subtitle = "";
    private String subject = "";
    /**
     * Holds LifeServiceAnswersItem elements. Both lists are created once and cleared, never
     * replaced, by parseQuestions.
     */
    private ArrayList answers = new ArrayList<>();
    /**
     * Holds one Map<String, String> per answer, at the same index as the matching entry in
     * answers.
     */
    private List answerMaps = new ArrayList<>();
    private String questionVersion="";
    private String questionId="";
    /**
     * Stays null until a question with at least one answer is parsed. After that it holds the
     * answer texts of the last such question.
     */
    public String[] reasons;
    public JSONArray questionArray;

    public final ArrayList getAnswers() {
        // Returns the list itself, so later parseQuestions calls change what callers see.
        return this.answers;
    }

    public final List getAnswerMaps() {
        return this.answerMaps;
    }

    public final JSONArray getQuestionArray() {
        return this.questionArray;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getQuestionVersion() {
        return this.questionVersion;
    }

    public final String[] getReasons() {
        return this.reasons;
    }


    /**
     * Rejects a null service_item. The value is percent-encoded into the query, along with the
     * current CustomerParam version and token.
     */
    public final String buildServiceItemUrl(String service_item) {
        Intrinsics.checkNotNullParameter(service_item, "service_item");
        Uri.Builder builder = Uri.parse(CustomerParam.SERVICE_ITEM_URL).buildUpon();
        builder.appendQueryParameter("ver",CustomerParam.appVersion);
        builder.appendQueryParameter("token",CustomerParam.token);
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("type", "DA0003");
        builder.appendQueryParameter("service_item", service_item);
        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }


    /**
     * Requires a "question" array: a missing or non-array value fails checkNotNull before anything
     * is cleared. Each element must be an object, or question.optString throws a
     * NullPointerException partway through. Example: two questions with 3 and 2 answers leave 5
     * entries in answers and in answerMaps, and reasons of length 2 holding the second question's
     * texts.
     */
    public void parseQuestions(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        AppLog.logDebug(this.TAG, data.toString());
        String questionVersion = data.optString("question_ver");
        Intrinsics.checkNotNullExpressionValue(questionVersion, "optString(...)");
        this.questionVersion = questionVersion;
        JSONArray questionsArray = data.optJSONArray("question");
        Intrinsics.checkNotNull(questionsArray);
        this.setQuestionArray(questionsArray);
        // The loop iterates this second lookup of the same key, not the array passed to
        // setQuestionArray.
        JSONArray questionArray = data.optJSONArray("question");
        // answers and answerMaps are both cleared, so each call reflects only the current survey.
        this.answers.clear();
        this.answerMaps.clear();
        int questionArrayLength = questionArray.length();

        for(int index = 0; index < questionArrayLength; ++index) {
            JSONObject question = questionArray.optJSONObject(index);
            String questionId = question.optString("question_id");
            Intrinsics.checkNotNullExpressionValue(questionId, "optString(...)");
            // Overwritten for each question, so after the loop it holds the last question's id.
            this.questionId = questionId;
            String questionSubtitle = question.optString("question_subtitle");
            Intrinsics.checkNotNullExpressionValue(questionSubtitle, "optString(...)");
            this.subtitle = questionSubtitle;
            String questionSubject = question.optString("question_subject");
            Intrinsics.checkNotNullExpressionValue(questionSubject, "optString(...)");
            this.subject = questionSubject;
            JSONArray answerArray = question.optJSONArray("answers");
            // A question with no "answers", or an empty array, leaves reasons as an earlier
            // question set it.
            if (answerArray != null && answerArray.length() > 0) {
                this.setReasons(new String[answerArray.length()]);
                int answerArrayLength = answerArray.length();

                for(int answerArrayIndex = 0; answerArrayIndex < answerArrayLength; ++answerArrayIndex) {
                    Map<String, String> answerMap = new HashMap();
                    JSONObject answersJsonObj = answerArray.optJSONObject(answerArrayIndex);
                    // The same answer text is also stored as the item's question and as the map's
                    // "answer" value.
                    this.getReasons()[answerArrayIndex] = answersJsonObj.optString("answer");

                    LifeServiceAnswersItem answersItem = new LifeServiceAnswersItem();

                    String questionText = answersJsonObj.optString("answer");
                    Intrinsics.checkNotNullExpressionValue(questionText, "optString(...)");
                    // The item's question field receives the answer text, not the question
                    // subject.
                    answersItem.setQuestion(questionText);

                    String answer = answersJsonObj.optString("answer_id");
                    Intrinsics.checkNotNullExpressionValue(answer, "optString(...)");
                    // The item's answer field receives the answer_id.
                    answersItem.setAnswer(answer);

                    // The current question_id is passed to setUpdatedAt, which ties each answer
                    // item to its question.
                    answersItem.setUpdatedAt(this.questionId);

                    String answerMapValue = answersJsonObj.optString("answer");
                    Intrinsics.checkNotNullExpressionValue(answerMapValue, "optString(...)");
                    // All four map values come from optString, so a missing key is stored as "".
                    answerMap.put("answer", answerMapValue);

                    String answerMapSortValue = answersJsonObj.optString("sort");
                    Intrinsics.checkNotNullExpressionValue(answerMapSortValue, "optString(...)");
                    answerMap.put("sort", answerMapSortValue);

                    String answerMapTypeValue = answersJsonObj.optString("type");
                    Intrinsics.checkNotNullExpressionValue(answerMapTypeValue, "optString(...)");
                    answerMap.put("type", answerMapTypeValue);

                    String answerMapIDValue = answersJsonObj.optString("answer_id");
                    Intrinsics.checkNotNullExpressionValue(answerMapIDValue, "optString(...)");
                    answerMap.put("answer_id", answerMapIDValue);
                    this.answerMaps.add(answerMap);
                    this.answers.add(answersItem);
                }
            }
        }
    }

    /**
     * Replaces the stored array with the given one; parseQuestions calls it with the parsed
     * "question" array.
     */
    public final void setQuestionArray(JSONArray questionArray){
        this.questionArray=questionArray;
    }
    /**
     * Replaces the array. parseQuestions calls this once per question that has answers, allocating
     * the array at that answer count.
     */
    public final void setReasons(String[] reasons){
        this.reasons=reasons;
    }
}
