/*
 * Holds one immutable snapshot of a paged payment list and its filter screen: loaded records,
 * paging position, loading and error flags, the offered city, time and vehicle options, and the
 * current selections. A snapshot is never changed in place. The primary constructor rejects null
 * for every non-nullable reference, and the mask constructor fills unset arguments with fixed
 * defaults. copy and copy$default derive a changed snapshot from an existing one. equals, hashCode
 * and toString cover all 21 fields in one fixed order, so two snapshots compare by value.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentHistoryUiState {
    private final List bindingVehicles;
    private final Map cityMap;
    private final List cityOptions;
    /**
     * Page counter for paged loading; the mask constructor starts it at 1, not 0.
     */
    private final int currentPage;
    private final String dateRange;
    /**
     * Defaults to true, so a freshly built state assumes more records can be loaded before any
     * page has been fetched.
     */
    private final boolean hasMoreData;
    private final boolean isFiltersError;
    /**
     * Has no accessor in this class but still takes part in equals, hashCode and toString, so
     * toggling it alone gives an unequal state.
     */
    private final boolean isFiltersLoaded;
    private final boolean isLoading;
    private final boolean isPaymentError;
    private final List paymentRecords;
    /**
     * Defaults to an empty map, as cityMap does; nothing in this class reads either map's entries.
     */
    private final Map periodMap;
    private final String selectedCity;
    /**
     * Nullable, unlike selectedCity: the mask constructor leaves it null while selectedCity gets
     * the label 全部縣市 ("all counties and cities").
     */
    private final String selectedCityId;
    /**
     * The default "30" goes with the default selectedTime label 近 30 天 ("last 30 days"); the two
     * are separate fields and nothing in this class keeps them in step.
     */
    private final String selectedPeriod;
    private final String selectedTime;
    /**
     * Nullable and null by default, while selectedVehicleItem defaults to an item whose first two
     * values are "ALL".
     */
    private final String selectedVehicleId;
    /**
     * Nullable, so hashCode gives it 0 when absent; the default item is built fresh on each call
     * of the mask constructor.
     */
    private final VehicleSelectionItem selectedVehicleItem;
    private final List timeOptions;
    private final List vehicleOptionItems;
    private final List vehicleOptions;

    /**
     * Checks each non-nullable reference argument with Intrinsics.checkNotNullParameter before any
     * field is assigned, so a null throws and no state is built. selectedVehicleItem,
     * selectedCityId and selectedVehicleId are the three references left unchecked and may be
     * null. Lists and maps are stored as given, not copied, so a mutable list passed in stays
     * shared with the caller.
     */
    public PaymentHistoryUiState(List paymentRecords, boolean isLoading, boolean isFiltersLoaded, boolean isFiltersError, boolean isPaymentError, boolean hasMoreData, int currentPage, List cityOptions, List timeOptions, List vehicleOptions, List vehicleOptionItems, String selectedCity, String selectedTime, VehicleSelectionItem selectedVehicleItem, String selectedCityId, String selectedPeriod, String selectedVehicleId, String dateRange, List bindingVehicles, Map cityMap, Map periodMap) {
        Intrinsics.checkNotNullParameter(paymentRecords, "paymentRecords");
        Intrinsics.checkNotNullParameter(cityOptions, "cityOptions");
        Intrinsics.checkNotNullParameter(timeOptions, "timeOptions");
        Intrinsics.checkNotNullParameter(vehicleOptions, "vehicleOptions");
        Intrinsics.checkNotNullParameter(vehicleOptionItems, "vehicleOptionItems");
        Intrinsics.checkNotNullParameter(selectedCity, "selectedCity");
        Intrinsics.checkNotNullParameter(selectedTime, "selectedTime");
        Intrinsics.checkNotNullParameter(selectedPeriod, "selectedPeriod");
        Intrinsics.checkNotNullParameter(dateRange, "dateRange");
        Intrinsics.checkNotNullParameter(bindingVehicles, "bindingVehicles");
        Intrinsics.checkNotNullParameter(cityMap, "cityMap");
        Intrinsics.checkNotNullParameter(periodMap, "periodMap");
        this.paymentRecords = paymentRecords;
        this.isLoading = isLoading;
        this.isFiltersLoaded = isFiltersLoaded;
        this.isFiltersError = isFiltersError;
        this.isPaymentError = isPaymentError;
        this.hasMoreData = hasMoreData;
        this.currentPage = currentPage;
        this.cityOptions = cityOptions;
        this.timeOptions = timeOptions;
        this.vehicleOptions = vehicleOptions;
        this.vehicleOptionItems = vehicleOptionItems;
        this.selectedCity = selectedCity;
        this.selectedTime = selectedTime;
        this.selectedVehicleItem = selectedVehicleItem;
        this.selectedCityId = selectedCityId;
        this.selectedPeriod = selectedPeriod;
        this.selectedVehicleId = selectedVehicleId;
        this.dateRange = dateRange;
        this.bindingVehicles = bindingVehicles;
        this.cityMap = cityMap;
        this.periodMap = periodMap;
    }

    /**
     * Defaulting constructor. Bit n of mask (1 << n) stands for the nth parameter, counting from
     * 0. When that bit is set, the argument is ignored and the default below is used. Example:
     * mask 3 sets bits 0 and 1, so paymentRecords comes from CollectionsKt.emptyList() and isLoading becomes false,
     * while every other argument is kept.
     */
    public PaymentHistoryUiState(List paymentRecords, boolean isLoading, boolean isFiltersLoaded, boolean isFiltersError, boolean isPaymentError, boolean hasMoreData, int currentPage, List cityOptions, List timeOptions, List vehicleOptions, List vehicleOptionItems, String selectedCity, String selectedTime, VehicleSelectionItem selectedVehicleItem, String selectedCityId, String selectedPeriod, String selectedVehicleId, String dateRange, List bindingVehicles, Map cityMap, Map periodMap, int mask, DefaultConstructorMarker marker) {
        // Defaults used here: empty records, bindingVehicles and maps; isLoading, isFiltersLoaded,
        // isFiltersError and isPaymentError false; hasMoreData true; page 1; selectedTime 近 30 天
        // with selectedPeriod "30"; city and vehicle labels 全部縣市 and 全部車牌; null ids. Time options
        // default to 近 30 天, 近 60 天 and 近半年 (30 days, 60 days, half a year). Masked arguments are
        // swapped out before delegating, so a caller may pass null in any masked slot. Mask
        // 2097151 sets all 21 bits and yields the full default state.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : paymentRecords, (mask & 2) != 0 ? false : isLoading, (mask & 4) != 0 ? false : isFiltersLoaded, (mask & 8) != 0 ? false : isFiltersError, (mask & 16) != 0 ? false : isPaymentError, (mask & 32) != 0 ? true : hasMoreData, (mask & 64) != 0 ? 1 : currentPage, (mask & 128) != 0 ? CollectionsKt.d("全部縣市") : cityOptions, (mask & 256) != 0 ? CollectionsKt.listOf(new String[]{"近 30 天", "近 60 天", "近半年"}) : timeOptions, (mask & 512) != 0 ? CollectionsKt.d("全部車牌") : vehicleOptions, (mask & 1024) != 0 ? CollectionsKt.d(new VehicleSelectionItem("ALL", "ALL", "", "全部車牌")) : vehicleOptionItems, (mask & 2048) != 0 ? "全部縣市" : selectedCity, (mask & 4096) != 0 ? "近 30 天" : selectedTime, (mask & 8192) != 0 ? new VehicleSelectionItem("ALL", "ALL", "", "全部車牌") : selectedVehicleItem, (mask & 16384) != 0 ? null : selectedCityId, (mask & 32768) != 0 ? "30" : selectedPeriod, (mask & 65536) != 0 ? null : selectedVehicleId, (mask & 131072) != 0 ? "" : dateRange, (mask & 262144) != 0 ? CollectionsKt.emptyList() : bindingVehicles, (mask & 524288) != 0 ? MapsKt.emptyMap() : cityMap, (mask & 1048576) != 0 ? MapsKt.emptyMap() : periodMap);
    }

    /**
     * Uses the same bit layout as the defaulting constructor, but a set bit keeps the field from
     * state instead of a fixed default, and obj is ignored. Example: to change only isLoading,
     * clear bit 1 from 2097151 to get mask 2097149. The result then matches state in every field
     * but isLoading.
     */
    public static /* synthetic */ PaymentHistoryUiState copy$default(PaymentHistoryUiState state, List paymentRecords, boolean isLoading, boolean isFiltersLoaded, boolean isFiltersError, boolean isPaymentError, boolean hasMoreData, int currentPage, List cityOptions, List timeOptions, List vehicleOptions, List vehicleOptionItems, String selectedCity, String selectedTime, VehicleSelectionItem selectedVehicleItem, String selectedCityId, String selectedPeriod, String selectedVehicleId, String dateRange, List bindingVehicles, Map cityMap, Map periodMap, int mask, Object obj) {
        return state.copy((mask & 1) != 0 ? state.paymentRecords : paymentRecords, (mask & 2) != 0 ? state.isLoading : isLoading, (mask & 4) != 0 ? state.isFiltersLoaded : isFiltersLoaded, (mask & 8) != 0 ? state.isFiltersError : isFiltersError, (mask & 16) != 0 ? state.isPaymentError : isPaymentError, (mask & 32) != 0 ? state.hasMoreData : hasMoreData, (mask & 64) != 0 ? state.currentPage : currentPage, (mask & 128) != 0 ? state.cityOptions : cityOptions, (mask & 256) != 0 ? state.timeOptions : timeOptions, (mask & 512) != 0 ? state.vehicleOptions : vehicleOptions, (mask & 1024) != 0 ? state.vehicleOptionItems : vehicleOptionItems, (mask & 2048) != 0 ? state.selectedCity : selectedCity, (mask & 4096) != 0 ? state.selectedTime : selectedTime, (mask & 8192) != 0 ? state.selectedVehicleItem : selectedVehicleItem, (mask & 16384) != 0 ? state.selectedCityId : selectedCityId, (mask & 32768) != 0 ? state.selectedPeriod : selectedPeriod, (mask & 65536) != 0 ? state.selectedVehicleId : selectedVehicleId, (mask & 131072) != 0 ? state.dateRange : dateRange, (mask & 262144) != 0 ? state.bindingVehicles : bindingVehicles, (mask & 524288) != 0 ? state.cityMap : cityMap, (mask & 1048576) != 0 ? state.periodMap : periodMap);
    }

    /**
     * Builds a fresh snapshot through the primary constructor, so the original is left untouched.
     * The null checks here repeat the constructor's, so a null argument fails under the same
     * parameter name. The three nullable fields pass through without a check.
     */
    public final PaymentHistoryUiState copy(List paymentRecords, boolean isLoading, boolean isFiltersLoaded, boolean isFiltersError, boolean isPaymentError, boolean hasMoreData, int currentPage, List cityOptions, List timeOptions, List vehicleOptions, List vehicleOptionItems, String selectedCity, String selectedTime, VehicleSelectionItem selectedVehicleItem, String selectedCityId, String selectedPeriod, String selectedVehicleId, String dateRange, List bindingVehicles, Map cityMap, Map periodMap) {
        Intrinsics.checkNotNullParameter(paymentRecords, "paymentRecords");
        Intrinsics.checkNotNullParameter(cityOptions, "cityOptions");
        Intrinsics.checkNotNullParameter(timeOptions, "timeOptions");
        Intrinsics.checkNotNullParameter(vehicleOptions, "vehicleOptions");
        Intrinsics.checkNotNullParameter(vehicleOptionItems, "vehicleOptionItems");
        Intrinsics.checkNotNullParameter(selectedCity, "selectedCity");
        Intrinsics.checkNotNullParameter(selectedTime, "selectedTime");
        Intrinsics.checkNotNullParameter(selectedPeriod, "selectedPeriod");
        Intrinsics.checkNotNullParameter(dateRange, "dateRange");
        Intrinsics.checkNotNullParameter(bindingVehicles, "bindingVehicles");
        Intrinsics.checkNotNullParameter(cityMap, "cityMap");
        Intrinsics.checkNotNullParameter(periodMap, "periodMap");
        return new PaymentHistoryUiState(paymentRecords, isLoading, isFiltersLoaded, isFiltersError, isPaymentError, hasMoreData, currentPage, cityOptions, timeOptions, vehicleOptions, vehicleOptionItems, selectedCity, selectedTime, selectedVehicleItem, selectedCityId, selectedPeriod, selectedVehicleId, dateRange, bindingVehicles, cityMap, periodMap);
    }

    /**
     * Returns true for the same instance and false for anything that is not a
     * PaymentHistoryUiState, including null, which fails instanceof. Otherwise it compares all 21
     * fields: primitives with ==, references with Intrinsics.areEqual, which counts two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentHistoryUiState)) {
            return false;
        }
        PaymentHistoryUiState paymentHistoryUiState = (PaymentHistoryUiState) obj;
        // The && chain stops at the first differing field, so records are compared first and
        // periodMap last.
        return Intrinsics.areEqual(this.paymentRecords, paymentHistoryUiState.paymentRecords) && this.isLoading == paymentHistoryUiState.isLoading && this.isFiltersLoaded == paymentHistoryUiState.isFiltersLoaded && this.isFiltersError == paymentHistoryUiState.isFiltersError && this.isPaymentError == paymentHistoryUiState.isPaymentError && this.hasMoreData == paymentHistoryUiState.hasMoreData && this.currentPage == paymentHistoryUiState.currentPage && Intrinsics.areEqual(this.cityOptions, paymentHistoryUiState.cityOptions) && Intrinsics.areEqual(this.timeOptions, paymentHistoryUiState.timeOptions) && Intrinsics.areEqual(this.vehicleOptions, paymentHistoryUiState.vehicleOptions) && Intrinsics.areEqual(this.vehicleOptionItems, paymentHistoryUiState.vehicleOptionItems) && Intrinsics.areEqual(this.selectedCity, paymentHistoryUiState.selectedCity) && Intrinsics.areEqual(this.selectedTime, paymentHistoryUiState.selectedTime) && Intrinsics.areEqual(this.selectedVehicleItem, paymentHistoryUiState.selectedVehicleItem) && Intrinsics.areEqual(this.selectedCityId, paymentHistoryUiState.selectedCityId) && Intrinsics.areEqual(this.selectedPeriod, paymentHistoryUiState.selectedPeriod) && Intrinsics.areEqual(this.selectedVehicleId, paymentHistoryUiState.selectedVehicleId) && Intrinsics.areEqual(this.dateRange, paymentHistoryUiState.dateRange) && Intrinsics.areEqual(this.bindingVehicles, paymentHistoryUiState.bindingVehicles) && Intrinsics.areEqual(this.cityMap, paymentHistoryUiState.cityMap) && Intrinsics.areEqual(this.periodMap, paymentHistoryUiState.periodMap);
    }

    public final Map getCityMap() {
        return this.cityMap;
    }

    public final List getCityOptions() {
        return this.cityOptions;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final String getDateRange() {
        return this.dateRange;
    }

    public final boolean getHasMoreData() {
        return this.hasMoreData;
    }

    public final List getPaymentRecords() {
        return this.paymentRecords;
    }

    public final Map getPeriodMap() {
        return this.periodMap;
    }

    public final String getSelectedCity() {
        return this.selectedCity;
    }

    public final String getSelectedCityId() {
        return this.selectedCityId;
    }

    public final String getSelectedPeriod() {
        return this.selectedPeriod;
    }

    public final String getSelectedTime() {
        return this.selectedTime;
    }

    public final String getSelectedVehicleId() {
        return this.selectedVehicleId;
    }

    public final VehicleSelectionItem getSelectedVehicleItem() {
        return this.selectedVehicleItem;
    }

    public final List getTimeOptions() {
        return this.timeOptions;
    }

    public final List getVehicleOptionItems() {
        return this.vehicleOptionItems;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals: each step multiplies the running value by
        // 31 and adds the next field's hash, and int overflow wraps silently. Fields that decide
        // equality all feed in here, so equal states hash alike.
        int hashCode = ((((((((((((((((((((((((this.paymentRecords.hashCode() * 31) + Boolean.hashCode(this.isLoading)) * 31) + Boolean.hashCode(this.isFiltersLoaded)) * 31) + Boolean.hashCode(this.isFiltersError)) * 31) + Boolean.hashCode(this.isPaymentError)) * 31) + Boolean.hashCode(this.hasMoreData)) * 31) + Integer.hashCode(this.currentPage)) * 31) + this.cityOptions.hashCode()) * 31) + this.timeOptions.hashCode()) * 31) + this.vehicleOptions.hashCode()) * 31) + this.vehicleOptionItems.hashCode()) * 31) + this.selectedCity.hashCode()) * 31) + this.selectedTime.hashCode()) * 31;
        VehicleSelectionItem vehicleSelectionItem = this.selectedVehicleItem;
        // i doubles as the selectedVehicleId contribution and stays 0 when that field is null,
        // matching how selectedVehicleItem and selectedCityId are handled just above.
        int i = 0;
        // A null selectedVehicleItem adds 0 rather than calling hashCode, so a null here cannot
        // throw.
        int hashCode2 = (hashCode + (vehicleSelectionItem == null ? 0 : vehicleSelectionItem.hashCode())) * 31;
        String selectedCityId = this.selectedCityId;
        int hashCode3 = (((hashCode2 + (selectedCityId == null ? 0 : selectedCityId.hashCode())) * 31) + this.selectedPeriod.hashCode()) * 31;
        String selectedVehicleId = this.selectedVehicleId;
        if (selectedVehicleId != null) {
            i = selectedVehicleId.hashCode();
        }
        // Ends with the three collections and two maps, whose hashes come from their own contents;
        // a large record list makes this call cost more.
        return ((((((((hashCode3 + i) * 31) + this.dateRange.hashCode()) * 31) + this.bindingVehicles.hashCode()) * 31) + this.cityMap.hashCode()) * 31) + this.periodMap.hashCode();
    }

    public final boolean isFiltersError() {
        return this.isFiltersError;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean isPaymentError() {
        return this.isPaymentError;
    }

    @Override
    public String toString() {
        // Reads every field into a local first, then concatenates them in constructor order as
        // name=value pairs.
        List paymentRecords = this.paymentRecords;
        boolean isLoading = this.isLoading;
        boolean isFiltersLoaded = this.isFiltersLoaded;
        boolean isFiltersError = this.isFiltersError;
        boolean isPaymentError = this.isPaymentError;
        boolean hasMoreData = this.hasMoreData;
        int currentPage = this.currentPage;
        List cityOptions = this.cityOptions;
        List timeOptions = this.timeOptions;
        List vehicleOptions = this.vehicleOptions;
        List vehicleOptionItems = this.vehicleOptionItems;
        String selectedCity = this.selectedCity;
        String selectedTime = this.selectedTime;
        VehicleSelectionItem selectedVehicleItem = this.selectedVehicleItem;
        String selectedCityId = this.selectedCityId;
        String selectedPeriod = this.selectedPeriod;
        String selectedVehicleId = this.selectedVehicleId;
        String dateRange = this.dateRange;
        List bindingVehicles = this.bindingVehicles;
        Map cityMap = this.cityMap;
        Map periodMap = this.periodMap;
        // Null fields print as "null", and lists and maps use their own toString, so a long record
        // list gives a long string.
        return "PaymentHistoryUiState(paymentRecords=" + paymentRecords + ", isLoading=" + isLoading + ", isFiltersLoaded=" + isFiltersLoaded + ", isFiltersError=" + isFiltersError + ", isPaymentError=" + isPaymentError + ", hasMoreData=" + hasMoreData + ", currentPage=" + currentPage + ", cityOptions=" + cityOptions + ", timeOptions=" + timeOptions + ", vehicleOptions=" + vehicleOptions + ", vehicleOptionItems=" + vehicleOptionItems + ", selectedCity=" + selectedCity + ", selectedTime=" + selectedTime + ", selectedVehicleItem=" + selectedVehicleItem + ", selectedCityId=" + selectedCityId + ", selectedPeriod=" + selectedPeriod + ", selectedVehicleId=" + selectedVehicleId + ", dateRange=" + dateRange + ", bindingVehicles=" + bindingVehicles + ", cityMap=" + cityMap + ", periodMap=" + periodMap + ")";
    }
}
