/*
 * Fetches satisfaction survey questions, submits the answers, and turns the question JSON into
 * nested maps. Both requests build a GET URL on CustomerParam.apiUrl with token and platform
 * parameters and a type code that picks the operation, then hand it to ApiClient, whose callback
 * gets the reply. parseSatisfactions turns that reply into question objects keyed by position, and
 * each question holds its answers the same way.
 */
package com.ixvinix.pt.customerservice.api;

import android.app.Activity;
import android.net.Uri;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 滿意度問答單
 * */
public class SatisfactionSurveyRequestBuilder {
    private String logTag = SatisfactionSurveyRequestBuilder.class.getSimpleName();

    private final String satisfactionsKey = "satisfactions";
    private final String seqKey = "seq";
    private final String questionKey = "question";
    private final String answersKey = "answers";
    private final String answerKey = "answer";

    private final String questionPrefix = "question_";

    private final String queryTypeCode = "CI0049";
    private final String submitTypeCode = "CI0050";

    /**
     * key and val are parallel lists of strings. The loop walks key.size() entries and reads val
     * at the same index, so val must hold at least as many items. For example, keys [a, b] with
     * values [1, 2] append a=1 then b=2, in that order, after the fixed parameters.
     */
    private String buildSubmitUrl(ArrayList key,ArrayList val,String securityKey,String securityCode) {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("type", submitTypeCode)
                .appendQueryParameter("SECURITY_KEY",securityKey)
                .appendQueryParameter("SECURITY_CODE",securityCode);
        for (int i=0; i<key.size();i++) {
            builder.appendQueryParameter((String)key.get(i),(String)val.get(i));
        }
        String url = builder.build().toString();
        // the query carries the token and security code, so it is left out of the log
        AppLog.logDebug(logTag," url="+builder.clearQuery().build());
        return url;
    }

    /**
     * Sends no security parameters, only token, platform, version and the query type code.
     */
    private String buildQuestionUrl() {
        Uri.Builder builder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        builder
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", "8.10.0")
                .appendQueryParameter("type", queryTypeCode);
        String url = builder.build().toString();
        // the query carries the token, so it is left out of the log
        AppLog.logDebug(logTag," url="+builder.clearQuery().build());
        return url;
    }

    public void submitSatisfaction(Activity activity,ApiCallback callback,ArrayList key,ArrayList val,String securityKey,String securityCode) {
        String url = buildSubmitUrl(key,val,securityKey,securityCode);
        ApiClient.getJson(activity,url,callback,logTag);
    }

    public void fetchQuestions(Activity activity, ApiCallback callback) {
        String url = buildQuestionUrl();
        ApiClient.getJson(activity,url,callback,logTag);

    }

    /**
     * Keys in the result map and in each answers map are Integer positions in the source arrays,
     * not the seq values. For example, a reply with one question holding two answers yields {0:
     * question}, whose answers map is {0: first, 1: second}. Missing strings become empty through
     * optString.
     */
    public  HashMap parseSatisfactions(JSONObject json) {
        HashMap resultMap = new HashMap();

        if(json!= null) {
            // A JSONException stops parsing and is only printed, so the returned map holds the
            // questions added before the failing entry.
            try {
                JSONArray satisfactions = json.optJSONArray(satisfactionsKey);
                if (satisfactions != null) {
                    for (int i=0; i<satisfactions.length();i++) {
                        if (satisfactions.get(i) != null) {
                            JSONObject satisfactionItem = (JSONObject)satisfactions.get(i);
                            SatisfactionQuestion satisfactionQuestion = new SatisfactionQuestion();
                            satisfactionQuestion.seq = satisfactionItem.optString(seqKey);
                            satisfactionQuestion.question = satisfactionItem.optString(questionKey);
                            JSONArray answers = satisfactionItem.optJSONArray(answersKey);
                            if (answers != null) {
                                for (int j=0; j<answers.length();j++) {
                                    JSONObject answerItem = (JSONObject)answers.get(j);
                                    SatisfactionAnswer satisfactionAnswer = new SatisfactionAnswer();
                                    satisfactionAnswer.answer = answerItem.optString(answerKey);
                                    satisfactionAnswer.seq = answerItem.optString(seqKey);
                                    satisfactionQuestion.answers.put(j,satisfactionAnswer);
                                }
                            }
                            // The question is stored under its array index only after all its
                            // answers have been read.
                            resultMap.put(i,satisfactionQuestion);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return resultMap;
    }

    public class SatisfactionQuestion {
        public String seq;
        public String question;
        /**
         * Keyed by answer position and filled by parseSatisfactions. It starts empty, so a
         * question without an answers array still has a usable map.
         */
        public HashMap answers = new HashMap();
    }

    public class SatisfactionAnswer {
        public String answer;
        public String seq;
    }
}
