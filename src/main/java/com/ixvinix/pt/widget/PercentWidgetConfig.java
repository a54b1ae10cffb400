/*
 * Plain settings read by PercentWidget.play: the stop value, the color-change threshold, and the
 * initial and triggered colors.
 */
package com.ixvinix.pt.widget;

public class PercentWidgetConfig {

    public float stopCondition;
    public float triggerColorChangeGap;
    public int triggeredBackgroundColor;
    public int triggeredForegroundColor;
    public int initBackgroundColor;
    public int initForegroundColor;
}
