/*
 * Lets the user type a lumen value and shows the matching wattage from the shared LumenConverter.
 * When the view is created, the last input is read from the "CALC" preferences and converted; the
 * default "710" gives 60 W. The editor action recomputes and saves. Input and output text are
 * saved again on pause while the fragment is marked visible, and MainActivity calls restoreState
 * and saveState when tabs change.
 */
package com.melnonia.lumen_calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LumenToWattFragment extends Fragment {

    EditText lumenInput;
    TextView wattOutput;
    TextView wattUnit;
    boolean userVisible = false;


    @Override
    public View onCreateView(LayoutInflater  inflater, ViewGroup container, Bundle savedInstanceState){

        Log.d("ST_DBG", "onCreateView Fragment1");
        View rootView = inflater.inflate(R.layout.fragment_lm_to_w,container, false);
        lumenInput = (EditText) rootView.findViewById(R.id.edLumen);
        wattOutput = (TextView) rootView.findViewById(R.id.txtWatt);
        wattUnit = (TextView) rootView.findViewById(R.id.txtDimW);

        restoreState();
        calculateWatts();
        lumenInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                calculateWatts(); // calculate and format
                saveState();

                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
        Log.d("ST_DBG", "LmToWFr view.height: " + rootView.getHeight());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible){
        super.setUserVisibleHint(isVisible);
        // onPause() saves only while the last value passed here was true.
        userVisible = isVisible;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d("ST_DBG", "onCreate Fragment1");

    }

    @Override
    public void onStart(){
        super.onStart();
        View v = getView();
        if( v == null )return;
        Log.d("ST_DBG", "view.h: " + v.getHeight());
    }

    @Override
    public void onResume(){
        super.onResume();
        View v = getView();
        if( v == null )return;
        Log.d("ST_DBG", "view.h: " + v.getHeight());
        Log.d("ST_DBG", "view.n: " + v.toString());
    }

    @Override
    public void onPause(){
        super.onPause();
        // Only the page last marked visible writes its values when the activity pauses, so
        // off-screen pager pages do not overwrite what was stored.
        if(userVisible){
            saveState();
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * A parse failure, such as empty text or a lone ".", resets the field to "0" and converts 0,
     * which gives 0 W.
     */
    private void calculateWatts() {

        double lumen;
        try
        {
            lumen = Double.parseDouble(lumenInput.getText().toString());
        }
        catch (Exception e)
        {
            lumenInput.setText("0");
            lumen = 0.0;
        }

        // Parsing and the reset above happen first. The conversion needs the activity to get the
        // application context for the singleton.
        if(this.getActivity() == null) return;
        LumenCalculator lumenCalculator =
                LumenCalculator.getInstance(getActivity().getApplication());
        double wattResult = lumenCalculator.getConverter().lumenToWatts(lumen);

        // The converter returns -2 for inputs above its top table entry of 3040 lumens, for
        // example 5000. The unit is then hidden and the output widened to 50 ems so the message
        // fits.
        if(wattResult < 0){
            wattUnit.setVisibility(View.GONE);
            wattOutput.setEms(50);
            wattOutput.setText(R.string.Error_brightness_is_to_big);
            return;
        }

        wattUnit.setVisibility(View.VISIBLE);
        wattOutput.setEms(5);

        // English symbols force a "." separator. "#0.##" keeps up to two decimals and drops
        // trailing zeros, so 1000 lm, interpolated between 935 and 1340 lm, shows 79.01.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat decim = new DecimalFormat("#0.##", otherSymbols);
        wattOutput.setText(decim.format(wattResult));

    }
    public void saveState(){

        // Skips before onCreateView has bound the views, or when the fragment is detached. The
        // saved output text may be the error message rather than a number.
        if(lumenInput == null || wattOutput == null) return;
        if(this.getActivity() == null) return;

        SharedPreferences preferences = getActivity().getSharedPreferences("CALC", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("CALC_LUM", lumenInput.getText().toString());
        edit.putString("CALC_WT", wattOutput.getText().toString());
        edit.apply();

    }


    public void restoreState() {

        if(lumenInput == null) return;
        if(this.getActivity() == null) return;

        SharedPreferences preferences = getActivity().getSharedPreferences("CALC", Context.MODE_PRIVATE);
        lumenInput.setText(preferences.getString("CALC_LUM", "710"));
        // Puts the cursor after the restored text, then recomputes so the output matches the
        // restored input.
        lumenInput.setSelection(lumenInput.getText().length());
        calculateWatts();

    }
}
