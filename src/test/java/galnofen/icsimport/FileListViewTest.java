/*
 * Runs FileListView under Robolectric against a temporary folder. The folder holds three calendar
 * files with mixed-case extensions, a text file and a file with no extension. setUp stores the
 * folder and a NoExtension flag in the default shared preferences, then clears ImportSettings'
 * static instance so the next activity reads these values afresh. The tests cover the file list
 * and its result, the folder dialog, the back button and which ad banner the footer shows.
 */
package galnofen.icsimport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.madvertise.android.sdk.MadvertiseView;

@RunWith(RobolectricTestRunner.class)
public class FileListViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String path;

	@Before
	public void setUp() throws Exception {
		// The extensions differ in case (.ICS, .Ical) to show that case is ignored. notes.txt
		// never appears, and plain appears only when NoExtension is set.
		for (String name : new String[] {"a.ICS", "b.vcs", "c.Ical", "notes.txt", "plain"})
			folder.newFile(name);
		path = folder.getRoot().getAbsolutePath();
		setting(false);
		// Each test is a new start of the app, whose ImportSettings reads this test's preferences.
		java.lang.reflect.Field instance = galnofen.common.ImportSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null receiver works here because instance is a static field.
		instance.set(null, null);
	}

	private void setting(boolean noExtension) {
		// commit writes synchronously, so an activity set up right afterwards sees the new values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Path", path).putBoolean("NoExtension", noExtension).commit();
	}

	/**
	 * Null items are skipped and the names are sorted, so the check depends neither on display
	 * order nor on empty rows.
	 */
	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) != null)
				names.add((String) adapter.getItem(i));
		Collections.sort(names);
		return names;
	}

	private static void tap(ListView list, int position) {
		// The row's child index serves as both position and id, which matches only while the list
		// shows its rows from the top.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void listsCalendarFilesAndReturnsTheTappedOne() {
		FileListView activity = Robolectric.setupActivity(FileListView.class);
		ListView list = activity.getListView();
		assertEquals(List.of("a.ICS", "b.vcs", "c.Ical"), rows(list));
		assertEquals(path, ((TextView) activity.findViewById(R.id.folderName)).getText().toString());

		// The name is read from the row view itself, because rows sorts its copy and says nothing
		// about display order.
		String name = ((TextView) list.getChildAt(2)).getText().toString();
		tap(list, 2);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result joins the folder path and the tapped name with "/" under the extra Data.
		assertEquals(path + "/" + name, shadowOf(activity).getResultIntent().getStringExtra("Data"));

		// With NoExtension set, a newly set-up activity also lists the file without an extension;
		// notes.txt stays hidden.
		setting(true);
		list = Robolectric.setupActivity(FileListView.class).getListView();
		assertEquals(List.of("a.ICS", "b.vcs", "c.Ical", "plain"), rows(list));
	}

	@Test
	public void folderDialogListsTheChosenFolder() {
		FileListView activity = Robolectric.setupActivity(FileListView.class);
		activity.findViewById(R.id.folderName).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView dirs = (ListView) dialog.findViewById(R.id.dirlisting);
		// The dialog's first row is the current folder and its second row is the public Downloads
		// folder.
		String downloads = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		assertEquals(path, dirs.getAdapter().getItem(0));
		assertEquals(downloads, dirs.getAdapter().getItem(1));

		// Pending main-looper work runs first so that the dialog list is settled before the click.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tap(dirs, 1);
		// Picking a folder closes the dialog, shows the new path and relists it. Downloads holds
		// no calendar files here, so the list is empty.
		assertFalse(dialog.isShowing());
		assertEquals(downloads, ((TextView) activity.findViewById(R.id.folderName)).getText().toString());
		assertEquals(List.of(), rows(activity.getListView()));
	}

	@Test
	public void backCancelsWithEmptyData() {
		FileListView activity = Robolectric.setupActivity(FileListView.class);
		activity.findViewById(R.id.BackButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Cancelling still returns an intent, with Data set to the empty string rather than left
		// out.
		assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("Data"));
	}

	@Test
	public void footerShowsOneBannerAtATime() {
		FileListView activity = Robolectric.setupActivity(FileListView.class);
		View banner = activity.findViewById(R.id.adView);
		// The footer AdManager is the banner's grandparent, and the MadvertiseView is the second
		// child beside the banner.
		AdManager footer = (AdManager) banner.getParent().getParent();
		MadvertiseView fallback = (MadvertiseView) ((android.view.ViewGroup) banner.getParent()).getChildAt(1);
		// Once attached, the MadvertiseView has already reported a failed load, and the AdMob
		// banner stays the visible one.
		assertTrue(fallback.isAttachedToWindow());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, fallback.getVisibility());

		// A successful load report swaps the two banners: the fallback shows and the AdMob banner
		// is gone.
		footer.onLoaded(true, fallback);
		assertEquals(View.VISIBLE, fallback.getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
	}
}
