package com.ixvinix.pt.customerservice.member.presentation.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.MemberFragmentBinding
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAlert
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiBindDialogData
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiPicType
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.view.ActionBottomSheet
import com.ixvinix.pt.customerservice.view.GridBottomSheet
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The Member tab: the user's number and MyMoji picture. Tapping the picture or the camera starts
 * the MyMoji flow of MemberViewModel: the binding terms (first time), the whitelist / member and
 * modelling checks, the gender choice and the selfies in CameraActivity; a user who already has a
 * MyMoji goes to MyMojiFragment (avatar list, change, delete). Opened from the bottom bar ("TAB")
 * and from the push / banner actions ("PUSH_NOTIFICATION", which goes straight on to MyMoji).
 */
class MemberFragment : Fragment() {

    companion object FACTORY {
        private val TAG = MemberFragment::class.java.simpleName
        const val ARG_FROM = "from"

        @JvmStatic
        fun newInstance(from: String): MemberFragment {
            val fragment = MemberFragment()
            fragment.arguments = Bundle().apply { putString(ARG_FROM, from) }
            return fragment
        }
    }

    private var _binding: MemberFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Activity-scoped: MainActivity shows the same member picture in its toolbar.
     */
    private val viewModel by activityViewModel<MemberViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MemberFragmentBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val from = arguments?.getString(ARG_FROM)
        AppLogger.logDebug(TAG, "onViewCreated from = $from")

        // No member banners are served to this screen; the banner row stays hidden.
        binding.bannerBg.visibility = View.GONE
        binding.bannerRecyclerView.visibility = View.GONE
        binding.bannerCount.visibility = View.GONE
        binding.bannerTitle.visibility = View.GONE
        binding.bannerContent.visibility = View.GONE
        binding.bannerButton.visibility = View.GONE
        binding.listRecyclerView.visibility = View.GONE

        binding.imgUser.setOnClickListener { viewModel.doModelingPreCheck(true) }
        binding.imgCamera.setOnClickListener { viewModel.doModelingPreCheck(false) }
        binding.btChangeMsisdn.setOnClickListener { (activity as? MainActivity)?.showPhoneList() }

        observeViewModel()

        viewModel.getMaskMsisdn()
        if ("PUSH_NOTIFICATION" == from) {
            // The push opens the member's MyMoji page once the member data is in.
            viewModel.checkUserModel()
        } else {
            viewModel.getAvatar(true)
            viewModel.getAndCheckMyMojiData(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            binding.progress.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.maskedMsisdnLiveData.observe(viewLifecycleOwner) { binding.textMsisdn.text = it }
        viewModel.avatarDisplayTypeLiveData.observe(viewLifecycleOwner) { showPicture(it) }
        // The member (whitelisted, bound) goes to the MyMoji page.
        viewModel.errorEventLiveData.observe(viewLifecycleOwner) { openMyMoji() }
        viewModel.modelBindEventLiveData.observe(viewLifecycleOwner) { showBindTerms(it) }
        viewModel.memberRequiredEventLiveData.observe(viewLifecycleOwner) { viewModel.checkModelingAvailable() }
        viewModel.modelDataErrorLiveData.observe(viewLifecycleOwner) { viewModel.triggerMyMoji() }
        // Modelling is available: ask the server for a new avatar id, then choose the gender.
        viewModel.modelDataUpdateLiveData.observe(viewLifecycleOwner) { viewModel.agreeToMyMojiTerms() }
        viewModel.modelBindFailedEventLiveData.observe(viewLifecycleOwner) { chooseGender() }
        viewModel.modelingResultLiveData.observe(viewLifecycleOwner) { it?.let { alert -> showAlert(alert) } }
        viewModel.modelStateLiveData.observe(viewLifecycleOwner) { (activity as? CustomActivity)?.errorAlert(false) }
    }

    private fun showPicture(type: MyMojiPicType?) {
        val isMember = type != null && type != MyMojiPicType.LOGO
        binding.layoutLogo.visibility = if (isMember) View.GONE else View.VISIBLE
        binding.layoutMember.visibility = if (isMember) View.VISIBLE else View.GONE
        binding.textUseStatus.text = getString(R.string.member_mymoji_title)
        val thumbnail = viewModel.avatar?.thumbnailImg
        if (type == MyMojiPicType.MYMOJI && !thumbnail.isNullOrEmpty()) {
            Picasso.get().load(thumbnail).placeholder(R.mipmap.img_mymojibody).into(binding.imgUser)
        } else {
            binding.imgUser.setImageResource(R.mipmap.img_mymojibody)
        }
    }

    private fun openMyMoji() {
        FragmentUtils.addFragment(
            requireActivity().supportFragmentManager,
            MyMojiFragment.newInstance(),
            R.id.custom_Layout,
            null, true, true, false
        )
    }

    /**
     * The MyMoji binding terms (user terms and privacy policy, each opening MymojiTermsActivity);
     * agreeing binds MyMoji and joins the member programme.
     */
    private fun showBindTerms(data: MyMojiBindDialogData?) {
        val terms = data?.myMojiTerms
        lateinit var sheet: ActionBottomSheet
        sheet = ActionBottomSheet.ActionBottomSheetBuilder()
            .title(getString(R.string.Mymoji_binding_terms_title))
            .items(arrayOf(getString(R.string.Mymoji_user_terms_title), getString(R.string.Mymoji_privacy_policy_title)))
            .withSecondary(terms?.termOfUseURL, terms?.termOfPrivacyURL)
            .withCancel()
            .withButton(getString(R.string.sure)) {
                sheet.expand()
                viewModel.bindMyMoji(data?.isFromAvatar ?: false)
            }
            .build(requireActivity())
        sheet.show()
    }

    /**
     * The gender the model is built for; CameraActivity takes it with the new avatar id.
     */
    private fun chooseGender() {
        lateinit var sheet: GridBottomSheet
        sheet = GridBottomSheet.GridBottomSheetBuilder()
            .title(getString(R.string.mymoji_gender_title))
            .items(resources.getStringArray(R.array.mymoji_gender_items))
            .withCancel()
            .withButton(getString(R.string.mymoji_gender_start)) {
                sheet.expand()
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra(CameraActivity.KEY_GENDER_POSITION, sheet.selectedIndex)
                intent.putExtra(CameraActivity.KET_AVATAR_ID, viewModel.myMojiId)
                startActivity(intent)
            }
            .build(requireActivity())
        sheet.show()
    }

    private fun showAlert(alert: MyMojiAlert) {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(alert.title)
            setContent(alert.description)
            setButtonTexts(arrayOf(alert.buttonText))
            setButtonClickListener { _, _ -> }
        }.show()
    }
}
