/*
 * Renders the detail screen for one vehicle picked in the shared parking-fee ViewModel. It shows
 * the vehicle's type and plate, the cities where it is bound, pending or failed, and actions to
 * delete the vehicle or rebind its failed cities. BindingVehicleScreen copies the vehicle into
 * BindingVehicleViewModel, asks it once for the vehicle's status and lays out ContentSection,
 * whose children read the vehicle and city lists back from that ViewModel. The delete and rebind
 * dialogs build an UpdateParkingServiceRequest and hand it to updateRequest. UiStateHandler then
 * reacts to the resulting uiState by showing a spinner or an error dialog, refetching after a
 * bind, or navigating away after a delete.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleUiState
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.AutoPaymentNotice
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ParkingFeeTopBar
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog
import com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogConfirmOnly
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors
import com.ixvinix.pt.customerservice.compose.utils.rememberNavLockController
import org.koin.androidx.compose.koinViewModel

/**
 * 頁面入口：車牌綁定城市主畫面
 *
 * - 透過 Koin 注入 ViewModel（BindingVehicleViewModel）
 * - 處理返回鍵
 * - 根據 UiState 呈現 loading / dialog / content
 *
 * @param sharedViewModel 共用的停車費 ViewModel（可取得使用者所選車輛）
 * @param customerParam 追蹤用參數
 */
@Composable
fun BindingVehicleScreen(
    navController: NavController? = null,
    viewModel: BindingVehicleViewModel = koinViewModel(),
    sharedViewModel: ParkingFeeCollectionViewModel,
    customerParam: CustomerParam,
) {
    // navController defaults to null, but the !! here means a null argument throws on first
    // composition, so callers must always pass one. The same navLock serves both the back key and
    // the top bar's back arrow, so both exits go through popBackOnce.
    val navLock = rememberNavLockController(navController!!)
    val selectedVehicle = sharedViewModel.selectedVehicle
    BackHandler(enabled = true) { navLock.popBackOnce() }

    // This runs on every recomposition, not once, so BindingVehicleViewModel is handed the shared
    // vehicle again each time; child sections rely on it through their !! reads of
    // selectedVehicle.
    selectedVehicle?.let { viewModel.setVehicle(it) }

    // With Unit as key, the status fetch runs once while this screen stays in composition. The !!
    // on licensePlate means selectedVehicle must be non-null here, and that same check is what
    // lets the next line read type.code without a null check.
    LaunchedEffect(Unit) {
        viewModel.fetchVehicleStatus(
            plate = selectedVehicle?.licensePlate!!,
            productPriceCode = selectedVehicle.type.code
        )
    }
    Scaffold(
        topBar = {
            ParkingFeeTopBar(
                title = stringResource(R.string.binding_vehicle_title),
                onBackClick = { navLock.popBackOnce() }
            )
        }
    ) { innerPadding ->
        val context = LocalContext.current as Activity
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {

            // The notice appears only when automaticPayment is exactly false and shared loading
            // has finished. A null vehicle yields null == false, which is false, so no notice is
            // shown.
            if (selectedVehicle?.automaticPayment == false && !sharedViewModel.loading) {
                AutoPaymentNotice(onClick = {
                    customerParam.trackClick(context, "url", "http://tracking.example/UIUXParkingFeeCheckVehicleUrl")
                })
            }

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = ThemeColors.screenBackground
            ) {
                ContentSection(
                    viewModel = viewModel,
                    customerParam = customerParam
                )
            }
        }

    }

    // This sits outside the Scaffold so loading, error and success handling run on every
    // recomposition of the screen, driven by the collected uiState rather than by the content
    // sections.
    UiStateHandler(
        navController = navController,
        uiState = viewModel.uiState.collectAsState().value,
        viewModel = viewModel,
        onErrorConfirm = { viewModel.clearState() }   // reset state after dismissing error
    )
}

/**
 * 車牌資訊卡片（上半部）
 *
 * - 顯示車輛類型與車牌號碼
 * - 提供「刪除車輛」功能入口
 * - 點擊刪除後，會彈出確認刪除 Dialog（CustomDialog）
 *
 * @param viewModel 提供目前選取車輛資料與更新 API 請求
 * @param customerParam 追蹤點擊行為
 */
@Composable
fun VehicleKindSection(
    viewModel: BindingVehicleViewModel,
    customerParam: CustomerParam
) {
    // The card stacks a row with the vehicle kind and a delete entry, pushed apart by a weighted
    // Spacer, above a large plate number.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, ThemeColors.cardBorder, RoundedCornerShape(20.dp)),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                VehicleKindImage(viewModel)
                Spacer(modifier = Modifier.weight(1f))
                DeleteVehicleButton(viewModel = viewModel, customerParam = customerParam)
            }
            LicensePlateText(viewModel = viewModel)
        }
    }
}

/**
 * 車輛類型與圖示
 */
@Composable
fun VehicleKindImage(viewModel: BindingVehicleViewModel) {
    // Image and Text are emitted without their own container, so they are laid out inside the
    // caller's Row next to each other. Both !! reads require the selected vehicle and its type to
    // be set.
    Image(
        painter = painterResource(viewModel.selectedVehicle.value?.type?.iconRes!!),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
    Text(
        text = stringResource(viewModel.selectedVehicle.value?.type?.nameRes!!),
        modifier = Modifier.padding(start = 8.dp),
        style = TextStyle(color = ThemeColors.black, fontSize = 16.sp)
    )
}

/**
 * 車牌號
 */
@Composable
fun LicensePlateText(viewModel: BindingVehicleViewModel) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
    ) {
        Text(
            text = viewModel.selectedVehicle.value?.licensePlate!!,
            style = TextStyle(color = ThemeColors.black, fontSize = 28.sp)
        )
    }
}


/**
 * 刪除車輛按鈕（含 Dialog）
 */
@Composable
fun DeleteVehicleButton(
    viewModel: BindingVehicleViewModel,
    customerParam: CustomerParam
) {
    // Dialog visibility is local to this button, so it resets to closed when the composable leaves
    // composition.
    var showDeleteDialog by remember { mutableStateOf(false) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickable { showDeleteDialog = true }
    ) {
        Text(
            text = stringResource(R.string.delete_vehicle),
            modifier = Modifier.padding(start = 8.dp, end = 4.dp),
            style = TextStyle(color = ThemeColors.black, fontSize = 16.sp)
        )
        Image(
            painter = painterResource(R.drawable.ic_right_sm),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
    }

    if (showDeleteDialog) {
        // Context is read only while the dialog is shown, because trackClick in onConfirm needs an
        // Activity. The cast throws if the host is not one.
        val context = LocalContext.current as Activity
        val vehicleTypeName = stringResource(viewModel.selectedVehicle.value?.type?.nameRes!!)
        // The content string takes the vehicle type name and plate as format arguments, in that
        // order.
        CustomDialog(
            title = stringResource(R.string.confirm_delete_title),
            content = stringResource(
                R.string.confirm_delete_content,
                vehicleTypeName,
                viewModel.selectedVehicle.value?.licensePlate!!
            ),
            cancelText = stringResource(R.string.no_thanks),
            confirmText = stringResource(R.string.comfirm),
            onDismiss = {
                showDeleteDialog = false
            },
            onConfirm = {
                showDeleteDialog = false

                customerParam.trackClick(context, "url", "http://tracking.example/UIUXParkingFeeCheckVehicleDelete")
                val productPriceCode = viewModel.selectedVehicle.value?.type?.code!!
                val automaticPaymentStr = if (viewModel.selectedVehicle.value?.automaticPayment == true) "Y" else "N"
                val licensePlate = viewModel.selectedVehicle.value?.licensePlate!!

                val parkingVo = UpdateParkingServiceRequest.ParkingVo(
                    productPriceCode,
                    automaticPaymentStr,
                    "D",
                    licensePlate
                )
                val request = UpdateParkingServiceRequest(parkingVos = listOf(parkingVo))
                viewModel.updateRequest(request = request, isDel = true)
            }
        )
    }
}

/**
 * 城市綁定狀態內容容器
 *
 * - 呈現：生效中城市（已綁定）
 * - 待生效城市
 * - 失敗城市與重新綁定按鈕
 *
 * @param viewModel 提供綁定狀態資料與動作
 * @param customerParam 追蹤參數
 */
@Composable
fun ContentSection(
    viewModel: BindingVehicleViewModel,
    customerParam: CustomerParam
) {
    // The whole body scrolls as one column: the vehicle card, then the bound and pending cities,
    // then the failed cities.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, top = 36.dp),
    ) {
        VehicleKindSection(viewModel, customerParam)
        BoundCitySection(viewModel)
        BindCityFailSection(viewModel, customerParam)
    }
}

/**
 * The title and card appear if either list has entries. For example, with no bound cities and two
 * pending ones, the card shows only the pending block.
 */
@Composable
fun BoundCitySection(viewModel: BindingVehicleViewModel) {
    // 若有已生效或待生效縣市，顯示
    if (viewModel.boundCities.value.isNotEmpty() || viewModel.pendingCities.value.isNotEmpty()) {
        BoundCityTitle()
        BoundCityCardContent(viewModel)
    }
}

/**
 * 已綁定城市卡片（含待生效城市）
 */
@Composable
fun BoundCityCardContent(viewModel: BindingVehicleViewModel) {
    Card(
        modifier = Modifier.wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Bound cities are listed only when present, while the pending block is always composed so
        // that its trailing spacer still closes the card.
        if (viewModel.boundCities.value.isNotEmpty()) {
            CityListSection(viewModel.boundCities.value)
        }
        ToBeEffectCitySection(viewModel)
    }
}


/**
 * 待生效城市區塊（標題、城市清單與說明）
 */
@Composable
fun ToBeEffectCitySection(viewModel: BindingVehicleViewModel) {

    // The pending title, list and explanation appear together or not at all. The spacer below is
    // added in both cases, and padding on an empty Spacer gives it a 16dp height.
    if (viewModel.pendingCities.value.isNotEmpty()) {
        ToBeEffectCityTitle()
        CityListSection(viewModel.pendingCities.value)
        ToBeEffectCityDescription()
    }
    Spacer(modifier = Modifier.padding(bottom = 16.dp))
}

/**
 * 待生效城市標題
 */
@Composable
fun ToBeEffectCityTitle() {
    Text(
        text = stringResource(R.string.parking_fee_pending),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        color = ThemeColors.lightGray,
        style = TextStyle(fontSize = 16.sp)
    )
}

/**
 * 待生效城市描述文字
 */
@Composable
fun ToBeEffectCityDescription() {
    Text(
        text = stringResource(R.string.parking_fee_pending_description),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        color = ThemeColors.lightGray,
        style = TextStyle(fontSize = 12.sp)
    )
}

/**
 * 已綁定城市標題
 */
@Composable
fun BoundCityTitle() {
    Text(
        text = stringResource(R.string.parking_fee_bound),
        modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
        color = ThemeColors.black,
        style = TextStyle(fontSize = 16.sp)
    )
}

/**
 * The failed-city title and card appear only when failedCities has entries.
 */
@Composable
fun BindCityFailSection(viewModel: BindingVehicleViewModel, customerParam: CustomerParam) {
    // 若有失敗縣市，顯示
    if (viewModel.failedCities.value.isNotEmpty()) {
        BindCityFailTitle()
        Card(
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            CityListSection(viewModel.failedCities.value)
            BindCityFailDescription(viewModel)
            ReBindingButton(viewModel = viewModel, customerParam = customerParam)
        }
    }
    // This 40dp spacer is added even when no city failed, so the scrolled content always ends with
    // the same bottom gap.
    Spacer(modifier = Modifier.padding(bottom = 40.dp))
}

/**
 * 綁定失敗說明文字，依是否自動扣款顯示不同內容
 */
@Composable
fun BindCityFailDescription(viewModel: BindingVehicleViewModel) {
    // true selects the first description. Both false and a null vehicle or flag select the second,
    // because only an exact true passes the check.
    Text(
        text = if (viewModel.selectedVehicle.value?.automaticPayment == true) {
            stringResource(R.string.parking_fee_binding_failed_description)
        } else {
            stringResource(R.string.parking_fee_binding_failed_description_2)
        },
        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        color = ThemeColors.lightGray,
        style = TextStyle(fontSize = 12.sp)
    )
}

/**
 * 綁定失敗標題
 */
@Composable
fun BindCityFailTitle() {
    Text(
        text = stringResource(R.string.parking_fee_binding_failed),
        modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
        color = ThemeColors.black,
        style = TextStyle(fontSize = 16.sp)
    )
}

/**
 * 城市清單，每列三個，不足補空白
 */
@Composable
fun CityListSection(list: List<GetParkingInfoDetailResponse.ParkingData>) {
    // Rows are 12dp apart, and so are the items within a row.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // chunked(3) splits the list into rows of at most three. For example, seven cities give
        // rows of 3, 3 and 1.
        list.chunked(3).forEach { rowCities ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                rowCities.forEach {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        CityItem(it.productPriceName)
                    }
                }
                // Padding short rows with weighted spacers keeps every item at one third of the
                // width. A last row of 1 gets 3 − 1 = 2 spacers, so its city stays left-aligned at
                // the same size as those above. An empty list produces no rows at all.
                repeat(3 - rowCities.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * 單一縣市顯示區塊
 */
@Composable
fun CityItem(text: String) {
    // The fixed 90×46dp size means long city names are not given more room; the text is centred
    // inside this box.
    Surface(
        modifier = Modifier.size(width = 90.dp, height = 46.dp),
        shape = RoundedCornerShape(20.dp),
        color = ThemeColors.cityItemBackground
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center),
            color = ThemeColors.lightGray,
            fontSize = 16.sp
        )
    }
}

@Composable
fun ReBindingButton(viewModel: BindingVehicleViewModel, customerParam: CustomerParam) {
    // The Activity cast runs whenever this button composes, not only when the dialog opens, so a
    // non-Activity host throws as soon as any failed city is shown.
    var showRebindDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current as Activity

    // The click opens the dialog only when automaticPayment is true; otherwise the button does
    // nothing. The same flag switches its colour between red and blue.
    Button(
        onClick = {
            if (viewModel.selectedVehicle.value?.automaticPayment == true) {
                showRebindDialog = true
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 35.dp)
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (viewModel.selectedVehicle.value?.automaticPayment == true) ThemeColors.red else ThemeColors.blue,
        )
    ) {
        Text(text = stringResource(R.string.parking_fee_rebind_button), color = ThemeColors.white)
    }

    if (showRebindDialog) {
        // The dialog body lists failedCityNames joined with "、"; for example, two names A and B
        // show as "A、B".
        CustomDialog(
            title = stringResource(R.string.parking_fee_rebind_title),
            content = viewModel.failedCityNames.joinToString("、"),
            cancelText = stringResource(R.string.no_thanks),
            confirmText = stringResource(R.string.comfirm),
            onDismiss = {
                showRebindDialog = false
            },
            onConfirm = {
                showRebindDialog = false
                customerParam.trackClick(context, "url", "http://tracking.example/UIUXParkingFeeCheckVehicleEditLinkedCity")

                val parkingVo = UpdateParkingServiceRequest.ParkingVo(
                    viewModel.selectedVehicle.value?.type?.code!!,
                    "Y",
                    "A",
                    viewModel.selectedVehicle.value?.licensePlate!!
                )
                val list = listOf(parkingVo)
                val request = UpdateParkingServiceRequest(
                    productPriceIds = viewModel.linkedCities,
                    parkingVos = list
                )
                viewModel.updateRequest(request = request, isBind = true)
            })
    }
}

/**
 * Each block checks one uiState flag independently, so more than one may act in a single
 * composition; the loading overlay does not hide an error dialog.
 */
@Composable
fun UiStateHandler(
    navController: NavController? = null,
    uiState: BindingVehicleUiState,
    viewModel: BindingVehicleViewModel,
    onErrorConfirm: () -> Unit
) {
    // LOADING
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = ThemeColors.loadingIndicator)
        }
    }

    // ERROR
    if (uiState.isError) {
        // The dialog shows the error description text. Confirming calls onErrorConfirm, which the
        // screen wires to clearState.
        CustomDialogConfirmOnly(
            message = uiState.errMsgDesc,
            confirmText = stringResource(R.string.alert_ok),
            onConfirm = onErrorConfirm
        )
    }

    // BIND SUCCESS
    if (uiState.isBindingSuccess) {
        // These calls run directly during composition, not inside an effect. State is cleared
        // first, then the status is fetched again using the selected vehicle's plate and type
        // code, and both !! reads require that vehicle to be set.
        viewModel.clearState()
        viewModel.fetchVehicleStatus(
            plate = viewModel.selectedVehicle.value?.licensePlate!!,
            productPriceCode = viewModel.selectedVehicle.value?.type?.code!!
        )
    }

    // DELETE SUCCESS
    if (uiState.isDeleteSuccess && navController != null) {
        // This is skipped when navController is null. popUpTo with inclusive removes the existing
        // "parking_fee_main" entry and everything above it, including this screen, before a new
        // "parking_fee_main" is pushed.
        viewModel.clearState()
        navController.navigate("parking_fee_main") {
            popUpTo("parking_fee_main") { inclusive = true }
        }
    }
}
