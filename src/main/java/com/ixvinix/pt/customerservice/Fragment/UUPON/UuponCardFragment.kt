/*
 * Lists the member's cards in a RecyclerView and lets the user add, rename or unbind a card
 * through dialogs. The view model is scoped to the activity, and its loadProfile call fills the
 * profile LiveData that drives the list. Each dialog's confirm button checks its input, shows a
 * progress alert, sets awaitingReply and sends a request through loadConsumeDetail. The
 * consumeDetail observers handle a reply only while awaitingReply is set, then clear it; a
 * successful reply reloads the list. Every request takes its member number from couponPage's
 * current value.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ModelFactory.UuPonViewModelFactory
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository4
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.databinding.CouponCardFragmentBinding
import com.ixvinix.pt.customerservice.databinding.DialogCardMenuAddBinding
import com.ixvinix.pt.customerservice.databinding.DialogCardMenuDeleteBinding
import com.ixvinix.pt.customerservice.databinding.DialogCardMenuEditBinding
import com.ixvinix.pt.customerservice.models.ServiceResponse
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse
import com.ixvinix.pt.customerservice.models.UuponCard
import com.ixvinix.pt.customerservice.models.UuponCardInquiryResponse
import com.ixvinix.pt.customerservice.util.DisplayUtils
import java.util.regex.Pattern

class UuponCardFragment : BaseFragment() {
    private lateinit var binding: CouponCardFragmentBinding
    private val tag = UuponCardFragment::class.java.simpleName
    private lateinit var viewModel: UuponViewModel
    /**
     * Stays null until the first successful profile response, so onViewCreated first attaches a
     * null adapter and the observer builds the real one later.
     */
    private var adapter: UuponCardAdapter? = null
    /**
     * The consumeDetail LiveData belongs to an activity-scoped view model, so a reply that is
     * still stored can be delivered again when this view re-observes it. This flag makes the
     * observers handle only replies to a request this fragment sent.
     */
    private var awaitingReply = false
    private lateinit var preferenceManager: CustomerParam

    /**
     * A new dialog binding is inflated on each click, so fields start empty every time the add
     * dialog opens.
     */
    private val addCardClickListener = View.OnClickListener {
        val dialogBinding = DialogCardMenuAddBinding.inflate(layoutInflater)

        activity?.let { a ->
            val dialog = AlertDialog.Builder(a, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()

            dialogBinding.confirmButton.setOnClickListener {
                val t1 = dialogBinding.firstEditText.text.toString()
                val t2 = dialogBinding.secondEditText.text.toString()

                // Checks run in this order: empty fields, then non-numeric card number, then
                // duplicate. A non-numeric number returns quietly and leaves the dialog open
                // without a toast.
                if (TextUtils.isEmpty(t1) || TextUtils.isEmpty(t2)) {
                    showEmptyFieldsToast()
                    return@setOnClickListener
                }

                if (!isValidCardNumber(t1)) {
                    return@setOnClickListener
                }

                if (isCardNumberDuplicate(t1)) {
                    showDuplicateCardToast()
                    return@setOnClickListener
                }

                // The dialog closes only after every check passes; any failed check keeps it open
                // so the user can correct the input.
                dialog.dismiss()
                (activity as CustomActivity).showProgressAlert(false, null)
                awaitingReply = true

                // The fourth argument tells the three actions apart: add sends "0", unbind sends
                // "1" and rename sends "2". If couponPage holds no value, toString on the null
                // member number sends the text "null".
                viewModel.loadConsumeDetail(
                    ServiceResponse.factory.buildCardExternalRequest(
                        (viewModel.couponPage.value as CustomerServiceResponse?)?.kaiinNo.toString(),
                        t1,
                        t2,
                        "0"
                    )
                )
            }

            dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * The clicked view's tag must be a UuponCard, which the adapter is expected to set; any other
     * tag makes this cast throw.
     */
    private val renameClickListener = View.OnClickListener { v ->
        val tag = v.tag as UuponCard
        val dialogBinding = DialogCardMenuEditBinding.inflate(layoutInflater)
        // editTwo is prefilled with the holder name and editOne with the expiry. Only editTwo's
        // text is read back, and it becomes the new card name.
        dialogBinding.editTwo.setText(tag.holderName)
        dialogBinding.editOne.setText(tag.expiry)

        activity?.let { a ->
            val dialog = AlertDialog.Builder(a, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()

            dialogBinding.buttonTwo.setOnClickListener {
                val cardName = dialogBinding.editTwo.text.toString()

                if (TextUtils.isEmpty(cardName)) {
                    showEmptyCardNameToast()
                    return@setOnClickListener
                }

                dialog.dismiss()
                (activity as CustomActivity).showProgressAlert(false, null)

                awaitingReply = true
                // The card is identified by its expiry value from the tag, not by anything typed
                // into the dialog.
                viewModel.loadConsumeDetail(
                    ServiceResponse.factory.buildCardExternalAltRequest(
                        (viewModel.couponPage.value as CustomerServiceResponse?)?.kaiinNo.toString(),
                        tag.expiry.toString(),
                        cardName,
                        "2"
                    )
                )
            }

            dialogBinding.buttonOne.setOnClickListener { dialog.dismiss() }
        }
    }

    private val unbindClickListener = View.OnClickListener { v ->
        val tag = v.tag as UuponCard
        val dialogBinding = DialogCardMenuDeleteBinding.inflate(layoutInflater)

        activity?.let { a ->
            val dialog = AlertDialog.Builder(a, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()

            // The password is only checked for being non-empty before it is sent with the card's
            // cardNo.
            dialogBinding.secondButton.setOnClickListener {
                val password = dialogBinding.textInput.text.toString()

                if (TextUtils.isEmpty(password)) {
                    showPasswordRequiredToast()
                    return@setOnClickListener
                }

                dialog.dismiss()
                (activity as CustomActivity).showProgressAlert(false, null)

                awaitingReply = true
                viewModel.loadConsumeDetail(
                    ServiceResponse.factory.buildCardInternalRequest(
                        (viewModel.couponPage.value as CustomerServiceResponse?)?.kaiinNo.toString(),
                        tag.cardNo.toString(),
                        password,
                        "1"
                    )
                )
            }

            dialogBinding.firstButton.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Returns false when uuponCards holds no response or no card list. Each
     * card's expiry field is compared with the entered text.
     */
    private fun isCardNumberDuplicate(cardNumber: String): Boolean {
        val cards = (viewModel.profile.value as UuponCardInquiryResponse?)?.cards
        cards?.forEach { card ->
            if (card?.expiry.equals(cardNumber)) {
                return true
            }
        }
        return false
    }

    /**
     * A card number is valid exactly when isNumeric accepts it; no length is checked.
     */
    private fun isValidCardNumber(cardNumber: String): Boolean = isNumeric(cardNumber)

    /**
     * Shows the progress alert, which the profile or profileError observer dismisses when the
     * reply arrives.
     */
    fun loadUuponCards() {
        (activity as CustomActivity).showProgressAlert(false, null)

        val page = viewModel.couponPage.value as CustomerServiceResponse?
        val kaiin = page?.kaiinNo.toString()

        viewModel.loadProfile(UuponCardInquiryResponse.kaiinFactory.buildKaiinParams(kaiin))
    }

    fun getUnbindClickListener(): View.OnClickListener = unbindClickListener

    fun getRenameClickListener(): View.OnClickListener = renameClickListener

    fun isNumeric(input: String): Boolean {
        return try {
            // Accepts only text that is entirely ASCII digits, at least one. For example "12345"
            // passes, while "", "12 34" and "-5" fail. Lowercasing cannot change the result for
            // digit-only input.
            val pattern = Pattern.compile("^?\\d+$")
            pattern.matcher(input.lowercase()).matches()
        } catch (e: Exception) {
            false
        }
    }

    fun showEmptyFieldsToast() {
        Toast.makeText(context, "卡片名稱或卡號不能為空白", Toast.LENGTH_SHORT).show()
    }

    fun showDuplicateCardToast() {
        Toast.makeText(context, "卡片編號已加過", Toast.LENGTH_SHORT).show()
    }

    fun showPasswordRequiredToast() {
        Toast.makeText(context, "請輸入密碼 UUPON 密碼", Toast.LENGTH_SHORT).show()
    }

    fun showEmptyCardNameToast() {
        Toast.makeText(context, "卡片名稱不能為空白", Toast.LENGTH_SHORT).show()
    }

    /**
     * The view model is obtained here with the activity as owner, so it outlives this fragment and
     * is shared with anything else using the same activity and class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferenceManager = CustomerParam()

        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // both other cases use the plain title.
        if (CustomerParam.isAbTestEnabled(context)) {
            if (!preferenceManager.isPrepaidUser(context)) {
                setNewToolBarTitle(activity.getString(R.string.uupon_card_title), false, true, true)
            } else {
                setToolBarTitle(activity.getString(R.string.uupon_card_title))
            }
        } else {
            setToolBarTitle(activity.getString(R.string.uupon_card_title))
        }

        val repository = CustomerServiceRepository4(activity)
        val factory = UuPonViewModelFactory(repository)
        viewModel = ViewModelProvider(activity, factory)[UuponViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CouponCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.logInfo(tag, "onDestroy")
        // Cancels pending requests registered under this class's simple name. onDestroy also
        // assumes the host is a MainActivity.
        CustomerServiceApplication.getInstance().cancelRequests(tag)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
        val actionBarHeight = DisplayUtils.getActionBarHeight(activity)
        // Top padding equals the status bar plus action bar height, which keeps the content below
        // the toolbar.
        binding.root.setPadding(0, statusBarHeight + actionBarHeight, 0, 0)

        // A response with isSyosaiOk false only dismisses the progress alert and leaves the count
        // and list unchanged.
        viewModel.profile.observe(viewLifecycleOwner, Observer { response ->
            (activity as CustomActivity).dismissProgressAlert()

            if (response.isSyosaiOk) {
                binding.cardCount.text = response.cards.size.toString()

                // The click listeners are set only once, when the adapter is created; later
                // responses just swap the card list.
                if (adapter == null) {
                    adapter = UuponCardAdapter(response.cards)
                    adapter?.setEditOnClickListener(getRenameClickListener())
                    adapter?.setDeleteOnClickListener(getUnbindClickListener())
                    binding.recyclerView.adapter = adapter
                } else {
                    adapter?.setCards(response.cards)
                }
            }
        })

        // Profile errors are shown with true as msgAlert's second argument, while consume errors
        // pass false.
        viewModel.profileError.observe(viewLifecycleOwner, Observer { error ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(error, true)
        })

        viewModel.consumeDetail.observe(viewLifecycleOwner, Observer { message ->
            if (!awaitingReply) return@Observer
            awaitingReply = false
            (activity as CustomActivity).dismissProgressAlert()
            // On success the list reload starts before the reply message is shown, so the count
            // and cards update after an add, rename or unbind. The error observer below shows the
            // message without reloading.
            loadUuponCards()
            (activity as CustomActivity).msgAlert(message.errorMessage, false)
        })

        viewModel.consumeDetailError.observe(viewLifecycleOwner, Observer { error ->
            if (!awaitingReply) return@Observer
            awaitingReply = false
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(error, false)
        })

        binding.addImage.setOnClickListener(addCardClickListener)

        // Called on every view creation, so returning to this screen always fetches the list
        // again.
        loadUuponCards()
    }
}
