/*
 * Builds the parking-fee payment history screen: a lazy list that starts with city, date and
 * vehicle filters and a date-range heading, followed by a spinner, an empty-record message or one
 * row per payment record. All displayed data comes from the view model's uiState flow. Filter
 * choices are made in bottom sheets and sent out through callbacks built from customerParam, the
 * activity and the view model. Error events from the view model are logged and passed to
 * handleSystemError. The screen reads the shared showSystemErrorAlert value to draw a dimmed
 * overlay and an alert dialog, and every dialog button clears that value and tells the view model
 * the alert was handled.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ParkingFeeTopBar
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.handleSystemError
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.showSystemErrorAlert
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel
import com.ixvinix.pt.customerservice.compose.ui.common.CommonAlertDialog
import com.ixvinix.pt.customerservice.compose.ui.theme.BackgroundColor
import com.ixvinix.pt.customerservice.compose.ui.theme.HintTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.SecondaryTextColor
import org.koin.androidx.compose.koinViewModel

/**
 * Logs the given error type and forwards it to the system error handling
 */
fun logPaymentHistoryError(errorType: ErrorType) {
    // Only the six listed types get a debug log line; any other ErrorType falls into the empty
    // else branch and is not logged here.
    when (errorType) {
        ErrorType.DEFAULT_API_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Default API error occurred")
        ErrorType.FILTER_API_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Filter API error occurred")
        ErrorType.PAYMENT_API_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Payment API error occurred")
        ErrorType.VEHICLE_API_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Vehicle API error occurred")
        ErrorType.NETWORK_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Network error occurred")
        ErrorType.TIMEOUT_ERROR -> AppLogger.logDebug("PaymentHistoryScreen", "Timeout error occurred")
        else -> { }
    }
    // Runs after the when for every error type, including the unlogged ones, so all errors reach
    // the shared handler whether or not they were logged.
    handleSystemError(errorType, "PaymentHistoryScreen")
}

/**
 * Checks whether the system error alert is currently shown
 */
fun hasSystemErrorAlert(): Boolean {
    // A non-null showSystemErrorAlert value means an alert is pending; PaymentHistoryScreen uses
    // this check to decide whether to draw the dim overlay.
    return showSystemErrorAlert.value != null
}

/**
 * Shared pill-shaped selector for plain string options. Tapping the pill opens a bottom sheet, and
 * tapping a row only stages that row in selectedItem. The staged value reaches onSelected only
 * when the header's "確定" text is tapped. Dismissing the sheet closes it and drops the staged
 * choice without calling onSelected. The trailingIcon slot runs in BoxScope so that the default
 * arrow can align itself to the end of the pill.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BaseSelectionBox(
    label: String,
    options: List<String>,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    trailingIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = "Dropdown",
            modifier = Modifier
                .size(8.dp)
                .align(Alignment.CenterEnd)
        )
    }
) {
    var expanded by remember { mutableStateOf(false) }
    // The remember has no key, so a new label from the caller does not change this value by
    // itself; the click handler below resets it each time the sheet opens.
    var selectedItem by remember { mutableStateOf(label) }
    val sheetState = rememberModalBottomSheetState()

    Box(modifier = modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.LightGray, RoundedCornerShape(50))
                .clickable {
                    // Setting the staged value back to the current label on every open means an
                    // unconfirmed pick from an earlier, dismissed sheet is not shown as selected
                    // again.
                    selectedItem = label
                    expanded = true
                },
            shape = RoundedCornerShape(50),
            color = Color.White
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 24.dp),
                    color = PrimaryTextColor,
                    // Labels carrying a "(已" suffix are longer and use a smaller font
                    fontSize = if (label.contains("(已")) 12.sp else 14.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The label keeps 24dp of end padding so that centred or ellipsized text does not
                // run under the icon drawn in this slot.
                trailingIcon()
            }
        }

        // The sheet is composed only while expanded is true; onDismissRequest only flips that flag
        // back.
        if (expanded) {
            ModalBottomSheet(
                onDismissRequest = { expanded = false },
                modifier = Modifier.fillMaxWidth(),
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                containerColor = Color.White,
                dragHandle = null
            ) {
                // The sheet body has a fixed height of 250dp; the header takes what it needs and
                // the option list fills the rest through weight(1f), scrolling when the options do
                // not fit.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = label,
                                color = PrimaryTextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "確定",
                                modifier = Modifier.clickable {
                                    // If no row was tapped, selectedItem still equals the label,
                                    // so confirming reports the current label unchanged.
                                    onSelected(selectedItem)
                                    expanded = false
                                },
                                color = PrimaryColor,
                                fontSize = 16.sp
                            )
                        }
                    }
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        color = BackgroundColor
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            // A row is highlighted by string equality with the staged value, so
                            // duplicate option strings would all highlight together.
                            items(options) { option ->
                                Text(
                                    text = option,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { selectedItem = option }
                                        .padding(horizontal = 16.dp, vertical = 12.dp),
                                    color = if (option == selectedItem) PrimaryColor else PrimaryTextColor,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the city filter pill; with no options it draws a fixed, non-clickable placeholder instead
 * of a selector.
 */
@Composable
fun CitySelectionBox(
    cityLabel: String,
    cityOptions: List<String>,
    onCitySelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty option list the pill always shows "全部縣市" in the primary colour, ignores
    // cityLabel, and has no click handler, so no sheet can open.
    if (cityOptions.isEmpty()) {
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .border(1.dp, PrimaryColor, RoundedCornerShape(50)),
            shape = RoundedCornerShape(50),
            color = Color.White
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                Text(text = "全部縣市", color = PrimaryColor, fontSize = 14.sp)
            }
        }
        return
    }
    BaseSelectionBox(
        label = cityLabel,
        options = cityOptions,
        onSelected = onCitySelected,
        modifier = modifier
    )
}

/**
 * Shows the date filter pill; with no options it draws a fixed, non-clickable placeholder instead
 * of a selector.
 */
@Composable
fun DateSelectionBox(
    dateLabel: String,
    dateOptions: List<String>,
    onDateSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty dateOptions list shows the fixed text "近 30 天" and ignores dateLabel; the early
    // return skips BaseSelectionBox entirely.
    if (dateOptions.isEmpty()) {
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .border(1.dp, PrimaryColor, RoundedCornerShape(50)),
            shape = RoundedCornerShape(50),
            color = Color.White
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                Text(text = "近 30 天", color = PrimaryColor, fontSize = 14.sp)
            }
        }
        return
    }
    BaseSelectionBox(
        label = dateLabel,
        options = dateOptions,
        onSelected = onDateSelected,
        modifier = modifier
    )
}

/**
 * Works like BaseSelectionBox but stages and reports a whole VehicleSelectionItem rather than a
 * string, so the caller receives more than the display name. With no options it falls back to a
 * non-clickable "全部車牌" placeholder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VehicleSelectionBox(
    vehicleLabel: String,
    vehicleOptions: List<VehicleSelectionItem>,
    onVehicleSelected: (VehicleSelectionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    if (vehicleOptions.isEmpty()) {
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .border(1.dp, PrimaryColor, RoundedCornerShape(50)),
            shape = RoundedCornerShape(50),
            color = Color.White
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                Text(text = "全部車牌", color = PrimaryColor, fontSize = 14.sp)
            }
        }
        return
    }

    var expanded by remember { mutableStateOf(false) }
    // The initial choice is the option whose displayName equals the label, otherwise the first
    // option, otherwise a built-in ALL item. For example, if the label is "全部車牌" but no option has
    // that name, the first option is staged.
    var selectedVehicle by remember {
        mutableStateOf(
            vehicleOptions.firstOrNull { it.displayName == vehicleLabel }
                ?: vehicleOptions.firstOrNull()
                ?: VehicleSelectionItem("ALL", "ALL", "", "全部車牌")
        )
    }
    val sheetState = rememberModalBottomSheetState()

    Box(modifier = modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.LightGray, RoundedCornerShape(50))
                .clickable {
                    // The remember initializer runs only once, so the same lookup is repeated here
                    // to restage the item matching the current label each time the sheet opens.
                    selectedVehicle = vehicleOptions.firstOrNull { it.displayName == vehicleLabel }
                        ?: vehicleOptions.firstOrNull()
                        ?: VehicleSelectionItem("ALL", "ALL", "", "全部車牌")
                    expanded = true
                },
            shape = RoundedCornerShape(50),
            color = Color.White
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = vehicleLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 24.dp),
                    color = PrimaryTextColor,
                    fontSize = (if (!vehicleLabel.contains("(已")) 14 else 12).sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = "Dropdown",
                    modifier = Modifier
                        .size(8.dp)
                        .align(Alignment.CenterEnd)
                )
            }
        }

        if (expanded) {
            ModalBottomSheet(
                onDismissRequest = { expanded = false },
                modifier = Modifier.fillMaxWidth(),
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp),
                containerColor = Color.White,
                dragHandle = null
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = vehicleLabel,
                                color = PrimaryTextColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "確定",
                                modifier = Modifier.clickable {
                                    // The staged item is sent whole; without a row tap, this is
                                    // the item matched from the label when the sheet was opened.
                                    onVehicleSelected(selectedVehicle)
                                    expanded = false
                                },
                                color = PrimaryColor,
                                fontSize = 16.sp
                            )
                        }
                    }
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        color = BackgroundColor
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            // Rows show displayName, and the highlight compares each item with the
                            // staged one using ==.
                            items(vehicleOptions) { vehicle ->
                                Text(
                                    text = vehicle.displayName,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { selectedVehicle = vehicle }
                                        .padding(horizontal = 16.dp, vertical = 12.dp),
                                    color = if (vehicle == selectedVehicle) PrimaryColor else PrimaryTextColor,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the date-range string as a bold, centred 18sp heading with vertical padding.
 */
@Composable
fun DatePeriodDisplay(
    dateRange: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = dateRange,
            style = TextStyle(
                color = PrimaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        )
    }
}

/**
 * Lays out the filters: city and date share the top row with equal weight, and the vehicle
 * selector spans the full width below them. The default labels match the placeholder texts that
 * each box shows when its option list is empty.
 */
@Composable
fun FilterSelectionLayout(
    cityLabel: String = "全部縣市",
    dateLabel: String = "近 30 天",
    vehicleLabel: String = "全部車牌",
    cityOptions: List<String>,
    dateOptions: List<String>,
    vehicleOptions: List<VehicleSelectionItem>,
    onCitySelected: (String) -> Unit,
    onDateSelected: (String) -> Unit,
    onVehicleSelected: (VehicleSelectionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            CitySelectionBox(
                cityLabel = cityLabel,
                cityOptions = cityOptions,
                onCitySelected = onCitySelected,
                modifier = Modifier.weight(1f)
            )

            DateSelectionBox(
                dateLabel = dateLabel,
                dateOptions = dateOptions,
                onDateSelected = onDateSelected,
                modifier = Modifier.weight(1f)
            )
        }

        VehicleSelectionBox(
            vehicleLabel = vehicleLabel,
            vehicleOptions = vehicleOptions,
            onVehicleSelected = onVehicleSelected,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows one payment row. The left column holds the date and plate, then the city beside the
 * transaction date and id. The amount sits on the right at 24sp, prefixed with "$" and drawn red
 * when negative, so an amount of -50 appears as "$-50" in red.
 */
@Composable
fun PaymentHistoryItem(
    date: String,
    licensePlate: String,
    city: String,
    transactionDate: String,
    transactionId: String,
    amount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets this column take the width left over after the amount text, so long
        // content shrinks here rather than pushing the amount off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = date,
                    color = PrimaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = licensePlate,
                    color = PrimaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = city,
                    modifier = Modifier.align(Alignment.Top),
                    color = PrimaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default
                )
                Spacer(modifier = Modifier.width(6.dp))
                Column(
                    modifier = Modifier
                        .align(Alignment.Top)
                        .padding(top = 4.dp)
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            text = transactionDate,
                            color = HintTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // take(19) with the drop(19) below splits the id; a 25-character id shows
                        // its first 19 characters here and the last 6 on the next line.
                        Text(
                            text = transactionId.take(19),
                            color = HintTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        )
                    }
                    // Long transaction ids wrap onto a second line after 19 characters
                    if (transactionId.length > 19) {
                        Text(
                            text = transactionId.drop(19),
                            color = HintTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        )
                    }
                }
            }
        }

        Text(
            text = "$" + amount.toString(),
            color = if (amount >= 0) PrimaryTextColor else Color.Red,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            lineHeight = 24.sp
        )
    }
}

/**
 * Shows a small spinner in a fixed 328×100dp box, used as the list's only record entry while
 * uiState.isLoading is true.
 */
@Composable
private fun InitialLoadingState() {
    Box(
        modifier = Modifier
            .width(328.dp)
            .height(100.dp)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = PrimaryColor
        )
    }
}

/**
 * Shows the "無繳費紀錄" message in the same fixed-size box as the spinner when loading is finished and
 * there are no records.
 */
@Composable
private fun NoPaymentRecord() {
    Box(
        modifier = Modifier
            .width(328.dp)
            .height(100.dp)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "無繳費紀錄",
            color = SecondaryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default
        )
    }
}

/**
 * Main screen. It collects uiState, wires error events to logging, and routes back navigation to
 * the "parking_fee_main" route when a navController is given, otherwise to onBackClick. It also
 * drives paging by calling loadNextPage when the list is scrolled to its end. The filter callbacks
 * need customerParam and the hosting Activity.
 */
@Composable
fun PaymentHistoryScreen(
    navController: NavHostController? = null,
    onBackClick: (() -> Unit)? = null,
    viewModel: PaymentHistoryViewModel = koinViewModel(),
    customerParam: CustomerParam
) {
    val context = LocalContext.current
    // The as cast throws ClassCastException unless the composition's LocalContext is itself an
    // Activity, so this screen must be hosted directly in one.
    val activity = context as Activity

    // collectAsState turns the flow into Compose state, so each new uiState value recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsState()

    // Each error event is logged and then routed through handleSystemError. The observer is added
    // once while the screen is in the composition, not on every recomposition.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        viewModel.errorEvent.observe(lifecycleOwner, ::logPaymentHistoryError)
        // LiveData.removeObservers detaches every observer tied to this lifecycle owner, not only
        // the one added above.
        onDispose { viewModel.errorEvent.removeObservers(lifecycleOwner) }
    }

    // Handle system back button press
    BackHandler(enabled = true) {
        Log.i("PaymentHistoryScreen", "BackHandler triggered")
        if (navController != null) {
            Log.i("PaymentHistoryScreen", "Navigation with NavController")
            // Back navigates forward to the main route instead of popping the back stack;
            // launchSingleTop avoids pushing a second copy when that route is already on top.
            navController.navigate("parking_fee_main") {
                launchSingleTop = true
            }
        } else {
            Log.i("PaymentHistoryScreen", "Using onBackClick fallback")
            // With both navController and onBackClick null, the enabled BackHandler still consumes
            // the system back press and nothing happens.
            onBackClick?.invoke()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                ParkingFeeTopBar(
                    "繳費紀錄",
                    {
                        // The top bar's back action uses the same navController-then-onBackClick
                        // choice as the system back handler, without the logging.
                        if (navController != null) {
                            navController.navigate("parking_fee_main") {
                                launchSingleTop = true
                            }
                        } else {
                            onBackClick?.invoke()
                        }
                    }
                )
            }
        ) { paddingValues ->
            val listState = rememberLazyListState()

            // Requests the next page once the last item becomes visible
            LaunchedEffect(listState) {
                // snapshotFlow emits only when the last visible index changes. Two header items
                // are always present, so with 10 records totalItemsCount is 12 and reaching index
                // 11 requests the next page. uiState is read through its delegate each time, so
                // the isLoading check sees the current state.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .collect { lastVisibleIndex ->
                        if (lastVisibleIndex != null &&
                            lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                            !uiState.isLoading
                        ) {
                            viewModel.loadNextPage()
                        }
                    }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(BackgroundColor),
                state = listState
            ) {
                // The filter row and the date heading are always the first two list items, so
                // record rows start at index 2.
                item {
                    FilterSelectionLayout(
                        cityLabel = uiState.selectedCity,
                        dateLabel = uiState.selectedTime,
                        vehicleLabel = uiState.selectedVehicleItem.displayName,
                        cityOptions = uiState.cityOptions,
                        dateOptions = uiState.timeOptions,
                        vehicleOptions = uiState.vehicleOptionItems,
                        onCitySelected = OpenCityFilterUrl(customerParam, activity, viewModel),
                        onDateSelected = OpenTimeSortingUrl(customerParam, activity, viewModel),
                        onVehicleSelected = PlateFilterHandler(customerParam, activity, viewModel)
                    )
                }
                item {
                    DatePeriodDisplay(dateRange = uiState.dateRange)
                }
                when {
                    // Loading takes precedence: while isLoading is true, only the spinner is
                    // shown, even if paymentRecords already holds rows.
                    uiState.isLoading -> item { InitialLoadingState() }
                    uiState.paymentRecords.isEmpty() -> item { NoPaymentRecord() }
                    else -> items(uiState.paymentRecords) { payment ->
                        PaymentHistoryItem(
                            date = payment.date,
                            licensePlate = payment.licensePlate,
                            city = payment.location,
                            transactionDate = payment.transactionDate,
                            transactionId = payment.transactionId,
                            amount = payment.amount
                        )
                    }
                }
            }
        }

        // The overlay is drawn at zIndex 1, above the Scaffold and below the dialog box at zIndex
        // 2.
        if (hasSystemErrorAlert()) {
            // Dimmed overlay behind the error alert
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .pointerInput(Unit) { }
                    .zIndex(1f)
            )
        }

        Box(modifier = Modifier.zIndex(2f)) {
            // This checks the same condition as hasSystemErrorAlert, so the overlay and the dialog
            // appear and disappear together.
            if (showSystemErrorAlert.value != null) {
                val errorAlertMessage = stringResource(R.string.payment_error_alert_content)
                val errorAlertTitle = stringResource(R.string.payment_error_alert_title)
                val errorAlertRetry = stringResource(R.string.payment_error_alert_retry)
                val errorAlertCancel = stringResource(R.string.payment_error_alert_cancel)
                // The dialog has three exits, and each clears the shared alert value and calls
                // onErrorAlertHandled first. Confirm then calls retryLoading. onDismiss only
                // closes the dialog. onDismissClick also leaves the screen the same way the back
                // handlers do.
                CommonAlertDialog(
                    title = errorAlertTitle,
                    message = errorAlertMessage,
                    onConfirm = {
                        showSystemErrorAlert.value = null
                        viewModel.onErrorAlertHandled()
                        viewModel.retryLoading()
                    },
                    confirmButtonText = errorAlertRetry,
                    onDismiss = {
                        showSystemErrorAlert.value = null
                        viewModel.onErrorAlertHandled()
                    },
                    dismissButtonText = errorAlertCancel,
                    onDismissClick = {
                        showSystemErrorAlert.value = null
                        viewModel.onErrorAlertHandled()
                        // Navigate to main menu
                        if (navController != null) {
                            // Unlike the back handlers, this branch checks onBackClick for null
                            // explicitly; when both it and navController are null, the dialog
                            // closes and the screen stays.
                            navController.navigate("parking_fee_main") {
                                launchSingleTop = true
                            }
                        } else if (onBackClick != null) {
                            onBackClick()
                        }
                    }
                )
            }
        }
    }
}
