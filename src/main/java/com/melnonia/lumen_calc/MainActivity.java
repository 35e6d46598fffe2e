/*
 * Main screen: a toolbar and a tab layout over a ViewPager with three pages, lumens to watts,
 * watts to lumens, and temperature. onCreate builds the three fragments once and hands the same
 * list to TabPagerAdapter. The adapter overwrites list entries with the fragments the pager
 * actually shows. The tab listener casts entries 0 and 1, by that fixed order, to save and restore
 * their values on tab switches. The class also handles the two-press back exit, provides the
 * day-count helper used by DebugActivity, and runs the options menu that opens the about, method
 * and debug screens.
 */
package com.melnonia.lumen_calc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;
import java.util.Vector;

public class MainActivity extends BaseActivity {
    /**
     * While false, the debug menu item is hidden.
     */
    public static boolean debugEnabled;
    Toolbar toolbar;

    public ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Static and initially 0, so the first back press only shows the toast.
     */
    private static long back_pressed;
    List<Fragment> fragments;

    @Override
    public void onBackPressed() {

        // Exits only if the previous press was less than 2000 ms ago: presses at t and t+1500
        // exit, while presses at t and t+2500 show the toast again. The time is stored after every
        // press, so each press is measured from the one before it.
        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), getString(R.string.Press_once_again_to_exit), Toast.LENGTH_SHORT).show();
        back_pressed = System.currentTimeMillis();
    }

    /**
     * Whole days from start to end, both in milliseconds. DebugActivity shows it as DELTA.
     */
    public static int daysBetween(long start, long end) {
        // Long division truncates toward zero: 36 hours apart gives 1, and an end 36 hours before
        // the start gives -1. The result is then cast to int.
        return (int) ((end - start) / (24L * 3600 * 1000));
    }


    /**
     * Serves the fragments built in onCreate, looked up by position, and keeps the list on the
     * fragments that the pager shows.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * This is the same list object the activity holds, so the replacements made in
         * instantiateItem are seen by the tab listener.
         */
        private List<Fragment> fragments;

        private TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {

            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return this.fragments.get(position);
        }

        // After a recreate the pager reuses the restored fragments instead of calling getItem,
        // so the list is pointed at the fragments that are really shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {

            // Must not exceed the size of the fragment list, or getItem(position) reads past its end.
            return 3;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            int stringID;

            switch (position) {
                case 0:
                    stringID = R.string.Lm_to_W;
                    break;
                case 1:
                    stringID = R.string.W_to_Lm;
                    break;
                default:
                    // Every position past 1 gets the temperature title.
                    stringID = R.string.Temperature;
                    break;
            }
            return MainActivity.this.getString(stringID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initAds();

        toolbar = (Toolbar)findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // The subtitle starts with the lumen-to-watt text, matching page 0, which is shown first.
        if(toolbar != null){
            toolbar.setLogo(R.mipmap.ic_launcher);
            toolbar.setSubtitle(R.string.sub_Lm_to_W);
        }

        this.viewPager = (ViewPager) findViewById(R.id.pager1);


        // The add order fixes the positions: 0 is lumens to watts, 1 is watts to lumens, 2 is
        // temperature. The listener's casts and getPageTitle rely on this order.
        this.fragments = new Vector<Fragment>();

        this.fragments.add(Fragment.instantiate(this, LumenToWattFragment.class.getName()));
        this.fragments.add(Fragment.instantiate(this, WattToLumenFragment.class.getName()));
        this.fragments.add(Fragment.instantiate(this, TemperatureFragment.class.getName()));
        this.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this.fragments));


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Both callbacks choose the fragment from tabLayout.getSelectedTabPosition(), not from the
        // tab argument.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch(tabLayout.getSelectedTabPosition())
                {
                    case 0:
                        toolbar.setSubtitle(R.string.sub_Lm_to_W);
                                break;
                    case 1:
                        toolbar.setSubtitle(R.string.sub_W_to_Lm);
                        break;
                    // Any position other than 0 or 1 also hides the soft keyboard from the
                    // toolbar's window.
                    default:
                        toolbar.setSubtitle(R.string.sub_Temperature);
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(toolbar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }

                LumenToWattFragment lumenToWatt = (LumenToWattFragment)fragments.get(0);
                WattToLumenFragment wattToLumen = (WattToLumenFragment)fragments.get(1);

                if(lumenToWatt == null || wattToLumen == null ){
                    Log.e("ST_DBG", "NOT FOUND - S");
                    return;
                }

                switch(tabLayout.getSelectedTabPosition())
                {
                    case 0:
                        lumenToWatt.restoreState();
                        break;
                    case 1:
                        wattToLumen.restoreSettings();
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                LumenToWattFragment lumenToWatt = (LumenToWattFragment)fragments.get(0);
                WattToLumenFragment wattToLumen = (WattToLumenFragment)fragments.get(1);

                if(lumenToWatt == null || wattToLumen == null ){
                    Log.e("ST_DBG", "NOT FOUND - U");
                    return;
                }

                switch(tabLayout.getSelectedTabPosition())
                {
                    case 0:
                        lumenToWatt.saveState();
                        break;
                    case 1:
                        wattToLumen.saveSettings();
                        break;
                    case 2:
                        break;

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent myIntent;
        // About, method and debug each build an intent for the shared startActivity below. Exit
        // finishes this activity without starting anything, and any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_about:
                myIntent = new Intent(this, AboutActivity.class);
                break;
            case R.id.menu_method:
                myIntent = new Intent(this, MethodActivity.class);
                break;
            case R.id.menu_debug:
                myIntent = new Intent(this, DebugActivity.class);
                break;
            case R.id.menu_exit:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(myIntent);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {

        // Runs each time the menu is prepared, so the item follows the current value of
        // debugEnabled.
        MenuItem item = menu.findItem(R.id.menu_debug);
        item.setVisible(debugEnabled);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onResume(){

        super.onResume();
        Log.d("ST_DBG", "viewPager.h " + this.viewPager.getHeight() );

    }

    @Override
    protected void onStart(){

        super.onStart();
        Log.d("ST_DBG", "viewPager.h " + this.viewPager.getHeight());

    }
}
