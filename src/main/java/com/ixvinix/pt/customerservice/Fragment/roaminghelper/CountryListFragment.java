/*
 * Lists the countries of one region and opens a CountryCodeResultFragment for the tapped country.
 * The region comes from bundle_country_index, which RegionTabFragment sets to the tab's position.
 * It selects a row of the two parallel tables, where countryNames[r][i] pairs with
 * countryCodes[r][i]. The list adapter is built from that names row, so a list position is the
 * column index used to look up both values. The tap hides this fragment and shows the result, and
 * onHiddenChanged restores the region title when this list is shown again.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.MultiTypeListAdapter;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class CountryListFragment extends Fragment {

    private final String tag = CountryListFragment.class.getSimpleName();

    /**
     * Set in onAttach by casting, so a host that is not an AppCompatActivity throws
     * ClassCastException there.
     */
    private AppCompatActivity hostActivity;
    /**
     * Always this instance; passed to the fragment helper as the fragment being hidden.
     */
    private Fragment hostFragment;
    /**
     * Row index into both tables; defaults to 0 when the fragment has no arguments or lacks the
     * key.
     */
    private int countryIndex;

    /**
     * Five region rows; the tab count in RegionTabFragment must not exceed this, or the row lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private final String[][] countryNames = {
            {"台灣","中國","香港","澳門","日本","南韓","北韓","馬來西亞","新加坡","汶萊","印尼","東帝汶","泰國","菲律賓","越南","柬埔寨","寮國 ","土耳其","印度","巴基斯坦","緬甸","敘利亞","葉門共和國","阿曼","外蒙古","尼泊爾","約旦","沙烏地阿拉伯","阿拉伯聯合大公國","阿富汗","孟加拉","巴林","斯里蘭卡","黎巴嫩","伊拉克","科威特","以色列","卡達","不丹","伊朗","迪亞哥加西亞"},
            {"希臘","荷蘭","比利時","法國","西班牙","直布羅陀","葡萄牙","盧森堡","愛爾蘭","冰島","芬蘭","保加利亞","匈牙利","摩納哥","烏克蘭","南斯拉夫","義大利","梵諦岡","羅馬尼亞","瑞士","捷克","奧地利","英國","丹麥","瑞典","挪威","波蘭","德國","俄羅斯","愛沙尼亞","安道爾","賽普勒斯","斯洛伐克"},
            {"美國","加拿大","巴哈馬","多明尼加","秘魯","墨西哥","古巴","阿根廷","巴西","智利","哥倫比亞","瓜地馬拉","宏都拉斯","尼加拉瓜","哥斯大黎加","巴拿馬","巴拉圭","薩爾瓦多","貝里斯","海地","委內瑞拉","玻利維亞","烏拉圭","格瑞那達","波多黎各","牙買加","千里達及托巴哥","厄瓜多"},
            {"埃及","摩洛哥","尼日共和國","奈及利亞","中非共和國","加彭共和國","剛果","薩伊","衣索匹亞","肯亞","烏干達","莫三鼻克","辛巴威","突尼西亞","塞內加爾","喀麥隆","坦尚尼亞","馬達加斯加","馬拉威","利比亞","象牙海岸","賴比瑞亞","蘇丹","賴索托","史瓦濟蘭","摩里西斯","南非"},
            {"馬爾他","澳大利亞","紐西蘭","塞班島","關島","所羅門群島","斐濟","帛琉","新喀里多尼亞","巴布亞紐幾內亞","馬爾地夫","美屬薩摩亞","密克羅尼西亞"}

    };
    /**
     * Each row must have the same length and order as the matching names row; for example, row 0,
     * column 4 pairs "日本" with "81". Codes may repeat, such as "1", because lookup is by position,
     * not by code.
     */
    private final String[][] countryCodes = {
            {"886","86","852","853","81","82","850","60","65","673","62","670","66","63","84","855","856","90","91","92","95","963","967","968","976","977","962","966","971","93","880","973","94","961","964","965","972","974","975","98","246"},
            {"30","31","32","33","34","350","351","352","353","354","358","359","36","377","380","381","39","39","40","41","420","43","44","45","46","47","48","49","7","372","376","357","421"},
            {"1","1","1","1","51","52","53","54","55","56","57","502","504","505","506","507","595","503","501","509","58","591","598","1","1","1","1","593"},
            {"20","212","227","234","236","241","242","243","251","254","256","258","263","216","221","237","255","261","265","218","225","231","249","266","268","230","27"},
            {"356","61","64","670","1","677","679","680","687","675","960","1684","691"}
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView listView, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Position comes from the adapter built on countryNames[countryIndex], so it is a
            // valid column for both tables while the rows stay the same length.
            bundle.putString("bundle_country_name", countryNames[countryIndex][position]);
            bundle.putString("bundle_country_code", countryCodes[countryIndex][position]);
            // Passes this fragment as the one to hide and places the result in the custom_Layout
            // container, handing it the name and code bundle.
            FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hostFragment, new CountryCodeResultFragment(), R.id.custom_Layout, bundle,true, true, false);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both host fields are set here, before onCreate and any click can use them.
        hostActivity = (AppCompatActivity) context;
        hostFragment = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            countryIndex = bundle.getInt("bundle_country_index", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roaming_helper_country_code_introduction_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the region-list title each time this fragment becomes visible again, since the
        // result screen sets the country name as the title.
        if (!hidden) {
            setToolbarTitle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.funcListView);
        // A divider height of 0 removes the gaps between rows.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        // The adapter shows the names of the selected region only; codes are looked up on click,
        // not shown in the list.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(hostActivity, countryNames[countryIndex], 7);
        adapter.setAdapterView(listView);
        listView.setAdapter(adapter);
    }

    public void setToolbarTitle(){
        ((CustomActivity) hostActivity).toolbarTitle.setText(hostActivity.getString(R.string.how_to_roaming_country_introduction));
    }
}
