package com.melnonia.lumen_calc;

/**
 * LumenConverter class provides logic to convert lumens to watts and vice-versa.
 */
public class LumenConverter {

    final double wattTable[] = {5.0, 10.0, 15.0, 25.0, 40.0, 60.0, 75.0, 100.0, 150.0, 200.0};
    final double lumenTable[] = {20.0, 50.0, 120.0, 220.0, 415.0, 710.0, 935.0, 1340.0, 2160.0, 3040.0};
    final double efficiencyTable[] = {4.0, 5.0, 8.0, 8.8, 10.4, 11.8, 12.5, 13.4, 14.4, 15.2};
    final int tableSize;

    public LumenConverter(){

        tableSize = 10;
    }

    /**
     * Linear interpolation of a over an ascending xTbl. Negative input counts as 0, and up to
     * xTbl[0] the line starts at (0,0), e.g. 10 lm gives 2.5 W. Above the last entry it returns
     * -2.
     */
    private double interpolate(double a, double[] xTbl, double[] yTbl){
        double x0, x1, y0, y1, result;
        int i = 0;

        if(a < 0 ) a = 0;
        if(a <= xTbl[0]){

            x0 = 0;
            y0 = x0;
            x1 = xTbl[0];
            y1 = yTbl[0];
            result = (y1-y0)*(a/(x1-x0))+y0;
            return result;
        }

        if(a > xTbl[tableSize-1]) return -2; //ERROR - a is to big

        // Here a > xTbl[0], so the first i with xTbl[i] >= a is at least 1. For example, 50 W lies
        // between 40 and 60 W and gives 562.5 lm.
        do {

            if(xTbl[i]>=a) break;

        }
        while(++i < tableSize-1 );

        x0 = xTbl[i - 1];
        x1 = xTbl[i];
        y0 = yTbl[i - 1];
        y1 = yTbl[i];
        result = (y1-y0)*((a-x0)/(x1-x0))+y0;
        return result;
    }

    /**
     * Converts lumen to watts using table with lumen/watt relation and interpolation.
     * @param lumen The total number of lumens.
     * @return Watts.
     */
    public double lumenToWatts(double lumen){

        return interpolate(lumen, lumenTable, wattTable);
    }

    /**
     * Converts watts to lumen using table with lumen/watt relation and interpolation.
     * @param watts The power(Watts).
     * @return Lumen.
     */
    public double wattsToLumen(double watts){

        return interpolate(watts, wattTable, lumenTable);
    }



}
