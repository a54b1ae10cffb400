package com.ixvinix.pt.customerservice.compose.parkingFeeCollection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.rememberNavController
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent

/**
 * Host of the parking-fee flow: a ComposeView running NavigationComponent, the NavHost of the
 * parking_fee_main, payment_history, add_vehicle, binding_vehicle and verify_id routes. The flow
 * draws its own top bars, so the main toolbar is hidden while this fragment is attached. Leaving
 * the main route pops this fragment.
 */
class ParkingFeeMainFragment : Fragment() {

    companion object {
        private val TAG = ParkingFeeMainFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.toolbarLayout?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()
                NavigationComponent.show(arguments, navController, { closeFlow() }, currentComposer, 0)
            }
        }
    }

    override fun onDetach() {
        (activity as? MainActivity)?.toolbarLayout?.visibility = View.VISIBLE
        super.onDetach()
    }

    private fun closeFlow() {
        AppLogger.logDebug(TAG, "closeFlow")
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }
}
