/*
 * Lists the files in the MyNotesDairy folder on external storage and copies the tapped file over
 * the app's MyNotes.db, reporting the outcome in a message dialog. When the folder is missing or
 * empty, only the no-files label is shown and no list is set up.
 */
package com.smart.note.diary;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.smart.note.diary.utils.darDialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class darListAppFolderFilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_list_files);
        // listFiles gives null when the folder does not exist or cannot be read, so a null result
        // and an empty folder both end at the label below.
        final File[] files = new File(Environment.getExternalStorageDirectory().getPath() + "/MyNotesDairy/").listFiles();
        if (files == null || files.length == 0) {
            findViewById(R.id.tv_noFiles).setVisibility(View.VISIBLE);
            return;
        }
        // names is filled in the same order as files, so a list position also indexes files
        // directly in the click handler.
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        ListView lv_files = (ListView) findViewById(R.id.lv_files);
        lv_files.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                importDatabase(files[position]);
            }
        });
    }

    private void importDatabase(File backupFile) {
        File dbFile = getDatabasePath("MyNotes.db");
        // The databases folder may not exist yet on a fresh install, and FileOutputStream cannot
        // create a file inside a missing folder.
        dbFile.getParentFile().mkdirs();
        try {
            // FileOutputStream truncates the existing database before the copy starts, and a
            // backup file that has vanished raises FileNotFoundException, which the IOException
            // branch reports.
            darSettingActivity.getInstance().copyFile(new FileInputStream(backupFile), new FileOutputStream(dbFile));
            darDialogUtils.showMsgDialog(this, getString(R.string.import_database), "Notes are imported from " + backupFile.getName() + ".");
        } catch (IOException e) {
            darDialogUtils.showMsgDialog(this, getString(R.string.import_database), "The notes could not be imported: " + e.getMessage());
        }
    }
}
