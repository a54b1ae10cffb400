/*
 * Chooses what the record card shows from two fields of the payment history state: the records
 * list and the hasMore flag. When records is empty, hasMore decides between a no-record message
 * and an initial loading view. Otherwise the records are laid out in a plain Column with dividers
 * between them, and a small spinner follows them while hasMore is true. Each value is read through
 * getUiState on the shared uiState holder at the point it is needed.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors

/**
 * ✅ History Card 內容 Lambda - 內部內容類，內部呼叫: Column
 */
internal class HistoryCardContentLambda(
    private val uiState: State<PaymentHistoryUiState>
) {

    @Composable
    fun Content() {
        when {
            // ✅ 空列表且沒有更多資料
            getUiState(uiState).records.isEmpty() && !getUiState(uiState).hasMore -> {
                NoPaymentRecord()
            }
            
            // ✅ 空列表且仍在載入中
            getUiState(uiState).records.isEmpty() && getUiState(uiState).hasMore -> {
                InitialLoadingState()
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // ✅ 使用普通 Column，不需要內部滾動（外層 LazyColumn 已經處理）
                    getUiState(uiState).records.forEachIndexed { index, record ->
                        PaymentHistoryItem(
                            date = record.date,
                            licensePlate = record.licensePlate,
                            parkingLocation = record.location,
                            transactionType = record.transactionDate,
                            parkingDuration = "(${record.transactionId})",
                            amount = record.amount
                        )
                        // 除了最後一項外，都顯示分隔線
                        if (index < getUiState(uiState).records.size - 1) {
                            // The Box and the divider each add 8dp of horizontal padding, so the
                            // line is inset 16dp from each edge of the card.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp)
                            ) {
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 8.dp),
                                    thickness = 1.dp,
                                    color = ThemeColors.getLightGray()
                                )
                            }
                        }
                    }
                    
                    // ✅ 載入中指示器（顯示在列表末端）
                    if (getUiState(uiState).hasMore) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = ThemeColors.getLightGray()
                            )
                        }
                    }
                    
                    // ✅ 底部間距
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
