/*
 * Wraps the payment record list in a white, rounded card that sits on the item background and
 * forms one lazy-list item. Content draws an outer full-width Box with a Card inside it. It hands
 * the same uiState holder to HistoryCardContentLambda, which chooses between the empty, loading
 * and list views.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors

/**
 * ✅ Card Item Lambda - 內部內容類，內部呼叫: Card
 */
internal class CardItemLambda(
    private val uiState: State<PaymentHistoryUiState>
) {

    @Composable
    fun Content() {
        // padding(16.dp, 8.dp) takes the horizontal value first and then the vertical one, so the
        // card sits 16dp in from each side and 8dp from the top and bottom of the background
        // strip.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.getItemBackground())
                .padding(16.dp, 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(),
                border = null
            ) {
                HistoryCardContentLambda(uiState).Content()
            }
        }
    }
}
