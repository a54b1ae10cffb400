package com.ixvinix.pt.customerservice.features.parking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What a Compose screen shows and how a finger drives it, read from the semantics tree of the
 * ComposeView's root (the tree ui-test reads; ui-test itself is not on the class path): texts, a tap on
 * the node that shows a text, typing into a text field. Frames are run by moving the main looper's clock.
 */
public final class ComposeScreen {
    private final View host;

    public ComposeScreen(View host) {
        this.host = host;
    }

    /** The Compose dialog shown last (a Compose Dialog has a window of its own), or null. */
    public static ComposeScreen dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && findOwner(d.getWindow().getDecorView()) != null) {
                return new ComposeScreen(d.getWindow().getDecorView());
            }
        }
        return null;
    }

    /**
     * Compose's main-thread dispatcher lives as long as the JVM and remembers that it has a dispatch queued;
     * Robolectric empties the main looper between tests, so that dispatch never comes. Forget it, as a new
     * process would.
     */
    public static void uiDispatcherOfThisTest() {
        try {
            for (kotlin.coroutines.CoroutineContext context : new kotlin.coroutines.CoroutineContext[] {
                    androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain(),
                    androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getCurrentThread()}) {
                Object dispatcher = context.get(kotlin.coroutines.ContinuationInterceptor.Key);
                for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                    java.lang.reflect.Field f = androidx.compose.ui.platform.AndroidUiDispatcher.class.getDeclaredField(flag);
                    f.setAccessible(true);
                    f.setBoolean(dispatcher, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Koin-compose keeps the Koin scope it found first in a composition local's default for the life of the
     * JVM; the app starts Koin once, tests once each. Point the defaults at the running Koin again.
     */
    public static void koinOfThisTest() {
        try {
            java.lang.reflect.Field holder = androidx.compose.runtime.CompositionLocal.class.getDeclaredField("defaultValueHolder");
            holder.setAccessible(true);
            Function0<org.koin.core.scope.Scope> scope = () -> org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
            Function0<org.koin.core.Koin> koin = () -> org.koin.core.context.GlobalContext.INSTANCE.get();
            holder.set(org.koin.compose.KoinApplicationKt.getLocalKoinScope(), new androidx.compose.runtime.LazyValueHolder<>(scope));
            holder.set(org.koin.compose.KoinApplicationKt.getLocalKoinApplication(), new androidx.compose.runtime.LazyValueHolder<>(koin));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs frames (and what the network delivered) for about millis of device time. */
    public static void frames(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs frames until the condition holds. */
    public static void until(BooleanSupplier condition, long timeoutMillis, Object what) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + timeoutMillis + " ms: " + what);
            }
            frames(100);
        }
    }

    private SemanticsNode root() {
        ViewRootForTest owner = findOwner(host);
        if (owner == null) {
            throw new AssertionError("no composition under " + host);
        }
        // a device lays out new content as it draws; Robolectric draws nothing, so lay out here (as ui-test does)
        owner.measureAndLayoutForTest();
        return owner.getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    private static ViewRootForTest findOwner(View v) {
        if (v instanceof ViewRootForTest) {
            return (ViewRootForTest) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewRootForTest found = findOwner(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<SemanticsNode> all(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            all(child, out);
        }
        return out;
    }

    private static String text(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        StringBuilder sb = new StringBuilder();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) {
                sb.append(s.getText());
            }
        }
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            sb.append(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        return sb.toString();
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            String t = text(n);
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    public String dump() {
        StringBuilder sb = new StringBuilder(host.getWidth() + "x" + host.getHeight() + "\n");
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            sb.append(n.getBoundsInRoot()).append(' ').append(n.getConfig()).append('\n');
        }
        return sb.toString();
    }

    public boolean shows(String part) {
        for (String t : texts()) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The nodes showing exactly part, else those whose text contains it. */
    private List<SemanticsNode> matching(String part) {
        List<SemanticsNode> exact = new ArrayList<>();
        List<SemanticsNode> partial = new ArrayList<>();
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            if (text(n).equals(part)) {
                exact.add(n);
            } else if (text(n).contains(part)) {
                partial.add(n);
            }
        }
        exact.addAll(partial);
        return exact;
    }

    /** Taps the nearest clickable node around the node that shows part (exactly, else containing it). */
    public void tap(String part) {
        for (SemanticsNode n : matching(part)) {
            {
                for (SemanticsNode c = n; c != null; c = c.getParent()) {
                    if (c.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                        AccessibilityAction<Function0<Boolean>> click = c.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                        click.getAction().invoke();
                        frames(300);
                        return;
                    }
                }
                throw new AssertionError("nothing clickable around \"" + part + "\"");
            }
        }
        throw new AssertionError("no \"" + part + "\" on screen: " + texts());
    }

    /** Taps the nearest clickable node before the (last) text showing part: a tick box or button beside its label. */
    void tapBefore(String part) {
        List<SemanticsNode> nodes = all(root(), new ArrayList<>());
        List<SemanticsNode> match = matching(part);
        int at = -1;
        for (int i = 0; i < nodes.size(); i++) {
            if (!match.isEmpty() && text(nodes.get(i)).equals(text(match.get(0)))) {
                at = i;
            }
        }
        for (int j = at - 1; j >= 0; j--) {
            if (nodes.get(j).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> click = nodes.get(j).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                click.getAction().invoke();
                frames(300);
                return;
            }
        }
        throw new AssertionError("nothing clickable before \"" + part + "\": " + texts());
    }

    /** The clickable nodes that show no text (picture cards), in screen order. */
    public List<SemanticsNode> pictureButtons() {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && text(n).isEmpty()) {
                out.add(n);
            }
        }
        return out;
    }

    /** Taps the index-th picture card (see pictureButtons). */
    public void tapPicture(int index) {
        AccessibilityAction<Function0<Boolean>> click = pictureButtons().get(index).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        frames(300);
    }

    /** Scrolls every scrollable list of the screen down by px (a finger's swipe). */
    void scrollDown(float px) {
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                AccessibilityAction<kotlin.jvm.functions.Function2<Float, Float, Boolean>> scroll = n.getConfig().get(SemanticsActions.INSTANCE.getScrollBy());
                scroll.getAction().invoke(0f, px);
            }
        }
        frames(300);
    }

    /** Types into the index-th text field of the screen (0 = the first). */
    void type(int index, String value) {
        int i = 0;
        for (SemanticsNode n : all(root(), new ArrayList<>())) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                if (i++ == index) {
                    AccessibilityAction<Function1<AnnotatedString, Boolean>> set = n.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                    set.getAction().invoke(new AnnotatedString(value, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                    frames(200);
                    return;
                }
            }
        }
        throw new AssertionError("no text field " + index + " on screen: " + texts());
    }
}
