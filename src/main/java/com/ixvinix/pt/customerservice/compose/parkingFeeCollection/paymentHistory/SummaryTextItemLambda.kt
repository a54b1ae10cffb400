/*
 * Shows the date-period text from the payment history state as its own full-width lazy-list item.
 * It uses the same item background as the record card, with 16dp side padding and no vertical
 * padding.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors

/**
 * ✅ Summary Text Item Lambda - 內部內容類，內部呼叫: Box
 */
internal class SummaryTextItemLambda(
    private val uiState: State<PaymentHistoryUiState>
) {

    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.getItemBackground())
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // periodText is passed on as it stands, so any formatting is left to
            // DatePeriodDisplay.
            DatePeriodDisplay(datePeriod = getUiState(uiState).periodText)
        }
    }
}
