/*
 * Checks LumenConverter directly on the JVM, in both directions. It covers interpolation below the
 * first entry and between entries, negative input, and input past the table's end.
 */
package com.melnonia.lumen_calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LumenConverterTest {

    private final LumenConverter converter = new LumenConverter();

    @Test
    public void interpolatesFromZeroBelowTheFirstEntryAndBetweenEntries() {
        // Below the first entry the converter interpolates from zero, so 10 lm gives 2.5 W.
        assertEquals(2.5, converter.lumenToWatts(10), 1e-9);
        assertEquals(45.763, converter.lumenToWatts(500), 1e-3);
        // The last interval, reached when the search runs to the end of the table.
        assertEquals(2600, converter.wattsToLumen(175), 1e-9);
    }

    @Test
    public void negativeInputCountsAsZeroAndInputAboveTheLastEntryGivesMinusTwo() {
        // A negative input is treated as zero.
        assertEquals(0, converter.lumenToWatts(-5), 1e-9);
        // Past the last entry both directions return -2, which the fragments test for with a check
        // below zero.
        assertEquals(-2, converter.lumenToWatts(3040.5), 1e-9);
        assertEquals(-2, converter.wattsToLumen(201), 1e-9);
    }
}
