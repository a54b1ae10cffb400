/*
 * Builds the consent screen, where the user agrees to or rejects the scopes requested by a client
 * app. onAttach keeps the host when it is an AuthorizeListListener. onCreateView looks up every
 * required view from authorize_list_fragment and builds the binding. onViewCreated then observes
 * four values of the activity-shared SignInViewModel, sizes the app-icon area for the current
 * orientation, and fills in this app's icon and title. It also wires the scope list to
 * AuthorizeAdapter and the agree and reject buttons to handlers that receive this fragment.
 * onViewCreated dereferences binding with !!, so it relies on onCreateView having completed first.
 */
package app.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AuthorizeAdapter
import com.ixvinix.twmid.provider.R
import com.ixvinix.twmid.provider.listener.AuthorizeListListener
import databinding.AuthorizeListBinding
import viewmodel.SignInViewModel
import android.os.Bundle

class AuthorizeListFragment : Fragment() {
    val TAG = AuthorizeListFragment::class.java.simpleName
    /**
     * A strong reference that stays null if the host does not implement AuthorizeListListener.
     */
    var listener: AuthorizeListListener? = null
    /**
     * Set only once every view lookup in onCreateView succeeds. It is not cleared in the shown
     * code, so it keeps pointing at the most recently built view.
     */
    var binding: AuthorizeListBinding? = null

    /**
     * The same SignInViewModel instance used by any other fragment in the host activity that
     * requests it through activityViewModels.
     */
    val viewModel: SignInViewModel by activityViewModels()
    /**
     * Created with the fragment, not the view, so the same adapter is attached again each time the
     * view is rebuilt.
     */
    val adapter = AuthorizeAdapter()

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthorizeListListener)
            // When the host does not match, listener keeps its earlier value, which is null on
            // first attach, and only an error is logged.
            listener = context
        else Log.e(TAG, "attached host is not an AuthorizeListListener.")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here (attachToRoot is false); the fragment manager adds
        // the returned view itself.
        val view = inflater.inflate(R.layout.authorize_list_fragment, container, false)

        // Look up every required view; the id of the first missing one is reported
        var id = R.id.barrierLoginLabel
        val barrierLoginLabel = view.findViewById<Barrier>(id)
        if (barrierLoginLabel != null) {
            id = R.id.btnAgree
            val btnAgree = view.findViewById<Button>(id)
            if (btnAgree != null) {
                id = R.id.btnReject
                val btnReject = view.findViewById<Button>(id)
                if (btnReject != null) {
                    id = R.id.guideBottom
                    val guideBottom = view.findViewById<Guideline>(id)
                    if (guideBottom != null) {
                        id = R.id.guideEnd
                        val guideEnd = view.findViewById<Guideline>(id)
                        if (guideEnd != null) {
                            id = R.id.guideStart
                            val guideStart = view.findViewById<Guideline>(id)
                            if (guideStart != null) {
                                id = R.id.iv_app_icon
                                val ivAppIcon = view.findViewById<ImageView>(id)
                                if (ivAppIcon != null) {
                                    id = R.id.iv_logo
                                    val ivLogo = view.findViewById<ImageView>(id)
                                    if (ivLogo != null) {
                                        id = R.id.rvScopeList
                                        val rvScopeList = view.findViewById<RecyclerView>(id)
                                        if (rvScopeList != null) {
                                            id = R.id.spaceButtonsTop
                                            val spaceButtonsTop = view.findViewById<Space>(id)
                                            if (spaceButtonsTop != null) {
                                                id = R.id.spaceClientInfoBottom
                                                val spaceClientInfoBottom = view.findViewById<Space>(id)
                                                if (spaceClientInfoBottom != null) {
                                                    id = R.id.tvAccount
                                                    val tvAccount = view.findViewById<TextView>(id)
                                                    if (tvAccount != null) {
                                                        id = R.id.tvAllowActions
                                                        val tvAllowActions = view.findViewById<TextView>(id)
                                                        if (tvAllowActions != null) {
                                                            id = R.id.tvClientAccess
                                                            val tvClientAccess = view.findViewById<TextView>(id)
                                                            if (tvClientAccess != null) {
                                                                id = R.id.tv_label_license_agreement
                                                                val tvLabelLicenseAgreement = view.findViewById<TextView>(id)
                                                                if (tvLabelLicenseAgreement != null) {
                                                                    id = R.id.tv_title
                                                                    val tvTitle = view.findViewById<TextView>(id)
                                                                    if (tvTitle != null) {
                                                                        id = R.id.tvTrustApp
                                                                        val tvTrustApp = view.findViewById<TextView>(id)
                                                                        if (tvTrustApp != null) {
                                                                            id = R.id.v_top_seperator
                                                                            val vTopSeperator = view.findViewById<View>(id)
                                                                            if (vTopSeperator != null) {
                                                                                // The layout's root must be a ConstraintLayout, or
                                                                                // this cast throws ClassCastException.
                                                                                binding = AuthorizeListBinding(view as ConstraintLayout,
                                                                                    barrierLoginLabel, btnAgree, btnReject, guideBottom,
                                                                                    guideEnd, guideStart, ivAppIcon, ivLogo,
                                                                                    rvScopeList, spaceButtonsTop, spaceClientInfoBottom,
                                                                                    tvAccount, tvAllowActions, tvClientAccess,
                                                                                    tvLabelLicenseAgreement, tvTitle, tvTrustApp,
                                                                                    vTopSeperator)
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewById above returned null. The message gives the full
        // resource name of the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer gets this fragment and is tied to viewLifecycleOwner, so it stops
        // receiving updates once the view is destroyed. The four are registered again whenever the
        // view is re-created.
        viewModel.clientAccess.observe(viewLifecycleOwner, ClientAccessObserver(this))
        viewModel.accountText.observe(viewLifecycleOwner, AccountTextObserver(this))
        viewModel.itemList.observe(viewLifecycleOwner, ItemListObserver(this))
        viewModel.actionsState.observe(viewLifecycleOwner, ActionsStateObserver(this))

        // The ratio is width to height, so the same width gives a shorter icon area in landscape
        // (6:1) than in portrait (3:1). Any other orientation value keeps the ratio set in the
        // layout. The layout params are changed in place while the view is being set up.
        when (this.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE ->
                (binding!!.ivAppIcon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "6:1"
            Configuration.ORIENTATION_PORTRAIT ->
                (binding!!.ivAppIcon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:1"
        }
        // Uses this app's own package, so the logo and title describe the app hosting the screen.
        // The safe calls skip both steps if context is null.
        context?.packageManager?.getApplicationIcon(requireContext().packageName)?.let { binding!!.ivLogo.setImageDrawable(it) }
        // The label from getApplicationLabel is put into the login_title format string, so the
        // title names the current app.
        context?.packageManager?.getApplicationInfo(requireContext().packageName, 0)?.let { binding!!.tvTitle.text = String.format(getString(R.string.login_title), requireContext().packageManager.getApplicationLabel(it)) }

        // The scope list scrolls vertically in normal order, with reverseLayout set to false.
        binding!!.rvScopeList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding!!.rvScopeList.adapter = adapter
        // Both handlers get the fragment, so they can reach its listener and view model when the
        // user decides.
        binding!!.btnAgree.setOnClickListener(AgreeClickListener(this))
        binding!!.btnReject.setOnClickListener(RejectClickListener(this))
    }
}
