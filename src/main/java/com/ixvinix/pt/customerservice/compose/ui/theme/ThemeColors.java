/*
 * Holds a fixed palette as static long constants, each produced by passing a value to s1_2.d once
 * when the class is loaded, and exposes a subset of them through static getters. Callers only read
 * them; nothing here changes a value after initialization, and each getter does nothing beyond
 * returning its stored field.
 */
package com.ixvinix.pt.customerservice.compose.ui.theme;

import android.graphics.Color;

import j2.s1_2;

/**
 * Declared abstract and given only static members, so it acts as a namespace and is never
 * instantiated directly.
 */
public abstract class ThemeColors {
    /**
     * Fields are initialized in declaration order during class initialization; each stores
     * whatever s1_2.d returns for its argument.
     */
    private static final long lightGray = s1_2.d(4291869951L);
    private static final long gray = s1_2.d(4291609308L);
    private static final long blue = s1_2.d(4293900488L);
    private static final long navy = s1_2.d(4284895396L);
    private static final long teal = s1_2.d(4284636017L);
    private static final long slate = s1_2.d(4286403168L);
    private static final long primary = s1_2.d(4294309365L);
    /**
     * Color.parseColor returns an int, so this argument reaches s1_2.d through Java's widening
     * from int; the other fields pass long literals.
     */
    private static final long white = s1_2.d(Color.parseColor("#FFFFFF"));
    private static final long red = s1_2.d(4294928128L);
    private static final long lightGrayTone = s1_2.d(4286479998L);
    private static final long orange = s1_2.d(4294939981L);
    private static final long black = s1_2.d(4281940281L);
    private static final long steel = s1_2.d(4284632046L);
    private static final long charcoal = s1_2.d(4283387727L);
    private static final long pale = s1_2.d(4291217094L);
    private static final long mist = s1_2.d(4289638062L);
    private static final long cloud = s1_2.d(4288059030L);
    private static final long accent = s1_2.d(4292730333L);
    private static final long ash = s1_2.d(4284966759L);
    /**
     * Several fields repeat an argument used above; for example highlight, soft and tint share the
     * literal given to primary.
     */
    private static final long highlight = s1_2.d(4294309365L);
    private static final long deep = s1_2.d(4281940281L);
    private static final long soft = s1_2.d(4294309365L);
    private static final long frost = s1_2.d(4292730333L);
    private static final long haze = s1_2.d(4292730333L);
    private static final long rose = s1_2.d(4286479998L);
    private static final long warn = s1_2.d(4294928128L);
    private static final long alert = s1_2.d(4294939981L);
    private static final long smoke = s1_2.d(4284966759L);
    private static final long dust = s1_2.d(4289638062L);
    private static final long fog = s1_2.d(4292730333L);
    private static final long sky = s1_2.d(4294391043L);
    private static final long ink = s1_2.d(4286479998L);
    private static final long iron = s1_2.d(4284243294L);
    private static final long tint = s1_2.d(4294309365L);

    /**
     * Each getter is a plain static read of one field, and its name matches that field except for
     * getLightGray below.
     */
    public static final long getPrimary() { return primary; }
    public static final long getWhite() { return white; }
    public static final long getAccent() { return accent; }
    public static final long getPale() { return pale; }
    public static final long getMist() { return mist; }
    public static final long getCloud() { return cloud; }
    /**
     * Returns the lightGrayTone field, not the lightGray field declared first.
     */
    public static final long getLightGray() { return lightGrayTone; }
    public static final long getAsh() { return ash; }
    public static final long getBlack() { return black; }
    public static final long getOrange() { return orange; }
    public static final long getRed() { return red; }
    public static final long getSteel() { return steel; }
    public static final long getInk() { return ink; }
    public static final long getIron() { return iron; }
    public static final long getSoft() { return soft; }
    public static final long getFrost() { return frost; }
    public static final long getHaze() { return haze; }
    public static final long getRose() { return rose; }
    public static final long getDeep() { return deep; }
    public static final long getSky() { return sky; }
    public static final long getFog() { return fog; }
    public static final long getWarn() { return warn; }
    public static final long getAlert() { return alert; }
    public static final long getSmoke() { return smoke; }
    public static final long getDust() { return dust; }
    public static final long getTint() { return tint; }
}
