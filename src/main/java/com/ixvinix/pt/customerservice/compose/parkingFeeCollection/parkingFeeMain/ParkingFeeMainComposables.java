/*
 * Holds one ready-wrapped content function per piece of the parking fee main screen. Each static
 * field passes a content class's INSTANCE to ComposableLambdaKt.c with false and a key equal to
 * that class's trace key; for example, helpIcon uses 1829162234, just as HelpIconContent does. The
 * fields are built once when the class loads, and most of them are also returned by getters.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import functions.Function2;
import functions.Function3;

import lambdas.ComposableLambdaKt;

/**
 * 停車費收繳部件
 */
public final class ParkingFeeMainComposables {
    /**
     * The getters are instance methods, so callers reach them through INSTANCE, while the fields
     * themselves are static; keep each key here in step with its class's traceEventStart key.
     */
    public static final ParkingFeeMainComposables INSTANCE = new ParkingFeeMainComposables();

    /**
     * 幫助圖標
     */
    public static Function2 helpIcon = ComposableLambdaKt.c(1829162234, false, HelpIconContent.INSTANCE);

    /**
     * 列表項目
     */
    public static Function3 headerItem = ComposableLambdaKt.c(925302525, false, HeaderItemContent.INSTANCE);

    /**
     * 錯誤畫面
     */
    public static Function3 errorContent = ComposableLambdaKt.c(1724287206, false, ErrorContent.INSTANCE);

    /**
     * 查看更多
     */
    public static Function3 seeMore = ComposableLambdaKt.c(-681200496, false, SeeMoreContent.INSTANCE);

    /**
     * 加號圖標
     */
    public static Function3 plusIcon = ComposableLambdaKt.c(-1917512735, false, PlusIconContent.INSTANCE);

    /**
     * 餘額不足箭頭
     */
    public static Function2 lowBalanceArrow = ComposableLambdaKt.c(2122449219, false, LowBalanceArrowContent.INSTANCE);

    /**
     * 空白內容
     */
    public static Function2 emptyPlaceholder = ComposableLambdaKt.c(782109358, false, EmptyContent.INSTANCE);

    /**
     * 返回圖標
     */
    public static Function2 backIcon = ComposableLambdaKt.c(1318784717, false, BackIconContent.INSTANCE);

    /**
     * 頂部導航欄間距
     */
    public static Function3 topAppBarSpacer = ComposableLambdaKt.c(-1474268071, false, TopAppBarContent.INSTANCE);

    /**
     * 視圖模型內容
     */
    public static Function2 viewModelScreen = ComposableLambdaKt.c(2115311656, false, ViewModelContent.INSTANCE);

    // ===== 幫助圖標 (Help Icon) =====
    public final Function2 getHelpIcon() {
        // Returns the shared static field, so every caller gets the same wrapped function object.
        return helpIcon;
    }

    // ===== 列表項目 (Header Item) =====
    public final Function3 getHeaderItem() {
        return headerItem;
    }

    // ===== 錯誤畫面 (Error Content) =====
    public final Function3 getErrorContent() {
        return errorContent;
    }

    // ===== 查看更多 (See More) =====
    public final Function3 getSeeMore() {
        return seeMore;
    }

    // ===== 加號圖標 (Plus Icon) =====
    public final Function3 getPlusIcon() {
        return plusIcon;
    }

    // ===== 餘額不足箭頭 (Low Balance Arrow) =====
    public final Function2 getLowBalanceArrow() {
        return lowBalanceArrow;
    }

    // ===== 空白內容 (Empty Placeholder) =====
    public final Function2 getEmptyPlaceholder() {
        return emptyPlaceholder;
    }

    // ===== 返回圖標 (Back Icon) =====
    public final Function2 getBackIcon() {
        return backIcon;
    }

    // ===== 頂部導航欄間距 (Top App Bar) =====
    public final Function3 getTopAppBarSpacer() {
        // viewModelScreen has no getter here and is reachable only through its static field.
        return topAppBarSpacer;
    }

}
