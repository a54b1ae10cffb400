package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixvinix.pt.customerservice.R
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

/**
 * The insurance row of the financial screen: a title with an optional "see more" link, then the
 * product cards, in a plain row when they fit the screen width and in an endlessly looping row
 * otherwise. (Source form of the decompiled InsuranceSectionKt.java.)
 */
@Composable
fun InsuranceSection(
    title: String,
    blocks: List<ConfirmCallback>,
    onMore: () -> Unit,
    onService: (String, String) -> Unit,
    visible: Boolean,
) {
    val spacing = 12
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(vertical = 4.dp)
            .padding(top = 30.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes all free width in the row, so the "see more" link sits at the far end.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp),
                color = colorResource(R.color.gray_393939),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            if (visible) {
                Text(
                    text = stringResource(R.string.insurance_see_more),
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable(onClick = onMore),
                    color = colorResource(R.color.wali_blue_disable),
                    fontSize = 14.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(spacing.dp))
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // All three lengths are turned from dp into pixels at the same density. Example: 3 cards
        // need 3*126 + 2*12 = 402dp, so they fit only on screens at least 402dp wide.
        val fits = with(density) {
            val screenWidth = configuration.screenWidthDp.dp.toPx()
            val cardWidth = 126.dp.toPx()
            val cardSpacing = spacing.dp.toPx()
            val gapCount = maxOf(0, blocks.size - 1)
            blocks.size * cardWidth + gapCount * cardSpacing <= screenWidth
        }
        if (fits) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp),
                contentPadding = PaddingValues(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(spacing.dp)
            ) {
                items(blocks) { product -> InsuranceCard(product, onService) }
            }
        } else {
            InfiniteLoopRow(blocks, onService)
        }
    }
}

/**
 * Shows the cards in a 140dp high horizontal row that seems to have no end: the list is repeated
 * 200 times and the row starts in the middle, so the user can scroll both ways.
 */
@Composable
fun InfiniteLoopRow(items: List<ConfirmCallback>, onCardClick: (String, String) -> Unit) {
    // The repeated list is rebuilt only when items changes, not on every recomposition.
    val list = remember(items) { List(200) { items }.flatten() }
    val listState = rememberLazyListState(list.size / 2)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        state = listState,
        contentPadding = PaddingValues(end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(list) { product -> InsuranceCard(product, onCardClick) }
    }
}

/**
 * One clickable card, 126 by 142dp, with a white background, a 1dp gray border and 20dp rounded
 * corners, filled by the product image. A click reports the product's link and name.
 */
@Composable
fun InsuranceCard(product: ConfirmCallback, onCardClick: (String, String) -> Unit) {
    val shape = RoundedCornerShape(20.dp)
    Box(
        modifier = Modifier
            .width(126.dp)
            .height(142.dp)
            .background(colorResource(R.color.white))
            .border(1.dp, colorResource(R.color.gray_e0e0e0), shape)
            .clip(shape)
            .clickable { onCardClick(product.productId, product.productName) },
        contentAlignment = Alignment.Center
    ) {
        PicassoImage(product.imageUrl, Modifier.fillMaxSize())
    }
}

/**
 * An ImageView (centre-cropped) that Picasso fills from url, without memory or disk caching.
 */
@Composable
fun PicassoImage(url: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> ImageViewFactory.INSTANCE.create(context) },
        modifier = modifier,
        update = { imageView: ImageView ->
            Picasso.get().load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fit()
                .centerCrop()
                .into(imageView)
        }
    )
}
