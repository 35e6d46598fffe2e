/*
 * Keeps one lazily created LumenConverter in a static field. The first getInstance call builds it,
 * and later calls return the same object whatever context they pass.
 */
package com.melnonia.lumen_calc;

import android.content.Context;

/**
 * Singleton holding the shared lumen/watt converter.
 */
class LumenCalculator {
    private static LumenCalculator instance;

    private LumenConverter converter;

    private LumenCalculator(Context context) {
        converter = new LumenConverter();
    }

    static LumenCalculator getInstance(Context context) {

        if (instance == null) {
            instance = new LumenCalculator(context);
        }

        return instance;
    }

    LumenConverter getConverter() {

        return converter;
    }


}
