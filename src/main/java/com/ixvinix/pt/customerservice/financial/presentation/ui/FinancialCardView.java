/*
 * Renders one financial service as a card whose layout depends on the service id. Id "1" gets a
 * credit layout with amounts, a usage bar and four buttons. Id "2" gets a layout with up to two
 * currency rows and an account button. Each button, and the reload panel that setReloadUI shows,
 * maps its click to a FinancialOperation singleton, which is passed with the service to the
 * Function2 held in customClickListener. The constructor loads the "1" layout so views exist
 * before the first setData, and each setData for a known id replaces all child views.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialEveCurrencyData;
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData;
import com.ixvinix.pt.customerservice.financial.presentation.model.FinancialOperation;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FinancialCardView extends FrameLayout {
    /**
     * Null until one of the two setters runs. While it is null, every click handler does nothing.
     */
    private Function2 customClickListener;

    public FinancialCardView(Context context, AttributeSet attrs) {
        // Mask 4 makes the next constructor replace defStyleAttr with 0, so this is the same as
        // passing 0 directly.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Default-argument constructor: bit 2 drops attrs, bit 4 drops defStyleAttr
    public FinancialCardView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FinancialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflateLayout(R.layout.financial_card_layout_op_pay);
    }

    private final int calculatePercent(int used, int limit) {
        // Divides in double so the fraction survives until the cast, which truncates toward zero.
        // For example, used 250 with limit 1000 gives 25, and 1 of 3 gives 33.
        return (int) ((double) used / limit * 100);
    }

    private final void inflateLayout(int layoutResId) {
        // Clearing first keeps repeated setData calls from stacking one layout on another.
        // Attaching with true adds the inflated views straight to this FrameLayout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    /**
     * Each handler below sends a different operation singleton, together with the service that was
     * bound when its button was wired. The View argument is unused.
     */
    private static final void onAccountDetailClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.AccountDetailOperation.INSTANCE, financialServiceData);
        }
    }

    private static final void onBillingClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.BillingOperation.INSTANCE, financialServiceData);
        }
    }

    private static final void onEveAccountClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.EveAccountDetailOperation.INSTANCE, financialServiceData);
        }
    }

    private static final void onReloadClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.ReloadOperation.INSTANCE, financialServiceData);
        }
    }

    private static final void onScanClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.ScanOperation.INSTANCE, financialServiceData);
        }
    }

    private static final void onShopClicked(FinancialCardView financialCardView, FinancialServiceData financialServiceData, View view) {
        Function2 listener = financialCardView.customClickListener;
        if (listener != null) {
            listener.invoke(FinancialOperation.ShopOperation.INSTANCE, financialServiceData);
        }
    }

    public final Function2 getOnCustomClickListener() {
        return this.customClickListener;
    }

    /**
     * Rebuilds the card for a service and then shows its content panel, hides the reload panel and
     * sets the title. Those last steps run for every id. A null or unknown id inflates nothing, so
     * they update whichever layout is already loaded.
     */
    public final void setData(final FinancialServiceData service) {
        Intrinsics.checkNotNullParameter(service, "service");
        String serviceId = service.getServiceId();
        if (Intrinsics.areEqual(serviceId,"1")) {
            inflateLayout(R.layout.financial_card_layout_op_pay);

            // Null or blank amounts leave the layout's text unchanged.
            if (!(service.getUsedCredit() == null || StringsKt.isBlank(service.getUsedCredit()))) {
                ((TextView) findViewById(R.id.used_credit)).setText(PhoneFormatter.formatAmount(service.getUsedCredit()));
            }
            if (!(service.getCreditLimit() == null || StringsKt.isBlank(service.getCreditLimit()))) {
                ((TextView) findViewById(R.id.credit_limit)).setText(" / " + PhoneFormatter.formatAmount(service.getCreditLimit()));
            }
            ((ProgressBar) findViewById(R.id.progressbar)).setSecondaryProgress(100);
            // A parse failure is caught below and leaves the primary progress as the layout set
            // it. This covers a null amount failing checkNotNull and a non-integer string failing
            // parseInt. The secondary progress has already been set to 100 above.
            try {
                String usedCredit = service.getUsedCredit();
                Intrinsics.checkNotNull(usedCredit);
                int parseInt = Integer.parseInt(usedCredit);
                String creditLimit = service.getCreditLimit();
                Intrinsics.checkNotNull(creditLimit);
                // Any used credit below 3% is still shown as 3%
                if (parseInt <= 0 || (parseInt * 100) / Integer.parseInt(creditLimit) >= 3) {
                    // Reached when used credit is zero or negative, or is at least 3% by integer
                    // division. For example, 500 of 1000 gives 50 and the bar shows 50, while 20
                    // of 1000 gives 2 and the bar is drawn at calculatePercent(3, 100), which is
                    // 3. A zero limit with positive used throws ArithmeticException in that test,
                    // so the bar is skipped.
                    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);
                    String creditLimit2 = service.getCreditLimit();
                    Intrinsics.checkNotNull(creditLimit2);
                    progressBar.setProgress(calculatePercent(parseInt, Integer.parseInt(creditLimit2)));
                } else {
                    ((ProgressBar) findViewById(R.id.progressbar)).setProgress(calculatePercent(3, 100));
                }
            } catch (Exception unused) {
            }

            ((LinearLayout) findViewById(R.id.account_detail)).setOnClickListener(v -> onAccountDetailClicked(FinancialCardView.this, service, v));
            ((LinearLayout) findViewById(R.id.btn_scan)).setOnClickListener(v -> onScanClicked(FinancialCardView.this, service, v));
            ((LinearLayout) findViewById(R.id.btn_shop)).setOnClickListener(v -> onShopClicked(FinancialCardView.this, service, v));
            ((LinearLayout) findViewById(R.id.btn_billing)).setOnClickListener(v -> onBillingClicked(FinancialCardView.this, service, v));
        } else if (Intrinsics.areEqual(serviceId,"2")) {
            // Replacing the layout also removes the "1" layout's buttons along with their
            // listeners.
            inflateLayout(R.layout.financial_card_layout_project_eve);

            ((LinearLayout) findViewById(R.id.btn_account)).setOnClickListener(v -> onEveAccountClicked(FinancialCardView.this, service, v));

            // A null list skips all rows. The size is read once before the loop, while the list
            // itself is fetched again on each pass.
            if (service.getCurrencies() != null) {
                List<FinancialEveCurrencyData> currencies = service.getCurrencies();
                Intrinsics.checkNotNull(currencies);
                int size = currencies.size();
                for (int i = 0; i < size; i++) {
                    List<FinancialEveCurrencyData> currencies2 = service.getCurrencies();
                    Intrinsics.checkNotNull(currencies2);
                    FinancialEveCurrencyData currency = currencies2.get(i);
                    TextView priceView = null;
                    TextView fluctuationView = null;
                    // Only indexes 0 and 1 have views. For a third or later currency both views
                    // stay null, so nothing is shown, although its fluctuation is still parsed.
                    if (i == 0) {
                        ((TextView) findViewById(R.id.btc_text)).setText(currency.getName());
                        priceView = (TextView) findViewById(R.id.btc_price);
                        fluctuationView = (TextView) findViewById(R.id.btc_fluctuation);
                    } else if (i == 1) {
                        ((TextView) findViewById(R.id.eth_text)).setText(currency.getName());
                        priceView = (TextView) findViewById(R.id.eth_price);
                        fluctuationView = (TextView) findViewById(R.id.eth_fluctuation);
                    }
                    if (priceView != null) {
                        priceView.setText("NT$" + PhoneFormatter.formatAmount(currency.getPrice()));
                    }
                    // The fluctuation is parsed only to choose color and sign, and the text shown
                    // is the raw string. So "1.5" shows as "+1.5%" in red, "-0.8" as "-0.8%" in
                    // green, and "0" counts as non-positive and shows "0%" in green. A null or
                    // unparsable value is caught and leaves that row's fluctuation view unchanged.
                    try {
                        String fluctuation = currency.getFluctuation();
                        Intrinsics.checkNotNull(fluctuation);
                        if (Float.parseFloat(fluctuation) > 0.0f) {
                            if (fluctuationView != null) {
                                fluctuationView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.red_f96c47));
                            }
                            if (fluctuationView != null) {
                                fluctuationView.setText("+" + currency.getFluctuation() + "%");
                            }
                        } else {
                            if (fluctuationView != null) {
                                fluctuationView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.green_0eaa7d));
                            }
                            if (fluctuationView != null) {
                                fluctuationView.setText(currency.getFluctuation() + "%");
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
            }
        }
        ((LinearLayout) findViewById(R.id.cardRoot)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findViewById(R.id.cardContent)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.cardContentReload)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.cardTitle)).setText(service.getServiceName());
    }

    /**
     * Overloads View's setOnClickListener by parameter type rather than overriding it. It sets the
     * same field as setOnCustomClickListener, so whichever of the two ran last wins.
     */
    public final void setOnClickListener(Function2 listener) {
        this.customClickListener = listener;
    }

    public final void setOnCustomClickListener(Function2 listener) {
        this.customClickListener = listener;
    }

    /**
     * Switches the card to its reload panel on whatever layout is currently loaded, without
     * inflating a new one. A click on that panel sends ReloadOperation with this service. A later
     * setData hides the panel again.
     */
    public final void setReloadUI(final FinancialServiceData service) {
        Intrinsics.checkNotNullParameter(service, "service");
        ((LinearLayout) findViewById(R.id.cardRoot)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.cardTitle)).setText(service.getServiceName());
        ((ConstraintLayout) findViewById(R.id.cardContent)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.cardContentReload)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.cardContentReload)).setOnClickListener(v -> onReloadClicked(FinancialCardView.this, service, v));
    }
}
