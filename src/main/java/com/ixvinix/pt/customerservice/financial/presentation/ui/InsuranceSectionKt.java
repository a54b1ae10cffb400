/*
 * Renders a titled section of insurance product cards with Compose. InsuranceSection lays out a
 * column holding a title row with an optional see-more link, then a row of cards. It compares the
 * combined width of all cards and gaps with the screen width: if they fit, a lazy row shows each
 * card once; if not, InfiniteLoopRow repeats the list 200 times and starts in the middle.
 * InsuranceCard draws each card as a bordered white box that reports clicks as the product's id
 * and name and is filled by PicassoImage. PicassoImage loads the URL into the ImageView from
 * ImageViewFactory through Picasso with caching turned off.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.res.Configuration;
import android.widget.ImageView;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.g1_2;

import b1.g_2;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.R;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import i3.o0_2;

import java.util.ArrayList;
import java.util.List;

import m1.e1_2;

import q1.h2_2;
import q1.j_2;
import q1.l_2;
import q1.t2_2;
import q1.v3_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u0.e_2;

import u3.h_2;

import y0.a0_2;
import y0.d0_2;

import y1.c_2;

import z0.b0_2;
import z0.c0_2;

public abstract class InsuranceSectionKt {
    /**
     * Nothing in this body tests changed: it only goes to q1.o_2.Q and to the restart. Unlike
     * InsuranceCard and PicassoImage, there is no skip branch, so every call lays out the row
     * again.
     */
    public static final void InfiniteLoopRow(final List items, final Function2 onCardClick, l_2 composer, final int changed) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onCardClick, "onCardClick");
        // The id given to q is the same one passed to q1.o_2.Q just below.
        l_2 rowComposer = composer.q(1206410292);
        if (q1.o_2.H()) {
            q1.o_2.Q(1206410292, changed, -1, "com.ixvinix.pt.customerservice.financial.presentation.ui.InfiniteLoopRow (InsuranceSection.kt:101)");
        }
        // The repeated list is rebuilt only when R(items) returns true or g() returns the
        // l_2.a.a() marker. Otherwise the object that g() hands back is reused, so calls with the
        // same items do not build 200 copies again.
        boolean itemsChanged = rowComposer.R(items);
        Object remembered = rowComposer.g();
        if (itemsChanged || remembered == l_2.a.a()) {
            // Repeat the list so the row seems to scroll endlessly
            ArrayList repeated = new ArrayList(200);
            // The capacity of 200 equals the copy count, so the ArrayList never grows. Each slot
            // holds the same items reference rather than a copy of its elements.
            int copy = 0;
            while (copy < 200) {
                copy++;
                repeated.add(items);
            }
            // Whatever CollectionsKt.u returns is stored with J and must be a List, because it is
            // cast to List on the next step.
            remembered = CollectionsKt.u(repeated);
            rowComposer.J(remembered);
        }
        // The starting index below is list.size() / 2 with integer division; for example, a
        // remembered list of 600 entries starts at index 300 and one of 201 entries starts at
        // index 100.
        final List list = (List) remembered;
        // Start in the middle so the user can scroll both ways
        b0_2 listState = c0_2.c(list.size() / 2, 0, rowComposer, 0, 2);
        // Receives the lazy row scope and registers list.size() items, with content types from
        // InfiniteLoopRowContentType and item content from InfiniteLoopRowItemContent. All three
        // use the same remembered list, so every index the row asks for falls inside it.
        final class RowContent extends Lambda implements re.l_2 {
            RowContent() {
                super(1);
            }

            public final void invoke(z0.y_2 lazyRowScope) {
                Intrinsics.checkNotNullParameter(lazyRowScope, "$this$LazyRow");
                List rowItems = list;
                Function2 cardClick = onCardClick;
                // The id -1091073711 given to c_2.c matches the one InfiniteLoopRowItemContent
                // passes to q1.o_2.Q.
                lazyRowScope.a(rowItems.size(), null, new InfiniteLoopRowContentType(rowItems),
                        c_2.c(-1091073711, true, new InfiniteLoopRowItemContent(rowItems, cardClick)));
            }

            @Override
            public Object invoke(Object o) {
                invoke((z0.y_2) o);
                return Unit.INSTANCE;
            }
        }
        float rowHeight = h_2.k(140);
        // Compared with the plain row in InsuranceSection, this call passes listState instead of
        // null and 232 instead of 234 as its last argument; the RowContent lambda supplies the
        // items.
        z0.b_2.b(androidx.compose.foundation.layout.p_2.f(androidx.compose.foundation.layout.p_2.e(Modifier.a_5, 0.0f, 1, null), rowHeight), listState, androidx.compose.foundation.layout.l_2.e(0.0f, 0.0f, h_2.k(16), 0.0f, 11, null), false, y0.b_2.a.n(h_2.k(12)), null, null, false, new RowContent(), rowComposer, 24966, 232);
        if (q1.o_2.H()) {
            q1.o_2.P();
        }
        // When x() returns a scope, it is given a Restart that calls InfiniteLoopRow again with
        // the captured items and onCardClick and with changed | 1 passed through h2_2.a. The int
        // Restart receives is ignored.
        t2_2 scope = rowComposer.x();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int ignored) {
                    InsuranceSectionKt.InfiniteLoopRow(items, onCardClick, restartComposer, h2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * dirty collects change bits for the card. When changed has no bits under 14, R(product) adds
     * 4 or 2, and when it has none under 112, l(onCardClick) adds 32 or 16. With changed 0 and
     * both checks false, dirty is 2 | 16 = 18, and 18 & 91 = 18, so the card is skipped through
     * z() if t() is true. A true check gives 20, 34 or 36 instead, and the card is drawn.
     */
    public static final void InsuranceCard(final ConfirmCallback product, final Function2 onCardClick, l_2 composer, final int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(onCardClick, "onCardClick");
        l_2 cardComposer = composer.q(-821250333);
        if ((changed & 14) == 0) {
            dirty = (cardComposer.R(product) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= cardComposer.l(onCardClick) ? 32 : 16;
        }
        if ((dirty & 91) != 18 || !cardComposer.t()) {
            if (q1.o_2.H()) {
                q1.o_2.Q(-821250333, dirty, -1, "com.ixvinix.pt.customerservice.financial.presentation.ui.InsuranceCard (InsuranceSection.kt:149)");
            }
            Modifier.a_2 companion = Modifier.a_5;
            // The modifier nests from the inside out: p_2.n with 126, then p_2.f with 142, then a
            // white background. That 126 is the same literal InsuranceSection uses as cardWidth
            // when deciding whether all cards fit.
            Modifier background = androidx.compose.foundation.b_2.b(androidx.compose.foundation.layout.p_2.f(androidx.compose.foundation.layout.p_2.n(companion, h_2.k(126)), h_2.k(142)), e3.b_2.a(R.color.white, cardComposer, 6), null, 2, null);
            float borderWidth = h_2.k(1);
            long borderColor = e3.b_2.a(R.color.gray_e0e0e0, cardComposer, 6);
            float cornerRadius = 20;
            // The same g_2.c shape with radius 20 is passed to both the e_2.f border and the outer
            // g2.e_2.a call, so both use identical corners.
            Modifier clipped = g2.e_2.a(e_2.f(background, borderWidth, borderColor, g_2.c(h_2.k(cornerRadius))), g_2.c(h_2.k(cornerRadius)));
            cardComposer.e(131184121);
            // The non-short-circuit | makes both l(onCardClick) and R(product) run on every call.
            // A new CardClick is stored with J when either returns true or g() yields the marker.
            boolean clickChanged = cardComposer.l(onCardClick) | cardComposer.R(product);
            Object remembered = cardComposer.g();
            if (clickChanged || remembered == l_2.a.a()) {
                final class CardClick extends Lambda implements Function0 {
                    CardClick() {
                        super(0);
                    }

                    public final void onClick() {
                        // Reports the click as the productId and productName of the product
                        // captured when this CardClick was built. This is why a change of product
                        // also forces a new handler above.
                        onCardClick.invoke(product.getProductId(), product.getProductName());
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }
                }
                remembered = new CardClick();
                cardComposer.J(remembered);
            }
            Function0 onClick = (Function0) remembered;
            cardComposer.O();
            // d_2.d wraps the clipped modifier, so the click handling comes after the border and
            // g2.e_2.a steps in the chain.
            Modifier clickable = androidx.compose.foundation.d_2.d(clipped, false, null, null, onClick, 7, null);
            z2.e0_2 measurePolicy = androidx.compose.foundation.layout.c_2.h(c2.c_2.a.n(), false);
            int compositeKeyHash = j_2.a(cardComposer, 0);
            q1.x_2 localMap = cardComposer.D();
            Modifier materialized = androidx.compose.ui.c_2.e(cardComposer, clickable);
            b3.g_2.a_2 nodeFactory = b3.g_2.F;
            Function0 constructor = nodeFactory.a();
            if (cardComposer.v() == null) {
                j_2.c();
            }
            cardComposer.s();
            if (cardComposer.m()) {
                cardComposer.A(constructor);
            } else {
                cardComposer.F();
            }
            l_2 updater = v3_2.a(cardComposer);
            v3_2.b(updater, measurePolicy, nodeFactory.c());
            v3_2.b(updater, localMap, nodeFactory.e());
            Function2 setCompositeKeyHash = nodeFactory.b();
            // The composite key hash is written only when m() is true or g() holds something other
            // than compositeKeyHash as an Integer. Then J stores it and G hands it to
            // setCompositeKeyHash.
            if (updater.m() || !Intrinsics.areEqual(updater.g(), Integer.valueOf(compositeKeyHash))) {
                updater.J(Integer.valueOf(compositeKeyHash));
                updater.G(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            v3_2.b(updater, materialized, nodeFactory.d());
            androidx.compose.foundation.layout.e_2 boxScope = androidx.compose.foundation.layout.e_2.a;
            // PicassoImage runs between s() and P() with mask 0 and changed 48. Because 48 & 112
            // is not 0, PicassoImage only checks url: dirty becomes 50 or 52, and only 50 (50 & 91
            // = 18) lets it skip.
            PicassoImage(product.getImageUrl(), androidx.compose.foundation.layout.p_2.c(companion, 0.0f, 1, null), cardComposer, 48, 0);
            cardComposer.P();
            if (q1.o_2.H()) {
                q1.o_2.P();
            }
        } else {
            // On the skip path, z() is the only call, and the restart below is still registered.
            cardComposer.z();
        }
        // A non-null scope receives a Restart that calls InsuranceCard again with the captured
        // product and onCardClick and with changed | 1 passed through h2_2.a.
        t2_2 scope = cardComposer.x();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int ignored) {
                    InsuranceSectionKt.InsuranceCard(product, onCardClick, restartComposer, h2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * There is no skip branch here, so each call lays out the whole section. changed is read only
     * for the title text, the InfiniteLoopRow call, q1.o_2.Q and the restart.
     */
    public static final void InsuranceSection(final String title, final List insuranceList, final Function0 onSeeMoreClick, final Function2 onCardClick, final boolean showSeeMore, l_2 composer, final int changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(insuranceList, "insuranceList");
        Intrinsics.checkNotNullParameter(onSeeMoreClick, "onSeeMoreClick");
        Intrinsics.checkNotNullParameter(onCardClick, "onCardClick");
        l_2 sectionComposer = composer.q(1282118580);
        if (q1.o_2.H()) {
            q1.o_2.Q(1282118580, changed, -1, "com.ixvinix.pt.customerservice.financial.presentation.ui.InsuranceSection (InsuranceSection.kt:38)");
        }
        Modifier.a_2 companion = Modifier.a_5;
        Modifier paddedBackground = androidx.compose.foundation.layout.l_2.k(androidx.compose.foundation.b_2.b(androidx.compose.foundation.layout.p_2.e(companion, 0.0f, 1, null), e3.b_2.a(R.color.white, sectionComposer, 6), null, 2, null), 0.0f, h_2.k(4), 1, null);
        Modifier columnModifier = androidx.compose.foundation.layout.l_2.m(paddedBackground, 0.0f, h_2.k(30), 0.0f, 0.0f, 13, null);
        y0.b_2 arrangement = y0.b_2.a;
        y0.b_2.m_2 verticalArrangement = arrangement.g();
        c2.c_2.a_2 alignment = c2.c_2.a;
        z2.e0_2 columnMeasurePolicy = y0.d_2.a(verticalArrangement, alignment.j(), sectionComposer, 0);
        int columnKeyHash = j_2.a(sectionComposer, 0);
        q1.x_2 columnLocalMap = sectionComposer.D();
        Modifier columnMaterialized = androidx.compose.ui.c_2.e(sectionComposer, columnModifier);
        b3.g_2.a_2 nodeFactory = b3.g_2.F;
        Function0 columnConstructor = nodeFactory.a();
        if (sectionComposer.v() == null) {
            j_2.c();
        }
        // The column node opened here stays open until the P() after the card row, so the title
        // row, the y0.e0_2.a element and the cards are all emitted between its s() and that P().
        sectionComposer.s();
        if (sectionComposer.m()) {
            sectionComposer.A(columnConstructor);
        } else {
            sectionComposer.F();
        }
        l_2 columnUpdater = v3_2.a(sectionComposer);
        v3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
        v3_2.b(columnUpdater, columnLocalMap, nodeFactory.e());
        Function2 setColumnKeyHash = nodeFactory.b();
        if (columnUpdater.m() || !Intrinsics.areEqual(columnUpdater.g(), Integer.valueOf(columnKeyHash))) {
            columnUpdater.J(Integer.valueOf(columnKeyHash));
            columnUpdater.G(Integer.valueOf(columnKeyHash), setColumnKeyHash);
        }
        v3_2.b(columnUpdater, columnMaterialized, nodeFactory.d());
        y0.g_2 columnScope = y0.g_2.a;
        Modifier rowModifier = androidx.compose.foundation.layout.l_2.k(androidx.compose.foundation.layout.p_2.e(companion, 0.0f, 1, null), h_2.k(6), 0.0f, 2, null);
        c2.c_2.c_3 verticalAlignment = alignment.i();
        z2.e0_2 rowMeasurePolicy = a0_2.b(arrangement.f(), verticalAlignment, sectionComposer, 48);
        int rowKeyHash = j_2.a(sectionComposer, 0);
        q1.x_2 rowLocalMap = sectionComposer.D();
        Modifier rowMaterialized = androidx.compose.ui.c_2.e(sectionComposer, rowModifier);
        Function0 rowConstructor = nodeFactory.a();
        if (sectionComposer.v() == null) {
            j_2.c();
        }
        // The title row opens inside the column and is closed by the P() that directly follows the
        // see-more group's O().
        sectionComposer.s();
        if (sectionComposer.m()) {
            sectionComposer.A(rowConstructor);
        } else {
            sectionComposer.F();
        }
        l_2 rowUpdater = v3_2.a(sectionComposer);
        v3_2.b(rowUpdater, rowMeasurePolicy, nodeFactory.c());
        v3_2.b(rowUpdater, rowLocalMap, nodeFactory.e());
        Function2 setRowKeyHash = nodeFactory.b();
        if (rowUpdater.m() || !Intrinsics.areEqual(rowUpdater.g(), Integer.valueOf(rowKeyHash))) {
            rowUpdater.J(Integer.valueOf(rowKeyHash));
            rowUpdater.G(Integer.valueOf(rowKeyHash), setRowKeyHash);
        }
        v3_2.b(rowUpdater, rowMaterialized, nodeFactory.d());
        d0_2 rowScope = d0_2.a;
        o0_2 titleStyle = m1.c0_2.a.c(sectionComposer, m1.c0_2.b).n();
        long titleColor = e3.b_2.a(R.color.gray_393939, sectionComposer, 6);
        long titleSize = u3.w_2.h(18);
        Modifier titleModifier = y0.c0_2.c(rowScope, companion, 1.0f, false, 2, null);
        // The title gets titleModifier from y0.c0_2.c on the row scope, with the style read from
        // m1.c0_2. The bits of changed under mask 14 are passed on with 3072 added.
        e1_2.a(title, titleModifier, titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, sectionComposer, (changed & 14) | 3072, 0, 65520);
        // The group opened with e(-1831116721) is closed by the O() after the if, whether or not
        // showSeeMore is true, so the open and close calls stay paired on both paths.
        sectionComposer.e(-1831116721);
        if (showSeeMore) {
            String seeMoreText = e3.h_2.a(R.string.insurance_see_more, sectionComposer, 6);
            long seeMoreColor = e3.b_2.a(R.color.wali_blue_disable, sectionComposer, 6);
            long seeMoreSize = u3.w_2.h(14);
            sectionComposer.e(131181190);
            // A new SeeMoreClick is built only when l(onSeeMoreClick) returns true or g() yields
            // the marker, so an unchanged callback keeps the stored handler.
            boolean clickChanged = sectionComposer.l(onSeeMoreClick);
            Object remembered = sectionComposer.g();
            if (clickChanged || remembered == l_2.a.a()) {
                final class SeeMoreClick extends Lambda implements Function0 {
                    SeeMoreClick() {
                        super(0);
                    }

                    public final void onClick() {
                        onSeeMoreClick.invoke();
                    }

                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }
                }
                remembered = new SeeMoreClick();
                sectionComposer.J(remembered);
            }
            Function0 onClick = (Function0) remembered;
            sectionComposer.O();
            // The see-more text uses a fixed 3072 and carries no bits from changed; d_2.d attaches
            // the remembered click handler to it.
            e1_2.a(seeMoreText, androidx.compose.foundation.d_2.d(companion, false, null, null, onClick, 7, null), seeMoreColor, seeMoreSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, sectionComposer, 3072, 0, 131056);
        }
        sectionComposer.O();
        sectionComposer.P();
        float spacing = 12;
        // spacing is also used for the gap between cards in the fit test and in the plain row's
        // arrangement, so changing it changes all three.
        y0.e0_2.a(androidx.compose.foundation.layout.p_2.f(companion, h_2.k(spacing)), sectionComposer, 6);
        // Configuration and density are read on every call, so the layout choice below follows the
        // current screenWidthDp.
        Configuration configuration = (Configuration) sectionComposer.f(AndroidCompositionLocals_androidKt.f());
        u3.d_2 density = (u3.d_2) sectionComposer.f(g1_2.d());
        float screenWidth = density.M0(h_2.k(configuration.screenWidthDp));
        float cardWidth = density.M0(h_2.k(126));
        float cardSpacing = density.M0(h_2.k(spacing));
        // gapCount is clamped by Math.max. For an empty list it is 0, not -1, so the total is 0,
        // which never exceeds a non-negative screen width, and the plain row is chosen with no
        // items.
        float cardCount = insuranceList.size();
        float gapCount = Math.max(0, insuranceList.size() - 1);
        // Cards that don't fit the screen width are shown in an endlessly looping row
        if (cardCount * cardWidth + gapCount * cardSpacing <= screenWidth) {
            // Before the M0 conversion, three cards add up to 3 × 126 + 2 × 12 = 402. This is
            // compared with screenWidthDp passed through the same M0, and if the sum does not
            // exceed it, this branch shows every card exactly once.
            sectionComposer.e(-1831115714);
            final class RowContent extends Lambda implements re.l_2 {
                RowContent() {
                    super(1);
                }

                public final void invoke(z0.y_2 lazyRowScope) {
                    Intrinsics.checkNotNullParameter(lazyRowScope, "$this$LazyRow");
                    List rowItems = insuranceList;
                    Function2 cardClick = onCardClick;
                    // The count and both lambdas take insuranceList directly, so row index i is
                    // list element i, with no repetition.
                    lazyRowScope.a(rowItems.size(), null, new InsuranceSectionContentType(rowItems),
                            c_2.c(-1091073711, true, new InsuranceSectionItemContent(rowItems, cardClick)));
                }

                @Override
                public Object invoke(Object o) {
                    invoke((z0.y_2) o);
                    return Unit.INSTANCE;
                }
            }
            // This row receives null where InfiniteLoopRow passes its state, and 234 where that
            // row passes 232.
            z0.b_2.b(androidx.compose.foundation.layout.p_2.f(androidx.compose.foundation.layout.p_2.e(companion, 0.0f, 1, null), h_2.k(140)), null, androidx.compose.foundation.layout.l_2.e(0.0f, 0.0f, h_2.k(16), 0.0f, 11, null), false, arrangement.n(h_2.k(spacing)), null, null, false, new RowContent(), sectionComposer, 24966, 234);
            sectionComposer.O();
        } else {
            sectionComposer.e(-1831115873);
            // Only bits 10 to 12 of changed are kept: shifted right by 6, they land under mask
            // 112, and 8 is always added. For changed 1024 this gives 16 | 8 = 24, and
            // InfiniteLoopRow does not test it.
            InfiniteLoopRow(insuranceList, onCardClick, sectionComposer, ((changed >> 6) & 112) | 8);
            sectionComposer.O();
        }
        // Closes the column node opened before the title row.
        sectionComposer.P();
        if (q1.o_2.H()) {
            q1.o_2.P();
        }
        // When x() returns a scope, the Restart calls InsuranceSection again with all five
        // captured arguments and with changed | 1 passed through h2_2.a.
        t2_2 scope = sectionComposer.x();
        if (scope != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int ignored) {
                    InsuranceSectionKt.InsuranceSection(title, insuranceList, onSeeMoreClick, onCardClick, showSeeMore, restartComposer, h2_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * Bit 1 of mask only ORs 6 into dirty; url is still used as passed. Bit 2 ORs 48 into dirty
     * and, on the drawing path, replaces modifier with Modifier.a_5.
     */
    public static final void PicassoImage(final String url, Modifier modifier, l_2 composer, final int changed, final int mask) {
        int dirty;
        Intrinsics.checkNotNullParameter(url, "url");
        l_2 imageComposer = composer.q(-365952401);
        int urlDefault = mask & 1;
        if (urlDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (imageComposer.R(url) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierDefault = mask & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= imageComposer.R(modifier) ? 32 : 16;
        }
        // With both mask bits set and changed 0, dirty is 6 | 48 = 54, and 54 & 91 = 18, so
        // drawing is skipped whenever t() is true.
        if ((dirty & 91) == 18 && imageComposer.t()) {
            imageComposer.z();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.a_5;
            }
            if (q1.o_2.H()) {
                q1.o_2.Q(-365952401, dirty, -1, "com.ixvinix.pt.customerservice.financial.presentation.ui.PicassoImage (InsuranceSection.kt:125)");
            }
            ImageViewFactory factory = ImageViewFactory.INSTANCE;
            imageComposer.e(131183349);
            // The loader is rebuilt only when R(url) is true or g() returns the marker. A new url
            // therefore gets a LoadImage that captures it, while the same url reuses the stored
            // one.
            boolean urlChanged = imageComposer.R(url);
            Object remembered = imageComposer.g();
            if (urlChanged || remembered == l_2.a.a()) {
                final class LoadImage extends Lambda implements re.l_2 {
                    LoadImage() {
                        super(1);
                    }

                    public final void invoke(ImageView imageView) {
                        Intrinsics.checkNotNullParameter(imageView, "imageView");
                        // MemoryPolicy.NO_CACHE and NetworkPolicy.NO_CACHE make Picasso skip its
                        // memory and disk caches, so each run of this update fetches the image
                        // again.
                        Picasso.h().l(url).k(MemoryPolicy.NO_CACHE).l(NetworkPolicy.NO_CACHE).f().a().h(imageView);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ImageView) o);
                        return Unit.INSTANCE;
                    }
                }
                remembered = new LoadImage();
                imageComposer.J(remembered);
            }
            re.l_2 update = (re.l_2) remembered;
            imageComposer.O();
            // The view comes from ImageViewFactory.INSTANCE, and the URL is loaded by the stored
            // LoadImage. (dirty & 112) | 6 passes on only the modifier bits gathered above, plus
            // 6.
            androidx.compose.ui.viewinterop.e_2.a(factory, modifier, update, imageComposer, (dirty & 112) | 6, 0);
            if (q1.o_2.H()) {
                q1.o_2.P();
            }
        }
        t2_2 scope = imageComposer.x();
        if (scope != null) {
            // restartModifier holds the modifier after any default replacement. Because mask is
            // passed again, a restart with bit 2 set still ends up on Modifier.a_5.
            final Modifier restartModifier = modifier;
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int ignored) {
                    InsuranceSectionKt.PicassoImage(url, restartModifier, restartComposer, h2_2.a(changed | 1), mask);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }
}
