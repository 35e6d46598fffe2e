/*
 * Shows the conversion method as a table: onCreate adds one row per entry, holding the wattage,
 * its lumen value and the lumens per watt. The three local arrays repeat LumenConverter's tables,
 * so this screen matches the calculator only while both copies stay equal. The toolbar's back
 * arrow is handled in onOptionsItemSelected, which closes the screen.
 */
package com.melnonia.lumen_calc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Locale;

public class MethodActivity extends AppCompatActivity {


    TableLayout methodTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_method);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if(toolbar != null){
            toolbar.setSubtitle(R.string.calc_method);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        methodTable = (TableLayout) findViewById(R.id.table_method);

        double[] wattTable = {5.0, 10.0, 15.0, 25.0, 40.0, 60.0, 75.0, 100.0, 150.0, 200.0};
        double[] lumenTable = {20.0, 50.0, 120.0, 220.0, 415.0, 710.0, 935.0, 1340.0, 2160.0, 3040.0};
        // Each efficiency is lumens divided by watts, rounded to one decimal: 710 / 60 = 11.83
        // gives 11.8, and 415 / 40 = 10.375 gives 10.4.
        double[] efficiencyTable = {4.0, 5.0, 8.0, 8.8, 10.4, 11.8, 12.5, 13.4, 14.4, 15.2};

        // These two parameter objects are shared by every cell; only the row parameters are
        // created anew for each row.
        TableRow.LayoutParams tempParamsTF = new TableRow.LayoutParams();
        tempParamsTF.setMargins(1,1,1,1);
        TableRow.LayoutParams tempParamsTD = new TableRow.LayoutParams();
        tempParamsTD.setMargins(1,1,1,1);

        // The bound of 10 must match the array lengths, or indexing past the end throws.
        for(int i=0; i<10; i++){

            TableRow row =  new TableRow(this);
            TableRow.LayoutParams tempParamsTR = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
            tempParamsTR.setMargins(1,1,1,1);
            row.setLayoutParams(tempParamsTR);

            TextView cell = new TextView(this);
            // %1.0f prints whole numbers, for example 1340. The efficiency column uses %1.1f with
            // the default locale's decimal mark.
            cell.setText(String.format(Locale.getDefault(),"%1.0f", wattTable[i]));
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(tempParamsTF);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            row.addView(cell);

            cell = new TextView(this);
            cell.setText(String.format(Locale.getDefault(),"%1.0f", lumenTable[i]));
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(tempParamsTD);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            row.addView(cell);

            cell = new TextView(this);
            cell.setText(String.format(Locale.getDefault(), "%1.1f", efficiencyTable[i]));
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(tempParamsTD);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            row.addView(cell);

            methodTable.addView(row);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);


    }

}
