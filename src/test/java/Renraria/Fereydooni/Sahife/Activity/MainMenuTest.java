/*
 * Launches the app as the launcher would and checks its eight-cell grid: each cell index maps to a
 * screen in the screens array, along with the extras that screen needs, and the isfarsi setting
 * decides whether the cell labels are reshaped.
 */
package Renraria.Fereydooni.Sahife.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Renraria.Fereydooni.Sahife.R;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and opens each screen of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void launcherShowsEightCellsThatEachOpenTheirScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the package's launch intent checks the launcher entry as well as the grid.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainSahifeActivity.class.getName(), launch.getComponent().getClassName());
		MainSahifeActivity menu = Robolectric.buildActivity(MainSahifeActivity.class, launch)
				.setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.gridView1);
		assertEquals(8, grid.getAdapter().getCount());
		// getView is called directly with no recycled view, so a fresh cell is inflated.
		android.view.View cell = grid.getAdapter().getView(3, null, grid);
		assertEquals("فهرست من", ((TextView) cell.findViewById(R.id.textfooter)).getText());
		assertEquals(R.drawable.star, shadowOf(((ImageView) cell.findViewById(R.id.imagegrid))
				.getDrawable()).getCreatedFromResId());

		// Indexed by cell; null marks cell 2, which is checked after the loop because it also
		// finishes the menu.
		Class<?>[] screens = { FehrestActivity.class, GetWordActivity.class, null,
				FavoritesListActivity.class, MatnActivity.class, HelpActivity.class,
				net.pritevo.aboutapi.AboutActivity.class,
				net.pritevo.commentapi.CommentActivity.class };
		for (int cellIndex = 0; cellIndex < screens.length; cellIndex++) {
			if (screens[cellIndex] == null) {
				continue;
			}
			grid.performItemClick(null, cellIndex, cellIndex);
			Intent opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[cellIndex].getName(), opened.getComponent().getClassName());
			if (cellIndex == 1) {
				assertEquals(1, opened.getIntExtra("Matn_Trans", 0));
			} else if (cellIndex == 4) {
				assertEquals(1, opened.getIntExtra("Number", 0));
			} else if (cellIndex == 6) {
				assertEquals("30", opened.getStringExtra(app.getString(R.string.product_id)));
				assertEquals("1", opened.getStringExtra(app.getString(R.string.version_code)));
			} else if (cellIndex == 7) {
				assertEquals(30, opened.getIntExtra(app.getString(R.string.product_id), 0));
			}
		}

		grid.performItemClick(null, 2, 2);
		assertEquals(SettingActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void labelsAreReshapedWhenIsfarsiIsZero() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("isfarsi", 0).commit();
		MainSahifeActivity menu = Robolectric.buildActivity(MainSahifeActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.gridView1);
		TextView label = (TextView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.textfooter);
		// The expected value is made of presentation forms from ArabicUtilities.FORMS, not the
		// stored label, which shows reshape ran.
		assertEquals("\uFED3\uFEEC\uFEAE\uFEB3\uFE96", label.getText().toString());
	}
}
