/*
 * Keeps one shared instance that holds the survey config map, loaded by loadConfig through
 * SatisfactionSurveyRequestBuilder.fetchQuestions and parseSatisfactions. Callers get the map from
 * getConfigMap after ConfigCallback.onSuccess fires.
 */
package com.ixvinix.pt.customerservice.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.api.SatisfactionSurveyRequestBuilder;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Process-wide cache of satisfaction-survey config loaded through
 * SatisfactionSurveyRequestBuilder. The latest caller's activity is kept for requests.
 */
public class ConfigManager {
    private final String tag = ConfigManager.class.getSimpleName();
    private static volatile ConfigManager instance;
    private AppCompatActivity activity;
    private HashMap configMap = new HashMap();

    private ConfigManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses double-checked creation on the volatile field, so only one instance is built even when
     * threads race.
     */
    public static ConfigManager getInstance(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null){
                    instance = new ConfigManager(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    public void clearConfigMap() {
        if (null != configMap) {
            configMap.clear();
        }
    }

    public void loadConfig(ConfigCallback configCallback) {
        SatisfactionSurveyRequestBuilder builder = new SatisfactionSurveyRequestBuilder();
        builder.fetchQuestions(activity, new ApiCallback() {
            @Override
            public void onComplete(JSONObject result) {
                // The old map is emptied before the field is pointed at the newly parsed one. Any
                // reference handed out earlier by getConfigMap is left empty rather than holding
                // stale entries.
                clearConfigMap();
                configMap = builder.parseSatisfactions(result);
                configCallback.onSuccess();
            }

            @Override
            public void onError(VolleyError error, String statusCode, String statusMessage, String url) {
                // On either failure path the previous configMap is kept unchanged. The Volley
                // status code, message and url are dropped here.
                configCallback.onError(error);
            }

            @Override
            public void onFail(CsVolleyError error) {
                configCallback.onFail(error);
            }
        });
    }

    /**
     * Returns the live field, not a copy, so callers see later clears.
     */
    public HashMap getConfigMap() {
        return configMap;
    }

    public interface ConfigCallback {
        void onSuccess();
        void onError(VolleyError error);
        void onFail(CsVolleyError error);
    }
}
