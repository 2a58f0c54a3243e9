/*
 * Turns design units into pixels for the current screen.
 */
package com.lorlabex.tools;

public interface ICalRealScale {
    int realSize(int units);

    float realSizeF(float units);
}
