/*
 * Draws one row of the selection list. The row shows the item text, drawn larger, bold and light
 * gray when it equals the shared selection, and clicking it makes it the selection. Items
 * containing "(已" get a name line and a status line; all other items are one centered line.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors

class PaymentHistoryItemContent(
    private val items: List<String>,
    private val state: MutableState<String>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        // remember keeps one ItemSelectAction per state and item across recompositions, so
        // clickable gets a stable handler and a new one is built only when either changes.
        val onClick = remember(state, item) { ItemSelectAction(item, state) }
        // Plain string equality decides selection, so duplicate strings in the list are all
        // highlighted together.
        val isSelected = item == state.value
        val textColor = if (isSelected) ThemeColors.lightGray else ThemeColors.unselectedText

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 带状态后缀的项目：名称与状态分开显示
            if (item.contains("(已")) {
                // Example: "A (已X)" gives parts "A" (length 1), and substring(1) trimmed gives
                // "(已X)"; the name is cut at the first "(", which may come before "(已".
                val parts = item.substringBefore("(").trim()
                val statusPart = item.substring(parts.length).trim()
                Text(
                    text = parts,
                    color = textColor,
                    fontSize = if (isSelected) 18.sp else 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The status line uses bindingHighlight when it contains "綁定" and gray otherwise,
                // and its font is one step smaller than the name's.
                Text(
                    text = statusPart,
                    color = if (statusPart.contains("綁定")) ThemeColors.bindingHighlight else Color.Gray,
                    fontSize = if (isSelected) 16.sp else 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.End
                )
            } else {
                Text(
                    text = item,
                    color = textColor,
                    fontSize = if (isSelected) 18.sp else 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
