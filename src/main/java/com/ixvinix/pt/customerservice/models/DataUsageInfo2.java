/*
 * Holds one data-usage reply as sixteen public strings, each copied from the matching snake_case
 * key by parseResponse. No request URL is built here. Quantities and dates stay as text, and the
 * class is marked Serializable so instances can be written out by Java serialization.
 */
package com.ixvinix.pt.customerservice.models;

import java.io.Serializable;

import com.ixvinix.pt.customerservice.AppLog;

import org.json.JSONObject;

public class DataUsageInfo2 extends ServiceModel implements Serializable {
   public String poBalanceQty;
   public String poCtrlQty;
   public String poDBalanceQty;
   public String poDCalDate;
   public String poDTotalQty;
   public String poDUsageQty;
   public String poDataSource;
   public String poErrCde;
   public String poErrMsg;
   public String poLastDefferQty;
   public String poRealQty;
   public String poTotalQty;
   public String poUsableVolume;
   public String poUsageMbVolume;
   public String poUsageQty;
   public String poUsageVolume;

   /**
    * Missing keys become empty strings, not null, because optString returns "" for absent keys.
    * Any numeric parsing is left to the code that reads these fields. A null response throws at
    * the logging call, before any field is set.
    */
   public void parseResponse(JSONObject response) {
      AppLog.logDebug(this.getClass().getSimpleName(), response.toString());
      this.poTotalQty = response.optString("po_total_qty");
      this.poRealQty = response.optString("po_real_qty");
      this.poLastDefferQty = response.optString("po_last_deffer_qty");
      this.poCtrlQty = response.optString("po_ctrl_qty");
      this.poUsageQty = response.optString("po_usage_qty");
      this.poBalanceQty = response.optString("po_balance_qty");
      this.poDTotalQty = response.optString("po_d_total_qty");
      this.poDUsageQty = response.optString("po_d_usage_qty");
      this.poDBalanceQty = response.optString("po_d_balance_qty");
      this.poDCalDate = response.optString("po_d_cal_date");
      this.poDataSource = response.optString("po_data_source");
      // po_err_cde and po_err_msg are read like the other keys, and nothing here treats a
      // non-empty error code differently, so callers must check them themselves.
      this.poErrCde = response.optString("po_err_cde");
      this.poErrMsg = response.optString("po_err_msg");
      this.poUsableVolume = response.optString("po_usable_volume");
      this.poUsageMbVolume = response.optString("po_usage_mb_volume");
      this.poUsageVolume = response.optString("po_usage_volume");
   }
}
