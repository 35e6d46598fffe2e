package com.melnonia.lumen_calc;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Base of the main screen. Ad services are not part of this build: initAds() shows a plain
 * stand-in where the ad banner would be.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Stores the first start's time under LCALC_INST in the "CALC" preferences, unless a time is
     * stored already, then fills in the ad stand-in. Call it after setContentView.
     */
    protected void initAds() {

        SharedPreferences preferences = getSharedPreferences("CALC", MODE_PRIVATE);
        if(!preferences.contains("LCALC_INST")){
            preferences.edit().putLong("LCALC_INST", System.currentTimeMillis()).apply();
        }

        TextView adView = (TextView) findViewById(R.id.adView);
        if(adView != null){
            adView.setText(R.string.ad_stand_in);
        }
    }
}
