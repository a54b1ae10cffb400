/*
 * Shared pieces of the parking-fee screens: a centred top bar with a back arrow, and two white
 * notice banners that differ only in their text and click handler. Both banners delegate to the
 * private NoticeBanner, which puts the message on the left and a coloured link with an arrow on
 * the right, and makes the whole row tappable.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryTextColor

/**
 * Top bar used by parking fee screens with a title and a back button. An empty 48 dp action
 * keeps the title centred. (Source form of CustomTopBar in the decompiled ParkingFeeCommonUiKt.java.)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ParkingFeeTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title Text fills its slot and centres its text, so a long title stays centred between
    // the back icon and the spacer action. Its line height equals the 16 sp font size.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 16.sp,
                    letterSpacing = 0.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.noto_sans, FontWeight.Medium)),
                    textAlign = TextAlign.Center
                )
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The content description is a fixed English literal, not a string resource.
                Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = "Back")
            }
        },
        actions = { Spacer(modifier = Modifier.size(48.dp)) },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White)
    )
}

/**
 * Clickable white banner (50 dp) asking the user to bind a vehicle for automatic payment, with a
 * trailing "變更服務" link and arrow. A null onClick makes a tap do nothing.
 */
@Composable
fun BindVehicleBanner(onClick: (() -> Unit)? = null) {
    // The message and link texts here are literals, while AutoPaymentNotice takes its texts from
    // string resources. The default null onClick leaves the banner tappable but without effect.
    NoticeBanner(
        text = "綁定車號無煩惱，自動代繳不漏繳！",
        linkText = "變更服務",
        onClick = onClick
    )
}

/**
 * Banner on the binding screen for a vehicle whose automatic payment is off, with a link to check
 * the vehicle.
 */
@Composable
fun AutoPaymentNotice(onClick: () -> Unit) {
    // Here onClick is required, so this banner always has a handler.
    NoticeBanner(
        text = stringResource(R.string.parking_fee_auto_payment_notice),
        linkText = stringResource(R.string.parking_fee_auto_payment_notice_link),
        onClick = onClick
    )
}

@Composable
private fun NoticeBanner(text: String, linkText: String, onClick: (() -> Unit)?) {
    // Modifier order matters here. background and clickable come before padding, so the white fill
    // and the tap area cover the full 50 dp row, including the 16 dp side padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)
            .clickable { onClick?.invoke() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the message the width left after the link group is measured, so a long
        // message wraps instead of pushing the link off the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            style = TextStyle(
                color = PrimaryTextColor,
                fontSize = 14.sp,
                lineHeight = 24.sp,
                letterSpacing = (-0.4).sp,
                fontWeight = FontWeight.Medium
            )
        )
        // The 8 dp end padding mirrors the message's 8 dp start padding.
        Row(
            modifier = Modifier.padding(end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = linkText,
                style = TextStyle(color = PrimaryColor, fontSize = 14.sp, lineHeight = 24.sp)
            )
            // size(18.dp) is applied before the 2 dp start padding, so the arrow image itself is
            // drawn 16 dp wide and 18 dp tall.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_orange),
                contentDescription = "OrangeRightArrow",
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 2.dp)
            )
        }
    }
}
