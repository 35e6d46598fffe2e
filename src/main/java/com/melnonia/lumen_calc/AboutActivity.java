/*
 * Sets up the about screen: inflates the layout, installs the toolbar as the action bar with a
 * back arrow, and fills the version text from the package manager. The toolbar's arrow reaches
 * onOptionsItemSelected as android.R.id.home, which closes the screen.
 */
package com.melnonia.lumen_calc;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app's name (the toolbar title) and version. A long press on the version enables the
 * debug entry of MainActivity's menu.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if(toolbar != null){
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        TextView version = (TextView) findViewById(R.id.txtVersion);
        try {
            // Formats the version string resource with the installed package's versionName.
            version.setText(getString(R.string.version,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // Never thrown: the app's own package is always installed.
        }
        version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The flag is a static field, so it lasts only while the process lives; nothing
                // here writes it to preferences.
                MainActivity.debugEnabled = true;
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
