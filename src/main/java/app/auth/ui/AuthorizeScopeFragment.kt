/*
 * Shows a license-agreement screen for an authorization request and reports the user's choice to
 * the host through AuthorizeScopeListener. onCreateView inflates the layout and builds the binding
 * by hand. onViewCreated then sets up view-model observers, the icon's aspect ratio and the two
 * buttons, and restores saved state last. Text values and scopes go into the saved-state bundle
 * under fixed keys. The icon bitmap is written to a cache file instead, and restoreState reads
 * both back. The license text is rebuilt only when the title and both URLs come back non-empty.
 */
package app.auth.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.ixvinix.twmid.provider.R
import com.ixvinix.twmid.provider.listener.AuthorizeScopeListener
import databinding.AuthorizeScopeFragmentBinding
import util.LicenseTextBuilder
import viewmodel.AuthorizeScopeViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * Asks the user to accept the license agreement before continuing or cancelling an authorization.
 */
class AuthorizeScopeFragment : Fragment() {

    /**
     * Set in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: AuthorizeScopeFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onAttach only when the host implements AuthorizeScopeListener; the button
     * handlers call it.
     */
    private lateinit var listener: AuthorizeScopeListener
    private val TAG = AuthorizeScopeFragment::class.java.simpleName
    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity share its LiveData.
     */
    private val viewModel: AuthorizeScopeViewModel by activityViewModels()
    /**
     * These fields are written to the bundle only when non-empty, so an empty value comes back as
     * null after recreation.
     */
    private var phoneNumber: CharSequence? = null
    private var appDesc: CharSequence? = null
    private var title: String? = null
    private var serviceURL: String? = null
    private var privacyURL: String? = null
    private var scopes: List<Parcelable> = listOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthorizeScopeListener) {
            listener = context
        } else {
            Log.e(TAG, "attached host is not an AuthorizeScopeListener.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.authorize_scope_fragment, container, false)
        // Looks up a view the layout must contain, failing with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        val btnLoginCancel = findRequiredView<Button>(R.id.btnLoginCancel)
        val btnLoginContinue = findRequiredView<Button>(R.id.btnLoginContinue)
        val cbLicenseAgreement = findRequiredView<AppCompatCheckBox>(R.id.cb_license_agreement)
        val guideBottom = findRequiredView<Guideline>(R.id.guideBottom)
        val guideEnd = findRequiredView<Guideline>(R.id.guideEnd)
        val guideStart = findRequiredView<Guideline>(R.id.guideStart)
        val guideTop = findRequiredView<Guideline>(R.id.guideTop)
        val ivAppIcon = findRequiredView<ImageView>(R.id.iv_app_icon)
        val tvAppDesc = findRequiredView<TextView>(R.id.tv_app_desc)
        val tvLicenseAgreement = findRequiredView<TextView>(R.id.tvLicenseAgreement)
        // The arguments are positional and must follow the binding constructor's parameter order;
        // the root cast requires the layout's top element to be a ConstraintLayout.
        _binding = AuthorizeScopeFragmentBinding(
            view as ConstraintLayout,
            btnLoginCancel,
            btnLoginContinue,
            cbLicenseAgreement,
            guideBottom,
            guideEnd,
            guideStart,
            guideTop,
            ivAppIcon,
            tvAppDesc,
            tvLicenseAgreement
        )
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each key used here must match the one read in restoreState.
        if (!phoneNumber.isNullOrEmpty()) {
            outState.putCharSequence("mPhoneNumber", phoneNumber)
        }
        if (!appDesc.isNullOrEmpty()) {
            outState.putCharSequence("mAppDesc", appDesc)
        }
        // The icon goes to a cache file named by R.string.icon_bitmap rather than into the bundle,
        // and restoreState decodes the same file; the cast assumes the ImageView holds a
        // BitmapDrawable.
        binding.ivAppIcon.drawable.let {
            (it as BitmapDrawable).bitmap?.let { bitmap ->
                val file = File(requireContext().cacheDir, getString(R.string.icon_bitmap))
                file.createNewFile()
                val ostream = FileOutputStream(file)
                // PNG is lossless, so its quality argument is ignored; JPEG is tried on the same
                // stream only if PNG compression returns false.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 0, ostream)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, ostream)
                }
                ostream.close()
            }
        }
        if (!title.isNullOrEmpty()) {
            outState.putString("mTitle", title)
        }
        if (!privacyURL.isNullOrEmpty()) {
            outState.putString("mPrivacyURL", privacyURL)
        }
        if (!serviceURL.isNullOrEmpty()) {
            outState.putString("mServiceURL", serviceURL)
        }
        if (scopes.isNotEmpty()) {
            // putParcelableArrayList takes an ArrayList, so the List is copied into one.
            outState.putParcelableArrayList("authorizeScopes", ArrayList(scopes))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When licenseChecked emits false, focus moves to the checkbox; a true value does nothing.
        viewModel.licenseChecked.observe(viewLifecycleOwner, Observer {
            binding.tvLicenseAgreement.run {
                if (!it) {
                    binding.cbLicenseAgreement.requestFocus()
                }
            }
        })

        // On every licenseHint emission, the license text gets focus and its current text is read
        // out by accessibility services.
        viewModel.licenseHint.observe(viewLifecycleOwner, Observer {
            binding.tvLicenseAgreement.run {
                requestFocus()
                announceForAccessibility(text)
            }
        })
        // Give the app icon a flatter aspect ratio in landscape mode.
        val res = resources
        // Any orientation other than landscape, including square or undefined, gets the 3:1 ratio.
        if (res.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // portrait
            (binding.ivAppIcon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:1"
        } else {
            // landscape
            (binding.ivAppIcon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "6:1"
        }
        
        // Handle LoginContinue
        binding.btnLoginContinue.setOnClickListener {
            // If the box is unchecked, the click is ignored; otherwise the listener is told to
            // continue with null and the whole activity finishes.
            if (binding.cbLicenseAgreement.isChecked) {
                listener.onLoginContinue(null)
                requireActivity().finish()
            }
        }
        // Handle LoginCancel
        binding.btnLoginCancel.setOnClickListener { listener.onLoginCancel() }

        // Handle savedInstanceState
        savedInstanceState?.also { restoreState(it) }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // The saved phone number is displayed as the continue button's label.
        savedInstanceState.getCharSequence("mPhoneNumber")?.also {
            phoneNumber = it
            binding.btnLoginContinue.text = it
        }
        savedInstanceState.getCharSequence("mAppDesc")?.also {
            appDesc = it
            binding.tvAppDesc.text = it
        }

        // decodeFile returns null when the file is missing or unreadable; the icon then keeps
        // whatever the layout set.
        val imageFile = File(requireContext().cacheDir, getString(R.string.icon_bitmap))
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
        val bitmap = BitmapFactory.decodeFile(imageFile.path, options)
        bitmap?.also {
            binding.ivAppIcon.setImageBitmap(it)
        }

        // getString yields null for absent keys, so these fields are overwritten even when nothing
        // was saved.
        title = savedInstanceState.getString("mTitle")
        privacyURL = savedInstanceState.getString("mPrivacyURL")
        serviceURL = savedInstanceState.getString("mServiceURL")

        // Build License Agreement Message
        if (!title.isNullOrEmpty() && !privacyURL.isNullOrEmpty() && !serviceURL.isNullOrEmpty()) {
            // The title is substituted into the format placeholder of the
            // p_check_license_agreement resource before the link labels are applied.
            val message = String.format(getString(R.string.p_check_license_agreement), title)
            val licenseAgreement =
                buildLicenseText(message, title!!, serviceURL!!, privacyURL!!)
            binding.tvLicenseAgreement.apply {
                text = licenseAgreement
                // LinkMovementMethod is what lets the clickable spans in the text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        savedInstanceState.getParcelableArrayList<Parcelable>("authorizeScopes")?.also {
            // The bundle's ArrayList is copied into a read-only List for the field.
            scopes = it.toList()
        }
    }

    private fun openUrl(url: String) {
        // activity is null once the fragment is detached. The resolveActivity check skips
        // startActivity when no installed app handles the URL, which would otherwise throw
        // ActivityNotFoundException.
        activity?.packageManager?.also {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            if (intent.resolveActivity(it) != null) {
                startActivity(intent)
            }
        }
    }

    private fun buildLicenseText(
        text: String,
        appName: String,
        serviceURL: String,
        privacyURL: String
    ): SpannableString {
        val termsOfPrivacy = getString(R.string.privacy_policy)
        val termsOfService = getString(R.string.items_of_service)
        // Labels and actions are paired by index. The app name and the terms-of-service label both
        // open serviceURL, and the privacy label opens privacyURL.
        val items = arrayOf(appName, termsOfService, termsOfPrivacy)
        val listeners = arrayOf<() -> Unit>(
            { openUrl(serviceURL) },
            { openUrl(serviceURL) },
            { openUrl(privacyURL) }
        )
        // LicenseTextBuilder.build receives the formatted message, the three labels and their
        // index-matched actions, and returns the SpannableString shown in tvLicenseAgreement.
        return LicenseTextBuilder.build(text, items, listeners)
    }

    companion object
}
