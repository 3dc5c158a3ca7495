/*
 * Robolectric tests of SoundZekrActivity, the screen that picks which zekr sounds repeat and how
 * often. Each test seeds MemoryStorage or the consent library's state, launches the activity,
 * drives its buttons and dialogs, and then checks what was stored. It also checks the single
 * repeating alarm in the shadow AlarmManager, the toasts, the ad requests and the preview sources
 * that Sounds recorded. The click and button helpers idle the main looper after each action, so
 * work the activity posts has run before anything is asserted; list clicks through clickItems do
 * not idle.
 */
package com.veltatec.athkar.muslim;

import static android.os.Looper.getMainLooper;
import static com.veltatec.athkar.muslim.Sounds.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.veltatec.athkar.muslim.timing.MemoryStorage;
import com.veltatec.athkar.muslim.timing.SampleBootReceiver;
import com.veltatec.athkar.muslim.timing.ZekrReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundZekrActivityTest {
    /**
     * Robolectric gives each test a fresh application, and storage wraps that same context, so
     * values written before launch are the ones the activity reads at start, and values it writes
     * can be read back here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MemoryStorage storage = new MemoryStorage(app);
    /**
     * Holds each data source a MediaPlayer takes during the test, in order; it is replaced before
     * every test.
     */
    private List<String> played;

    @Before
    public void recordSounds() {
        played = Sounds.record();
    }

    /**
     * Builds the activity from the package's launch intent and runs setup, which takes it through
     * create, start and resume, so start-up work such as storing defaults, arming a reminder left
     * on or asking for consent has happened on return. Each call makes a new activity.
     */
    private SoundZekrActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SoundZekrActivity.class, launcher).setup().get();
    }

    /**
     * Idling after the click runs callbacks the activity posted to the main looper, such as toasts
     * and dialogs, before the caller asserts.
     */
    private static void click(SoundZekrActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(SoundZekrActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Works on the newest AlertDialog, so one must already be showing. On a multi-choice list each
     * click toggles that row; the dialog is returned so a button can be pressed or its ListView
     * read.
     */
    private AlertDialog clickItems(int... positions) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int position : positions) {
            shadowOf(dialog).clickOnItem(position);
        }
        return dialog;
    }

    /**
     * Clicks one of the dialog's standard buttons, for example BUTTON_POSITIVE, and idles the main
     * looper so the handler's effects are visible.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The shadow records every alarm set on the application's AlarmManager and drops it when a
     * matching cancel arrives.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Checks the one zekr alarm: ZekrReceiver, request code 10, first one interval from now. */
    private void assertZekrAlarm(int minutes) {
        // Exactly one alarm must exist, so a second save has to replace the first rather than add
        // one. The interval is computed as a long: 43200 minutes times 60000 is 2,592,000,000 ms,
        // past the int maximum of 2,147,483,647.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(minutes * 60000L, alarm.getIntervalMs());
        // The first trigger must come one interval after now, not at once; the 5000 ms tolerance
        // covers the time spent between scheduling and this check.
        assertEquals(System.currentTimeMillis() + minutes * 60000L, alarm.getTriggerAtMs(), 5000);
        assertEquals(10, shadowOf(alarm.operation).getRequestCode());
        assertEquals(ZekrReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The boot receiver must be left enabled whenever the reminder is armed.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    /**
     * Reads the enabled state the package manager holds for SampleBootReceiver; it stays
     * COMPONENT_ENABLED_STATE_DEFAULT until something sets it.
     */
    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class));
    }

    /** Both ads hold a request, with the AdMob extra npa as given (null: no AdMob extras). */
    private static void assertAdsLoaded(SoundZekrActivity screen, String npa) {
        // Checks the banner view and the interstitial alike by reading their field named request
        // by reflection; the tests treat a null request as no ad loaded.
        for (Object ad : new Object[] {screen.findViewById(R.id.adView), screen.mInterstitialAd}) {
            AdRequest request = ReflectionHelpers.getField(ad, "request");
            Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
            // A non-personalized request carries npa "1" in the AdMob extras; a personalized one
            // carries no extras bundle, which maps to null here.
            assertEquals(npa, extras == null ? null : extras.getString("npa"));
        }
    }

    /**
     * With nothing stored, launching writes the defaults: sound 0, zekr list "0", interval order 0
     * and 10 minutes. The selector shows the all-zekr label and the interval field shows the first
     * alarm_times entry; no alarm is set because the reminder was never turned on.
     */
    @Test
    public void firstRunStoresDefaultsAndShowsThemInTheBundledFont() {
        SoundZekrActivity screen = launch();

        assertEquals(0, storage.getZekrSound());
        assertEquals("0", storage.getZekrStr());
        assertEquals(0, storage.getZekrTimeOrder());
        assertEquals(10, storage.getZekrTime());
        assertEquals("كل الأذكار", text(screen, R.id.btn_select_zekr));
        assertEquals(app.getResources().getStringArray(R.array.alarm_times)[0], text(screen, R.id.edittext_zekr_time));
        // ShadowTypeface keeps the asset path passed to createFromAsset as the family name, so
        // each listed TextView must use the bundled font.
        for (int id : new int[] {R.id.title, R.id.repeat_txt, R.id.btn_select_zekr, R.id.edittext_zekr_time,
                R.id.btn_save_zekr, R.id.btn_cancel_zekr, R.id.btn_share}) {
            Typeface font = ((TextView) screen.findViewById(id)).getTypeface();
            assertEquals("fonts/ae_Cortoba.ttf",
                    ((ShadowTypeface) Shadow.extract(font)).getFontDescription().getFamilyName());
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * Order 7 is the custom-minutes row, so the label is the stored minutes plus a fixed suffix
     * rather than an alarm_times entry.
     */
    @Test
    public void storedCustomIntervalShowsItsMinutes() {
        storage.setZekrTimeOrder(7);
        storage.setZekrTime(45);

        assertEquals("45 دقيقة", text(launch(), R.id.edittext_zekr_time));
    }

    /**
     * A stored status of true makes start-up arm the reminder again with the stored 15 minutes,
     * with no click.
     */
    @Test
    public void reminderLeftOnIsArmedAgainAtStart() {
        storage.setZekrTimeOrder(1);
        storage.setZekrTime(15);
        storage.setZekrStauts(true);

        launch();

        assertZekrAlarm(15);
    }

    /**
     * Two launches in one test: the status set through ConsentInformation persists across them,
     * and each new activity reads it when building its requests.
     */
    @Test
    public void storedConsentDecidesWhetherAdsAreNonPersonalized() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertAdsLoaded(launch(), "1");

        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        assertAdsLoaded(launch(), null);
    }

    /**
     * With no stored consent and no geography override, start-up shows a choice dialog and holds
     * the interstitial request back until a pick is made.
     */
    @Test
    public void unknownConsentInTheEeaShowsTheFormAndStoresThePick() {
        SoundZekrActivity screen = launch();
        assertNull(ReflectionHelpers.getField(screen.mInterstitialAd, "request"));

        // Row 1 of the consent dialog picks non-personalized ads; clickItems does not idle, so the
        // looper is idled by hand before the stored status and the requests are checked.
        clickItems(1);
        shadowOf(getMainLooper()).idle();

        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertAdsLoaded(screen, "1");
    }

    @Test
    public void unknownConsentOutsideTheEeaCountsAsPersonalized() {
        // The debug geography makes the consent update report a location outside the EEA, so no
        // dialog appears and the unknown status becomes PERSONALIZED.
        ConsentInformation.getInstance(app).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);

        SoundZekrActivity screen = launch();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertAdsLoaded(screen, null);
    }

    @Test
    public void failedConsentUpdateLoadsNoAdAndSaveShowsNone() {
        // With no active network the consent update fails; the banner then gets no request and
        // saving shows no interstitial, yet saving still arms the default 10-minute alarm.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);

        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_save_zekr);

        assertNull(ReflectionHelpers.getField(screen.findViewById(R.id.adView), "request"));
        assertNull(ShadowDialog.getLatestDialog());
        assertZekrAlarm(10);
    }

    /**
     * Checking rows 2 and 5 plays each row's preview in click order. Row 0 stands for all:
     * checking it clears every other row and plays nothing, so played still holds two sources.
     */
    @Test
    public void checkingAnEntryPreviewsItAndAllExcludesTheOthers() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_select_zekr);
        ListView list = clickItems(2, 5).getListView();

        assertEquals(List.of(raw("astgfr"), raw("elhamedallahrab")), played);
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(2) && list.isItemChecked(5));

        clickItems(0);

        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(2) || list.isItemChecked(5));
        assertEquals(2, played.size());
    }

    /**
     * The positive button stores the checked rows joined by commas, "2,5" here, and takes the
     * first checked row, 2, as the zekr sound and as the selector label. It then confirms with a
     * toast and arms the default 10-minute alarm.
     */
    @Test
    public void selectStoresTheCheckedPositionsAndSchedules() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_select_zekr);

        press(clickItems(2, 5), AlertDialog.BUTTON_POSITIVE);

        assertEquals("2,5", storage.getZekrStr());
        assertEquals(2, storage.getZekrSound());
        assertEquals(SoundZekrActivity.items[2], text(screen, R.id.btn_select_zekr));
        assertEquals(app.getString(R.string.zer_set), ShadowToast.getTextOfLatestToast());
        assertZekrAlarm(10);
    }

    /**
     * Row 0 starts checked from the stored "0", so clicking it leaves nothing checked. The
     * positive button then only asks for a pick, and keeps the stored list, the label and the
     * absence of any alarm.
     */
    @Test
    public void selectWithNothingCheckedKeepsTheOldChoice() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_select_zekr);

        press(clickItems(0), AlertDialog.BUTTON_POSITIVE);

        assertEquals(app.getString(R.string.select_first), ShadowToast.getTextOfLatestToast());
        assertEquals("0", storage.getZekrStr());
        assertEquals(SoundZekrActivity.items[0], text(screen, R.id.btn_select_zekr));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * The preview player is kept in the field mMediaPlayer; the negative button must stop it and
     * leave the stored list as it was.
     */
    @Test
    public void cancelStopsThePreview() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_select_zekr);
        AlertDialog dialog = clickItems(3);
        MediaPlayer player = ReflectionHelpers.getField(screen, "mMediaPlayer");
        assertTrue(player.isPlaying());

        press(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertFalse(player.isPlaying());
        assertEquals("0", storage.getZekrStr());
    }

    /**
     * The interval dialog opens on the stored order, 0 by default. Row 4 stores 180 minutes with
     * order 4, shows that row's alarm_times entry and arms a 180-minute alarm.
     */
    @Test
    public void fixedIntervalRowStoresItsMinutesAndSchedules() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.edittext_zekr_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());

        press(clickItems(4), AlertDialog.BUTTON_POSITIVE);

        assertEquals(180, storage.getZekrTime());
        assertEquals(4, storage.getZekrTimeOrder());
        assertEquals(app.getResources().getStringArray(R.array.alarm_times)[4], text(screen, R.id.edittext_zekr_time));
        assertZekrAlarm(180);
    }

    /**
     * Row 7 opens a text input. An empty entry and "0" both set minutes_error on the field and
     * keep the dialog open with nothing armed; a positive number closes the dialog, is stored and
     * shown with its suffix, and arms the alarm.
     */
    @Test
    public void customIntervalRefusesEmptyAndZeroThenTakesANumber() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.edittext_zekr_time);
        press(clickItems(7), AlertDialog.BUTTON_POSITIVE);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();

        for (String refused : new String[] {"", "0"}) {
            input.getInputEditText().setText(refused);
            input.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(app.getString(R.string.minutes_error), input.getInputEditText().getError().toString());
            assertTrue(input.isShowing());
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // 30 days: more milliseconds than an int holds.
        input.getInputEditText().setText("43200");
        input.getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(input.isShowing());
        assertEquals(43200, storage.getZekrTime());
        assertEquals("43200 دقيقة", text(screen, R.id.edittext_zekr_time));
        assertZekrAlarm(43200);
    }

    /**
     * Two saves show only one dialog in total, the interstitial, whose shadow alert carries the
     * message "Ad". Saving turns the stored status on, confirms with a toast, and leaves one
     * 10-minute alarm after both clicks.
     */
    @Test
    public void saveShowsTheInterstitialOnceAndSchedulesOneIntervalAhead() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        SoundZekrActivity screen = launch();

        click(screen, R.id.btn_save_zekr);
        click(screen, R.id.btn_save_zekr);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(storage.getZekrStatus());
        assertEquals(app.getString(R.string.zer_set), ShadowToast.getTextOfLatestToast());
        assertZekrAlarm(10);
    }

    /**
     * Custom order 7 with 0 stored minutes makes save ask for minutes with a toast and arm
     * nothing.
     */
    @Test
    public void saveWithNoMinutesAsksForThem() {
        storage.setZekrTimeOrder(7);
        storage.setZekrTime(0);
        SoundZekrActivity screen = launch();

        click(screen, R.id.btn_save_zekr);

        assertEquals(app.getString(R.string.slect_minute), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * After a save arms the alarm, order 5 is stored so that the reset shows. Cancel removes the
     * alarm, disables the boot receiver, turns the status off, sets the order back to 0 and
     * confirms with a toast.
     */
    @Test
    public void cancelTurnsTheReminderOff() {
        SoundZekrActivity screen = launch();
        click(screen, R.id.btn_save_zekr);
        storage.setZekrOrder(5);

        click(screen, R.id.btn_cancel_zekr);

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
        assertFalse(storage.getZekrStatus());
        assertEquals(0, storage.getZekrOrder());
        assertEquals(app.getString(R.string.zekr_cancelled), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Share starts a chooser titled share_via around an ACTION_SEND of plain text: the share_txt
     * string, a newline and a space, then the store link for this package.
     */
    @Test
    public void shareOffersTheTextAndTheStoreLink() {
        SoundZekrActivity screen = launch();

        click(screen, R.id.btn_share);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.share_txt)
                        + "\n https://play.google.com/store/apps/details?id=com.veltatec.athkar.muslim",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
