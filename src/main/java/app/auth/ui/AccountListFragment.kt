/*
 * Shows a vertical list of accounts and passes the one the user taps to the host activity.
 * onAttach keeps the host as a SignInListener. onCreate puts any saved accounts back into the
 * adapter. onCreateView looks up each required view, builds the binding, wires the list and click
 * handlers, and starts observing the accounts of the SignInViewModel shared with the activity. The
 * accounts array is what onSaveInstanceState writes and onCreate reads back under the same key.
 */
package app.auth.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AccountAdapter
import com.ixvinix.twmid.provider.R
import com.ixvinix.twmid.provider.bean.Account
import com.ixvinix.twmid.provider.listener.SignInListener
import databinding.AccountListBinding
import viewmodel.SignInViewModel
import java.lang.ref.WeakReference

class AccountListFragment : Fragment() {
    val TAG = AccountListFragment::class.java.simpleName
    /**
     * Null until onCreateView finds every required view; the later !! uses depend on that having
     * succeeded.
     */
    var binding: AccountListBinding? = null

    /**
     * Scoped to the host activity, so every fragment in the same activity that asks for
     * SignInViewModel this way gets the same instance and the same data.
     */
    val viewModel: SignInViewModel by activityViewModels()

    /**
     * A property of the fragment, not of its view, so it and its items outlive a destroyed and
     * re-created view.
     */
    val adapter = AccountAdapter(object : AccountAdapter.AccountClickListener{
        override fun onAccountClick(account: Account){
            // If the host was not a SignInListener, or has been collected, get() gives null and
            // the tap does nothing.
            listener?.get()?.notifySignInByAccount(account);
        }
    })

    /**
     * Held weakly so this fragment does not keep the host activity alive.
     */
    var listener: WeakReference<SignInListener>? = null
    var accounts: Array<Account>? = null
    val accountsKey = "accounts"

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SignInListener)
            // If the check fails, listener keeps its earlier value, which is null on first attach.
            listener = WeakReference(context)
        else Log.e(TAG, "attached host is not an SignInListener.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first start savedInstanceState is null, so accounts stays null. Each restored
        // element is cast to Account, so any other Parcelable under this key throws
        // ClassCastException.
        accounts = savedInstanceState?.getParcelableArray(accountsKey)?.map { it as Account }?.toTypedArray()
        // Empty or missing data leaves the adapter untouched rather than clearing it.
        if(!accounts.isNullOrEmpty()) adapter.setAccounts(accounts?.toList())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here (attachToRoot is false); the fragment manager adds
        // the returned view itself.
        val view = layoutInflater.inflate(R.layout.account_fragment, container, false)

        // Look up every required view; the id of the first missing one is reported
        var id = R.id.rv_account
        // Before each lookup, id is set to the view being checked. When a lookup fails, id still
        // names that view. For example, if tv_provider_other_login_options is missing, the
        // exception reports its resource name.
        val rvAccount = view.findViewById<RecyclerView>(id)
        if (rvAccount != null) {
            id = R.id.tv_label_choose_account
            val tvLabelChooseAccount = view.findViewById<TextView>(id)
            if (tvLabelChooseAccount != null) {
                id = R.id.tv_provider_other_login_options
                val tvProviderOtherLoginOptions = view.findViewById<TextView>(id)
                if (tvProviderOtherLoginOptions != null) {
                    id = R.id.twmIdProviderTvLoginOtherAccount
                    val twmIdProviderTvLoginOtherAccount = view.findViewById<TextView>(id)
                    if (twmIdProviderTvLoginOtherAccount != null) {
                        id = R.id.twmidProviderGuideBottom
                        val guideBottom = view.findViewById<Guideline>(id)
                        if (guideBottom != null) {
                            id = R.id.twmidProviderGuideEnd
                            val guideEnd = view.findViewById<Guideline>(id)
                            if (guideEnd != null) {
                                id = R.id.twmidProviderGuideStart
                                val guideStart = view.findViewById<Guideline>(id)
                                if (guideStart != null) {
                                    id = R.id.twmidProviderGuideTop
                                    val guideTop = view.findViewById<Guideline>(id)
                                    if (guideTop != null) {
                                        id = R.id.twmidProviderTvCancelLogin
                                        val tvCancelLogin = view.findViewById<Button>(id)
                                        if (tvCancelLogin != null) {
                                            id = R.id.twmidProviderTvRegister
                                            val tvRegister = view.findViewById<TextView>(id)
                                            if (tvRegister != null) {
                                                id = R.id.viewDividerLeft
                                                val viewDividerLeft = view.findViewById<View>(id)
                                                if (viewDividerLeft != null) {
                                                    id = R.id.viewDividerRight
                                                    val viewDividerRight = view.findViewById<View>(id)
                                                    if (viewDividerRight != null) {
                                                        // The layout's root must be a NestedScrollView, or
                                                        // this cast throws ClassCastException.
                                                        binding = AccountListBinding(view as NestedScrollView, rvAccount,
                                                            tvLabelChooseAccount, tvProviderOtherLoginOptions,
                                                            twmIdProviderTvLoginOtherAccount, guideBottom, guideEnd,
                                                            guideStart, guideTop, tvCancelLogin, tvRegister,
                                                            viewDividerLeft, viewDividerRight)

                                                        binding!!.rvAccount.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                                                        binding!!.rvAccount.adapter = adapter
                                                        // Each click handler gets this fragment, so it can
                                                        // reach the fragment's state and listener.
                                                        binding!!.tvLabelChooseAccount.setOnClickListener(SignInByWebClickListener(this))
                                                        binding!!.twmidProviderTvCancelLogin.setOnClickListener(SignInCancelClickListener(this))
                                                        binding!!.twmIdProviderTvLoginOtherAccount.setOnClickListener(SignInByWebTapListener(this))

                                                        // Bound to viewLifecycleOwner, so updates stop when
                                                        // this view is destroyed, and a re-created view
                                                        // registers a fresh observer.
                                                        viewModel.accounts.observe(viewLifecycleOwner, AccountsObserver(this))
                                                        return binding!!.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-empty array is stored, which matches onCreate's check that skips missing or
        // empty data. Account must be Parcelable for this call to accept the array.
        if (!accounts.isNullOrEmpty()) outState.putParcelableArray(accountsKey, accounts)
        super.onSaveInstanceState(outState)
    }
}
