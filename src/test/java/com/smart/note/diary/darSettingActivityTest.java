/*
 * Robolectric tests drive the settings screen through its views and dialogs, then check the
 * darNotesDiary preferences, MyNotes.db and the external backup file. Each test launches the app
 * with start(), clicks by view id and runs the main looper with idle() so posted work and dialogs
 * settle. Background work is polled with waitFor. Helpers read the latest dialog, build whichever
 * activity was started next, and count notes through darNotesData directly.
 */
package com.smart.note.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.*;

import com.smart.note.diary.darlocaldatabase.darNotesData;
import com.smart.note.diary.utils.darGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class darSettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that darSessionManager uses, so tests can seed values before
     * launch and read back what the screens saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("darNotesDiary", Context.MODE_PRIVATE);
    /**
     * The copy that export writes and that the import list shows as its only file.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), "MyNotesDairy/MyNotesDairy.db");
    private ActivityController<darSettingActivity> settings;
    private darSettingActivity activity;

    /** Starts the app as a device does: the manifest's launcher activity, on a device with an ANDROID_ID. */
    @SuppressWarnings("unchecked")
    private void start() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is built through its launch intent, with setup() taking it to
        // resumed. If that class is not darSettingActivity, settings.get() fails with
        // ClassCastException on the next line.
        settings = Robolectric.buildActivity((Class<darSettingActivity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        activity = settings.get();
        idle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, such as click results, dialog updates
        // and no-fill ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about 5 seconds in all, idling the main looper
        // between checks so results posted from worker threads arrive.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static String dialogText(int id) {
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        // An absent view reads as an empty string, so a waitFor condition can be checked before
        // the expected dialog appears.
        return view == null ? "" : view.getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T started(Class<T> type) {
        // Takes the intent of the activity that was started next, which removes it from the
        // shadow's queue, and builds that activity up to resumed.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens its own helper, adds one note with only the note column set if asked, and returns the
     * row count. The helper is closed before returning.
     */
    private long notes(boolean add) {
        darNotesData notes = new darNotesData(app);
        if (add) {
            ContentValues note = new ContentValues();
            note.put("note", "Dear diary");
            notes.getWritableDatabase().insert(darNotesData.TABLE_NOTES, null, note);
        }
        long count = DatabaseUtils.queryNumEntries(notes.getReadableDatabase(), darNotesData.TABLE_NOTES);
        notes.close();
        return count;
    }

    private byte[] database() throws Exception {
        // The live database file, compared byte for byte with the exported copies.
        return Files.readAllBytes(app.getDatabasePath("MyNotes.db").toPath());
    }

    @Test
    public void opensSettings() throws Exception {
        // Font size 150 and the pattern "yyyy-MM-dd" are stored, with the lock on; the assertions
        // below expect the size label to show 20 % rather than 150 %.
        prefs.edit().putInt("font_size", 150).putString("date_format", darGlobal.custom_sdf6).putBoolean("pin_lock", true).apply();
        start();
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals("20 %", text(R.id.tv_fontSize));
        assertEquals(darGlobal.getCurrentDate("yyyy-MM-dd"), text(R.id.tv_dateFormats));
        assertTrue(((CheckBox) activity.findViewById(R.id.chb_pin)).isChecked());
        // Ad loads only report no fill, and the banner is expected to be hidden after idle.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyShowsAndCloses() throws Exception {
        start();
        click(R.id.btnOpenPrivacyPolicy);
        android.app.AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.privacy_policy_text), shadowOf(policy).getMessage().toString());
        // The close button has a null listener, and an AlertDialog button dismisses its dialog by
        // default.
        policy.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(policy.isShowing());
    }

    @Test
    public void fontSizeIsSavedOnOkOnly() throws Exception {
        start();
        click(R.id.tv_fontSize);
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_font);
        // SeekBar only notifies on a change, so moving to 60 first makes sure the move to 22 is
        // reported whatever the starting value was.
        seekBar.setProgress(60);
        seekBar.setProgress(22);
        // The dialog is expected to show progress 22 as 30 %, and OK saves that same 30.
        assertEquals("30 %", dialogText(R.id.tv_selectedFontSize));
        clickInDialog(R.id.btn_ok);
        assertEquals(30, prefs.getInt("font_size", 0));
        assertEquals("30 %", text(R.id.tv_fontSize));

        click(R.id.tv_fontSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_font)).setProgress(100);
        // Cancel must leave the saved value of 30 untouched even though the bar was moved to 100.
        clickInDialog(R.id.btn_cancel);
        assertEquals(30, prefs.getInt("font_size", 0));
    }

    @Test
    public void dateFormatIsPickedFromTodaysDates() throws Exception {
        start();
        click(R.id.tv_dateFormats);
        // OK without a pick saves the default "dd MMM yyyy".
        clickInDialog(R.id.btn_ok);
        assertEquals(darGlobal.displayformatDate, prefs.getString("date_format", ""));

        click(R.id.tv_dateFormats);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_upgrades);
        // Fifteen rows: the default pattern followed by custom_sdf1 to custom_sdf14.
        assertEquals(15, list.getAdapter().getCount());
        assertTrue(((RadioButton) list.getAdapter().getView(0, null, list)).isChecked());
        // The row root is the radio button itself, and index 6 is "yyyy-MM-dd". A click runs the
        // adapter's listener, which sets selectedDateFormat before OK saves it.
        TextView row = (TextView) list.getAdapter().getView(6, null, list);
        assertEquals(darGlobal.getCurrentDate("yyyy-MM-dd"), row.getText().toString());
        row.performClick();
        clickInDialog(R.id.btn_ok);
        assertEquals("yyyy-MM-dd", prefs.getString("date_format", ""));
        assertEquals(darGlobal.getCurrentDate("yyyy-MM-dd"), text(R.id.tv_dateFormats));
    }

    @Test
    public void pinLockIsOnOnlyWithAPin() throws Exception {
        start();
        click(R.id.chb_pin);
        // Leaving the PIN screen without a PIN must not turn the lock on. pause and resume let the
        // screen re-read the checkbox state.
        started(darPinLockActivity.class).finish();
        settings.pause().resume();
        assertFalse(((CheckBox) activity.findViewById(R.id.chb_pin)).isChecked());

        click(R.id.chb_pin);
        darPinLockActivity pinLock = started(darPinLockActivity.class);
        ((EditText) pinLock.findViewById(R.id.et_pin)).setText("1234");
        // A non-empty PIN saves it, turns the lock on and finishes the PIN screen.
        pinLock.findViewById(R.id.btn_submit).performClick();
        settings.pause().resume();
        assertTrue(((CheckBox) activity.findViewById(R.id.chb_pin)).isChecked());
        assertTrue(prefs.getBoolean("pin_lock", false));

        click(R.id.chb_pin);
        // The default is true here, so only a stored false can pass; unchecking must not open the
        // PIN screen first.
        assertFalse(prefs.getBoolean("pin_lock", true));
    }

    @Test
    public void changePinAsksForTheCurrentOne() throws Exception {
        start();
        click(R.id.tv_changePin);
        // Without the lock on, change PIN is refused with a toast and no screen is started.
        assertEquals(app.getString(R.string.pin_lock_must_selected), ShadowToast.getTextOfLatestToast());

        prefs.edit().putBoolean("pin_lock", true).putString("pin", "1234").apply();
        click(R.id.tv_changePin);
        darPinLockActivity pinLock = started(darPinLockActivity.class);
        // "9999" is rejected, "1234" matches the stored PIN and moves to the new-PIN step, and
        // "5678" is saved and finishes the screen.
        for (String pin : new String[]{"9999", "1234", "5678"}) {
            assertFalse(pinLock.isFinishing());
            ((EditText) pinLock.findViewById(R.id.et_pin)).setText(pin);
            pinLock.findViewById(R.id.btn_submit).performClick();
        }
        assertTrue(pinLock.isFinishing());
        assertEquals("5678", prefs.getString("pin", ""));
    }

    @Test
    public void clearSearchHistoryOnClearOnly() throws Exception {
        prefs.edit().putString("searched_history", "[\"monday\"]").apply();
        start();
        click(R.id.lnr_clearSearchHistory);
        // The negative button keeps the history, and the positive button stores an empty list,
        // written as [].
        clickInDialog(R.id.btn_Negative);
        assertEquals("[\"monday\"]", prefs.getString("searched_history", ""));
        click(R.id.lnr_clearSearchHistory);
        clickInDialog(R.id.btn_Positive);
        assertEquals("[]", prefs.getString("searched_history", ""));
    }

    @Test
    public void resetAllEmptiesTheNotesAfterTwoYes() throws Exception {
        start();
        notes(true);
        click(R.id.lnr_resetAll);
        // Reset asks twice; a no at the second question must keep the single note, and only yes
        // twice empties the table.
        clickInDialog(R.id.btn_Positive);
        clickInDialog(R.id.btn_Negative);
        assertEquals(1, notes(false));
        click(R.id.lnr_resetAll);
        clickInDialog(R.id.btn_Positive);
        clickInDialog(R.id.btn_Positive);
        assertEquals(0, notes(false));
    }

    @Test
    public void exportAndShareHandsTheCopyToTheChooser() throws Exception {
        start();
        notes(true);
        click(R.id.tv_exportShare);
        // The shared copy must match the live database, and the chooser's wrapped intent must
        // point at that file.
        assertArrayEquals(database(), Files.readAllBytes(backup.toPath()));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The new storage root lies under a regular file, so the backup folder cannot be created:
        // no chooser is started and an error toast is shown.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempFile("sd", null).resolve("sd"));
        click(R.id.tv_exportShare);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Error while exporting the application data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportThenImportBringsTheNotesBack() throws Exception {
        start();
        click(R.id.tv_importDatabase);
        // With no backup folder yet, the import list shows only its no-files label.
        assertEquals(View.VISIBLE, started(darListAppFolderFilesActivity.class).findViewById(R.id.tv_noFiles).getVisibility());

        click(R.id.tv_exportDatabase);
        // Before any note has been written, export is expected to fail with the error toast.
        waitFor(() -> "Error while exporting the application data.".equals(ShadowToast.getTextOfLatestToast()));
        notes(true);
        click(R.id.tv_exportDatabase);
        // With one note stored, export ends in a dialog titled Synchronization and leaves an
        // identical copy.
        waitFor(() -> "Synchronization".equals(dialogText(R.id.tv_Title)));
        assertArrayEquals(database(), Files.readAllBytes(backup.toPath()));
        new darNotesData(app).resetDatabase();

        click(R.id.tv_importDatabase);
        ((ListView) started(darListAppFolderFilesActivity.class).findViewById(R.id.lv_files)).performItemClick(null, 0, 0);
        assertEquals(1, notes(false));
    }

    @Test
    public void googleDriveSyncReplacesTheBackup() throws Exception {
        // The drive folder starts out with an old backup: a one-byte content file plus a
        // .properties file with the same title and MIME type.
        File drive = Files.createTempDirectory("drive").toFile();
        System.setProperty("drive.folder", drive.getPath());
        Files.write(new File(drive, "old").toPath(), new byte[]{1});
        Files.write(new File(drive, "old.properties").toPath(), "title=MyNotesDairy.db\nmimeType=application/x-sqlite3".getBytes());
        start();
        notes(true);
        click(R.id.tv_googleDriveSync);
        waitFor(() -> "Application data is exported to Google Drive successfully.".equals(dialogText(R.id.tv_Message)));
        File[] metadata = drive.listFiles((dir, name) -> name.endsWith(".properties"));
        // Exactly one metadata file must remain, so the old backup is replaced rather than kept
        // beside the new one.
        assertEquals(1, metadata.length);
        Properties uploaded = new Properties();
        uploaded.load(Files.newInputStream(metadata[0].toPath()));
        assertEquals("MyNotesDairy.db", uploaded.getProperty("title"));
        assertEquals("application/x-sqlite3", uploaded.getProperty("mimeType"));
        // A content file is named like its metadata file without the .properties suffix.
        assertArrayEquals(database(), Files.readAllBytes(new File(drive, metadata[0].getName().replace(".properties", "")).toPath()));
    }

    @Test
    public void googleDriveSyncReportsItsFailures() throws Exception {
        System.setProperty("drive.folder", Files.createTempDirectory("drive").toString());
        start();
        click(R.id.tv_googleDriveSync);
        // A usable but empty drive folder is expected to end with the file-creation error toast.
        waitFor(() -> "Error while creating the file.".equals(ShadowToast.getTextOfLatestToast()));

        // drive.folder now names a regular file, so the client cannot connect and an error dialog
        // must be showing.
        System.setProperty("drive.folder", Files.createTempFile("drive", null).toString());
        click(R.id.tv_googleDriveSync);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
