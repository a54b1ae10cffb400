/*
 * Shows the mobile operators available in one roaming country and opens the cost screen for the
 * operator the user taps. When the view is created it reads the country name and id from the
 * arguments. It loads the rate configuration into the shared CountryConfig instance, first from
 * the app-private file "roamingRates" and otherwise from the bundled raw resource. It then turns
 * the country's operator entries into rateList and inflates one row per entry. Because rateList
 * outlives the view, returning to this fragment rebuilds the rows from the cached list instead of
 * reloading. Any load or parse failure shows a dialog that leaves the screen.
 */
package com.ixvinix.pt.customerservice.Fragment.inquiry_roaming;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ConnectionUtil;
import com.ixvinix.pt.customerservice.util.CountryConfig;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RoamingCountryListFragment extends BaseFragment
{
	protected AppCompatActivity hostActivity;
	protected CustomerParam appConfig;
	private TextView countryTitle;
	private LinearLayout rateListLayout;

	private String countryName, countryId;
	/**
	 * Each entry is a Map with "vplmnname" and "vplmncode" keys, filled by loadRoamingRates and
	 * read by setUI and the row click handlers.
	 */
	private List rateList = new ArrayList();

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		hostActivity = (AppCompatActivity)activity;

		// Created in onAttach because onAttach runs before onCreate, which needs it to call
		// isPrepaidUser.
		appConfig = new CustomerParam();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The new toolbar style is used only when the A/B test is enabled and the user is not
		// prepaid; every other case gets the plain title.
		if(CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity))
		{
			setNewToolBarTitle(getString(R.string.roaming_cost_title), false, false, true);
		}
		else
		{
			setToolBarTitle(getString(R.string.roaming_cost_title));
		}

		// setUI's click handlers pass this fragment to hideAndReplaceFragment through this field.
		hideFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.inquiry_roaming_cost_step2, null);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		ViewUtilsKt.applyInsetsPadding((LinearLayout)v.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		countryTitle = (TextView)v.findViewById(R.id.country_title);
		rateListLayout = (LinearLayout)v.findViewById(R.id.vplmnname_Linear);
		TextView link = (TextView)v.findViewById(R.id.link);
		link.setMovementMethod(LinkMovementMethod.getInstance());

		countryName = getArguments().getString("country_name");
		countryId = getArguments().getString("country_id");
		countryTitle.setText(hostActivity.getResources().getString(R.string.roaming_country) + countryName);

		// An empty list means the data has not been loaded yet. Otherwise the cached rows are
		// re-inflated into the freshly created layout without reading the file again.
		if(rateList.isEmpty())
			loadRoamingRates(countryId);
		else
			setUI();
	}

	private void loadRoamingRates(String countryId)
	{
		InputStream is;

		try
		{
			// The cast holds because openFileInput returns a FileInputStream. A missing file or
			// invalid JSON falls through to the catch block.
			ConnectionUtil cu = new ConnectionUtil();
			is = hostActivity.openFileInput("roamingRates");
			// 讀取失敗的話使用內建資料
			CountryConfig.getInstance().setOperatorConfig(new JSONObject(cu.getFile((java.io.FileInputStream) is)));
		}
		catch(Exception e)
		{
			try
			{
				is = getResources().openRawResource(R.raw.rates);
				// The fallback resource is decoded as BIG5. If this also fails, the error dialog
				// is shown and the method returns before any lookup.
				CountryConfig.getInstance().setOperatorConfig(new JSONObject(readBig5Stream(is)));
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				showDataErrorDialog();
				return;
			}
		}

		try
		{
			Map vplmnMap = CountryConfig.getInstance().getVplmnByConId(countryId);
			// An empty map adds nothing and skips setUI, so the screen stays without rows and
			// without an error dialog.
			if(vplmnMap.size() > 0)
			{
				// Keys are read as "vplmnname0" up to "vplmnname" plus (size - 1), and each value
				// is "name!code". For example, "Op!466" gives name "Op" and code "466". A value
				// without "!" or a missing key throws, and the catch below shows the error dialog.
				for(int i = 0; i < vplmnMap.size(); i++)
				{
					Map Application = new HashMap();
					Application.put("vplmnname", ((String)vplmnMap.get("vplmnname" + i)).split("!")[0]);
					Application.put("vplmncode", ((String)vplmnMap.get("vplmnname" + i)).split("!")[1]);
					rateList.add(Application);
				}

				setUI();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			showDataErrorDialog();
		}
	}

	/**
	 * udpate ui
	 */
	private void setUI()
	{
		// Rows are appended and the layout is never cleared, so this relies on being called on a
		// newly inflated view.
		LayoutInflater layoutInflater = LayoutInflater.from(activity);

		for(int i = 0; i < rateList.size(); i++)
		{

			View v = layoutInflater.inflate(R.layout.roaming_application_list_item, null);
			CheckedTextView country_name = (CheckedTextView)v.findViewById(R.id.country_name);
			country_name.setText((String)((Map)rateList.get(i)).get("vplmnname"));

			rateListLayout.addView(v);
			// Copies the loop index into a final local so that each row's listener reads its own
			// rateList entry.
			final int day = i;
			v.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();

					bundle.putString("country_name", countryName);
					bundle.putString("country_id", countryId);
					bundle.putString("vplmnname", (String)((Map)rateList.get(day)).get("vplmnname"));
					bundle.putString("vplmncode", (String)((Map)rateList.get(day)).get("vplmncode"));

					FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new RoamingCostResultFragment(), R.id.custom_Layout, bundle, true, false, false);
				}
			});
		}
	}

	/**
	 * Decodes the stream as BIG5 and joins the lines with no separator. It keeps reading while the
	 * reader reports ready, then closes the stream.
	 */
	public static String readBig5Stream(InputStream inStream) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader bfr = new BufferedReader(new InputStreamReader(inStream, "BIG5"));
		String line = "";
		while(bfr.ready())
		{
			line = bfr.readLine();
			sb.append(line);
		}
		bfr.close();
		return sb.toString();
	}

	/**
	 * 顯示資料錯誤 alert
	 */
	private void showDataErrorDialog()
	{
		ButtonAlertDialog alertDialog = new ButtonAlertDialog(hostActivity);
		alertDialog.setDialogTitle("");
		alertDialog.setContent(getResources().getString(R.string.dataerror));
		alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
		alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener()
		{

			@Override
			public void action(View v, int which)
			{
				// The only button pops the back stack, so the user leaves this screen after a data
				// error.
				FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);
			}
		});
		alertDialog.show();
	}
}
