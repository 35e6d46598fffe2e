/*
 * Inflates the watt-to-lumen page and keeps its three views in fields. It restores the saved input
 * and computes the result before the page shows, then recomputes and saves each time the
 * keyboard's action key fires. calculateLumen reads the field and asks the shared
 * LumenCalculator's converter. It then shows either the number with its unit, or an error in place
 * of both. saveSettings and restoreSettings return without doing anything until onCreateView has
 * set the fields and the fragment is attached.
 */
package com.melnonia.lumen_calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Watt-to-lumen tab, the mirror of LumenToWattFragment. Input and result persist in the "CALC"
 * preferences under CALC_W2 and CALC_LM2.
 */
public class WattToLumenFragment extends Fragment {

    EditText wattInput;
    TextView lumenOutput;
    TextView lumenUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_w_to_lm, container, false);
        wattInput = (EditText) rootView.findViewById(R.id.edWatt);
        lumenOutput = (TextView) rootView.findViewById(R.id.txtLumen);
        lumenUnit = (TextView) rootView.findViewById(R.id.txtDimLm);

        // Restoring runs calculateLumen, so the result is already filled in when the page first
        // appears.
        restoreSettings();
        wattInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                calculateLumen();
                saveSettings();
                // Returning false lets the text view's own handling of the action key run as well.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Text that does not parse, such as an empty field, resets the field to "0" and gives 0 lm.
     */
    private void calculateLumen() {

        double watts;
        try
        {
            watts = Double.parseDouble(wattInput.getText().toString());
        }
        catch (Exception e)
        {
            wattInput.setText("0");
            watts = 0.0;
        }

        // This check comes after parsing, so a detached fragment still resets a bad field to "0"
        // but computes nothing.
        if(this.getActivity() == null) return;
        LumenCalculator lumenCalculator =
                LumenCalculator.getInstance(getActivity().getApplication());
        // For example, 50 W gives 562.5 lm and 60 W gives 710 lm.
        double lumenResult = lumenCalculator.getConverter().wattsToLumen(watts);

        // A negative result means the input is above the last table entry (200 W).
        if(lumenResult < 0){
            lumenUnit.setVisibility(View.GONE);
            // The wider width makes room for the error text; the number path sets it back to 5.
            lumenOutput.setEms(50);
            lumenOutput.setText(R.string.Error_power_is_to_big);
            return;
        }

        lumenUnit.setVisibility(View.VISIBLE);
        lumenOutput.setEms(5);
        // English symbols keep the decimal point as '.', whatever the device locale. "#0.##" keeps
        // at most two decimals and drops trailing zeros, so 562.5 shows as "562.5" and 0 as "0".
        DecimalFormat decim = new DecimalFormat("#0.##", new DecimalFormatSymbols(Locale.ENGLISH));
        lumenOutput.setText(decim.format(lumenResult));
    }

    public void saveSettings(){

        if(wattInput == null || lumenOutput == null) return;
        if(this.getActivity() == null) return;

        SharedPreferences.Editor edit = getActivity().getSharedPreferences("CALC", Context.MODE_PRIVATE).edit();
        edit.putString("CALC_W2", wattInput.getText().toString());
        // Stores the text as shown, which may be the error message rather than a number.
        edit.putString("CALC_LM2", lumenOutput.getText().toString());
        edit.apply();
    }

    /**
     * With nothing saved the field starts at 60 W, which maps to 710 lm.
     */
    public void restoreSettings() {

        if(wattInput == null) return;
        if(this.getActivity() == null) return;

        SharedPreferences preferences = getActivity().getSharedPreferences("CALC", Context.MODE_PRIVATE);
        wattInput.setText(preferences.getString("CALC_W2", "60"));
        wattInput.setSelection(wattInput.getText().length());
        // The result is recomputed from the restored input; CALC_LM2 is never read back.
        calculateLumen();
    }
}
