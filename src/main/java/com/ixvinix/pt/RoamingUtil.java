/*
 * Caches JSON documents in static fields behind a lazily created singleton and builds lookup maps
 * from the cached country and rate documents. Callers store a document with a setter first, then
 * query it: the country maps read countries and the provider map reads rates. The fields are
 * static, so every instance and every static getter share the same data. clearTempData nulls
 * countries, rates and sms, so a later map query throws NullPointerException until a setter runs
 * again; the four roaming level and transaction fields are left as they are.
 */
package com.ixvinix.pt;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingUtil {
	private static RoamingUtil ru;
	public static JSONObject countries;
	public static JSONObject rates;
	public static JSONObject sms;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static RoamingUtil getInstance() {
		if (ru == null)
			ru = new RoamingUtil();

		return ru;

	}

	public void clearTempData() {
		countries = null;
		rates = null;
		sms = null;
	}

	public void setCountries(JSONObject result) {
		countries = result;
	}

	public static JSONObject getCountries() {
		return countries;
	}

	/**
	 * Keys are Integer positions counted over matches only, not array indexes: if the con_code
	 * values are A, B, A, the two A names get keys 0 and 1. A missing key in any entry throws
	 * JSONException.
	 */
	public HashMap<Object,String> getCountriesMap(String conCode)
			throws JSONException {
		JSONArray countryArr = (JSONArray) ((JSONObject) countries.get("cs_app"))
				.get("con_list");
		HashMap<Object,String> countryMap = new HashMap<Object,String>();
		JSONObject detail;
		int index = 0;
		for (int i = 0; i < countryArr.length(); i++) {
			detail = (JSONObject) countryArr.get(i);
			if (conCode.equals(detail.get("con_code").toString())) {
				countryMap.put(index, detail.get("con_name").toString());
				index++;
			}
		}

		return countryMap;
	}

	/**
	 * If two entries share a con_name, the later entry's con_id wins.
	 */
	public Hashtable<String,String> getConNameToId() throws JSONException {
		Hashtable<String,String> conNameToId = new Hashtable<String,String>();
		JSONArray countryArr = (JSONArray) ((JSONObject) countries.get("cs_app"))
				.get("con_list");
		JSONObject detail;
		for (int i = 0; i < countryArr.length(); i++) {
			detail = (JSONObject) countryArr.get(i);
			String cons_id = detail.get("con_id").toString();
			String cons_name = detail.get("con_name").toString();

			conNameToId.put(cons_name, cons_id);
		}

		return conNameToId;
	}

	public void setRates(JSONObject result) {
		rates = result;
	}

	public static JSONObject getRates() {
		return rates;
	}

	public HashMap<Object,String> getProvidersMap(String conId)
			throws JSONException {
		JSONArray cons_list = (JSONArray) ((JSONObject) rates.get("cs_app"))
				.get("cons_list");
		HashMap<Object,String> providerMap = new HashMap<Object,String>();
		JSONObject detail;
		int index = 0;
		for (int i = 0; i < cons_list.length(); i++) {
			detail = (JSONObject) cons_list.get(i);
			JSONArray con_list = (JSONArray) detail.get("con_list");

			String con_id = detail.get("con_id").toString();
			JSONObject provider;
			if (conId.equals(con_id)) {
				for (int j = 0; j < con_list.length(); j++) {
					provider = (JSONObject) con_list.get(j);
					String vplmnname = provider.get("vplmnname").toString();
					String vplmncode = provider.get("vplmncode").toString();
					providerMap.put(index, vplmnname + " (" + vplmncode + ")");
					index++;
				}
			}
		}
		return providerMap;
	}

	public void setSms(JSONObject result) {
		sms = result;
	}

	public static JSONObject getSms() {
		return sms;
	}

	/**
	 * These four documents are only stored and returned; no method here parses them.
	 */
	public static JSONObject roamingLevel_countries;

	public void setRoamingLevel_countries(JSONObject result) {
		roamingLevel_countries = result;
	}

	public static JSONObject getRoamingLevel_countries() {
		return roamingLevel_countries;
	}

	public static JSONObject roamingLevel_vplmns;

	public void setRoamingLevel_vplmns(JSONObject result) {
		roamingLevel_vplmns = result;
	}

	public static JSONObject getRoamingLevel_vplmns() {
		return roamingLevel_vplmns;
	}

	public static JSONObject roamingTrans_countries;

	public void setRoamingTrans_countries(JSONObject result) {
		roamingTrans_countries = result;
	}

	public static JSONObject getRoamingTrans_countries() {
		return roamingTrans_countries;
	}

	public static JSONObject roamingTrans_vplmns;

	public void setRoamingTrans_vplmns(JSONObject result) {
		roamingTrans_vplmns = result;
	}

	public static JSONObject getRoamingTrans_vplmns() {
		return roamingTrans_vplmns;
	}
}
