/*
 * Draws the filter area as the first lazy-list item: a full-width Surface in the theme's filter
 * background color. Its content is delegated to ScreenContentLambda, with all four dependencies
 * passed through unchanged.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors

/**
 * ✅ Surface Item Lambda - 內部內容類，內部呼叫: Surface
 */
internal class SurfaceItemLambda(
    private val uiState: State<PaymentHistoryUiState>,
    private val customerParam: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) {

    @Composable
    fun Content() {
        // ✅ 篩選區塊
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            color = ThemeColors.getFilterBackground()
        ) {
            // A new ScreenContentLambda is created each time this composes; it holds only the
            // references passed in, so nothing is kept between compositions.
            ScreenContentLambda(uiState, customerParam, activity, viewModel).Content()
        }
    }
}
