/*
 * Settings screen for the notes diary: it loads a banner and an interstitial ad, then routes taps
 * on each setting row through onClick to a dialog, a task or another activity. Font size and date
 * format are read from and saved to darSessionManager, and the date-format choice passes through
 * the public static custom_dateArrayList and selectedDateFormat. A Google Drive backup builds a
 * GoogleApiClient and connects it. onConnected then runs SearchFileAsyncTask, which finds and
 * deletes an earlier "MyNotesDairy.db" in the Drive root before CreateFileAsyncTask uploads the
 * local MyNotes.db. The progress dialog opened by the search task is closed by the create task,
 * and onStop disconnects the client.
 */
package com.smart.note.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.smart.note.diary.daradapter.darCustomDateAdapter;
import com.smart.note.diary.darlocaldatabase.darNotesData;
import com.smart.note.diary.darmodel.darCustom_date;
import com.smart.note.diary.utils.MyPolicy;
import com.smart.note.diary.utils.darApiClientAsyncTask;
import com.smart.note.diary.utils.darDialogUtils;
import com.smart.note.diary.utils.darGlobal;
import com.smart.note.diary.utils.darSessionManager;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the single click listener for every settings row and as the connection callback and
 * failure listener for the Drive client it builds.
 */
public class darSettingActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Request code passed to the Play services error dialog when a failed connection has no
     * resolution.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code used when a failed Drive connection can be resolved, for example by signing in.
     */
    private static final int REQUEST_CODE_RESOLUTION = 2;
    /**
     * Shared by the Drive search query and the upload metadata, so an uploaded backup matches the
     * next search.
     */
    private static final String FILE_MIME = "application/x-sqlite3";
    private static final int PICKFILE_RESULT_CODE = 1;
    /**
     * Set to the current instance in setContents and returned by getInstance, so it holds the most
     * recently created settings screen.
     */
    static darSettingActivity settingActivity;

    /**
     * Rebuilt on every tap of the date-format row, one entry per dateFormats item, and handed to
     * darCustomDateAdapter in showDateFormatAlert.
     */
    public static ArrayList<darCustom_date> custom_dateArrayList = new ArrayList<>();
    /**
     * Not assigned in this class; the date dialog's OK button saves and displays whatever value it
     * holds at that moment.
     */
    public static String selectedDateFormat = "";
    public static darCustomDateAdapter customDateAdapter;

    private GoogleApiClient mGoogleApiClient;
    private darNotesData dbHelper;
    private darSessionManager sessionManager;
    private int fontSize;
    private TextView tv_fontSize;
    private CheckBox chb_pin;
    private AdView mAdView;
    private TextView tv_dateFormats;
    private darNotesData importDatabaseHelper;
    /**
     * Shared by the two Drive tasks: SearchFileAsyncTask shows it and CreateFileAsyncTask
     * dismisses it, so the search must always be followed by the create step.
     */
    private Dialog mImportDialog;
    private Uri dataUri;
    private InterstitialAd interstitialAd;
    /**
     * The order here is the order of rows in the date-format dialog; the entry that equals the
     * saved format, ignoring case, is marked selected.
     */
    String[] dateFormats = {darGlobal.displayformatDate, darGlobal.custom_sdf1, darGlobal.custom_sdf2, darGlobal.custom_sdf3, darGlobal.custom_sdf4, darGlobal.custom_sdf5, darGlobal.custom_sdf6, darGlobal.custom_sdf7,
            darGlobal.custom_sdf8, darGlobal.custom_sdf9, darGlobal.custom_sdf10, darGlobal.custom_sdf11, darGlobal.custom_sdf12, darGlobal.custom_sdf13, darGlobal.custom_sdf14};


    private String selectedDBPath = "";
    /**
     * Cleared in onBackPressed so that an interstitial finishing its load after the user leaves is
     * not shown.
     */
    private Boolean showInterstitialAd = true;

    public static darSettingActivity getInstance() {
        return settingActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_settings);
        Button btnPrivacyPolicy = (Button) this.findViewById(R.id.btnOpenPrivacyPolicy);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPolicy.showPolicy(darSettingActivity.this);
            }
        });

        // The same request object serves the banner and the interstitial; the banner is loaded
        // again in setContents with a test-device request.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.loadAd(adRequest);


        // Shows the interstitial as soon as it has loaded, unless back has already been pressed.
        interstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {

                if (showInterstitialAd && interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });
        setContents();
    }

    private void setContents() {
        settingActivity = this;
        sessionManager = new darSessionManager(this);
        // Keeps the font size inside 12 to 100; any stored value outside that range, for example 8
        // or 150, is replaced by 20 and saved before use.
        if (sessionManager.getFontSize() >= 12 && sessionManager.getFontSize() <= 100)
            fontSize = sessionManager.getFontSize();
        else {
            sessionManager.saveFontSize(20);
            fontSize = sessionManager.getFontSize();
        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = (AdView) this.findViewById(R.id.adView);
        // The test-device id is the upper-cased MD5 hex of the device's ANDROID_ID, the form AdMob
        // expects for test devices.
        String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = CommonUtils.md5(android_id).toUpperCase();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .build();

        mAdView.loadAd(adRequest);
        // Banner visibility follows its load state: hidden when loading fails or the ad is closed,
        // shown when an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        tv_fontSize = (TextView) this.findViewById(R.id.tv_fontSize);
        TextView tv_changePin = (TextView) this.findViewById(R.id.tv_changePin);
        tv_dateFormats = (TextView) this.findViewById(R.id.tv_dateFormats);
        TextView tv_exportShare = (TextView) this.findViewById(R.id.tv_exportShare);
        chb_pin = (CheckBox) this.findViewById(R.id.chb_pin);
        chb_pin.setChecked(sessionManager.getPinLock());
        // Checking opens darPinLockActivity to set up a PIN, and onResume later resets the box
        // from the saved pin-lock flag; unchecking turns the lock off in the session at once.
        chb_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    chb_pin.setChecked(true);
                    startActivity(new Intent(darSettingActivity.this, darPinLockActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    chb_pin.setChecked(false);
                    sessionManager.savePinLock(false);
                }
            }
        });
        LinearLayout lnr_clearSearchHistory = (LinearLayout) this.findViewById(R.id.lnr_clearSearchHistory);
        LinearLayout lnr_resetAll = (LinearLayout) this.findViewById(R.id.lnr_resetAll);
        TextView tv_googleDriveSync = (TextView) this.findViewById(R.id.tv_googleDriveSync);
        TextView tv_importDatabase = (TextView) this.findViewById(R.id.tv_importDatabase);
        TextView tv_exportDatabase = (TextView) this.findViewById(R.id.tv_exportDatabase);


        // Shows the size as a percentage label, for example "20 %".
        tv_fontSize.setText(fontSize + " %");
        // Displays today's date rendered in the saved format rather than the raw pattern.
        tv_dateFormats.setText(darGlobal.getCurrentDate(sessionManager.getDateFormat()));
        tv_fontSize.setOnClickListener(this);
        tv_dateFormats.setOnClickListener(this);
        tv_exportShare.setOnClickListener(this);
        tv_changePin.setOnClickListener(this);
        lnr_clearSearchHistory.setOnClickListener(this);
        lnr_resetAll.setOnClickListener(this);
        tv_googleDriveSync.setOnClickListener(this);
        tv_importDatabase.setOnClickListener(this);
        tv_exportDatabase.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fontSize:
                showFontAlert();
                break;
            case R.id.tv_dateFormats:
                // Clearing first stops entries from earlier opens piling up; with the 15 formats,
                // the list always ends with exactly 15 items.
                custom_dateArrayList.clear();
                for (int i = 0; i < dateFormats.length; i++) {
                    darCustom_date custom_date = new darCustom_date();
                    custom_date.setDate(dateFormats[i]);
                    if (sessionManager.getDateFormat().equalsIgnoreCase(dateFormats[i])) {
                        custom_date.setSelected(true);
                    } else {
                        custom_date.setSelected(false);
                    }
                    custom_dateArrayList.add(custom_date);
                }
                showDateFormatAlert();
                break;
            case R.id.tv_changePin:
                // Changing the PIN is only offered when the lock is on; the static flag tells
                // darPinLockActivity that this is a change rather than a first setup.
                if (sessionManager.getPinLock()) {
                    darPinLockActivity.isFromChangePassword = true;
                    startActivity(new Intent(this, darPinLockActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    darGlobal.showToastMessage(this, getResources().getString(R.string.pin_lock_must_selected));
                }
                break;
            case R.id.lnr_clearSearchHistory:
                showClearSearchHistoryAlertDialog();
                break;
            case R.id.lnr_resetAll:
                resetAllConformationDialog();
                break;
            case R.id.tv_exportShare:
                exportAndShareDatabse();
                break;
            case R.id.tv_exportDatabase:

                // The file copy runs in a background task, with a progress dialog shown meanwhile.
                new exportDatabaseFileTask().execute();
                break;
            case R.id.tv_importDatabase:
                startActivity(new Intent(darSettingActivity.this, darListAppFolderFilesActivity.class));
                break;
            case R.id.tv_googleDriveSync:
                // The client is built once and reused; each tap reconnects it, and onConnected or
                // onConnectionFailed continues the flow.
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addApi(Drive.API)
                            .addScope(Drive.SCOPE_FILE)
                            .addScope(Drive.SCOPE_APPFOLDER)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
                }
                mGoogleApiClient.connect();
                break;
        }
    }

    /**
     * Copies the app's MyNotes.db to MyNotesDairy/MyNotesDairy.db on external storage, showing a
     * progress dialog before the copy and a result message after it.
     */
    private class exportDatabaseFileTask extends AsyncTask<String, Void, Boolean> {
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // If the folder cannot be created, opening the output stream throws
            // FileNotFoundException and the task reports false.
            File MyNotesDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/MyNotesDairy/");
            if (!MyNotesDirectory.exists()) {
                MyNotesDirectory.mkdirs();
            }
            File outputFile = new File(MyNotesDirectory, "MyNotesDairy.db");
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                exportDatabase(fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Success is judged by the target file existing after the copy; any I/O exception has
            // already returned false.
            return outputFile.exists();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The dialog is dismissed before the outcome is shown, on both success and failure.
            if (mDialog != null && mDialog.isShowing()) {
                darDialogUtils.dismissDialog(mDialog);
            }
            if (success) {
                darDialogUtils.showMsgDialog(darSettingActivity.this, "Synchronization", "Application Data successfully syncronized with your device.");
            } else {
                darGlobal.showToastMessage(darSettingActivity.this, "Error while exporting the application data.");
            }
        }
    }

    /**
     * The first of two confirmation steps: its Yes only opens resetAllAlertDialog, and only the
     * second dialog's confirm button resets the database.
     */
    private void resetAllConformationDialog() {
        final String deleteTitleMsg = getString(R.string.warning);
        final String deleteDataMsg = getString(R.string.are_you_sure_for_reset);
        final Dialog deleteDialog = new Dialog(this, R.style.DialogTheme);
        deleteDialog.setContentView(R.layout.darcustom_dialog);
        deleteDialog.setCancelable(true);
        TextView deleteTitle = (TextView) deleteDialog.findViewById(R.id.tv_Title);
        TextView deleteMessage = (TextView) deleteDialog.findViewById(R.id.tv_Message);
        Button btn_Negative = (Button) deleteDialog.findViewById(R.id.btn_Negative);
        Button btn_Positive = (Button) deleteDialog.findViewById(R.id.btn_Positive);

        btn_Negative.setText(getString(R.string.no));
        btn_Positive.setText(getString(R.string.yes));

        deleteTitle.setText(deleteTitleMsg);
        deleteMessage.setText(deleteDataMsg);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second confirmation before closing this one, so the user always has a
                // dialog to answer.
                resetAllAlertDialog();
                deleteDialog.dismiss();
            }
        });

        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss the delete dialog
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        // Resizes the shown dialog's window so it wraps its content.
        doKeepDialog(deleteDialog);
    }

    private void resetAllAlertDialog() {
        final String deleteTitleMsg = getString(R.string.confirm);
        final String deleteDataMsg = getString(R.string.database_reset);
        final Dialog deleteDialog = new Dialog(this, R.style.DialogTheme);
        deleteDialog.setContentView(R.layout.darcustom_dialog);
        deleteDialog.setCancelable(true);
        TextView deleteTitle = (TextView) deleteDialog.findViewById(R.id.tv_Title);
        TextView deleteMessage = (TextView) deleteDialog.findViewById(R.id.tv_Message);
        Button btn_Negative = (Button) deleteDialog.findViewById(R.id.btn_Negative);
        Button btn_Positive = (Button) deleteDialog.findViewById(R.id.btn_Positive);

        btn_Negative.setText(getString(R.string.no));
        btn_Positive.setText(getString(R.string.yes) + ", " + getString(R.string.confirm));

        deleteTitle.setText(deleteTitleMsg);
        deleteMessage.setText(deleteDataMsg);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new darNotesData helper performs the reset; the dialog closes only after
                // resetDatabase returns.
                darNotesData dbHelper = new darNotesData(darSettingActivity.this);
                dbHelper.resetDatabase();
                deleteDialog.dismiss();
            }
        });

        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss the delete dialog
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        doKeepDialog(deleteDialog);
    }

    /**
     * Copies a file into a stream in 4096-byte chunks, so a 10000-byte file is written as 4096,
     * 4096 and 1808 bytes. Returns true only when the read loop finishes without an exception. If
     * either argument is null it returns false and touches nothing; otherwise the output stream is
     * flushed and closed even when the copy fails.
     */
    static boolean file2Os(OutputStream os, File file) {
        boolean bOK = false;
        InputStream input = null;
        if (file != null && os != null) {
            try {
                byte[] buf = new byte[4096];

                int c;
                try {
                    input = new FileInputStream(file);
                    // read returns -1 at end of file, which ends the loop; with a non-empty buffer
                    // it never returns 0.
                    while ((c = input.read(buf, 0, buf.length)) > 0) {
                        os.write(buf, 0, c);
                    }
                    bOK = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // The output stream is always closed, whether or not the copy succeeded
                try {
                    os.flush();
                    os.close();
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return bOK;
    }

    /**
     * Reports only failures, as a toast, when a Drive contents request fails; the success branch
     * does nothing. CreateFileAsyncTask attaches it to its second contents request.
     */
    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {

                    if (result.getStatus().isSuccess()) {

                    } else {
                        darGlobal.showToastMessage(darSettingActivity.this, "Error while trying to create new file contents");
                        return;
                    }
                }
            };

    /**
     * Copies the dialog's current window attributes and changes only width and height to
     * WRAP_CONTENT, so the theme's other settings are kept.
     */
    private static void doKeepDialog(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    private void showClearSearchHistoryAlertDialog() {
        String title = getResources().getString(R.string.warning);
        String message = getResources().getString(R.string.warning_for_clear_search_history);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.darcustom_dialog);
        dialog.setCancelable(true);

        TextView sub_message = (TextView) dialog.findViewById(R.id.tv_Message);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        Button btn_Negative = (Button) dialog.findViewById(R.id.btn_Negative);
        Button btn_Positive = (Button) dialog.findViewById(R.id.btn_Positive);

        btn_Negative.setText(getResources().getString(R.string.cancel_normal));
        btn_Positive.setText(getResources().getString(R.string.clear));

        sub_message.setText(message);
        dialogTitle.setText(title);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty list replaces the whole stored search history.
                ArrayList<String> stringArrayList = new ArrayList<>();
                new darSessionManager(darSettingActivity.this);
                darSessionManager.save_SearchedHistory(stringArrayList);
                dialog.dismiss();
            }
        });

        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        doKeepDialog(dialog);
    }

    /**
     * The toolbar's up arrow closes the screen, as setDisplayHomeAsUpEnabled in setContents asks;
     * other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void reDownloadDatabaseFromGoogleDrive() {
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The client object is kept after disconnecting, so the next Drive tap reconnects the same
        // instance.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * Without a resolution, Play services shows its own error dialog for the error code. With one,
     * the resolution flow starts and returns under REQUEST_CODE_RESOLUTION; a failure to send that
     * intent is ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), RC_SIGN_IN).show();
        } else {
            try {
                result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }

    /**
     * The catch only sees exceptions thrown while starting the search task; in that case the
     * upload starts directly without a search.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            new SearchFileAsyncTask(this).execute();
        } catch (Exception e) {
            new CreateFileAsyncTask(darSettingActivity.this).execute();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Finds the current Drive backup on a background thread with a connected client, then always
     * hands over to CreateFileAsyncTask for the upload.
     */
    public class SearchFileAsyncTask extends darApiClientAsyncTask<Void, Void, DriveFile> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here but dismissed in CreateFileAsyncTask.onPostExecute, so the dialog spans
            // both tasks.
            mImportDialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
            mImportDialog.show();
        }

        public SearchFileAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected DriveFile doInBackgroundConnected(Void... arg0) {
            return getAllFilesAndFoldersFromDrive();
        }

        @Override
        protected void onPostExecute(DriveFile driveFile) {
            super.onPostExecute(driveFile);
            // Replace any existing backup on Drive with a fresh upload
            if (null != driveFile) {
                // The delete request is asynchronous and its status is ignored; the upload below
                // starts at once without waiting for it.
                driveFile.delete(mGoogleApiClient).setResultCallback(
                        new ResultCallback<com.google.android.gms.common.api.Status>() {
                            @Override
                            public void onResult(@NonNull com.google.android.gms.common.api.Status status) {

                            }
                        });
            }
            new CreateFileAsyncTask(darSettingActivity.this).execute();
        }
    }

    /**
     * Searches the Drive root for children with the SQLite MIME type whose title contains
     * "MyNotesDairy.db", blocking on await, so it must run off the main thread. It returns the
     * first match only, or null when the query fails or nothing matches.
     */
    private DriveFile getAllFilesAndFoldersFromDrive() {
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, FILE_MIME),
                        Filters.contains(SearchableField.TITLE, "MyNotesDairy.db"))).build();

        DriveApi.MetadataBufferResult result = getFolder().
                queryChildren(mGoogleApiClient, query).await();
        if (!result.getStatus().isSuccess()) {
            return null;
        }

        Iterator<Metadata> metadataIterator = result.getMetadataBuffer().iterator();
        // With no matches the buffer is closed here, and next() below then throws on the empty
        // iterator; the catch turns that into null.
        if (!metadataIterator.hasNext())
            result.getMetadataBuffer().close();
        try {
            Metadata metadata = metadataIterator.next();
            DriveFile f = Drive.DriveApi.getFile(
                    mGoogleApiClient, metadata.getDriveId());

            // The buffer is closed once the DriveFile handle has been obtained from the first
            // result's id.
            result.getMetadataBuffer().close();
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    private DriveFolder getFolder() {
        return Drive.DriveApi.getRootFolder(mGoogleApiClient);
    }

    public class CreateFileAsyncTask extends darApiClientAsyncTask<Void, Void, Metadata> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public CreateFileAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected Metadata doInBackgroundConnected(Void... args) {
            Metadata result = null;
            DriveApi.DriveContentsResult driveContentsResult = Drive.DriveApi.newDriveContents(
                    getGoogleApiClient()).await();
            if (!driveContentsResult.getStatus().isSuccess()) {
                return null;
            }
            // A second contents request is made with driveContentsCallback, which only reports
            // failure; the upload uses the contents from the awaited request above.
            Drive.DriveApi.newDriveContents(getGoogleApiClient())
                    .setResultCallback(driveContentsCallback);
            DriveContents originalContents = driveContentsResult.getDriveContents();

            // The app's local SQLite database file, the same one the local export copies.
            File dbFile = getDatabasePath("MyNotes.db");
            MetadataChangeSet meta = null;
            // file2Os writes the whole database into the Drive contents and closes their output
            // stream. Title and MIME type are set only when that copy succeeds, and they match
            // what getAllFilesAndFoldersFromDrive looks for.
            if (null != originalContents &&
                    file2Os(originalContents.getOutputStream(), dbFile)) {
                meta = new MetadataChangeSet.Builder().setTitle("MyNotesDairy.db").setMimeType(FILE_MIME).build();
            }

            DriveFolder rootFolder = Drive.DriveApi.getRootFolder(getGoogleApiClient());
            // Creates the file in the Drive root with the filled contents; a failed status ends
            // the task with null, which onPostExecute reports as an error.
            DriveFolder.DriveFileResult fileResult = rootFolder.createFile(
                    getGoogleApiClient(), meta, originalContents).await();
            if (!fileResult.getStatus().isSuccess()) {
                return null;
            }
            // A non-null metadata result is what onPostExecute treats as a successful export.
            DriveResource.MetadataResult metadataResult = fileResult.getDriveFile().getMetadata(getGoogleApiClient()).await();
            if (metadataResult.getStatus().isSuccess()) {
                result = metadataResult.getMetadata();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Metadata result) {
            super.onPostExecute(result);
            // Closes the progress dialog opened by SearchFileAsyncTask before showing the outcome.
            if (mImportDialog != null && mImportDialog.isShowing()) {
                darDialogUtils.dismissDialog(mImportDialog);
            }
            if (result == null) {
                darGlobal.showToastMessage(darSettingActivity.this, "Error while creating the file.");
            } else {
                darDialogUtils.showMsgDialog(darSettingActivity.this, "Export Application Data", "Application data is exported to Google Drive successfully.");
            }
        }
    }

    /**
     * Opens the app's MyNotes.db and copies it in full into the given stream; a missing database
     * surfaces as FileNotFoundException to the caller.
     */
    public void exportDatabase(final FileOutputStream newDbStream) throws IOException {
        copyFile(new FileInputStream(getDatabasePath("MyNotes.db")), newDbStream);
    }

    /**
     * Copies all bytes from position 0 to the source's current size through file channels. The
     * nested finally closes the target channel even when closing the source channel throws.
     */
    public void copyFile(final FileInputStream fromFile, final FileOutputStream toFile) throws IOException {
        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }

    /**
     * Opens the system share chooser with placeholder text and the app name as subject.
     */
    private void showShareChooserDialog() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Share your text here");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.choose_any)));

    }


    /**
     * Copies MyNotes.db to MyNotesDairy/MyNotesDairy.db on external storage on the calling thread,
     * then offers the file through a share chooser. The copy runs only when external storage is
     * writable and the database exists; otherwise the error toast is shown.
     */
    public void exportAndShareDatabse() {
        Dialog mDialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
        File MyNotesDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/MyNotesDairy/");
        if (!MyNotesDirectory.exists()) {
            MyNotesDirectory.mkdirs();
        }

        File sd = Environment.getExternalStorageDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String backupDBPath = "MyNotesDairy.db";
        File currentDB = null;
        File backupDB = null;
        try {
            if (sd.canWrite()) {
                currentDB = getDatabasePath("MyNotes.db");
                // backupDB is set before the database existence check, so a file left in the
                // folder by an earlier export still passes the check below.
                backupDB = new File(MyNotesDirectory, backupDBPath);
                if (currentDB.exists()) {
                    source = new FileInputStream(currentDB).getChannel();
                    destination = new FileOutputStream(backupDB).getChannel();
                    // Transfers from position 0 for the source's full size into the new backup
                    // file.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDialog != null && mDialog.isShowing()) {
            darDialogUtils.dismissDialog(mDialog);
        }
        if (backupDB == null || !backupDB.exists()) {
            darGlobal.showToastMessage(darSettingActivity.this, "Error while exporting the application data.");
            return;
        }
        // Uses the wildcard type so any app that accepts a file stream is offered, with the backup
        // attached as a file Uri.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("*/*");

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(backupDB));
        startActivity(Intent.createChooser(emailIntent, "Share Notes Dairy"));

    }

    /**
     * The slider runs at twice the font size: a size of 20 starts at progress 40, and progress 57
     * gives 57 / 2 = 28. Cancel only closes the dialog; fontSize keeps the last slid value even
     * though it is not saved.
     */
    private void showFontAlert() {
        final Dialog fontAlert = new Dialog(this);
        fontAlert.setContentView(R.layout.dardialog_font_seekbar);
        fontAlert.setCanceledOnTouchOutside(true);
        fontAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tv_font_Size = (TextView) fontAlert.findViewById(R.id.tv_font_Size);
        final TextView tv_selectedFontSize = (TextView) fontAlert.findViewById(R.id.tv_selectedFontSize);
        final SeekBar seekbar_font = (SeekBar) fontAlert.findViewById(R.id.seekbar_font);
        Button btn_ok = (Button) fontAlert.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) fontAlert.findViewById(R.id.btn_cancel);
        // The preview text is drawn at the current size so the user sees the effect before
        // confirming.
        tv_font_Size.setTextSize(fontSize);
        tv_selectedFontSize.setText(fontSize + " %");
        seekbar_font.setProgress((fontSize) * 2);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only inside 12 to 100, the same range setContents enforces, but always
                // updates the settings label.
                if (fontSize >= 12 && fontSize <= 100)
                    sessionManager.saveFontSize(fontSize);
                tv_fontSize.setText(fontSize + " %");
                fontAlert.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontAlert.dismiss();
            }
        });

        seekbar_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division halves the progress; values giving a size below 12, progress
                // under 24, are ignored and leave the previous size in place.
                int newfontSize = progress / 2;
                if (newfontSize >= 12 && newfontSize <= 100) {
                    fontSize = newfontSize;
                    tv_font_Size.setTextSize(fontSize);
                    tv_selectedFontSize.setText(fontSize + " %");
                }
            }
        });
        fontAlert.show();
        doKeepDialog(fontAlert);
    }

    /**
     * Builds the date-format picker over custom_dateArrayList and stores its adapter in the static
     * customDateAdapter. OK saves selectedDateFormat and shows today's date in it; Cancel leaves
     * the saved format unchanged.
     */
    private void showDateFormatAlert() {
        final Dialog dateAlert = new Dialog(this);

        dateAlert.setContentView(R.layout.dardialog_date_formats);
        dateAlert.setCanceledOnTouchOutside(true);
        dateAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView lv_dateFormats = (ListView) dateAlert.findViewById(R.id.lv_upgrades);
        customDateAdapter = new darCustomDateAdapter(this, custom_dateArrayList);
        lv_dateFormats.setAdapter(customDateAdapter);

        Button btn_ok = (Button) dateAlert.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dateAlert.findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is refreshed with today's date in the chosen format before the format
                // is saved.
                tv_dateFormats.setText(darGlobal.getCurrentDate(selectedDateFormat));
                sessionManager.saveDateFormat(selectedDateFormat);
                dateAlert.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateAlert.dismiss();
            }
        });

        dateAlert.show();
        doKeepDialog(dateAlert);
    }

    /**
     * Resets the checkbox from the saved pin-lock flag, so after returning from darPinLockActivity
     * it shows whether a lock was actually stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chb_pin.setChecked(sessionManager.getPinLock());
    }

    @Override
    public void onBackPressed() {
        // Cleared before leaving so an interstitial that loads after back is pressed is not shown.
        showInterstitialAd = false;
        super.onBackPressed();
    }
}
