/*
 * Tests SampleBootReceiver, which on a boot broadcast must re-arm the enabled azans, the reminders
 * before each prayer and the zekr alarm from what is stored in the ifarz preferences and
 * MemoryStorage. Each test stores some state and sends the broadcast through boot. It then
 * compares the alarms set, keyed by receiver class and prayer letter, with times built by next.
 */
package com.veltatec.athkar.muslim.timing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SampleBootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** The next moment at hour:minute, today or, once that has passed, tomorrow. */
    private static long next(int hour, int minute) {
        // Seconds and milliseconds keep their current values, which the 5000 ms tolerance in the
        // comparisons absorbs. Calendar is lenient, so a negative minute borrows from the hour:
        // next(0, -10) first becomes 23:50 of the day before, which has passed, so a day is added.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        return time.getTimeInMillis();
    }

    /** Sends the boot broadcast; returns each alarm set, by receiver and prayer letter, with its time. */
    private Map<String, Long> boot() {
        // Idling the main looper delivers the broadcast to SampleBootReceiver before the alarms
        // are read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        Map<String, Long> set = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // ZekrReceiver's intent has no EXTRA, so its key ends in "null". The TreeMap keeps the
            // keys sorted, and two alarms with one key would collapse into one entry.
            set.put(intent.getComponent().getShortClassName() + intent.getStringExtra("EXTRA"),
                    alarm.getTriggerAtMs());
        }
        return set;
    }

    /**
     * Times are stored as hh:mm with AM or PM, so "12:00 AM" is 00:00 and "11:59 PM" is 23:59.
     * With asr false and alarm_before 10, the expected set has no Asr azan and no Shrouk azan, and
     * every prayer gets a reminder ten minutes early; 03:30 PM gives 15:20 and 06:10 AM gives
     * 06:00. The zekr alarm, on with 15 minutes, is due 15 minutes from now.
     */
    @Test
    public void bootSetsTheEnabledAzansTheirRemindersAndTheZekr() {
        SharedPreferences ifarz = app.getSharedPreferences("ifarz", Context.MODE_PRIVATE);
        ifarz.edit().putString("fajar_timing", "12:00 AM").putString("shrouk_timing", "06:10 AM")
                .putString("zohr_timing", "11:59 PM").putString("asr_timing", "03:30 PM")
                .putString("magrib_timing", "05:45 PM").putString("isha_timing", "07:20 PM")
                .putBoolean("asr", false).putInt("alarm_before", 10).commit();
        new MemoryStorage(app).setZekrTime(15);
        new MemoryStorage(app).setZekrStauts(true);
        // The boot receiver is enabled first, the state that arming a reminder leaves it in.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Map<String, Long> set = boot();
        Map<String, Long> expected = new TreeMap<>();
        expected.put(".timing.AzanReceiverF", next(0, 0));
        expected.put(".timing.AzanReceiverD", next(23, 59));
        expected.put(".timing.AzanReceiverM", next(17, 45));
        expected.put(".timing.AzanReceiverI", next(19, 20));
        expected.put(".timing.AlarmReceiverF", next(0, -10));
        expected.put(".timing.AlarmReceiverS", next(6, 0));
        expected.put(".timing.AlarmReceiverD", next(23, 49));
        expected.put(".timing.AlarmReceiverA", next(15, 20));
        expected.put(".timing.AlarmReceiverM", next(17, 35));
        expected.put(".timing.AlarmReceiverI", next(19, 10));
        expected.put(".timing.ZekrReceivernull", System.currentTimeMillis() + 15 * 60000);
        assertEquals(expected.keySet(), set.keySet());
        for (String alarm : expected.keySet()) {
            assertEquals(alarm, expected.get(alarm), set.get(alarm), 5000);
        }
    }

    /**
     * Only zohr_timing is stored, so only the Zohr azan and its reminder come back, along with the
     * zekr alarm; prayers with no stored time are skipped. Arming the zekr alarm first leaves the
     * boot receiver enabled.
     */
    @Test
    public void bootSkipsThePrayersWhoseTimeWasNeverStored() {
        app.getSharedPreferences("ifarz", Context.MODE_PRIVATE).edit()
                .putString("zohr_timing", "11:59 PM").putInt("alarm_before", 10).commit();
        MemoryStorage storage = new MemoryStorage(app);
        storage.setZekrTime(15);
        storage.setZekrStauts(true);
        new ZekrReceiver().setZekrAlarm(Calendar.getInstance(), app);

        assertEquals(Set.of(".timing.AzanReceiverD", ".timing.AlarmReceiverD", ".timing.ZekrReceivernull"),
                boot().keySet());
    }

    /**
     * Cancelling the zekr alarm and the Fajr azan and reminder must leave the boot receiver
     * enabled. Only the Zohr azan then comes back: the zekr status was never turned on, and in
     * this state boot sets no reminder.
     */
    @Test
    public void cancellingOneAlarmKeepsTheOthersForTheNextBoot() {
        app.getSharedPreferences("ifarz", Context.MODE_PRIVATE).edit().putString("zohr_timing", "11:59 PM").commit();
        MemoryStorage storage = new MemoryStorage(app);
        storage.setZekrTime(15);
        ZekrReceiver zekr = new ZekrReceiver();
        zekr.setZekrAlarm(Calendar.getInstance(), app);

        zekr.cancelZekrAlarm(app);
        new AzanReceiver().cancelFajrAlarm(app);
        new AlarmReceiver().cancelFajrAlarm(app);

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class)));
        assertEquals(Set.of(".timing.AzanReceiverD"), boot().keySet());
    }

    @Test
    public void anyOtherActionSetsNothing() {
        // onReceive is called directly with another action; only the boot action sets alarms.
        new SampleBootReceiver().onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
