/*
 * Shows device build fields, the stored LCALC_INST time next to the current time, and two
 * number-format samples, and lets two buttons shift that stored time by one day. onCreate and
 * onClickPM both end in showDebugInfo. showDebugInfo rereads the "CALC" preferences each time, so
 * the text reflects the value just written.
 */
package com.melnonia.lumen_calc;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DebugActivity extends AppCompatActivity {

    /**
     * Rebuilds the text from scratch: setText replaces the first view's content, and every later
     * line is appended to it.
     */
    private void showDebugInfo() {
        TextView txt = (TextView) findViewById(R.id.textView15);
        TextView txt_1 = (TextView) findViewById(R.id.textView17);
        TextView txt_2 = (TextView) findViewById(R.id.textView18);
        TextView txt_3 = (TextView) findViewById(R.id.textView20);

        int SDK_INT = Build.VERSION.SDK_INT;
        String SDK_CODE = Build.VERSION.CODENAME;
        String SDK_REL = Build.VERSION.RELEASE;
        String SDK_INC = Build.VERSION.INCREMENTAL;
        String DEV = Build.DEVICE;
        boolean DEBG = false;
        txt.setText( "SDK_INT: " + SDK_INT);
        txt.append("\nCODENAME: " + SDK_CODE);
        txt.append("\nRELEASE: " + SDK_REL);
        txt.append("\nINCREMENTAL: " + SDK_INC);
        txt.append("\nDEVICE: " + DEV);
        txt.append("\nTAGS: release " + DEBG);
        SharedPreferences sp = getSharedPreferences("CALC", MODE_PRIVATE);
        // A missing key reads as 0, the start of the epoch, so DELTA then counts the days since
        // the epoch.
        long lcalcInst = sp.getLong("LCALC_INST", 0);
        long nowTime = System.currentTimeMillis();
        // Both dates are read in GMT, so %tF prints the GMT calendar day, which can differ by one
        // from the local day near midnight.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault() );
        cal.setTimeInMillis(lcalcInst);
        txt.append("\n\nLCALC_INST: " + String.format("(%tF)", cal ));
        cal.setTimeInMillis(nowTime);
        txt.append("\nNOW: " + String.format("(%tF)", cal ));

        int delta = MainActivity.daysBetween(lcalcInst, nowTime);
        txt.append("\nDELTA: " + String.format(Locale.getDefault(), "%d", delta ));
        cal.setTimeInMillis(lcalcInst);
        txt.append("\n\nLCALC_INST: " + cal.toString());

        double valDouble = 1.230;
        // %1.2f rounds 1.230 to "V = 1.23". The appended %f adds "V = 1.230000" with no separator
        // between the two. Both use the default locale's decimal mark.
        String valStr = String.format(Locale.getDefault(), "V = %1.2f", valDouble);
        txt_3.setText(valStr);
        txt_3.append(String.format(Locale.getDefault(), "V = %f", valDouble));




    }

    public void onClickPM(View view) {
        SharedPreferences sp = getSharedPreferences("CALC", MODE_PRIVATE);
        long mstime = sp.getLong("LCALC_INST", 0);
        // 24*3600*1000 = 86,400,000, which is within int range, so the int arithmetic does not
        // overflow before it is widened to long.
        long day = 24 * 3600 * 1000;    // day in milliseconds
        switch (view.getId())
        {
            // Minus moves the stored time one day later, so DELTA drops by one. Plus moves it one
            // day earlier, so DELTA rises by one. Any other view id leaves the time unchanged, but
            // it is still written back and the text refreshed.
            case R.id.button_minus:
                mstime += day;
                break;
            case R.id.button_plus:
                mstime -= day;
                break;
        }
        sp.edit().putLong("LCALC_INST",mstime ).apply();
        showDebugInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

            }
        });

        // Runs after setContentView, because showDebugInfo looks up views from this layout.
        showDebugInfo();

    }

}
