/*
 * Builds the add-vehicle form for parking fee collection: a vehicle type picker, license plate
 * input, a read-only city grid, descriptive wording and a bottom confirm button. AddVehicleScreen
 * restores the form from the shared ParkingFeeCollectionViewModel on entry, or fetches fresh data,
 * and writes it back when it leaves composition. The child composables read and write
 * AddVehicleViewModel state directly, so typing, selecting a type and submitting all go through
 * that one view model. Submitting first validates the input, then checks for a duplicate binding,
 * and only after the user confirms a dialog does it hand a built request to the shared view model
 * for identity verification.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.VehicleType
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ParkingFeeTopBar
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation.AddVehicleUiState
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation.AddVehicleViewModel
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogConfirmOnly
import com.ixvinix.pt.customerservice.compose.ui.theme.ButtonDisabledColor
import com.ixvinix.pt.customerservice.compose.ui.theme.ButtonEnabledColor
import com.ixvinix.pt.customerservice.compose.ui.theme.CityItemBackgroundColor
import com.ixvinix.pt.customerservice.compose.ui.theme.CityItemTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.ContentBackgroundColor
import com.ixvinix.pt.customerservice.compose.ui.theme.DescriptionTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.ErrorTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.HintTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.ProgressIndicatorColor
import com.ixvinix.pt.customerservice.compose.ui.theme.SelectedBorderColor
import com.ixvinix.pt.customerservice.compose.ui.theme.SelectedContentColor
import com.ixvinix.pt.customerservice.compose.ui.theme.TitleTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.UnselectedContentColor
import com.ixvinix.pt.customerservice.compose.utils.rememberNavLockController
import com.ixvinix.pt.customerservice.CustomerParam
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

@Composable
fun AddVehicleScreen(
    navController: NavHostController? = null,
    viewModel: AddVehicleViewModel = koinViewModel(),
    sharedViewModel: ParkingFeeCollectionViewModel,
    onBack: (() -> Unit)? = null,
    customerParam: CustomerParam
) {
    // The system back gesture and the top bar arrow both go through this same navLock.popBackOnce
    // call, so they behave the same way.
    val navLock = rememberNavLockController(navController!!)

    // Passing true keeps this handler always enabled, so back presses are never left to the
    // default handler while this screen is shown.
    BackHandler(true) {
        navLock.popBackOnce()
    }

    // With the Unit key this runs once when the screen enters composition, not on each
    // recomposition. Cities are copied from the shared view model before the branch, so both paths
    // start with the same list.
    LaunchedEffect(Unit) {
        viewModel.cities = sharedViewModel.vehicles
        // The cache is restored only when both selected items and query are non-empty. For
        // example, with items selected but an empty query, the form is fetched again and the
        // cached items are not used.
        if (sharedViewModel.selectedItems.isNotEmpty() && sharedViewModel.query.isNotEmpty()) {
            viewModel.setCacheData(sharedViewModel.selectedItems, sharedViewModel.query)
        } else viewModel.fetchParkingData()
    }

    // This is the other half of the restore in the LaunchedEffect. Whatever the user entered is
    // saved into the shared view model when the screen leaves composition, and the next visit
    // reads it back there.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.saveCacheData(sharedViewModel)
        }
    }

    Scaffold(
        topBar = {
            ParkingFeeTopBar(
                title = stringResource(R.string.add_vehicle),
                onBackClick = { navLock.popBackOnce() },
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                color = Color.White
            ) {
                // In onSuccess the request is set on the shared view model before identity
                // verification starts, so the verification step sees this screen's request.
                BindingButton(
                    viewModel = viewModel,
                    customerParam = customerParam,
                    onSuccess = { sharedViewModel.setRequest(viewModel.buildUpdateRequest()); sharedViewModel.startIdentityVerification(navController) }
                )
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = ContentBackgroundColor
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                ) {
                    // The sections sit in one scrolling column in this order: type, plate, city,
                    // description. Each section reads the view model on its own.
                    VehicleKindSection(viewModel)
                    LicensePlateSection(viewModel)
                    CitySection(viewModel)
                    DescriptionSection(viewModel)
                }
            }
        }
    }

    // The state is collected after the Scaffold is declared, so the loading indicator and error
    // dialog are emitted after the form content.
    val uiState by viewModel.uiState.collectAsState()
    // Confirming the error dialog calls resetInput. The dialog keeps showing for as long as
    // uiState.isError stays true.
    UiStateHandler(
        uiState = uiState,
        onErrorConfirm = {
            viewModel.resetInput()
        }
    )

}

@Composable
fun BindingButton(
    viewModel: AddVehicleViewModel,
    customerParam: CustomerParam,
    onSuccess: (() -> Unit)? = null
) {
    // The context is cast to Activity because trackClick in the confirm handler is given this
    // value.
    val context = LocalContext.current as Activity
    val canSubmit = viewModel.canSubmit.value
    // The color reads the same canSubmit state as the enabled flag, so the button's look always
    // matches whether it can be pressed.
    val buttonColor = if (viewModel.canSubmit.value) { ButtonEnabledColor } else { ButtonDisabledColor }
    // The handler reads formValid right after validateInput in the same call, so it depends on
    // validateInput setting formValid before it returns. The duplicate check runs only for valid
    // input.
    Button(
        onClick = {
            viewModel.validateInput()
            if (viewModel.formValid.value) {
                viewModel.checkDuplicateBinding()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        enabled = canSubmit,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
    ) {
        Text(stringResource(R.string.confirm_binding_license_plate))
    }

    // addSucceeded acts as the switch that shows the dialog: dismissing clears it, and confirming
    // clears it before onSuccess runs, so the dialog closes either way.
    if (viewModel.addSucceeded.value) {
        CustomDialog(
            title = stringResource(R.string.confirm_binding_license_plate),
            content = stringResource(R.string.binding_license_plate_content, viewModel.getVehicleTypeName(), viewModel.getFullPlate()),
            cancelText = stringResource(R.string.cancel),
            confirmText = stringResource(R.string.confirm_and_verify_identity),
            onDismiss = {
                viewModel.addSucceeded.value = false
            },
            onConfirm = {
                customerParam.trackClick(context, "url", "http://app.example/UIUXParkingFeeAddVehicleSubmit")
                viewModel.addSucceeded.value = false
                onSuccess?.invoke()
            }
        )
    }
}

@Composable
fun CityContent(
    viewModel: AddVehicleViewModel
) {
    // The card only wraps its content height, so its size follows the number of city rows.
    Card(
        modifier = Modifier
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        CityListSection(viewModel)
    }
}

@Composable
fun CityItem(
    text: String
) {
    // Each chip has a fixed 90 by 46 dp size, so long city names are not given more room than
    // that.
    Surface(
        modifier = Modifier
            .size(90.dp, 46.dp),
        shape = RoundedCornerShape(20.dp),
        color = CityItemBackgroundColor
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center),
            color = CityItemTextColor,
            fontSize = 16.sp
        )
    }
}

@Composable
fun CityListSection(
    viewModel: AddVehicleViewModel
) {
    val uiState by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Cities are laid out three per row. For example, seven cities give rows of 3, 3 and 1. An
        // empty list draws no rows, only the padded column.
        uiState.citiesOrder.chunked(3).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each city gets an equal weight-1 cell, so every cell is one third of the row
                // width.
                rowItems.forEach { city ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        CityItem(city)
                    }
                }

                // Short rows are filled with weighted spacers. A last row with 1 city gets 2
                // spacers, so that city keeps a one-third cell and is not stretched across the
                // row.
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun CitySection(
    viewModel: AddVehicleViewModel
) {

    // The title and grid are emitted straight into the caller's scrolling column, with no wrapper
    // of their own.
    CityTitle()
    CityContent(viewModel = viewModel)
}


@Composable
fun CityTitle() {
    Text(
        text = stringResource(R.string.pay_city),
        modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
        color = TitleTextColor,
        style = TextStyle(fontSize = 16.sp)
    )
}

@Composable
fun DescriptionSection(
    viewModel: AddVehicleViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    // The wording comes from the UI state, not a string resource, so it changes with the state
    // flow.
    val text = uiState.addVehicleWording
    Text(
        text = text,
        modifier = Modifier.padding(top = 36.dp, bottom = 38.dp),
        color = DescriptionTextColor,
        style = TextStyle(fontSize = 12.sp)
    )
}

@Composable
fun DualInputField(
    viewModel: AddVehicleViewModel
) {
    // The dash Box and the input Row are both children of this center-aligned Box. The dash is
    // drawn first, so the Row is laid over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .background(Color.White, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Dash between the two halves of the plate
        Box(
            modifier = Modifier
                .width(12.dp)
                .height(2.dp)
                .background(Color(0xFF393939))
        )
        // Both fields have weight 1 and 22 dp padding toward the middle, which leaves a gap around
        // the centered dash. The left field is end-aligned and the right one start-aligned, so the
        // two halves meet at the dash.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左狀況
            BasicTextField(
                value = viewModel.partOne.value,
                onValueChange = {
                    if (it.length <= 4) {
                        // The length check runs on the raw text before filtering. A 5-character
                        // paste is dropped whole and the old value stays. "AB-1" passes the check
                        // and becomes "AB1".
                        val filteredValue = it.replace(Regex("[^a-zA-Z0-9]"), "")
                        // Uppercasing with Locale.ROOT gives the same result on every device,
                        // whatever the device locale's case rules are.
                        viewModel.onPartOneChanged(filteredValue.uppercase(Locale.ROOT))
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 22.dp),
                textStyle = TextStyle(color = TitleTextColor, fontSize = 24.sp, textAlign = TextAlign.End),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = KeyboardType.Text
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (viewModel.partOne.value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.input_license_plate_prefix_hint),
                            color = HintTextColor,
                            fontSize = 24.sp,
                            textAlign = TextAlign.End
                        )
                    }
                    innerTextField()
                }
            )

            // 右狀況
            BasicTextField(
                value = viewModel.partTwo.value,
                onValueChange = {
                    if (it.length <= 4) {
                        // The right half follows the same rule as the left: raw text longer than 4
                        // characters is rejected, and anything else is stripped to ASCII letters
                        // and digits and uppercased.
                        val filteredValue = it.replace(Regex("[^a-zA-Z0-9]"), "")
                        viewModel.onPartTwoChanged(filteredValue.uppercase(Locale.ROOT))
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 22.dp),
                textStyle = TextStyle(color = TitleTextColor, fontSize = 24.sp, textAlign = TextAlign.Start),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = KeyboardType.Text
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (viewModel.partTwo.value.isEmpty()) {
                        // The suffix hint is start-aligned to match the right field's text
                        // alignment.
                        Text(
                            text = stringResource(R.string.input_license_plate_suffix_hint),
                            color = HintTextColor,
                            fontSize = 24.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    innerTextField()
                }
            )
        }
    }

}

@Composable
fun LicensePlateContent(
    viewModel: AddVehicleViewModel
) {
    // Mini electric vehicles get one unsplit plate field; all other types get the two-part field
    // with a dash. The choice is made again each time the selected type changes.
    if (viewModel.getVehicleType() == VehicleType.MINI_ELECTRIC_VEHICLE) {
        SingleInputField(viewModel)
    } else {
        DualInputField(viewModel)
    }
}

@Composable
fun LicensePlateErrorMsg(
    errMsgDesc: String?
) {
    // The text is shown only when the message is not null. An empty string still takes up the
    // padded Text space.
    if (errMsgDesc != null) {
        Text(
            text = errMsgDesc,
            modifier = Modifier.padding(start = 8.dp, top = 12.dp),
            color = ErrorTextColor,
            style = TextStyle(fontSize = 16.sp)
        )
    }
}

@Composable
fun LicensePlateSection(
    viewModel: AddVehicleViewModel
) {
    LicensePlateTitle()
    LicensePlateContent(viewModel)
    // The error message is read from view model state on each recomposition, so it appears or
    // clears as validation updates it.
    LicensePlateErrorMsg(viewModel.errorMessage.value)
}


@Composable
fun LicensePlateTitle() {
    Text(
        text = stringResource(R.string.input_license_plate),
        modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
        color = TitleTextColor,
        style = TextStyle(fontSize = 16.sp)
    )
}

@Composable
fun SingleInputField(
    viewModel:AddVehicleViewModel
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .background(Color.White, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center
    ) {
        // This field writes to plateNumber, which is separate from partOne and partTwo, so
        // switching vehicle type does not move text between the two input modes.
        BasicTextField(
            value = viewModel.plateNumber.value,
            onValueChange = {
                if (it.length <= 7) {
                    // Non-alphanumeric characters are removed after the length check, so "AB-12"
                    // becomes "AB12".
                    val filteredValue = it.replace(Regex("[^a-zA-Z0-9]"), "")
                    viewModel.onPlateChanged(filteredValue.uppercase(Locale.ROOT))
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = TitleTextColor, fontSize = 24.sp, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                keyboardType = KeyboardType.Ascii
            ),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The hint and the inner field share one centered Box, so the placeholder and
                    // the typed text line up in the same spot.
                    if (viewModel.plateNumber.value.isEmpty()) {
                        Text(
                            text = stringResource(R.string.input_license_plate_hint),
                            color = HintTextColor,
                            fontSize = 24.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}

@Composable
fun UiStateHandler(
    uiState: AddVehicleUiState,
    onErrorConfirm: () -> Unit
) {
    // Loading and error are checked separately, so the spinner and the error dialog can both show
    // when both flags are set.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = ProgressIndicatorColor)
        }
    }

    if (uiState.isError) {
        // The dialog shows uiState.errMsgDesc as its message. Its single button calls the caller's
        // onErrorConfirm.
        CustomDialogConfirmOnly(
            message = uiState.errMsgDesc,
            confirmText = stringResource(R.string.alert_ok),
            onConfirm = onErrorConfirm
        )
    }
}

@Composable
fun VehicleKindContent(
    viewModel: AddVehicleViewModel
) {

    // The three types are laid out two per row. The spacer in the second row keeps the mini
    // electric vehicle button at half width, lined up with the buttons above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            VehicleTypeButton(
                viewModel,
                VehicleType.CAR,
                modifier = Modifier.weight(1f)
            )
            VehicleTypeButton(
                viewModel,
                VehicleType.MOTOR,
                modifier = Modifier.weight(1f)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            VehicleTypeButton(
                viewModel,
                VehicleType.MINI_ELECTRIC_VEHICLE,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
@Composable
fun VehicleKindSection(
    viewModel: AddVehicleViewModel
) {
    VehicleKindTitle()
    VehicleKindContent(viewModel)
}


@Composable
fun VehicleKindTitle() {
    Text(
        text = stringResource(R.string.select_vehicle_type),
        color = TitleTextColor,
        style = TextStyle(fontSize = 16.sp)
    )
}

@Composable
fun VehicleTypeButton(
    viewModel: AddVehicleViewModel,
    type: VehicleType,
    modifier: Modifier = Modifier
) {
    // Selection is worked out from the view model's current type on every recomposition, so
    // exactly one button shows as selected.
    val isSelected = type == viewModel.getVehicleType()

    // Unselected buttons still get a 2 dp border, made transparent, so selecting one does not
    // change its size.
    val border = BorderStroke(
        width = 2.dp,
        color = if (isSelected) SelectedBorderColor else Color.Transparent
    )

    OutlinedButton(
        onClick = { viewModel.onVehicleTypeChanged(type) },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 54.dp),
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.White,
            contentColor = if (isSelected) SelectedContentColor else UnselectedContentColor
        ),
        border = border,
        contentPadding = PaddingValues(0.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label and icon come from the type's own resources, so adding a VehicleType entry
            // only needs its nameRes and iconRes.
            val name = stringResource(type.nameRes)
            Image(
                painter = painterResource(type.iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(if (isSelected) SelectedContentColor else UnselectedContentColor)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Row {
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(fontSize = 16.sp)) {
                            append(name)
                        }
                        // Only MOTOR adds a smaller 12 sp suffix after its 16 sp name, in the same
                        // Text, so both parts wrap as one label.
                        if (type == VehicleType.MOTOR) {
                            withStyle(SpanStyle(fontSize = 12.sp)) {
                                append(stringResource(R.string.vehicle_include_heavy_motorcycle))
                            }
                        }
                    }
                )
            }
        }
    }
}
