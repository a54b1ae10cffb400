/*
 * Shows an unbilled charges breakdown built entirely from the fragment's arguments. onViewCreated
 * reads the bundle once and hands it to three binders in turn: they fill the period, the
 * phone-number line and the itemized rows. Each BillItem becomes an inflated row, placed in the
 * call-fee, message-fee or other-fee container according to its description text. The total
 * appears only when the list is non-empty. When no msisdn argument is given, the phone line falls
 * back to the stored login phone, decrypted and masked.
 */
package com.ixvinix.pt.customerservice.Fragment.Not_Out_Detail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.databinding.NewNotOutVoiceAmountBinding
import com.ixvinix.pt.customerservice.models.BillItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper

class BillDetailFragment : Fragment() {
	private lateinit var binding: NewNotOutVoiceAmountBinding
	private lateinit var activity: AppCompatActivity
	private lateinit var maskHelper : CustomerParam
	private val commListKey = "comm_list"
	private val periodKey = "period"
	private val commTotalDescKey = "comm_total_desc"
	private val commTotalKey = "comm_total"
	private var arguments : Bundle? = null
	private var billItems = ArrayList<BillItem>()

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Cached for createBillRow and PreferenceHelper; the cast throws if the host is not an
		// AppCompatActivity.
		activity = getActivity() as AppCompatActivity
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		maskHelper = CustomerParam()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = NewNotOutVoiceAmountBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		arguments = getArguments()
		bindPeriod(arguments)
		bindMsisdn(arguments)
		bindBillItems(arguments)

	}

	private fun createBillRow(itemTitle: String, itemDetail: String): View {
		// Inflated with no parent, so the row gets its layout params from the container it is
		// later added to.
		var data =  LayoutInflater.from(activity).inflate(R.layout.new_not_out_voice_amount_item,null)
		val item_description: TextView = data.findViewById(R.id.item_description)
		val item_value: TextView = data.findViewById(R.id.item_value)
		item_description.text = itemTitle
		item_value.text = itemDetail
		return data
	}
	private fun bindPeriod(arguments: Bundle?) {
		if(arguments != null) {
			// TextUtils.isEmpty treats a missing key (null) and "" alike, leaving the layout's own
			// text in place.
			if(!TextUtils.isEmpty(arguments.getString(periodKey))){
				binding.textDate.text = arguments.getString(periodKey)
			}
		}
	}
	private fun bindMsisdn(arguments: Bundle?) {
		// A non-empty msisdn argument is shown as given, unmasked, after the label.
		if(arguments != null && arguments.getString("msisdn") != "" && arguments.getString("msisdn") != null){
			var str = getString(R.string.mylogin_id) +" "+ arguments.getString("msisdn")
			binding.phoneNo.text = str
		}
		else {
			val loginPhone = PreferenceHelper.getInstance(activity).getString("phone_no")
			if(!TextUtils.isEmpty(loginPhone)) {
				val tmp_loginPhone = CustomerParam.decrypt(loginPhone)
				// Mask the middle digits of the stored login phone number
				var loginPhone1 = tmp_loginPhone!!.substring(0, 5)
				var loginPhone2 = tmp_loginPhone.substring(8)
				var maskloginPhone = loginPhone1 + "***" + loginPhone2
				var str = getString(R.string.mylogin_id) + " " + maskloginPhone
				binding.phoneNo.text = str
			}
			else {
				binding.phoneNo.text = getString(R.string.mylogin_id)
			}
		}
	}
	private fun bindBillItems(arguments: Bundle?) {
		// Asserts that the bundle is present; a missing bundle throws here rather than falling
		// through to the empty state.
		arguments!!
		if (arguments.getSerializable(commListKey) != null) {
			// Unchecked cast. If the key is absent, billItems keeps its empty default and the
			// no-data branch runs.
			billItems = arguments.getSerializable(commListKey) as ArrayList<BillItem>
		}

		if(billItems.size > 0) {
			for (item in billItems) {
				var itemDetail = item.billAmt
				// Only types "1" and "2" are reformatted; other items show billAmt as is. For
				// example, amount "120", volume "30" and unit "MB" give "$120 (30MB)". The literal
				// text "null" counts as missing, and an empty amount with a volume yields "
				// (30MB)".
				if(item.itemType == "1" || item.itemType == "2"){
					itemDetail = if(item.billAmt != null && item.billAmt != "null" && item.billAmt.isNotEmpty()) {
						"$${item.billAmt}"
					} else ""

					if(item.volume != null && item.volume != "null" && item.volume.isNotEmpty()) {
						if(item.unit != null && item.unit != "null" && item.unit.isNotEmpty()) {
							itemDetail += " (${item.volume}${item.unit})"
						}
					}
				}

				when {
					// The call-fee test runs first, so a description containing both keywords
					// lands in the call-fee section. The keyword is stripped from the row title.
					item.billDesc.contains("通話費") -> {
						// Each section is made visible when its first matching item arrives, and
						// later items just append rows.
						if (binding.callFeeLayout.isVisible != true) {
							binding.callFeeLayout.isVisible = true
						}
						val callFeeItem : String = item.billDesc.replace("通話費","")
						binding.callFeeLayout.addView(createBillRow(callFeeItem, itemDetail))
					}
					item.billDesc.contains("簡訊費") -> {
						if (binding.messageFeeLayout.isVisible != true) {
							binding.messageFeeLayout.isVisible = true
						}

						val messageFeeItem : String = item.billDesc.replace("簡訊費","")
						binding.messageFeeLayout.addView(createBillRow(messageFeeItem, itemDetail))
					}
					else -> {
						if (binding.otherFeeLayout.isVisible != true) {
							binding.otherFeeLayout.isVisible = true
						}
						binding.otherFeeLayout.addView(createBillRow(item.billDesc, itemDetail))
					}
				}
			}

			binding.noDataGroup.isVisible = false
			binding.haveDataGroup.isVisible = true
			binding.totalAmountTitle.text = arguments.getString(commTotalDescKey)
			// The total amount is taken from the arguments and prefixed with "$" with no
			// reformatting.
			var commToatlMey = "$" + arguments.getString(commTotalKey)
			binding.totalAmountValue.text = commToatlMey
		}

		else{
			// With no items, every section and the data group are hidden and only the no-data
			// group shows.
			binding.noDataGroup.isVisible = true
			binding.haveDataGroup.isVisible = false
			binding.callFeeLayout.isVisible = false
			binding.messageFeeLayout.isVisible = false
			binding.otherFeeLayout.isVisible = false
		}
	}
}
