package com.ixvinix.pt.customerservice.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixvinix.pt.customerservice.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One binding of each kind, inflating its real layout: a plain view binding, and a data binding
 * that goes through DataBindingUtil and the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    private LayoutInflater inflater;
    private FrameLayout parent;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
        parent = new FrameLayout(context);
    }

    @Test
    public void viewBindingInflatesItsLayoutAndFindsItsViews() {
        AccountDeleteBinding binding = AccountDeleteBinding.inflate(inflater, parent, false);

        assertNotNull(binding.getRoot());
        assertEquals(R.id.account_bt, binding.accountBt.getId());
        assertEquals(R.id.layout_bottom, binding.layoutBottom.getId());
        assertEquals(R.id.webView, binding.webView.getId());
        assertSame(binding.getRoot(), binding.webView.getParent());
        assertEquals(0, parent.getChildCount());

        AccountDeleteBinding attached = AccountDeleteBinding.inflate(inflater, parent, true);
        assertSame(attached.getRoot(), parent.getChildAt(0));
    }

    @Test
    public void dataBindingInflatesThroughTheMapper() {
        // The abstract binding inflates new_invoice_list_item; the mapper picks the class that
        // implements it from the root's layout tag.
        NewInvoiceListItemBinding binding = NewInvoiceListItemBinding.inflate(inflater, parent, false);

        assertTrue(binding instanceof MessageItemBinding);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertSame(binding.getRoot(), binding.itemLayout);
        assertEquals(R.id.main_Text, binding.titleText.getId());
        assertEquals(R.id.time_Text, binding.amountText.getId());
        assertEquals(R.id.messgae_Arrow, binding.iconImage.getId());
        assertEquals(R.id.bottom_line, binding.contentView.getId());

        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        ViewDataBinding byId = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_service, parent, false);
        assertTrue(byId instanceof ServiceDashboardBinding);
        assertEquals(R.layout.new_invoice_list_item,
                new com.ixvinix.pt.customerservice.DataBinderMapperImpl().getLayoutId("layout/new_invoice_list_item_0"));
        assertEquals("_all", DataBindingUtil.convertBrIdToString(com.ixvinix.pt.customerservice.BR._all));
    }

    @Test
    public void customViewsAndIncludedLayoutsBindAndAMissingViewIsNamed() {
        // a binding naming an own custom view and holding the binding of an included layout
        SecurityCodeFragmentBinding security = SecurityCodeFragmentBinding.inflate(inflater, parent, false);
        assertEquals(R.id.dots_view, security.dotsView.getId());
        assertEquals(R.id.numeric_keypad, security.keypad.keypadLayout.getId());
        // the dots lie in the scrolling part above the keypad, the keypad on the root
        assertSame(security.getRoot(), ((android.view.View) security.dotsView.getParent().getParent()).getParent());
        assertSame(security.getRoot(), security.keypad.keypadLayout.getParent());

        // bind() on a view that lacks the ids names the first one it looked for
        try {
            AccountDeleteBinding.bind(new FrameLayout(parent.getContext()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.ixvinix.pt.customerservice:id/account_bt", e.getMessage());
        }
    }
}
