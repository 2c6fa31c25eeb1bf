/*
 * Checks with Robolectric that DescriptionActivity closes through its return menu item and through
 * back. open() builds a fresh activity for step numbers 1 and 5 and runs it through setup, so each
 * check starts from a created, resumed activity.
 */
package com.app.rslab.matibus;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    private ActivityController<DescriptionActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescriptionActivity.class)
                .putExtra("mainStep", 1).putExtra("additionalStep", 5);
        return Robolectric.buildActivity(DescriptionActivity.class, intent).setup();
    }

    @Test
    public void returnMenuAndBackCloseTheDescription() {
        ActivityController<DescriptionActivity> controller = open();
        DescriptionActivity activity = controller.get();
        // The activity's own onCreateOptionsMenu fills this menu, which is what lets findItem
        // locate action_return.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_return)));
        assertTrue(activity.isFinishing());
        // The first instance is torn down and a second opened, so back is checked on an activity
        // that is not already finishing.
        controller.pause().stop().destroy();

        controller = open();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
