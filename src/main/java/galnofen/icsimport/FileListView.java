package galnofen.icsimport;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import galnofen.common.ImportSettings;

/**
 * Activity for presenting a list of files for selection. Copies the 
 * full path of the selection to the extra "Data" in the result Intent.
 */
public class FileListView extends ListActivity {
	
	/**
	 * Textview for current path
	 */
	private TextView folderNameView;
	
	/**
	 * The currently displayed path
	 */
	private String currentPath;
	
	/**
	 * Listview with files
	 */
	private ListView listView;
	
	/**
	 * Create a dialog for selection a directory
	 */
	private Dialog createDirectoryDialog(){
		// Lists the start directories. Picking one shows that folder and dismisses dialog 1, which
		// onCreateDialog builds with this method.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dirselect);		
		dialog.setTitle(R.string.selectfolder);

		ListView lv = (ListView)dialog.findViewById(R.id.dirlisting);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getStartDirectories());
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// The list is computed again here, so a position matches the shown row only while
				// the same directories exist as when the dialog was built.
				showDirectory(getStartDirectories()[position]);
				// A managed dialog is cached by id and only dismissed, so its directory list is
				// built once for the activity.
				dismissDialog(1);							
			}
			
		});

		return dialog;
	}
	
	/**
	 * Get the files with the apropriate ending from the directory
	 * 
	 * @param path The directory to show
	 * @return Return the names of the files in the given directory
	 */
	private String[] listFilesIn(String path) {
		// Set even when listing fails, so a later selection is still joined to this path.
		currentPath = path;
		// Returned when listFiles gives null, for example for a missing or unreadable directory:
		// the list then shows two blank rows.
		String[] items = new String[]{"",""};
		File testDir = new File(currentPath);
		File[] files = testDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				String tmpName = filename.toLowerCase();
				return (tmpName.endsWith(".ics") 
					|| tmpName.endsWith(".ical") 
					|| tmpName.endsWith(".ifb")
					|| tmpName.endsWith(".icalendar")
					|| tmpName.endsWith(".vcs")
					|| (!tmpName.contains(".")?ImportSettings.isNoExtension():false)						
					);
			}
		});
		
		if (files != null) {
			ArrayList<String> names = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				names.add(files[i].getName());
			}
			items = names.toArray(new String[0]);
		}
		return items;
	}
	
	/**
	 * Show the content of the directory
	 * 
	 * @param directoryFullName The full name of the directory to list
	 */
	private void showDirectory(String directoryFullName) {
		String[] files = listFilesIn(directoryFullName);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.listitem, files);
		listView.setAdapter(adapter);
		
		folderNameView.setText(directoryFullName);	
	}
	
	/**
	 * Get some default paths to start at
	 * 
	 * @return Returns the absolute file paths to show
	 */
	private String[] getStartDirectories() {
		ArrayList<String> startDirectories = new ArrayList<String>();
		
		// Start in the configured import directory
		startDirectories.add(ImportSettings.getPath());
		
		// Creates the public Downloads folder when missing so it survives the existence check
		// below. A failed mkdir is ignored.
		File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
		downloadFile.mkdir();
		
		startDirectories.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
		
		// Other standard paths
		startDirectories.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		startDirectories.add(Environment.getDataDirectory().getAbsolutePath());
		startDirectories.add(Environment.getDownloadCacheDirectory().getAbsolutePath());

	    // check that default start directories really exist (like the SD-card)
		for(int i = startDirectories.size() - 1; i >= 0; i--) {
			if(!(new File(startDirectories.get(i))).exists()) {
				startDirectories.remove(i);
			}
		}
		return startDirectories.toArray(new String[startDirectories.size()]);
	}
	
	/**
	 * On creation, show the main file screen
	 * 
	 * @param savedInstanceState The state that is used to restore the activity, {@link #onSaveInstanceState}
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImportSettings.setContext(this);
		setContentView(R.layout.fileview);
		
		listView = getListView();
				
		//Create footer and header for the ListView
		LayoutInflater inflater = getLayoutInflater();
		View footer = new AdManager(this, null);
		View header = inflater.inflate(R.layout.list_top, null, false);
		listView.addFooterView(footer);
		listView.addHeaderView(header);
		
		// Needs at least one existing start directory; an empty array throws here.
		String chosenDirectoryName = getStartDirectories()[0];
		String[] files = listFilesIn(chosenDirectoryName);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listitem, files);
		listView.setAdapter(adapter);
				
		folderNameView = (TextView) findViewById(R.id.folderName);
		folderNameView.setText(chosenDirectoryName);
		folderNameView.setOnClickListener(new View.OnClickListener() {
			/** On touch, show a dialog to select the folder */
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
					
		/** Back button finishes the activity with a cancelled result and empty data. */
		Button backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				Intent intent = new Intent();
				// An empty string instead of no extra, so callers reading "Data" on cancel get ""
				// rather than null.
				intent.putExtra("Data", "");
				setResult(RESULT_CANCELED, intent);				
				finish();
			}
		});					
	}
	
	/**
	 *  {@inheritDoc}
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) { 
			// Only id 1 is known, and any other id yields null.
			case 1: {
				return createDirectoryDialog();	 			
			}
		}			
		return null;
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
	}
	
	/** An item in the file list was selected.
	 * 
	 * Finished the activity immediately, returning the filename.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// The name comes from the row's text instead of its position, which the header row shifts
		// by one.
		String fileName = ((TextView)v).getText().toString();
		
		String fullPath = currentPath + "/" + fileName;
		
		Intent intent = new Intent();
		intent.putExtra("Data", fullPath);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
