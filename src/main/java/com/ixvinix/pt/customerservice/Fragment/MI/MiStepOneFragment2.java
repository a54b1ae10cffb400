/*
 * Shows one project's details from the fragment arguments, hiding each row whose value is missing.
 * A tap on submit starts a chain of server requests, where each callback dismisses the progress
 * alert and then either starts the next request, asks the user to confirm with a
 * ButtonAlertDialog, or stops. Every step reads the shared items list at selectedIndex, so
 * onViewCreated must fill both before submit can run. projectModel and packageChangeModel are
 * created again for each request and read by the callback fields changeCallback and
 * renewalCallback. The host must be a CustomActivity, because every step casts hostActivity to it
 * for the progress and error alerts.
 */
package com.ixvinix.pt.customerservice.Fragment.MI;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.RenewalRouterFragment;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.models.BalanceCheckModel;
import com.ixvinix.pt.customerservice.models.CheckStatusModel;
import com.ixvinix.pt.customerservice.models.ServiceItemsReminder;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the project at index "select" of the "json" list from the arguments. Submit runs a chain
 * of server checks: CI0041, then the balance query, then RP0013, then the service-items query,
 * then RP0023. The chain ends in RenewalRouterFragment, MiTimezoneFragment or MiIdVerifyFragment.
 * Each step can stop early on a dialog's cancel button or on an error alert.
 */
public class MiStepOneFragment2 extends BaseFragment {

  /**
   * Set from the "select" argument in onViewCreated; every request URL and every bundle passed
   * onward reads items.get(selectedIndex).
   */
  private int selectedIndex;
  private boolean is4G;

  private TextView projectTitle;
  private TextView info3Value;
  private TextView subtitle3Value;
  private TextView subtitle4Value;
  private TextView info3Title;
  private TextView subtitle3Label;
  private TextView subtitle4Label;
  private TextView projectCdeValue;
  private TextView info1Value;
  private TextView info1Title;
  private TextView info1Title2;
  private LinearLayout info3TitleLayout;

  private TextView submitView;

  /**
   * Set in onAttach and cast to CustomActivity throughout, so a host of any other
   * AppCompatActivity type fails with ClassCastException at the first alert.
   */
  protected AppCompatActivity hostActivity;
  protected CustomerParam appConfig;

  private String tag = this.getClass().getSimpleName();
  /**
   * Replaced on each loadProjectModel call; changeCallback parses into and reads whichever
   * instance is current.
   */
  private BalanceCheckModel projectModel;
  /**
   * Starts as an empty list and is replaced in onViewCreated by the unchecked "json" argument;
   * each entry maps field names such as project_cde and package_code to strings.
   */
  private ArrayList<HashMap<String, String>> items = new ArrayList<>();
  private String message = "";

  /**
   * Sends the CI0041 check with the selected package and project codes. Every failure path (JSON
   * error, onError, onFail) still goes on to loadProjectModel, so this check can only add a prompt
   * or an extra step and never blocks the flow.
   */
  private void checkPackageChange() {
    String packageCde = ((HashMap<String, String>) items.get(selectedIndex)).get("package_code");
    final String projectCde = ((HashMap<String, String>) items.get(selectedIndex)).get("project_cde");
    ((CustomActivity) hostActivity).showProgressAlert(false, null);
    // The Uri builder encodes each query value, unlike the string-concatenated URLs built for
    // RP0013 and RP0023.
    String buildUrl =
        Uri.parse(CustomerParam.serviceUrl)
            .buildUpon()
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("type", "CI0041")
            .appendQueryParameter("os", "android")
            .appendQueryParameter("new_package_cde", packageCde)
            .appendQueryParameter("new_project_cde", projectCde)
            .build()
            .toString();

    ApiClient.getJson(
        hostActivity,
        buildUrl,
        new ApiCallback() {

          @Override
          public void onComplete(JSONObject jsonObject) {
            try {
              ((CustomActivity) hostActivity).dismissProgressAlert();
              // getJSONArray throws JSONException when "parameter" is absent, which the catch
              // below turns into a plain continue to loadProjectModel.
              JSONArray array = jsonObject.getJSONArray("parameter");
              String show_message = jsonObject.optString("show_message");
              // These locals are overwritten for each element of "parameter", so when several
              // elements arrive only the last one's cs_status and info texts are used. An empty
              // array leaves cs_status "" and all info texts empty.
              String cs_code, cs_status = "", info_1 = "", info_2 = "", info_3 = "", info_4 = "";
              String info_url1 = "", info_url2 = "", info_url3 = "", info_url4 = "";
              for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                cs_code = object.getString("cs_code");
                cs_status = object.getString("cs_status");
                JSONArray infoArray = object.getJSONArray("cs_info");
                for (int j = 0; j < infoArray.length(); j++) {
                  JSONObject infoObject = infoArray.getJSONObject(j);
                  // The position j picks the key: element 0 supplies info_1 and its url, element 1
                  // info_2, element 2 info_3, element 3 info_4; elements past index 3 are ignored.
                  if (j == 0) {
                    if (infoObject.has("info_1")) {
                      info_1 = infoObject.getString("info_1");
                    }
                    if (infoObject.has("url")) {
                      info_url1 = infoObject.getString("url");
                    }
                  } else if (j == 1) {
                    if (infoObject.has("info_2")) {
                      info_2 = infoObject.getString("info_2");
                    }
                    if (infoObject.has("url")) {
                      info_url2 = infoObject.getString("url");
                    }
                  } else if (j == 2) {
                    if (infoObject.has("info_3")) {
                      info_3 = infoObject.getString("info_3");
                    }
                    if (infoObject.has("url")) {
                      info_url3 = infoObject.getString("url");
                    }
                  } else if (j == 3) {
                    if (infoObject.has("info_4")) {
                      info_4 = infoObject.getString("info_4");
                    }
                    if (infoObject.has("url")) {
                      info_url4 = infoObject.getString("url");
                    }
                  }
                }
              }
              // show_message "Y" takes precedence over cs_status. Confirming this dialog goes
              // straight to the balance query and never calls checkOrderStatus.
              if (show_message.equals("Y")) {
                // Each info text is always followed by a newline, each url only when non-empty.
                // Example: info_1 "A", url1 "", info_2 "B", url2 "u", the rest empty gives "A\n" +
                // "B\nu\n" + "\n" + "\n" = "A\nB\nu\n\n\n".
                String messsage =
                    info_1
                        + "\n"
                        + info_url1
                        + (info_url1.length() > 0 ? "\n" : "")
                        + info_2
                        + "\n"
                        + info_url2
                        + (info_url2.length() > 0 ? "\n" : "")
                        + info_3
                        + "\n"
                        + info_url3
                        + (info_url3.length() > 0 ? "\n" : "")
                        + info_4
                        + "\n"
                        + info_url4
                        + (info_url4.length() > 0 ? "\n" : "");
                ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
                dialog.setContent(messsage);
                dialog.setButtonTexts(
                    new String[] {
                      hostActivity.getResources().getString(R.string.sure),
                      hostActivity.getResources().getString(R.string.cancel)
                    });
                // Position 0 is the sure button and continues the chain; any other position
                // (cancel) closes the dialog with no further request, ending the flow.
                dialog.setListener(
                    new ButtonAlertDialog.AlertButtonListener() {
                      @Override
                      public void action(View v, int pos) {
                        switch (pos) {
                          case 0:
                            loadProjectModel();
                            break;
                          default:
                            break;
                        }
                      }
                    });
                dialog.show();

              } else {
                // Only cs_status "N" inserts the order-status request before the balance query;
                // any other value, including "" from an empty array, continues directly.
                if (cs_status.equals("N")) {
                  checkOrderStatus();
                } else {
                  loadProjectModel();
                }
              }
            } catch (JSONException e) {
              // A malformed CI0041 response is logged and treated like a pass so the user can
              // still proceed.
              e.printStackTrace();
              loadProjectModel();
            }
          }

          @Override
          public void onError(
              com.android.volley.VolleyError e,
              String t1,
              String t2,
              String t3) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            loadProjectModel();
          }

          @Override
          public void onFail(com.ixvinix.pt.customerservice.CsVolleyError volleyError) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            loadProjectModel();
          }
        },
        getClass().getSimpleName());
  }

  /**
   * Runs only from the CI0041 response when cs_status is "N". CheckStatusModel supplies its own
   * URL and parses the reply. Status "N" asks for confirmation using the server's copywriting; any
   * other status and both error callbacks continue to loadProjectModel.
   */
  private void checkOrderStatus() {

    ((CustomActivity) hostActivity).showProgressAlert(false, null);
    CheckStatusModel model = new CheckStatusModel();
    ApiClient.getJson(
        hostActivity,
        model.buildUrl(),
        new ApiCallback() {

          @Override
          public void onComplete(JSONObject jsonObject) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            model.parseStatus(jsonObject);
            if (model.status.equals("N")) {
              ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
              dialog.setDialogTitle("");
              // The content is the text CheckStatusModel parsed from the response, and it is shown
              // with an empty title.
              dialog.setContent(model.copywriting);
              dialog.setButtonTexts(
                  new String[] {
                    getResources().getString(R.string.sure), getResources().getString(R.string.cancel)
                  });
              dialog.setListener(
                  new ButtonAlertDialog.AlertButtonListener() {
                    @Override
                    public void action(View v, int pos) {
                      switch (pos) {
                        case 0:
                          loadProjectModel();
                          break;
                        default:
                          break;
                      }
                    }
                  });
              dialog.show();

            } else {
              loadProjectModel();
            }
          }

          @Override
          public void onError(
              com.android.volley.VolleyError e,
              String t1,
              String t2,
              String t3) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            loadProjectModel();
          }

          @Override
          public void onFail(com.ixvinix.pt.customerservice.CsVolleyError volleyError) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            loadProjectModel();
          }
        },
        getClass().getSimpleName());
  }

  /**
   * Sends RP0013 for the selected project. Unlike the earlier checks, an unexpected status, a JSON
   * error or a transport failure here shows errorAlert and ends the flow.
   */
  private void checkProjectStatus() {
    // RP0013
    ((CustomActivity) hostActivity).showProgressAlert(false, null);
    // The project code is concatenated without URL encoding, so a code containing '&' or spaces
    // would change the query.
    String buildUrl =
        CustomerParam.rpUrl
            + "?token="
            + CustomerParam.token
            + "&os=android&ver="
            + CustomerParam.appVersion
            + "&type=RP0013&project_cde="
            + items.get(selectedIndex).get("project_cde");
    ApiClient.getJson(
        hostActivity,
        buildUrl,
        new ApiCallback() {

          @Override
          public void onComplete(JSONObject jsonObject) {
            // The finally block dismisses the progress alert after whichever branch ran, including
            // the errorAlert branches.
            try {
              if (jsonObject.has("status")) {
                // get returns an Object, so this matches only when status is the JSON string "N";
                // a non-string value falls through to the later branches.
                if (jsonObject.get("status").equals("N")) {
                  loadPackageChangeModel();
                } else if (jsonObject.has("status") && jsonObject.get("status").equals("Y")) {
                  // Status "Y" shows the Mi_error_mes1 message with a single sure button whose
                  // handler does nothing, so the flow stops here.
                  ButtonAlertDialog dialog = new ButtonAlertDialog(hostActivity);
                  dialog.setDialogTitle("");
                  dialog.setContent(getResources().getString(R.string.Mi_error_mes1));
                  dialog.setButtonTexts(
                      new String[] {
                        getResources().getString(R.string.sure)
                      });
                  dialog.setListener(
                      new ButtonAlertDialog.AlertButtonListener() {
                        @Override
                        public void action(View v, int pos) {
                          switch (pos) {
                            default:
                              break;
                          }
                        }
                      });
                  dialog.show();
                } else {
                  ((CustomActivity) hostActivity).errorAlert();
                }
              } else {
                ((CustomActivity) hostActivity).errorAlert();
              }
            } catch (JSONException e1) {
              ((CustomActivity) hostActivity).errorAlert();
            } finally {
              ((CustomActivity) hostActivity).dismissProgressAlert();
            }
          }

          @Override
          public void onError(
              com.android.volley.VolleyError e,
              String t1,
              String t2,
              String t3) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            ((CustomActivity) hostActivity).errorAlert();
          }

          @Override
          public void onFail(com.ixvinix.pt.customerservice.CsVolleyError volleyError) {
            ((CustomActivity) hostActivity).dismissProgressAlert();
            ((CustomActivity) hostActivity).errorAlert();
          }
        },
        getClass().getSimpleName());
  }

  /**
   * Handles the balance query started by loadProjectModel. hasBalanQty "Y" asks the user to
   * confirm, with the server copywriting shown as plain text (no web auto-linking, no HTML);
   * confirming or a non-"Y" value continues to checkProjectStatus. Errors show errorAlert(false)
   * and stop the flow.
   */
  private ApiCallback changeCallback =
      new ApiCallback() {

        @Override
        public void onComplete(JSONObject jsonObject) {
          ((CustomActivity) hostActivity).dismissProgressAlert();
          // parseCheckResult fills hasBalanQty and copywriting on the current projectModel, which
          // loadProjectModel created just before the request.
          projectModel.parseCheckResult(jsonObject);
          if (projectModel.hasBalanQty.equals("Y")) {
            ButtonAlertDialog dialog = new ButtonAlertDialog(activity);
            dialog.setAutoLinkWeb(false);
            dialog.setUseHtml(false);
            dialog.setDialogTitle("");
            dialog.setContent(projectModel.copywriting);
            dialog.setButtonTexts(
                new String[] {
                  getResources().getString(R.string.sure), getResources().getString(R.string.cancel)
                });
            dialog.setListener(
                new ButtonAlertDialog.AlertButtonListener() {
                  @Override
                  public void action(View v, int pos) {
                    switch (pos) {
                      case 0:
                        checkProjectStatus();
                        break;
                      default:
                        break;
                    }
                  }
                });
            dialog.show();
          } else {
            checkProjectStatus();
          }
        }

        @Override
        public void onError(
            com.android.volley.VolleyError e,
            String t1,
            String t2,
            String t3) {
          ((CustomActivity) hostActivity).errorAlert(false);
          ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onFail(com.ixvinix.pt.customerservice.CsVolleyError volleyError) {
          ((CustomActivity) hostActivity).errorAlert(false);
          ((CustomActivity) hostActivity).dismissProgressAlert();
        }
      };

  /**
   * Recreated by loadPackageChangeModel before each service-items request and read by
   * renewalCallback when the response arrives.
   */
  private ServiceItemsReminder packageChangeModel;

  /**
   * Handles the service-items query. A non-empty serviceItems list routes to RenewalRouterFragment
   * with those items under KEY_SERVICE_ITEMS and "from" set to "MI"; an empty list continues to
   * openNextPage. Errors show errorAlert(false) and stop.
   */
  private ApiCallback renewalCallback =
      new ApiCallback() {

        @Override
        public void onComplete(JSONObject jsonObject) {
          ((CustomActivity) hostActivity).dismissProgressAlert();
          packageChangeModel.parseJson(jsonObject);
          if (packageChangeModel.serviceItems.size() > 0) {
            Bundle bundle = new Bundle();
            // The same header title is passed under both "title" and "header_title", together with
            // the full items list and selected index, so the next page can show the same project.
            bundle.putString("title", getArguments().getString("header_title"));
            bundle.putSerializable("json", items);
            bundle.putInt("select", selectedIndex);
            bundle.putString("header_title", getArguments().getString("header_title"));
            bundle.putString("hlrg_type", getArguments().getString("hlrg_type"));
            bundle.putString("from", "MI");
            bundle.putSerializable(
                ServiceItemsReminder.KEY_SERVICE_ITEMS, packageChangeModel.serviceItems);
            FragmentUtils.hideAndReplaceFragment(
                hostActivity.getSupportFragmentManager(),
                hideFragment,
                new RenewalRouterFragment(),
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false);
          } else {
            openNextPage();
          }
        }

        @Override
        public void onError(
            com.android.volley.VolleyError e,
            String t1,
            String t2,
            String t3) {
          ((CustomActivity) hostActivity).errorAlert(false);
          ((CustomActivity) hostActivity).dismissProgressAlert();
        }

        @Override
        public void onFail(com.ixvinix.pt.customerservice.CsVolleyError volleyError) {
          ((CustomActivity) hostActivity).errorAlert(false);
          ((CustomActivity) hostActivity).dismissProgressAlert();
        }
      };

  /**
   * Reached only when RP0013 returns status "N". A fresh ServiceItemsReminder is built per call so
   * service items from an earlier submit are never reused; the URL is derived from the selected
   * package_code.
   */
  private void loadPackageChangeModel() {
    packageChangeModel = new ServiceItemsReminder();
    String url =
        packageChangeModel.buildUrl(((HashMap<String, String>) items.get(selectedIndex)).get("package_code"));

    ((CustomActivity) hostActivity).showProgressAlert(false, null);
    ApiClient.getJson( activity, url, renewalCallback, getClass().getSimpleName());
  }

  /**
   * Starts the balance query for the selected project_cde, passing "" as the first URL argument;
   * the response goes to changeCallback.
   */
  private void loadProjectModel() {
    projectModel = new BalanceCheckModel();
    String url =
        projectModel.buildQueryUrl("", ((HashMap<String, String>) items.get(selectedIndex)).get("project_cde"));
    ((CustomActivity) hostActivity).showProgressAlert(false, null);
    ApiClient.getJsonQuick(activity, url, changeCallback, this.getClass().getSimpleName());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host is not an AppCompatActivity; the reference is kept for
    // dialogs, resources and fragment transactions.
    this.hostActivity = (AppCompatActivity) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appConfig = new CustomerParam();
    // Set to this so the navigation calls below hide this fragment while adding the next one.
    hideFragment = this;
    // getArguments() must be non-null here; a fragment created without arguments fails with
    // NullPointerException.
    is4G = getArguments().getBoolean("is_select4G");
    // The newer toolbar style is used only when the AB test is enabled and the user is not
    // prepaid; all other users get the plain title.
    if(CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)){
      setNewToolBarTitle(getArguments().getString("header_title"), false, false, true);
    }else{
      setToolBarTitle(getArguments().getString("header_title"));
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.mi_step_1_1_1, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((RelativeLayout) view.findViewById(R.id.root))
        .setPadding(
            0, DisplayUtils.getStatusBarHeight(hostActivity) + DisplayUtils.getActionBarHeight(hostActivity),
            0,
            0);

    projectTitle = view.findViewById(R.id.project_title);
    subtitle3Value = view.findViewById(R.id.mi_1_subtitle3_value);
    subtitle4Value = view.findViewById(R.id.mi_1_subtitle4_value);
    subtitle3Label = view.findViewById(R.id.mi_1_subtitle3);
    subtitle4Label = view.findViewById(R.id.mi_1_subtitle4);
    projectCdeValue = view.findViewById(R.id.project_cde_value);
    info1Title = view.findViewById(R.id.info_1_title);
    info1Title2 = view.findViewById(R.id.info_1_title);
    info3Title = view.findViewById(R.id.info_3_title);
    info1Value = view.findViewById(R.id.info_1_value);
    info3Value = view.findViewById(R.id.info_3_value);
    info3TitleLayout = view.findViewById(R.id.info_3_title_Linear);
    submitView = view.findViewById(R.id.submit);

    // Any exception in the try below, such as a missing argument or an out-of-range index, skips
    // the rest of the block, so the submit button gets no click listener.
    items = (ArrayList) getArguments().getSerializable("json");
    try {
      selectedIndex = getArguments().getInt("select");
      // Name and term are joined with a space and underlined through HTML markup; a missing value
      // appears as the text "null".
      projectTitle.setText(Html.fromHtml("<u>" + items.get(selectedIndex).get("project_name") + " " + items.get(selectedIndex).get("project_term") + "</u>"));
      // Each row follows the same rule: a non-null, non-empty value is shown, otherwise both its
      // label and value are hidden.
      if (items.get(selectedIndex).get("project_cde") != null && items.get(selectedIndex).get("project_cde").length() > 0) {
        projectCdeValue.setText(items.get(selectedIndex).get("project_cde"));
      } else {
        info1Title.setVisibility(View.GONE);
        projectCdeValue.setVisibility(View.GONE);
      }

      if (items.get(selectedIndex).get("info_1") != null && items.get(selectedIndex).get("info_1").length() > 0) {
        info1Value.setText(items.get(selectedIndex).get("info_1"));
      } else {
        info1Title2.setVisibility(View.GONE);
        info1Value.setVisibility(View.GONE);
      }

      if (items.get(selectedIndex).get("info_3") != null && items.get(selectedIndex).get("info_3").length() > 0) {
        info3Value.setText(items.get(selectedIndex).get("info_3"));
      } else {
        info3Title.setVisibility(View.GONE);
        info3Value.setVisibility(View.GONE);
        // info_3 also hides its enclosing layout, so no empty space is left where the row was.
        info3TitleLayout.setVisibility(View.GONE);
      }

      // info_2 is shown in the subtitle3 row and info_4 in the subtitle4 row, not in info-named
      // views.
      if (items.get(selectedIndex).get("info_2") != null && items.get(selectedIndex).get("info_2").length() > 0) {
        subtitle3Value.setText(items.get(selectedIndex).get("info_2"));
      } else {
        subtitle3Label.setVisibility(View.GONE);
        subtitle3Value.setVisibility(View.GONE);
      }

      if (items.get(selectedIndex).get("info_4") != null && items.get(selectedIndex).get("info_4").length() > 0) {
        subtitle4Value.setText(items.get(selectedIndex).get("info_4"));
      } else {
        subtitle4Value.setVisibility(View.GONE);
        subtitle4Label.setVisibility(View.GONE);
      }

      submitView.setOnClickListener(
          new View.OnClickListener() {

            @Override
            public void onClick(View view) {
              // The click is tracked with the project code appended after '^' before the request
              // chain starts.
              appConfig.trackClick(activity, "url", "http://cs.example/UIUXMIApplyProjectBuy^" + items.get(selectedIndex).get("project_cde"));
              checkPackageChange();
            }
          });
    } catch (Exception e) {
    }
  }

  /**
   * Final step of the chain, reached only when the service-items list is empty. args is final so
   * the anonymous callback below can add to and pass the same bundle.
   */
  private void openNextPage() {
    final Bundle args = new Bundle();
    args.putSerializable("json", items);
    args.putInt("select", selectedIndex);
    args.putString("header_title", getArguments().getString("header_title"));
    args.putString("hlrg_type", getArguments().getString("hlrg_type"));
    // Without a project_cde the RP0023 request is skipped and the flow goes straight to
    // MiIdVerifyFragment.
    if(items.get(selectedIndex).get("project_cde") == null || items.get(selectedIndex).get("project_cde").length() <= 0){
      FragmentUtils.hideAndReplaceFragment(
        hostActivity.getSupportFragmentManager(),
        hideFragment,
        new MiIdVerifyFragment(),
        R.id.custom_Layout,
        args,
        true,
        true,
        false);
    }else{
        ((CustomActivity)hostActivity).showProgressAlert(false, null);
        // RP0023 is built by concatenation like RP0013, with the project code unencoded.
        String url = CustomerParam.rpUrl
        + "?token=" + CustomerParam.token
        + "&os=android&ver=" + CustomerParam.appVersion
        + "&type=RP0023&project_cde=" + items.get(selectedIndex).get("project_cde");
        ApiClient.getJson(getActivity(), url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    String check_result = "";
                    // A missing indic_status leaves "", which routes to MiIdVerifyFragment like any
                    // value other than "Y".
                    if (jsonObject.has("indic_status"))
                        check_result = jsonObject.getString("indic_status");
                    boolean b=check_result != null;
                    // Only indic_status "Y" routes to MiTimezoneFragment; every other value goes
                    // to MiIdVerifyFragment.
                    if (check_result.equals("Y") & b) {
                        // The whole RP0023 response is passed on as a JSON string under the
                        // "RP0023" key for MiTimezoneFragment to read.
                        args.putString("RP0023", jsonObject.toString());
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiTimezoneFragment(), R.id.custom_Layout, args, true, true, false);
                    } else {
                        FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiIdVerifyFragment(), R.id.custom_Layout, args, true, true, false);
                    }
                } catch (JSONException e) {
                    // A JSON error here navigates nowhere; the finally block still dismisses the
                    // progress alert, so the user stays on this page.
                    e.printStackTrace();

                }finally {
                    ((CustomActivity)hostActivity).dismissProgressAlert();
                }
            }

            // Transport errors do not block the user; they fall back to MiIdVerifyFragment with the
            // same arguments.
            @Override
            public void onError(VolleyError t, String errorCode, String title, String errorMessage) {
                ((CustomActivity)hostActivity).dismissProgressAlert();
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiIdVerifyFragment(), R.id.custom_Layout, args, true, true, false);
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity)hostActivity).dismissProgressAlert();
                // A failure reported through onFail falls back to MiIdVerifyFragment with the same
                // arguments, just as onError does.
                FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MiIdVerifyFragment(), R.id.custom_Layout, args, true, true, false);
            }
        },getClass().getSimpleName());
    }
  }
}
