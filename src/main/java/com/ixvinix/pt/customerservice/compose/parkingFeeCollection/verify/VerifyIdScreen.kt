/*
 * Collects a short identity code and the user's agreement to the service terms, then submits one
 * of two verifications: adding a vehicle when the shared view model holds a pending request, or a
 * service change when it does not. VerifyMainScreen picks the variant, and both variants render
 * VerifyForm, which stacks the title slot, the masked input, the terms section and the confirm
 * button over one ParkingVerifyViewModel. The input text, the terms tick (isSubmitting) and
 * uiState are read from that view model, while the composables keep only local flags for password
 * visibility and the terms overlay. Results come back through uiState into UiStateHandler, which
 * shows a spinner or an error dialog, or navigates to the main route on success.
 */
@file:JvmName("VerifyMainScreenKt")

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ParkingFeeTopBar
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.ParkingVerifyViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.TermsOfServiceWindow
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.VerifyIdUiState
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogConfirmOnly
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors
import com.ixvinix.pt.customerservice.compose.utils.rememberNavLockController

/**
 * The mode is chosen from sharedViewModel.getRequest() on every recomposition: a non-null request
 * shows VerifyIdentityScreen for adding a vehicle, and null shows ServiceChangeScreen built from
 * getAvailableIds(). A non-null navController is required, because it is dereferenced with !!
 * straight away, so the parameter's default cannot be used.
 */
@Composable
fun VerifyMainScreen(//this is main screen
    navController: NavController? = null, // 導航控制器
    viewModel: ParkingVerifyViewModel = koinViewModel(), // 檢驗編號 viewModel
    sharedViewModel: ParkingFeeCollectionViewModel, // 共享的 viewModel
    onBack: (() -> Unit)? = null, // 返回時的回調
    customerParam: CustomerParam
) {
    val navLock = rememberNavLockController(navController!!)
    // Both the system back gesture and the top bar's back button go through the same
    // navLock.popBackOnce() call, so they behave the same way.
    BackHandler(enabled = true) {
        navLock.popBackOnce()
    }
    // Keyed on Unit, so this is set up once on entry. On leaving composition the shared request is
    // cleared, so a later visit opens in service-change mode unless a new request is set first.
    DisposableEffect(Unit) {
        onDispose {
            sharedViewModel.setRequest(null)
        }
    }
    Scaffold(
        topBar = {
            ParkingFeeTopBar(
                title = if (sharedViewModel.getRequest() != null)
                    stringResource(R.string.verify_identity_title)
                else
                    stringResource(R.string.confirm_service_change),
                onBackClick = {
                    navLock.popBackOnce()
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            if (sharedViewModel.getRequest() != null) {
                VerifyIdentityScreen(
                    viewModel = viewModel,
                    customerParam = customerParam
                ) {
                    // The button fires onClick on every tap, so this guard is what actually blocks
                    // submission: the terms must be ticked (isSubmitting) and the input must pass
                    // isInputIdValid. The request is read at tap time, not when the screen was
                    // composed.
                    if (viewModel.isSubmitting && viewModel.isInputIdValid) {
                        val request = sharedViewModel.getRequest()
                        viewModel.verifyParkingFee(request, isAddVehicle = true)
                    }
                }

            } else {
                ServiceChangeScreen(
                    viewModel = viewModel,
                    singlePaymentLicensePlateList =sharedViewModel.getAvailableIds(),
                    customerParam = customerParam
                ){
                    if (viewModel.isSubmitting && viewModel.isInputIdValid) {
                        // In service-change mode there is no stored request, so one is built from
                        // the shared state when the user taps.
                        val request= sharedViewModel.buildRequest()
                        viewModel.verifyParkingFee(request, isServiceChange = true)

                    }
                }
            }
        }
    }
    // UiStateHandler is emitted after the Scaffold and reacts to every new uiState value,
    // whichever of the two variants produced the call.
    val verifyUiState by  viewModel.uiState.collectAsState()
    UiStateHandler(
        navController = navController,
        sharedViewModel = sharedViewModel,
        uiState = verifyUiState,
    ) {
        // Dismissing the screen-level error dialog goes through viewModel.clearError(), the same
        // call the terms section's own error dialog makes.
        viewModel.clearError()
    }
}


/**
 * Add-vehicle variant of the form. Each tap first sends the tracking event and then runs the
 * caller's onClick, so the event is recorded even when the guard in VerifyMainScreen then refuses
 * to submit.
 */
@Composable
fun VerifyIdentityScreen(
    viewModel: ParkingVerifyViewModel, // 檢驗身分的 ViewModel
    customerParam: CustomerParam,
    onClick: (() -> Unit)? = null, // 按鈕點擊事件
) {
    // The composable must be hosted where LocalContext is an Activity; otherwise the cast throws.
    val activity = LocalContext.current as Activity

    VerifyForm(
        viewModel = viewModel,
        buttonText = stringResource(R.string.comfirm),
        customerParam = customerParam
    ) {
        customerParam.trackEvent(activity, "url", "http://csapp.example/UIUXParkingFeeAddVehicleIdentityVerify")
        onClick?.invoke()
    }
}

/**
 * Shared layout for both variants. The optional title slot is rendered above the fixed
 * description, and the button label and click action come from the caller.
 */
@Composable
fun VerifyForm(
    viewModel: ParkingVerifyViewModel,
    buttonText: String,
    title: @Composable (()-> Unit)? = null,
    customerParam: CustomerParam,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 24.dp, start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // ServiceChangeScreen fills this slot with the plate list and a heading.
            // VerifyIdentityScreen passes nothing, so only VerifyTitle appears there.
            title?.invoke()
            VerifyTitle()
            InputIdField(viewModel)
            InputDescription()
            Spacer(modifier = Modifier.weight(1f))
            ConfirmTermsSection(viewModel)
            ConfirmButton(buttonText, viewModel = viewModel, customerParam, onClick)
            Spacer(modifier = Modifier.padding(bottom = 8.dp))
        }
    }
}

@Composable
fun VerifyTitle() {
    Text(
        text = stringResource(R.string.verify_identity_description),
        modifier = Modifier.padding(bottom = 16.dp),
        color = ThemeColors.textSecondary,
        fontSize = 14.sp
    )
}

/**
 * The field's text comes from viewModel.inputId, so a character shows up only after setInputId
 * stores it. Input is masked until the eye icon is tapped.
 */
@Composable
fun InputIdField(viewModel: ParkingVerifyViewModel) {
    var passwordVisible by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .background(ThemeColors.inputBackground, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = viewModel.inputId.value,
                onValueChange = { newValue ->
                    // only letters and digits, at most 4 characters
                    val filteredValue = newValue.filter { it.isLetterOrDigit() }
                    if (filteredValue.length <= 4) {
                        // An edit that still has more than 4 characters after filtering is dropped
                        // as a whole, not truncated. For example, typing "ab-12" stores "ab12",
                        // but pasting "abc123" (6 characters) leaves the previous value unchanged.
                        viewModel.setInputId(filteredValue)
                    }
                },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(
                    color = ThemeColors.textSecondary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                ),
                placeholder = {
                    Text(text = stringResource(R.string.verify_identity_description))
                },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = if (CustomerParam.ready) KeyboardType.Number else KeyboardType.Text,
                ),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent
                )
            )
            // Tapping the icon flips the local passwordVisible flag. ic_eye is shown while the
            // text is visible and ic_eye_off while it is masked, and indication = null removes the
            // ripple.
            Image(
                painter = painterResource(
                    if (passwordVisible) R.drawable.ic_eye else R.drawable.ic_eye_off
                ),
                contentDescription = "Toggle Password Visibility",
                modifier = Modifier
                    .size(28.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { passwordVisible = !passwordVisible }
            )
        }
    }
}

@Composable
fun InputDescription() {
    Text(
        text = stringResource(R.string.verify_id_type_no_company),
        modifier = Modifier.padding(top = 36.dp),
        fontSize = 14.sp,
        color = ThemeColors.lightGray
    )
}

/**
 * The button's colour is the only enabled/disabled cue. Primary appears only when isSubmitting and
 * isInputIdValid are both true, matching the guard callers apply before submitting.
 */
@Composable
fun ConfirmButton(
    text: String,
    viewModel: ParkingVerifyViewModel,
    customerParam: CustomerParam,
    onClick: (()-> Unit)? = null
) {
    val activity = LocalContext.current as Activity
    // The caller's onClick runs on every tap, even when the colour shows the button as disabled.
    Button(
        onClick = {
            onClick?.invoke()
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (viewModel.isSubmitting && viewModel.isInputIdValid) {
                ThemeColors.primary
            } else {
                ThemeColors.disabled
            },
        )
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White
        )
    }
}

/**
 * isAgreed is a local flag meaning "the terms overlay is open"; it is not the agreement itself.
 * The agreement is viewModel.isSubmitting, which drives the tick icon, the button colour and the
 * submit guard.
 */
@Composable
fun ConfirmTermsSection(viewModel: ParkingVerifyViewModel) {
    var isAgreed by remember { mutableStateOf(false) }
    val uiState by  viewModel.uiState.collectAsState()
    // Errors are shown by the screen-level dialog, so an error closes the terms flow here.
    LaunchedEffect(uiState.isError) {
        if (uiState.isError) isAgreed = false
    }
    Text(
        text = stringResource(R.string.agree_terms_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, bottom = 12.dp),
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    )
    // 同意訊息
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F5F5))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tick reflects viewModel.isSubmitting. Tapping it toggles that value directly, so
            // the user can agree without opening the terms.
            Image(
                painter = painterResource(
                    id = if (viewModel.isSubmitting) R.drawable.ic_option_tick else R.drawable.ic_option_un_tick
                ),
                contentDescription = null,
                modifier = Modifier.size(28.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    viewModel.setSubmitting(!viewModel.isSubmitting)
                }
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(text = stringResource(R.string.i_have_read_and_agree), fontSize = 14.sp,
                    color =  ThemeColors.textSecondary)
                Text(
                    text = stringResource(R.string.parking_fee_service_terms),
                    modifier = Modifier.clickable {
                        // The terms are requested first and the overlay is then opened. What the
                        // overlay shows depends on the uiState that the request produces.
                        viewModel.fetchTermsOfService()
                        isAgreed = true
                    },
                    fontSize = 16.sp,
                    color = ThemeColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline)
                )
            }
        }
    }
    // Branches are checked in this order: loading first, then error, then the terms window. While
    // the request is loading, a near-opaque white box with a spinner is shown instead of the text.
    if (isAgreed && uiState.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.9f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }

    } else if (isAgreed && uiState.isError) {
        // Confirming clears the error in the view model and closes the overlay, so the next tap on
        // the terms link starts a fresh fetch.
        CustomDialogConfirmOnly(
            message = uiState.errMsgDesc,
            confirmText = stringResource(R.string.alert_ok),
            onConfirm = {
                viewModel.clearError()
                isAgreed = false
            })

    } else if (isAgreed){
        // Closing the terms window sets isSubmitting to true, so reading the terms ticks the
        // agreement box. Closing it never unticks the box.
        TermsOfServiceWindow(
            uiState.termsOfServiceText,
            onClose = {
                isAgreed = false
                viewModel.setSubmitting(true)

            })
    }



}

/**
 * Service-change variant. Its title slot shows the affected plates and then the identity heading.
 * Each tap sends the service-change tracking event before the caller's onClick.
 */
@Composable
fun ServiceChangeScreen(
    viewModel: ParkingVerifyViewModel,
    singlePaymentLicensePlateList: List<String>,
    customerParam: CustomerParam,
    onClick: (() -> Unit)? = null
) {
    val activity = LocalContext.current as Activity
    VerifyForm(
        viewModel,
        stringResource(R.string.agree_change_button_text),
        title = {
            ServiceChangeTitle(singlePaymentLicensePlateList)
            VerifyIdentityTitle()
        },
        customerParam = customerParam
    ) {
        // A tap on this form sends the service-change event before the caller's onClick.
        customerParam.trackEvent(activity, "url", "http://csapp.example/UIUXParkingFeeCheckVehicleServiceModifyIdentityVerify")
        onClick?.invoke()
    }
}

@Composable
fun VerifyIdentityTitle() {
    Text(
        text = stringResource(R.string.verify_identity_title),
        modifier = Modifier.padding(bottom = 8.dp),
        color = ThemeColors.textSecondary,
        fontSize = 16.sp
    )
}

/**
 * The plates are joined with "、" and coloured primary between the grey description and suffix. For
 * example, ["ABC-1234","XYZ-5678"] renders as description + "ABC-1234、XYZ-5678" + suffix. An empty
 * list puts the suffix straight after the description.
 */
@Composable
fun ServiceChangeTitle(singlePaymentLicensePlateList: List<String>) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = ThemeColors.textSecondary)) {
                append(
                    stringResource(R.string.service_change_description)
                )
            }
            withStyle(SpanStyle(color = ThemeColors.primary)) {
                append(
                    singlePaymentLicensePlateList.joinToString("、")
                )
            }
            withStyle(SpanStyle(color = ThemeColors.textSecondary)) {
                append(stringResource(R.string.service_change_suffix))
            }
        },
        modifier = Modifier.padding(bottom = 36.dp),
        fontSize = 14.sp
    )
}

/**
 * Each flag is checked on its own, so a spinner, an error dialog and navigation can all be
 * triggered in the same pass. Nothing here resets the success flags.
 */
@Composable
fun UiStateHandler(
    navController: NavController? = null,
    sharedViewModel: ParkingFeeCollectionViewModel,
    uiState: VerifyIdUiState,
    onErrorConfirm: () -> Unit
) {
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = ThemeColors.loading)
        }
    }
    if (uiState.isError ) {
        CustomDialogConfirmOnly(
            message = uiState.errMsgDesc,
            confirmText = stringResource(R.string.alert_ok),
            onConfirm = onErrorConfirm)
    }

    // Navigation is called during composition, so it can repeat as long as the flag stays true
    // across recompositions. launchSingleTop stops repeated calls from stacking copies of the main
    // route.
    if(uiState.isAddVehicleSuccess){

        // The shared view model is marked as loading before the main screen returns after a
        // vehicle is added.
        sharedViewModel.setLoading(true)
        navController?.navigate("parking_fee_main") {
            // inclusive = false pops everything above the existing parking_fee_main entry but
            // keeps that entry, so the user lands back on it instead of on a new instance.
            popUpTo("parking_fee_main") { inclusive = false }
            launchSingleTop = true
        }
    }
    if(uiState.isServiceChangeSuccess){
        // After a service change, the shared view model is set enabled rather than loading.
        // Navigation then uses the same pop-up-to-main rule as the add-vehicle branch.
        sharedViewModel.setEnabled(true)
        navController?.navigate("parking_fee_main") {
            popUpTo("parking_fee_main") { inclusive = false }
            launchSingleTop = true
        }
    }
}
