package com.ixvinix.pt.customerservice.purchasequantity;

import android.text.TextUtils;

import com.ixvinix.pt.customerservice.R;

public class LtePackageUtils {
	 /**
	 * Picks the package icon by looking for a quantity in MB in the given text,
	 * e.g. 1024 for 1G, 3072 for 3G.
	 * 
	 * @param qty text holding the quantity in MB
	 * @return drawable resource id of the matching icon
	 */
	public static int getPackageMappingIcon(String qty) {
		int icon = R.drawable.trans_product_other; 
		
		if (!TextUtils.isEmpty(qty)) {
			// checked in order; the first match wins
			if (qty.contains("200")) 
				icon = R.drawable.trans_product_200m;
			else if (qty.contains("500")) 
				icon = R.drawable.trans_product_500m;
			else if (qty.contains("1024")) 
				icon = R.drawable.trans_product_1g;
			else if (qty.contains("2048")) 
				icon = R.drawable.trans_product_2g;
			else if (qty.contains("3072")) 
				icon = R.drawable.trans_product_3g;
			else if (qty.contains("4096")) 
				icon = R.drawable.trans_product_4g;
			else if (qty.contains("5120")) 
				icon = R.drawable.trans_product_5g;
		}
		
		return icon;
	}
}
