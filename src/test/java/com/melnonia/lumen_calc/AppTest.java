/*
 * Each test builds MainActivity through start(), which first checks that the launcher intent names
 * MainActivity. Helpers then drive the views: enter sets text and fires IME_ACTION_DONE, selectTab
 * selects a tab and idles the main looper, and chooseFromMenu clicks an item and returns the
 * intent it started. Assertions read both the views and the "CALC" preferences, so a value saved
 * in one step feeds a later one. MainActivity.debugEnabled is static, so the menu test clears it
 * first; AboutActivity's long press sets it.
 */
package com.melnonia.lumen_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs what the app does as a user would: started from its launcher intent, typing, the
 * keyboard's action key, tabs, the menu and the pages that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Equals 86,400,000 ms. It is used to place the stored first-start time a whole number of days
     * in the past.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("CALC", Context.MODE_PRIVATE);

    private ActivityController<MainActivity> start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the value, then presses the keyboard's action key. */
    private static void enter(Activity activity, int id, String value) {
        TextView field = (TextView) activity.findViewById(id);
        field.setText(value);
        // Calls the listener the fragment installed, the same path the keyboard's action key
        // takes.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Idling runs the posted work, such as fragment changes and tab callbacks, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence subtitle(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.my_toolbar)).getSubtitle();
    }

    private static void clickArrow(Activity activity, int toolbarId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation arrow is an ImageButton child, so clicking each ImageButton
            // child presses it.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private static Intent chooseFromMenu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        // Takes the next started intent off the queue; it is null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnTheLumenTabWith710LumenAsSixtyWattAndRecordsTheFirstStart() {
        MainActivity activity = start().get();
        assertEquals(context.getString(R.string.sub_Lm_to_W), subtitle(activity));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(context.getString(R.string.W_to_Lm), tabs.getTabAt(1).getText());
        // The lumen tab starts at 710 lm, which converts to 60 W.
        assertEquals("710", text(activity, R.id.edLumen));
        assertEquals("60", text(activity, R.id.txtWatt));
        long firstStart = prefs.getLong("LCALC_INST", 0);
        assertTrue(firstStart > 0);

        // A second start must leave LCALC_INST unchanged, because it is written only when absent.
        start();
        assertEquals(firstStart, prefs.getLong("LCALC_INST", 0));
    }

    @Test
    public void lumenTabConvertsOnTheActionKeyAndShowsTheErrorAboveTheTable() {
        MainActivity activity = start().get();
        enter(activity, R.id.edLumen, "500");
        // 500 lm converts to 45.763 W, which is formatted to two decimals as 45.76; input and
        // result are both saved.
        assertEquals("45.76", text(activity, R.id.txtWatt));
        assertEquals("500", prefs.getString("CALC_LUM", null));
        assertEquals("45.76", prefs.getString("CALC_WT", null));

        // 5000 lm lies above the table's last entry, so the error text replaces the number and the
        // unit hides.
        enter(activity, R.id.edLumen, "5000");
        assertEquals(context.getString(R.string.Error_brightness_is_to_big), text(activity, R.id.txtWatt));
        assertEquals(View.GONE, activity.findViewById(R.id.txtDimW).getVisibility());

        // An empty field fails to parse, so it is reset to "0", the result is 0 and the unit shows
        // again.
        enter(activity, R.id.edLumen, "");
        assertEquals("0", text(activity, R.id.edLumen));
        assertEquals("0", text(activity, R.id.txtWatt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtDimW).getVisibility());
    }

    @Test
    public void wattAndTemperatureTabsSetTheSubtitleConvertAndSave() {
        MainActivity activity = start().get();
        selectTab(activity, 1);
        assertEquals(context.getString(R.string.sub_W_to_Lm), subtitle(activity));
        assertEquals("60", text(activity, R.id.edWatt));
        assertEquals("710", text(activity, R.id.txtLumen));
        // 250 W is above the 200 W last entry.
        enter(activity, R.id.edWatt, "250");
        assertEquals(context.getString(R.string.Error_power_is_to_big), text(activity, R.id.txtLumen));
        assertEquals(View.GONE, activity.findViewById(R.id.txtDimLm).getVisibility());
        enter(activity, R.id.edWatt, "50");
        assertEquals("562.5", text(activity, R.id.txtLumen));
        ((TextView) activity.findViewById(R.id.edWatt)).setText("100");

        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(activity.findViewById(R.id.edWatt), 0);
        selectTab(activity, 2);
        assertEquals(context.getString(R.string.sub_Temperature), subtitle(activity));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("100", prefs.getString("CALC_W2", null));
    }

    @Test
    public void lumenInputSurvivesTabSwitchPauseAndRestart() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        TextView lumen = (TextView) activity.findViewById(R.id.edLumen);
        lumen.setText("1000");
        selectTab(activity, 1);
        // This edit is made while the lumen tab is away, and it is lost on return.
        lumen.setText("1");
        selectTab(activity, 0);
        // Coming back restores the saved "1000", which was written when the tab was left, and 1000
        // lm converts to 79.01 W.
        assertEquals("1000", lumen.getText().toString());
        assertEquals("79.01", text(activity, R.id.txtWatt));

        lumen.setText("800");
        // Destroying the activity must save the unconfirmed "800" so that a fresh start shows it.
        controller.pause().stop().destroy();
        assertEquals("800", text(start().get(), R.id.edLumen));
    }

    @Test
    public void backShowsTheToastThenLeavesOnTheSecondPress() {
        MainActivity activity = start().get();
        // The first back press only shows the toast; the second one finishes.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.Press_once_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensPagesAndShowsDebugAfterALongPressOnTheVersion() {
        MainActivity.debugEnabled = false;
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.my_toolbar);
        toolbar.showOverflowMenu();
        // With the flag cleared, the debug item stays hidden.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_debug).isVisible());
        toolbar.hideOverflowMenu();

        assertEquals(MethodActivity.class.getName(),
                chooseFromMenu(activity, R.id.menu_method).getComponent().getClassName());
        Intent about = chooseFromMenu(activity, R.id.menu_about);
        controller.pause().stop();
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", text(aboutPage, R.id.txtVersion));
        // The long press sets MainActivity.debugEnabled, so the debug item is visible once the
        // menu is shown again.
        aboutPage.findViewById(R.id.txtVersion).performLongClick();
        clickArrow(aboutPage, R.id.my_toolbar);
        assertTrue(aboutPage.isFinishing());

        controller.restart().start().resume();
        toolbar.showOverflowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_debug).isVisible());
        assertEquals(DebugActivity.class.getName(),
                chooseFromMenu(activity, R.id.menu_debug).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void methodPageListsTheTableAndItsArrowClosesIt() {
        MethodActivity method = Robolectric.setupActivity(MethodActivity.class);
        TableLayout table = (TableLayout) method.findViewById(R.id.table_method);
        // The table has 10 rows. Row 5 holds 60 W, 710 lm and 11.8, which is 710 ÷ 60 ≈ 11.83 to
        // one decimal.
        assertEquals(10, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(5);
        assertEquals("60", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("710", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("11.8", ((TextView) row.getChildAt(2)).getText().toString());
        clickArrow(method, R.id.my_toolbar);
        assertTrue(method.isFinishing());
    }

    @Test
    public void debugPageMovesTheFirstStartByADayAndShowsASnackbar() {
        // commit() writes synchronously, so DebugActivity reads a first start exactly 10 days back
        // and shows DELTA: 10.
        prefs.edit().putLong("LCALC_INST", System.currentTimeMillis() - 10 * DAY).commit();
        DebugActivity debug = Robolectric.setupActivity(DebugActivity.class);
        assertTrue(text(debug, R.id.textView15).contains("DELTA: 10\n"));
        // Each minus or plus press changes the shown day count by one: 10, then 9, then 11.
        debug.findViewById(R.id.button_minus).performClick();
        assertTrue(text(debug, R.id.textView15).contains("DELTA: 9\n"));
        debug.findViewById(R.id.button_plus).performClick();
        debug.findViewById(R.id.button_plus).performClick();
        assertTrue(text(debug, R.id.textView15).contains("DELTA: 11\n"));

        debug.findViewById(R.id.fab).performClick();
        // The snackbar is added through posted work, so the looper is idled before looking for its
        // text view.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(debug.findViewById(android.support.design.R.id.snackbar_text));
    }
}
