/*
 * Robolectric tests of the Me tab in HomeActivity, run against the cloud stub that MeTest signs in
 * to. The first test checks that the profile's nickname is shown and written to the prefs, and
 * that a refresh picks up a changed nickname. The second taps each row and checks which activity
 * its started intent names.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.fragment.PersonalFragment;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeTest {

    /** The Me tab shows the cloud's profile (kept in the prefs) and a pull reloads it. */
    @Test
    public void meTabShowsTheProfileAndPullRefreshes() {
        // The nickname is set on the stub's user before the tab loads, so the first fetch returns
        // it.
        user.nickname = "Ann";
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.home_tab_me);
        CloudRule.waitFor(() -> "Ann".equals(text(home, R.id.infoname)));
        // Profile fields are stored in the "Info_Login" prefs, under keys made from the user's id
        // plus the field name.
        assertEquals("Ann", SharedPreferUtils.read("Info_Login", user.id + "nickname", ""));
        // This is the number MeTest's login registers the user with.
        assertEquals("13800000001", SharedPreferUtils.read("Info_Login", user.id + "phone", ""));

        // The nickname changes only on the stub, so the label can read "Bea" only after a new
        // fetch.
        user.nickname = "Bea";
        PersonalFragment.newInstance().onRefresh();
        CloudRule.waitFor(() -> "Bea".equals(text(home, R.id.infoname)));
    }

    /** Every row of the Me tab opens its screen. */
    @Test
    public void rowsOpenTheirScreens() {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.home_tab_me);
        // This array and screens are paired by index; me_help and me_helps both open
        // DevHelpActivity.
        int[] rows = {R.id.me_rl, R.id.info_pic, R.id.me_share, R.id.me_help, R.id.me_helps, R.id.me_tool,
                R.id.me_call, R.id.info_set, R.id.info_notice, R.id.info_about};
        Class<?>[] screens = {InfoActivity.class, AlbumActivity.class, MyShareActivity.class, DevHelpActivity.class,
                DevHelpActivity.class, ToolsActivity.class, QuickCallActivity.class, GeneralSettingsActivity.class,
                SeverNoticeActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(home, rows[i]);
            // next() takes the started intent off the queue, so each pass sees only the screen
            // from its own tap.
            Intent started = next(home);
            assertEquals(screens[i].getName(), name(started));
            Constants.ISCLICK = true; // what returning to the tab (onStop) sets again
        }
    }
}
