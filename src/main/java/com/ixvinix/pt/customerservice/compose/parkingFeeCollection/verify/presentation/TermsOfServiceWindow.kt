/*
 * Full-screen terms-of-service view. The terms text scrolls inside the space left above a fixed OK
 * button. Pressing the button only calls onClose, so the caller decides whether this window is
 * shown.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryTextColor

/**
 * Full-screen window with the terms of service text (scrollable) and one button that closes it.
 */
@Composable
fun TermsOfServiceWindow(
    termsText: String,
    onClose: () -> Unit,
) {
    // The opaque white background covers whatever is drawn beneath this window.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // weight(1f) gives the text the height left after the 16 dp spacer and the 48 dp
            // button. verticalScroll then scrolls within that height, so the button stays at the
            // bottom however long termsText is.
            Text(
                text = termsText,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                color = PrimaryTextColor,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Full-width 48 dp button with 8 dp corners in PrimaryColor. It keeps no state and
            // only forwards the click to onClose.
            Button(
                onClick = onClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)
            ) {
                // The label comes from the shared alert_ok string, not a terms-specific one.
                Text(text = stringResource(R.string.alert_ok), color = Color.White, fontSize = 16.sp)
            }
        }
    }
}
