/*
 * Renders the parking fee collection home screen in Jetpack Compose: a credit balance card, the
 * bound vehicles or binding instructions, and up to three recent payment records, all inside a
 * pull-to-refresh list. ParkingFeeMainScreen collects the ParkingFeeMainViewModel's uiState and
 * calls loadData on entry and on pull. It also observes the view model's LiveData events to dial,
 * open the web page, raise the vehicle limit dialog or navigate. Before changing route it copies
 * the bound vehicle list, and for a card tap the selected vehicle, into the shared
 * ParkingFeeCollectionViewModel. Dialog visibility lives in file-level MutableState flags, and a
 * dimming layer and the dialogs are stacked above the content by zIndex. The other composables
 * take data and click callbacks from the screen and keep no state of their own.
 */
@file:JvmName("ParkingFeeMainScreenKt")

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.text.NumberFormat
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.WebViewActivity
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.VehicleType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.BindVehicleBanner
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.VehicleType as ParkingFeeAction
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.ParkingRecordResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.PaymentRecord
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.VehicleCardData
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel
import com.ixvinix.pt.customerservice.compose.ui.common.CommonAlertDialog
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogConfirmOnly
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors
import com.ixvinix.pt.customerservice.common.AppLogger
import java.text.Format
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Dialog flags live at file level rather than in remember, so their values outlast the composable:
 * a flag left true is still true when the screen is composed again, and other code in the module
 * can raise the internal ones. The vehicle limit flag is set by the bindingLimitEvent observer and
 * cleared by its dialog's button.
 */
internal val vehicleLimitAlert = mutableStateOf(false)
/**
 * Private to this file. It is set only when the shared view model reports enabled, and cleared by
 * the submission dialog's confirm action.
 */
private var bindSubmissionAlert = mutableStateOf(false)
/**
 * Passed to RemainingBalanceCard, which sets it on tap; every button of the balance description
 * dialog clears it, including the call button.
 */
internal val balanceDescriptionAlert = mutableStateOf(false)

/**
 * Entry composable for the screen. navController defaults to null and every navigate call goes
 * through ?., so without a controller any tap that would change route does nothing. customerParam
 * is used here only to record click tracking against the activity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ParkingFeeMainScreen(
    navController: NavController? = null,
    viewModel: ParkingFeeMainViewModel = koinViewModel(),
    sharedViewModel: ParkingFeeCollectionViewModel,
    onBackClick: (() -> Unit)? = null,
    customerParam: CustomerParam
) {
    // Scope tied to this composition; the refresh coroutine launched from it is cancelled if the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The local context must itself be an Activity, or this cast throws. The activity is passed
    // down only for click tracking.
    val activity = LocalContext.current as Activity
    // Every read of uiState below recomposes the screen when the view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on all four sources, so the combined flag is recomputed whenever any dialog opens or
    // closes. It is true while any of the three flags is set or an error type is present, and it
    // switches on the dimming layer.
    val isAnyDialogShowing = remember(vehicleLimitAlert.value, bindSubmissionAlert.value, balanceDescriptionAlert.value, uiState.errorType) {
        vehicleLimitAlert.value || bindSubmissionAlert.value || balanceDescriptionAlert.value || uiState.errorType != null
    }
    // Checked once on first composition and afterwards updated only from the permission launcher's
    // result. A grant or revocation made in system settings while the screen is shown is not seen
    // until this state is created again.
    var isCallPermissionGranted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        )
    }

    // Requests CALL_PHONE on demand. A grant both records the new state and places the pending
    // customer service call at once, so the user does not have to tap the call button a second
    // time.
    val callPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted: Boolean ->
            isCallPermissionGranted = isGranted
            if (isGranted) viewModel.callCustomerService(context)
        })

    // Registers the view model's one-off LiveData events against the lifecycle owner, keyed on
    // that owner so they are registered again only if the owner changes. onDispose removes them,
    // so a later registration does not stack duplicate observers that would handle each event
    // twice.
    DisposableEffect(lifecycleOwner) {
    viewModel.dialEvent.observe(lifecycleOwner) { uri ->
        try {
            // ACTION_CALL dials without asking the user and needs the CALL_PHONE permission.
            // Without it, startActivity throws and the catch below only logs the message.
            val intent = Intent(Intent.ACTION_CALL, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("ParkingFeeMainScreen", "Error making phone call: ${e.message}")
        }
    }

    // Empty URLs are ignored. A non-empty one is handed to WebViewActivity both through its static
    // setter and as an intent extra, together with a fixed title.
    viewModel.faqUrlEvent.observe(lifecycleOwner) { url ->
        if (url.isNotEmpty()) {
            try {
                WebViewActivity.setUrl(url)

                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("title", "常見問題")
                    putExtra("url", url)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.e("ParkingFeeMainScreen", "Error opening FAQ URL: ${e.message}")
            }
        }
    }

    // Raised when the view model refuses another binding. It only opens the limit dialog, and the
    // dialog's OK button clears the flag again.
    viewModel.bindingLimitEvent.observe(lifecycleOwner) {
        vehicleLimitAlert.value = true
    }

    // The current bound list is copied into the shared view model before navigating, so
    // add_vehicle finds it already set. Reading viewModel.uiState.value takes the state as it is
    // when the event fires. An exception from either step is logged and the screen stays where it
    // is.
    viewModel.navigateToAddVehicleEvent.observe(lifecycleOwner) {
        try {
            sharedViewModel.setVehicles(viewModel.uiState.value.bindingVehicles)
            navController?.navigate("add_vehicle")
        } catch (e: Exception) {
            Log.e("ParkingFeeMainScreen", "Error navigating to add vehicle screen: ${e.message}")
        }
    }

    // Order matters: the selected vehicle and the list are stored in the shared view model first,
    // and only then is binding_vehicle opened, so the destination can read them on its first
    // composition. Unlike the add-vehicle path, exceptions here are not caught.
    viewModel.vehicleSelectedEvent.observe(lifecycleOwner) { vehicle ->
        sharedViewModel.setSelectedVehicle(vehicle)
        sharedViewModel.setVehicles(viewModel.uiState.value.bindingVehicles)
        navController?.navigate("binding_vehicle")
    }
    // removeObservers drops every observer tied to this owner on these five LiveData objects, not
    // only the ones added above.
    onDispose {
        viewModel.dialEvent.removeObservers(lifecycleOwner)
        viewModel.faqUrlEvent.removeObservers(lifecycleOwner)
        viewModel.bindingLimitEvent.removeObservers(lifecycleOwner)
        viewModel.navigateToAddVehicleEvent.removeObservers(lifecycleOwner)
        viewModel.vehicleSelectedEvent.removeObservers(lifecycleOwner)
    }
    }

    // Keyed on Unit, so the load runs once each time the screen enters composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }

    // Drives only the pull-to-refresh indicator; the first load shows the full-height spinner from
    // uiState.isLoading instead.
    var isRefreshing by remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()

    // Chooses between the vehicle card row and the binding instructions in the list below.
    val hasVehicles = uiState.bindingVehicles.isNotEmpty()
    // Converts each bound vehicle to the card model and maps the common type onto the card type:
    // MINI_ELECTRIC_VEHICLE becomes ELECTRIC_MOTO, and the other two keep their names. The when
    // has no else branch, so a new value in the common type stops compilation here until it is
    // mapped.
    val vehicleCards = uiState.bindingVehicles.map { vehicle ->
        VehicleCardData(
            vehicle.licensePlate,
            when (vehicle.type) {
                VehicleType.CAR -> ParkingFeeAction.CAR
                VehicleType.MOTOR -> ParkingFeeAction.MOTOR
                VehicleType.MINI_ELECTRIC_VEHICLE -> ParkingFeeAction.ELECTRIC_MOTO
            }
        )
    }
    // A true enabled flag on the shared view model opens the submission dialog. Clearing the flag
    // in the same pass keeps later recompositions from raising the dialog again after the user
    // dismisses it.
    if (sharedViewModel.enabled) {
        bindSubmissionAlert.value = true
        sharedViewModel.setEnabled(false)
    }
    // A missing credit record counts as 0 for both amounts. RemainingBalanceCard treats that as
    // having no balance and shows only a slash.
    val remainingBalance = uiState.parkingCredit?.creditAmount ?: 0
    val totalBalance = uiState.parkingCredit?.creditLimit ?: 0

    // Sets the refresh flag before launching so the indicator appears at once, reloads in the
    // screen's scope, then clears the flag when loadData returns.
    val onRefresh: () -> Unit = {
        isRefreshing = true
        coroutineScope.launch {
            viewModel.loadData()
            isRefreshing = false
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar has no actions of its own; the FAQ button is laid over its end edge
            // inside this Box instead.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .background(ThemeColors.background)
            ) {
                ParkingFeeTopAppBar(
                    onBackClick = {
                        try {
                            // An exception from the caller's back handler is logged rather than
                            // thrown on, so a failing handler leaves the screen in place.
                            onBackClick?.invoke()
                        } catch (e: Exception) {
                            AppLogger.logException("onBackClick", e)
                        }
                    }
                )
                // Records the click, then asks the view model for the FAQ page. The URL comes back
                // through faqUrlEvent, which the effect above observes.
                IconButton(
                    onClick = {
                        customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeQA")
                        viewModel.onFaqClicked()
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 4.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = "FAQ",
                        tint = ThemeColors.primaryText
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.parking_fee_collection),
                    modifier = Modifier.padding(start = 24.dp, top = 8.dp, bottom = 8.dp),
                    color = ThemeColors.primaryText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // The banner is hidden while the shared view model reports loading. Tapping it records
            // the click, copies the bound vehicles into the shared view model and opens verify_id.
            if (uiState.hasSinglePaymentVehicle && !sharedViewModel.loading) {
                Spacer(modifier = Modifier.height(8.dp))
                BindVehicleBanner {
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeServiceModify")
                    sharedViewModel.setVehicles(viewModel.uiState.value.bindingVehicles)
                    navController?.navigate("verify_id")
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // During a load, a centred spinner fills the remaining height in place of the list.
            // The list and its pull gesture are not available until isLoading turns false.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = ThemeColors.accent)
                }
            } else {
                // weight(1f) gives the list all the height left below the header and the banner.
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = pullToRefreshState,
                    indicator = {
                        if (pullToRefreshState.distanceFraction > 0f || isRefreshing) {
                            // The indicator shows while the user is pulling (distanceFraction
                            // above 0) or while a refresh runs. While pulling, a determinate ring
                            // follows distanceFraction, so a pull to half the trigger distance
                            // draws half the ring. Once refreshing, it becomes an indeterminate
                            // spinner.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(8.dp)
                                    .size(40.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                if (isRefreshing) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(24.dp),
                                        color = ThemeColors.accent
                                    )
                                } else {
                                    CircularProgressIndicator(
                                        progress = { pullToRefreshState.distanceFraction },
                                        modifier = Modifier.size(24.dp),
                                        color = ThemeColors.accent,
                                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                                    )
                                }
                            }
                        }
                    }
                ) {
                    // Three fixed items, in this order: the balance card, the vehicle section,
                    // then recent payments.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ThemeColors.background)
                    ) {
                        // The card receives the file-level dialog flag itself, so a tap on it
                        // opens the balance description dialog composed further down.
                        item {
                            RemainingBalanceCard(
                                remainingBalance = remainingBalance,
                                totalBalance = totalBalance,
                                showBalanceDescriptionAlert = balanceDescriptionAlert,
                                activity = activity,
                                customerParam = customerParam
                            )
                        }
                        item {
                            if (hasVehicles) {
                                VehicleListLayout(
                                    vehicles = vehicleCards,
                                    viewModel = viewModel,
                                    activity = activity,
                                    customerParam = customerParam
                                )
                            } else {
                                // With no bound vehicles, the instructions and the add button sit
                                // side by side in one row.
                                Row {
                                    BindCarInstructions()
                                    BindCarNumberButton(viewModel, activity, customerParam)
                                }
                            }
                        }
                        item {
                            // An empty record list becomes the Empty singleton, which shows the
                            // no-record placeholder. Otherwise each record is converted to a
                            // PaymentRecord, with a null amount shown as 0. PaymentHistoryCard
                            // then displays at most the first three.
                            RecentPayment(if (uiState.parkingPaymentRecords.isEmpty()) ParkingRecordResult.Empty.INSTANCE else ParkingRecordResult.MultipleRecords(uiState.parkingPaymentRecords.map { PaymentRecord(it.ticketSimpleDate, it.vehicle.licensePlate, it.city.name, it.transSimpleDate, it.ticketNum, it.amount ?: 0) }), navController, activity, customerParam)
                        }
                    }
                }
            }
        }

        // Dims the screen and swallows touches while a dialog is open
        if (isAnyDialogShowing) {
            // zIndex 1 puts this layer over the content and under the dialog container at zIndex
            // 2.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .pointerInput(Unit) {}
                    .zIndex(1f)
            )
        }

        // The dialogs are drawn in a container stacked above the dimming layer. If several flags
        // are set together, more than one dialog is composed at the same time.
        Box(modifier = Modifier.zIndex(2f)) {
            if (vehicleLimitAlert.value) {
                CommonAlertDialog(
                    stringResource(R.string.vehicle_limit_alert_title),
                    stringResource(R.string.vehicle_limit_alert_content),
                    { vehicleLimitAlert.value = false },
                    stringResource(R.string.alert_ok)
                )
            }

            // Confirming records the click and clears the flag, which removes the dialog.
            if (bindSubmissionAlert.value) {
                CustomDialogConfirmOnly(
                    stringResource(R.string.vehicle_bind_submission_alert_title),
                    stringResource(R.string.vehicle_bind_submission_alert_content),
                    stringResource(R.string.alert_ok)
                ) {
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeAddVehicleSucceed")
                    bindSubmissionAlert.value = false
                }
            }

            // The body joins two string resources as bullet lines. The dismiss action and the OK
            // button only close the dialog. The call button checks the remembered permission state
            // before it closes the dialog.
            if (balanceDescriptionAlert.value) {
                CommonAlertDialog(
                    stringResource(R.string.balance_description_alert_title),
                    "•" + stringResource(R.string.balance_description_alert_content_msg1) + "\n•" +
                        stringResource(R.string.balance_description_alert_content_msg2),
                    { balanceDescriptionAlert.value = false },
                    stringResource(R.string.balance_description_alert_ok),
                    { balanceDescriptionAlert.value = false },
                    stringResource(R.string.balance_description_alert_call),
                    {
                        if (isCallPermissionGranted) {
                            viewModel.callCustomerService(context)
                        } else {
                            // Asking for permission closes the dialog at once; the call is then
                            // placed from the launcher callback only if the user grants it.
                            callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                        }
                        balanceDescriptionAlert.value = false
                    }
                )
            }

            // Shown whenever uiState carries any error type; the content text is the same for
            // every type. Dismissing, cancelling and retrying all clear the error.
            uiState.errorType?.let {
                val content = stringResource(R.string.payment_error_alert_content)
                CommonAlertDialog(
                    stringResource(R.string.payment_error_alert_title),
                    content,
                    { viewModel.dismissError() },
                    stringResource(R.string.payment_error_alert_retry),
                    {
                        // Clearing the error first closes this dialog before the retry is
                        // requested.
                        viewModel.dismissError()
                        viewModel.retry()
                    },
                    stringResource(R.string.payment_error_alert_cancel),
                    { viewModel.dismissError() }
                )
            }
        }
    }
}

/**
 * Fixed three-step guide shown when no vehicle is bound. The first step shows the same plus glyph
 * and tint as BindCarNumberButton, so the text matches the button beside it.
 */
@Composable
fun BindCarInstructions() {
    Column(
        modifier = Modifier
            .padding(start = 16.dp)
            .width(250.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "綁定車號，帳單不漏繳！",
                style = TextStyle(
                    color = ThemeColors.brightBlue,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.sp,
                    lineHeight = 18.sp
                )
            )

            Image(
                painter = painterResource(id = R.drawable.img_arrow_purple),
                contentDescription = "Arrow",
                modifier = Modifier.size(44.dp)
            )
        }
        Column(
            modifier = Modifier.width(248.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            InstructionRowWithIcon("1", "點選右上方", "綁定車號")
            InstructionRow("2", "選擇車種、輸入車號")
            InstructionRow("3", "綁定完成！享受自動代繳服務！")
        }
    }
}

/**
 * Add button with its label beneath. A tap records the click and hands off to the view model; the
 * screen reacts only through the events it observes.
 */
@Composable
fun BindCarNumberButton(
    viewModel: ParkingFeeMainViewModel,
    activity: Activity,
    customerParam: CustomerParam
) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        // The 10dp padding is applied inside the 90dp size, so the visible white button is 70dp
        // square.
        Button(
            onClick = {
                customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeAddVehicle")
                viewModel.onBindCarNumberButtonClicked()
            },
            modifier = Modifier
                .width(90.dp)
                .height(90.dp)
                .padding(10.dp)
                .align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            contentPadding = PaddingValues(0.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                tint = ThemeColors.plusTint
            )
        }
        Row {
            Text(
                text = stringResource(id = R.string.bind_car_number),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.primaryText,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.noto_sans)),
                    letterSpacing = 0.sp,
                    lineHeight = 12.sp
                )
            )
        }
    }
}

/**
 * One numbered step: the number inside a 24dp circle outlined in bright blue, followed by the
 * text.
 */
@Composable
fun InstructionRow(
    number: String,
    text: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .border(1.dp, ThemeColors.brightBlue, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = number,
                color = ThemeColors.brightBlue,
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = text,
            fontSize = 14.sp
        )
    }
}

/**
 * Same numbered layout as InstructionRow, but with PlusIconVisual placed between two pieces of
 * text.
 */
@Composable
fun InstructionRowWithIcon(
    number: String,
    textBeforeIcon: String,
    textAfterIcon: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .border(1.dp, ThemeColors.brightBlue, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = number,
                color = ThemeColors.brightBlue,
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = textBeforeIcon,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.width(4.dp))
            PlusIconVisual()
            Spacer(modifier = Modifier.width(4.dp))

            Text(
                text = textAfterIcon,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * RemainingBalanceCard uses this in place of the usual remaining-balance header when the remaining
 * amount is between 1 and 99.
 */
@Composable
fun LowBalanceWarning() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "額度將用盡，",
            style = TextStyle(
                color = ThemeColors.grayText,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.noto_sans)),
                letterSpacing = 0.sp,
                lineHeight = 14.sp
            )
        )

        Text(
            text = "提高額度",
            style = TextStyle(
                color = ThemeColors.brightBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                fontFamily = FontFamily(Font(R.font.noto_sans)),
                letterSpacing = 0.sp,
                lineHeight = 14.sp
            )
        )

        IconButton(
            onClick = {},
            modifier = Modifier
                .width(8.dp)
                .height(6.dp)
                .padding(start = 4.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = ThemeColors.brightBlue
            )
        }
    }
}

/**
 * Placeholder that PaymentHistoryCard shows for the Empty result.
 */
@Composable
private fun NoPaymentRecord() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "無繳費紀錄",
            color = ThemeColors.hintText,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Default
        )
    }
}

/**
 * Top bar with an empty title and only a back button. Its background matches the screen, so it
 * blends into the header Box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ParkingFeeTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = ThemeColors.primaryText
                )
            }
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeColors.background)
    )
}

/**
 * Card that lists recent payment rows. The Empty singleton gives the placeholder. Any
 * ParkingRecordResultBase shows rows, but only MultipleRecords supplies them, so other subtypes
 * render an empty column; any other result leaves the card blank.
 */
@Composable
fun PaymentHistoryCard(
    recordType: ParkingRecordResult,
    navController: NavController?,
    activity: Activity,
    customerParam: CustomerParam
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        when (recordType) {
            ParkingRecordResult.Empty.INSTANCE -> NoPaymentRecord()
            is ParkingRecordResult.ParkingRecordResultBase -> {
                // Only PaymentRecord entries are kept, and at most three are shown: five records
                // give the first three.
                val records = when (recordType) {
                    is ParkingRecordResult.MultipleRecords -> recordType.records.filterIsInstance<PaymentRecord>()
                    else -> emptyList()
                }.take(3)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    records.forEachIndexed { index, record ->
                        PaymentRecordItem(
                            record.date,
                            record.licensePlate,
                            record.transactionDate,
                            record.location,
                            "(" + record.transactionId + ")",
                            record.amount,
                            navController,
                            activity,
                            customerParam
                        )
                        // Dividers go only between rows: with three rows they follow indices 0 and
                        // 1, but not 2.
                        if (index < records.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp),
                                thickness = 1.dp,
                                color = ThemeColors.accent
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * One clickable payment row. Tapping anywhere on it records the click and opens payment_history.
 * The amount sits at the right end, while the text column takes the rest of the width through
 * weight(1f).
 */
@Composable
private fun PaymentRecordItem(
    title: String,
    subtitle: String,
    dateTime: String,
    location: String,
    address: String,
    amount: Int,
    navController: NavController?,
    activity: Activity,
    customerParam: CustomerParam
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .clickable {
                try {
                    // Logging and tracking run inside the same try, before navigation, so an
                    // exception from tracking also skips the navigation; it is logged and
                    // swallowed.
                    Log.i("ParkingFeeMainScreen", "PaymentRecordItem clicked")
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeHistory")
                    navController?.navigate("payment_history")
                } catch (e: Exception) {
                    Log.e("NavigationError", "Failed to navigate to payment_history: ${e.message}", e)
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = ThemeColors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = subtitle,
                    color = ThemeColors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Default
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = dateTime,
                    modifier = Modifier.align(Alignment.Top),
                    color = ThemeColors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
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
                            text = location,
                            color = ThemeColors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Default
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The address is cut at 19 characters: a 25-character value shows 19 here
                        // and its last 6 on the line below. When the row comes from
                        // PaymentHistoryCard, this value is the transaction id wrapped in
                        // parentheses.
                        Text(
                            text = address.take(19),
                            color = ThemeColors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Default
                        )
                    }
                    // Text past 19 characters continues on a second line
                    if (address.length > 19) {
                        Text(
                            text = address.drop(19),
                            color = ThemeColors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Default
                        )
                    }
                }
            }
        }
        // The amount is printed as a plain integer after a dollar sign, so 1500 shows as $1500.
        Text(
            text = "\$" + amount,
            color = ThemeColors.primaryText,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Default,
            lineHeight = 24.sp
        )
    }
}

/**
 * 20dp white rounded tile holding a 12dp plus, in the same tint as the add button's icon.
 */
@Composable
fun PlusIconVisual() {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = ThemeColors.plusTint
        )
    }
}

/**
 * Section header with a More button, followed by the history card. The button records its own
 * click event and opens payment_history, the same route a tap on any record opens.
 */
@Composable
fun RecentPayment(
    recordType: ParkingRecordResult,
    navController: NavController?,
    activity: Activity,
    customerParam: CustomerParam
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "近期繳費",
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.Default
            )

            TextButton(
                onClick = {
                    Log.i("ParkingFeeMainScreen", "onMoreClicked")
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeHistoryMore")
                    navController?.navigate("payment_history")
                },
                modifier = Modifier.wrapContentWidth(),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = "更多")
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        PaymentHistoryCard(recordType, navController, activity, customerParam)
    }
}

/**
 * Tappable balance card. hasBalance is true when either amount is positive. Worked cases:
 * remaining 50 of 3000 shows the low-balance warning and "$ 50 / 3,000"; remaining 0 of 3000 shows
 * the normal header and "$ / 3,000"; both at 0 show only "/". Every tap opens the balance
 * description dialog through the passed-in flag.
 */
@Composable
fun RemainingBalanceCard(
    remainingBalance: Int,
    totalBalance: Int,
    showBalanceDescriptionAlert: MutableState<Boolean>,
    activity: Activity,
    customerParam: CustomerParam,
    modifier: Modifier = Modifier
) {
    // ICU number format with US grouping, so 12345 becomes 12,345. Amounts of zero or below are
    // never formatted and become empty strings.
    val numberFormat: Format = NumberFormat.getNumberInstance(Locale.US)
    val hasBalance = remainingBalance > 0 || totalBalance > 0
    val formattedRemaining = if (hasBalance && remainingBalance > 0) numberFormat.format(remainingBalance) else ""
    val formattedTotal = if (hasBalance && totalBalance > 0) numberFormat.format(totalBalance) else ""
    Box(
        modifier = Modifier
            .width(232.dp)
            .clickable {
                // The two tracking checks split every case that has a balance. A remaining amount
                // of at least 100, or of 0 or less, records the limits event; 1 to 99 records the
                // increase event. With no balance neither event fires, but the dialog still opens.
                if (hasBalance && (remainingBalance >= 100 || remainingBalance <= 0)) {
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeLimits")
                }
                if (hasBalance && remainingBalance < 100 && remainingBalance > 0) {
                    customerParam.trackClick(activity, "url", "http://tracking.example/UIUXParkingFeeIncreaseLimits")
                }
                showBalanceDescriptionAlert.value = true
            }
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp)
            ) {
                // Same 1 to 99 range as the increase-limits tracking above.
                if (hasBalance && remainingBalance < 100 && remainingBalance > 0) {
                    LowBalanceWarning()
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.remaining_balance),
                            style = TextStyle(
                                color = ThemeColors.grayText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = "Information",
                            tint = Color.Gray
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // The dollar sign appears whenever either amount is positive, even when
                        // the remaining amount itself is not shown.
                        if (hasBalance) {
                            Text(
                                text = "$",
                                modifier = Modifier.alignByBaseline(),
                                style = TextStyle(
                                    color = ThemeColors.balanceText,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight(590),
                                    letterSpacing = 0.sp,
                                    lineHeight = 17.sp
                                )
                            )
                        }
                        if (hasBalance && remainingBalance > 0) {
                            Text(
                                text = formattedRemaining,
                                modifier = Modifier.alignByBaseline(),
                                style = TextStyle(
                                    color = ThemeColors.balanceText,
                                    fontSize = 40.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 0.sp,
                                    lineHeight = 40.sp
                                )
                            )
                        }
                        // The slash is always drawn; the total follows it only when it is
                        // positive.
                        Text(
                            text = if (hasBalance && totalBalance > 0) "/ " + formattedTotal else "/",
                            modifier = Modifier.alignByBaseline(),
                            style = TextStyle(
                                color = ThemeColors.grayText,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 0.sp,
                                lineHeight = 17.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fixed 152 by 84dp card showing the type icon above the plate. A click logs the plate and then
 * runs onClick, which by default does nothing.
 */
@Composable
fun VehicleCardItem(
    vehicle: VehicleCardData,
    onClick: () -> Unit = {}
) {
    Card(
        modifier = Modifier
            .width(152.dp)
            .height(84.dp)
            .clickable {
                Log.i("ParkingFeeMainScreen", "VehicleCardItem clicked: " + vehicle.licensePlate)
                onClick()
            },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 12.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The when covers the three card types with no else branch, so a new type needs an
            // icon here before the code compiles.
            val iconRes = when (vehicle.type) {
                ParkingFeeAction.CAR -> R.drawable.ic_parking_car
                ParkingFeeAction.MOTOR -> R.drawable.ic_parking_moto
                ParkingFeeAction.ELECTRIC_MOTO -> R.drawable.ic_parking_electric_moto
            }
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "Vehicle Icon",
                modifier = Modifier.size(18.dp),
                tint = ThemeColors.primaryText
            )
            Text(
                text = vehicle.licensePlate,
                style = TextStyle(
                    color = ThemeColors.primaryText,
                    fontSize = 22.sp,
                    fontWeight = FontWeight(400)
                )
            )
            Spacer(modifier = Modifier.height(6.dp))
        }
    }
}

/**
 * Title above a horizontally scrolling row of vehicle cards. The view model defaults to the Koin
 * instance, but the screen passes its own.
 */
@Composable
fun VehicleListLayout(
    modifier: Modifier = Modifier,
    vehicles: List<VehicleCardData>,
    viewModel: ParkingFeeMainViewModel = koinViewModel(),
    paymentRecords: Map<String, Any> = emptyMap(),
    activity: Activity,
    customerParam: CustomerParam
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "已綁定車號",
            modifier = Modifier
                .width(120.dp)
                .height(22.dp),
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.sp,
                lineHeight = 16.sp
            )
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card's click handler is the value that OpenVehicleCheckAction returns for that
            // card's vehicle, built when the row item composes.
            items(vehicles) { vehicle ->
                VehicleCardItem(
                    vehicle = vehicle,
                    onClick = OpenVehicleCheckAction(customerParam, activity, viewModel, vehicle)
                )
            }
        }
    }
}
