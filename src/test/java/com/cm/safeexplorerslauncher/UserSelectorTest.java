/*
 * Checks with Robolectric that the user selector activity, started by an explicit intent and taken
 * through setup, shows its window and has a non-null state field.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cm.safeexplorerslauncher.user.UserSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSelectorTest {

	@Test
	public void userSelectorOpens() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSelector.class);
		// setup() runs create, start and resume, so the decor view is attached before the checks.
		UserSelector selector = Robolectric.buildActivity(UserSelector.class, intent).setup().get();
		assertTrue(selector.getWindow().getDecorView().isShown());
		assertNotNull(selector.state);
	}
}
