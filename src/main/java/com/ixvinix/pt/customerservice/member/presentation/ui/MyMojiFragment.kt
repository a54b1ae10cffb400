/*
 * Shows the member's avatar model screen. It displays the full-body image, enables or disables the
 * create and change buttons by model state, and turns the sticker, appearance and delete actions
 * into external links. The activity-scoped MemberViewModel holds the avatar data and state,
 * exposed through three LiveData streams that onViewCreated observes before it calls
 * getMyMojiAvatarData to load. A fragment-scoped WebLinkViewModel handles link requests: each link
 * action shows a progress alert and calls openLink. The result observer then dismisses the alert
 * and either opens the returned URL with ACTION_VIEW and pops back, or shows an error alert.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.WebLinkViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.common.ui.CustomDialogFragment
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.MymojiModelFragmentBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.member.domain.model.AvatarType
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiModelState
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.view.AvatarListDialog
import com.ixvinix.pt.customerservice.view.InfoSheet
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MyMojiFragment : Fragment() {
    
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: MymojiModelFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only in showMyMojiDialog, so the button callback that hides it always sees an
     * initialized value.
     */
    private lateinit var mojiDialog: InfoSheet
    /**
     * Scoped to the host activity, so avatar data and model state are shared with that activity
     * and its other fragments rather than reset with this fragment.
     */
    private val memberViewModel by activityViewModel<MemberViewModel>()
    /**
     * Created in onCreate, before any click listener is attached in onViewCreated.
     */
    private var tracker : CustomerParam? = null
    /**
     * Builds the picker from the filtered avatar list, marks the current avatar and the generating
     * icon URL, and applies the chosen entry when the single confirm button (index 0) is pressed.
     */
    private fun showAvatarListDialog() {
        AppLogger.logDebug(TAG,"showAvatarListDialog")
        val data = memberViewModel.getFilteredAvatars()
        val avatar = memberViewModel.avatar
        val avatarId = memberViewModel.getGeneratingIconURL()
        val dialog = AvatarListDialog(requireActivity()).apply {
            setTitle(resources.getString(R.string.mymoji_avatar))
            val buttons = arrayOf(resources.getString(R.string.sure))
            setAvatars(data, avatar, avatarId)
            setButtonTexts(buttons)
            setButtonClickListener(object : AvatarListDialog.OnAvatarClickListener {
                override fun action(v: View?, which: Int) {
                    when (which) {
                        0 -> {
                            // selectedIndex() returns -1 when nothing is picked; the early return
                            // exits action and leaves the current avatar unchanged.
                            val position = this@apply.selectedIndex()
                            AppLogger.logDebug(TAG, "image position = $position")
                            if(position == -1) {
                                return
                            }
                            // The index refers to the same data list passed to setAvatars, so it
                            // maps to the shown entry; a null list skips the update.
                            data?.get(position)?.apply {
                                memberViewModel.setMyMojiAvatar(this)
                            }
                        }
                    }
                }

            })
        }
        dialog.show()
    }

    private fun showChangeLookDialog() {
        AppLogger.logDebug(TAG,"showChangeLookDialog")
        val fragmentManager = requireActivity().supportFragmentManager
        CustomDialogFragment.Builder()
            .title(resources.getString(R.string.remind_you))
            .message(getString(R.string.mymoji_change_look))
            .positiveButton(getString(R.string.forward_now)) { dialog, _ ->
                (activity as CustomActivity).showProgressAlert(false, null)
                val avatar = memberViewModel.avatar
                val avatarId = avatar?.id
                // Example: an avatar of type MODEL with id "a1" gives "&avatarId=a1", which is
                // appended to APPEARANCE_URL. A null avatar, another type, or a null or empty id
                // gives "" and the bare URL.
                val param = if (AvatarType.MODEL == avatar?.type && !avatarId.isNullOrEmpty()) {
                    "&avatarId=$avatarId"
                }else {
                    ""
                }
                mymojiViewModel.openLink((activity as CustomActivity),CustomerParam.getUid(), "$APPEARANCE_URL$param", TAG)
                dialog.dismiss()
            }
            .negativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .show(fragmentManager, CustomDialogFragment.CommonDialogTag.getTag())
    }

    private fun showDeleteDialog() {
        val fragmentManager = requireActivity().supportFragmentManager
        CustomDialogFragment.Builder()
            .title(getString(R.string.mymoji_delete_model))
            .message(getString(R.string.mymoji_delete_model_description))
            .positiveButton(getString(R.string.mymoji_forward_to_delete_model)) { dialog, _ ->
                (activity as CustomActivity).showProgressAlert(false, null)
                mymojiViewModel.openLink((activity as CustomActivity), CustomerParam.getUid(), DELETE_AVATAR_URL, TAG)
                dialog.dismiss()
            }
            .negativeButton(getString(R.string.mymoji_think_about_it)) { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .show(fragmentManager, CustomDialogFragment.CommonDialogTag.getTag())
    }
    /**
     * Retry path: re-checks modeling availability and then leaves this screen, the same sequence
     * the create button runs.
     */
    private fun showModelingFailDialog() {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(getString(R.string.modeling_fail))
            setContent(getString(R.string.modeling_fail_description))
            setButtonTexts(arrayOf(getString(R.string.take_picture_again)))
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(v: View?, which: Int) {
                    memberViewModel.checkModelingAvailable()
                    FragmentUtils.popBackStack(requireActivity().supportFragmentManager, true)
                }
            })
            show()
        }
    }
    /**
     * Informational only; its single button just dismisses the sheet and leaves the create button
     * disabled by the state observer.
     */
    private fun showModelGeneratingDialog() {
        AlertBottomSheet(requireContext()).apply {
            setDialogTitle(getString(R.string.remind_you))
            setContent(getString(R.string.mymoji_remind_model_generating))
            setButtonTexts(arrayOf(getString(R.string.mymoji_ok_confirm)))
            setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(v: View?, which: Int) {
                    dismiss()
                }
            })
            show()
        }
    }

    /**
     * Uses viewModels(), so each fragment instance gets its own link result stream, unlike the
     * activity-scoped memberViewModel.
     */
    private val mymojiViewModel by viewModels<WebLinkViewModel>()

    private fun showMyMojiDialog() {
        AppLogger.logDebug(TAG,"showMyMojiDialog")
        val titleText = resources.getString(R.string.download_MyMoji_dialog_title)
        val message = resources.getString(R.string.download_MyMoji_dialog_content)
        val buttonText = resources.getString(R.string.vip_services_dialog_button)

        // A new sheet is built on every tap and replaces the previous reference in mojiDialog.
        mojiDialog = InfoSheet.InfoSheetBuilder()
            .setTitle(titleText)
            .showCloseButton()
            .setSubtitle(message)
            .setImage(R.mipmap.img_mymoji_linestickers, null)
            .setButton(buttonText) {
                AnalyticsLogger.logClick(activity, "UIUX_MyMoji_服務貼圖說明_立即體驗")
                tracker?.trackClick(activity,"url","http://tracking.example/UIUXMojiStickerGo")
                (activity as CustomActivity).showProgressAlert(false, null)
                mymojiViewModel.openLink((activity as CustomActivity), CustomerParam.getUid(), STICKER_STORE_URL, TAG)
                // Hidden right after the request is made; the link result arrives later through
                // the result observer.
                mojiDialog.hide()
            }
            .build(requireContext())

        mojiDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
        (activity as MainActivity).toolbarLayout.visibility = View.VISIBLE
        tracker = CustomerParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MymojiModelFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.logInfo(TAG, "onDestroyView")
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logInfo(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logInfo(TAG, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root for both the status bar and the action bar, because the toolbar is made
        // visible in onCreate.
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        ToolbarHelper.setupToolbar(activity as AppCompatActivity, getString(R.string.member_mymoji_title))

        binding.makeSticker.setOnClickListener {
            AnalyticsLogger.logClick(activity, "UIUX_MyMoji_服務貼圖說明")
            tracker?.trackClick(activity,"url","http://tracking.example/UIUXMojiSticker")
            showMyMojiDialog()
        }

        // 更換造型
        binding.changeLook.setOnClickListener {
            showChangeLookDialog()
        }
        binding.createModelButton.setOnClickListener {
            AnalyticsLogger.logClick(activity, "UIUX_MyMoji_建立分身_內頁")
            tracker?.trackClick(activity,"url","http://tracking.example/UIUXMojiCrt")
            memberViewModel.checkModelingAvailable()
            FragmentUtils.popBackStack(requireActivity().supportFragmentManager, true)
        }
        binding.changeModelButton.setOnClickListener {
            showAvatarListDialog()
        }
        binding.deleteButton.setOnClickListener {
            AnalyticsLogger.logFirebaseEvent(activity, "Member", "MyMoji_刪除分身", "UIUX_MyMoji_刪除分身")
            tracker?.trackClick(activity,"url","http://tracking.example/UIUXMojiDel")
            showDeleteDialog()
        }
         // Observers use viewLifecycleOwner so they stop when the view is destroyed. The loading
         // value is asserted non-null here.
         memberViewModel.avatarLoadingLiveData.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if(it!!) View.VISIBLE else View.GONE
        }

        // The emitted display type is only logged. The image always comes from avatar.fullBodyImg:
        // a null or empty URL shows the bundled body image, and otherwise Picasso loads the URL
        // with that same image as a placeholder.
        memberViewModel.avatarDisplayTypeLiveData.observe(viewLifecycleOwner) {
            val fullBodyImageUrl = memberViewModel.avatar?.fullBodyImg
            AppLogger.logDebug(TAG,"avatarImageType = $it, fullBodyImg = $fullBodyImageUrl")
            if (fullBodyImageUrl.isNullOrEmpty()) {
                binding.model.setImageResource(R.mipmap.img_mymojibody)
            } else {
                Picasso.get()
                    .load(fullBodyImageUrl)
                    .placeholder(R.mipmap.img_mymojibody)
                    .into(binding.model)
            }
        }
        memberViewModel.modelStatusLiveData.observe(viewLifecycleOwner) {
            AppLogger.logDebug(TAG,"result = $it")
            // Mapping to the create button: UNREGISTERED leaves the screen (still true),
            // MODEL_GENERATING shows the reminder and disables it, MODEL_CREATE_FAIL shows the
            // failure sheet and keeps it enabled, and every other state keeps it enabled.
            val enabled =  when(it) {
                MyMojiModelState.UNREGISTERED -> {
                    FragmentUtils.popBackStack(requireActivity().supportFragmentManager, true)
                    true
                }
                MyMojiModelState.MODEL_GENERATING -> {
                    showModelGeneratingDialog()
                    false
                }
                MyMojiModelState.MODEL_CREATE_FAIL -> {
                    showModelingFailDialog()
                    true
                }
                else -> {
                    true
                }
            }

            binding.createModelButton.isEnabled = enabled

            // The change button is re-evaluated on every state update: a null or empty filtered
            // list disables it, and one or more avatars enable it.
            val mymojilist = memberViewModel.getFilteredAvatars()
            binding.changeModelButton.isEnabled = !mymojilist.isNullOrEmpty()
        }

        // Every link action funnels here. WebLinkSuccess opens its openUrl, and any other result
        // shows the error alert.
        mymojiViewModel.result.observe(viewLifecycleOwner) {
            (activity as CustomActivity).dismissProgressAlert()
            when (it) {
                is WebLinkViewModel.WebLinkResult.WebLinkSuccess -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    AppLogger.logDebug(TAG,"sso url = ${it.data.openUrl}")
                    intent.data = Uri.parse(it.data.openUrl)
                    startActivity(intent)
                    // After the external viewer is launched, this screen is popped so returning
                    // lands on the previous page.
                    FragmentUtils.popBackStack(requireActivity().supportFragmentManager, true)
                }
                else -> {
                    (activity as CustomActivity).errorAlert(false)
                }
            }
        }
         // Runs after all observers are registered, so the updates from this load reach the
         // progress bar, image and button handlers.
         memberViewModel.getMyMojiAvatarData()
    }

    companion object {
        private val TAG = MyMojiFragment::class.java.simpleName
        /**
         * The three link constants differ only in their action parameter. showChangeLookDialog may
         * append an avatarId query to the appearance link.
         */
        private const val STICKER_STORE_URL = "https://www.avatar-app.example/redirect-link?action=page_sticker_store&state=webstate"
        private const val APPEARANCE_URL = "https://www.avatar-app.example/redirect-link?action=appearance_setting&state=webstate"
        private const val DELETE_AVATAR_URL = "https://www.avatar-app.example/redirect-link?action=delete_avatar&state=webstate"
        /**
         * This is the intended way to create the fragment.
         */
        fun newInstance() : MyMojiFragment {
            // No arguments Bundle is set, so all state comes from the shared memberViewModel.
            return MyMojiFragment()
        }

    }
}
