/*
 * Shows an eKYC QR code for eSIM verification and moves to the review status screen. EkycViewModel
 * supplies the code, loading state and error text. The fragment draws the code as a bitmap, shows
 * or hides the host activity's progress dialog, and logs errors. The Next button asks the
 * ViewModel to verify. The force button opens EsimReviewStatusFragment. Back and Return close the
 * whole activity. The host must be an EsimActivity, and polling is cancelled whenever the view is
 * torn down.
 */
package com.ixvinix.pt.customerservice.ekyc.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentEsimAuthBinding
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimActivity
import com.ixvinix.pt.customerservice.service.esim.presentation.ui.EsimReviewStatusFragment
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.QrCodeGenerator
import org.koin.androidx.viewmodel.ext.android.viewModel

class EsimAuthFragment : Fragment() {
    private lateinit var binding: FragmentEsimAuthBinding
    
    // 使用 Koin 依賴注入 ViewModel
    private val viewModelLazy = viewModel<EkycViewModel>()
    /**
     * The Koin ViewModel is resolved on first access, not when the fragment is constructed, so it
     * can only be read once the fragment is attached.
     */
    private val viewModel: EkycViewModel
        get() = viewModelLazy.value

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEsimAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stop polling when view is destroyed
        viewModel.cancelPolling()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 改變 statusBar color
        activity?.window?.statusBarColor = ContextCompat.getColor(activity as AppCompatActivity, R.color.white)
        
        (activity as EsimActivity).setToolBarTitle(
            "",
            R.color.white,
            false
        )
        
        // The callback is bound to the view lifecycle, so it is removed once this view is
        // destroyed. While it is active, Back finishes the activity instead of popping the back
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }

        // Only request QR code if we don't have one already (e.g., when coming back)
        if (viewModel.qrCode.value == null) {
            // The ViewModel outlives the view, so a code fetched before view recreation is reused
            // instead of being requested again.
            viewModel.requestQrCode()
        }
        
        setupClickListeners()
        observeViewModel()
        
        // 強制成功並進入下一頁
        binding.btnForceSuccess.setOnClickListener {
            replaceFragment()
        }
    }

    private fun observeViewModel() {
        // QR Code for display
        viewModel.qrCode.observe(viewLifecycleOwner) { code ->
            if (code != null) {
               // The code text is encoded at size 600 on each emission.
               val bitmap = QrCodeGenerator.instance.createQrCode(code, 600)
               binding.ivQrCode.setImageBitmap(bitmap)
            } else {
                // A null code clears any previously drawn image.
                binding.ivQrCode.setImageBitmap(null)
            }
        }
        // Loading state
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                (activity as? CustomActivity)?.showProgressAlert(false,null)
            } else {
                (activity as? CustomActivity)?.dismissProgressAlert()
            }
        }
        // Poll result - main verification status
        viewModel.pollResult.observe(viewLifecycleOwner) { }
        // Error message
        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            if (msg != null) {
                AppLogger.logInfo("ESimAuthFragment", "錯誤訊息: $msg")
            }
        }
    }

    /**
     * 手動檢查驗證結果
     */
    private fun manualCheckVerification() {
        val currentResult = viewModel.pollResult.value
        AppLogger.logInfo("ESimAuthFragment", "手動檢查認證結果")
        // This asks the ViewModel to check the result on demand instead of waiting for polling.
        viewModel.verifyQrCode()
    }

    /**
     *  替換成跳轉的目的Fragment
     */
    private fun replaceFragment(){
        // The fragment is replaced in custom_Layout, without animation, and the transaction is put
        // on the back stack.
        FragmentUtils.addFragment(
            activity?.supportFragmentManager, // 使用Activity的FragmentManager
            EsimReviewStatusFragment.createReviewing(),
            R.id.custom_Layout,
            null,
            true,//addBackStack
            true, //replace
            false//isAddAnimation
        )
    }

    private fun setupClickListeners(){
        binding.btnNext.setOnClickListener { manualCheckVerification() }
        binding.btnReturn.setOnClickListener {
            activity?.finish()
        }
    }
}
