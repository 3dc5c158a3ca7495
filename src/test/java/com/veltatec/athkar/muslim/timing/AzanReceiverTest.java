/*
 * Tests AzanReceiver, which sets a daily alarm for each prayer and, when one fires, plays the azan
 * stored for that prayer. Sounds records every source the players take, and alarms exposes what
 * was scheduled. fireAndFinish sends an alarm's PendingIntent and lets playback run out. The
 * recorded list therefore shows the sounds in firing order, including any that follow an azan when
 * it ends.
 */
package com.veltatec.athkar.muslim.timing;

import static android.os.Looper.getMainLooper;
import static com.veltatec.athkar.muslim.Sounds.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.veltatec.athkar.muslim.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AzanReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MemoryStorage storage = new MemoryStorage(app);
    private final List<String> played = Sounds.record();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * The first idle runs the receiver. Advancing the clock two more seconds lets a player with
     * default media info reach its end, so completion handlers such as a following dua also run.
     */
    private void fireAndFinish(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Azan choices 1 to 5 and 15 map to six different raw sounds; choice 1 for Fajr, for example,
     * plays abdul_majid_surayhi. Each alarm is fired right after it is checked, so played follows
     * the schedule order; request codes run from 0 to 5 with the letters F to I.
     */
    @Test
    public void eachPrayerHasItsDailyAlarmThatPlaysItsChosenAzan() throws Exception {
        storage.setFajrAzan(1);
        storage.setShroukAzan(2);
        storage.setZohrAzan(3);
        storage.setAsrAzan(4);
        storage.setMaghribAzan(5);
        storage.setIshaAzan(15);
        Calendar time = Calendar.getInstance();
        AzanReceiver azan = new AzanReceiver();
        azan.setFajrAlarm(time, app);
        azan.setShroukAlarm(time, app);
        azan.setDohrAlarm(time, app);
        azan.setAsrAlarm(time, app);
        azan.setMaghrbAlarm(time, app);
        azan.setIshaAlarm(time, app);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(6, scheduled.size());
        String letters = "";
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            letters += shadowOf(alarm.operation).getRequestCode()
                    + shadowOf(alarm.operation).getSavedIntent().getStringExtra("EXTRA");
            fireAndFinish(alarm);
        }
        assertEquals("0F1S2D3A4M5I", letters);
        assertEquals(List.of(raw("abdul_majid_surayhi"), raw("adhan_dubai"), raw("ahmed_al_emadi"),
                raw("alhram_mecca"), raw("azaan"), raw("wadea_alyamni")), played);

        azan.cancelFajrAlarm(app);
        azan.cancelShroukAlarm(app);
        azan.cancelDohrAlarm(app);
        azan.cancelAsrAlarm(app);
        azan.cancelMaghrbAlarm(app);
        azan.cancelIshaAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Cancelling all six azans must also disable the boot receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class)));
    }

    /**
     * Choice 16 plays the content URI stored with setExternalAzan; Sounds records such a
     * non-resource source unchanged.
     */
    @Test
    public void externalChoicePlaysTheStoredUri() throws Exception {
        storage.setFajrAzan(16);
        storage.setExternalAzan("content://media/external/audio/media/7");
        new AzanReceiver().setFajrAlarm(Calendar.getInstance(), app);

        fireAndFinish(alarms.getNextScheduledAlarm());

        assertEquals(List.of("content://media/external/audio/media/7"), played);
    }

    @Test
    public void aSoundThatCannotBeReadIsSkippedWithoutACrash() throws Exception {
        // As on a device, start() on a player that did not prepare throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        // Choice 17 leads to no source that Sounds accepts, so nothing is recorded, and firing
        // must still return without an exception.
        storage.setFajrAzan(17);
        new AzanReceiver().setFajrAlarm(Calendar.getInstance(), app);

        fireAndFinish(alarms.getNextScheduledAlarm());

        assertTrue(played.isEmpty());
    }

    /**
     * With no stored choice, Isha plays abdul_basit. The first fire, with dua_setting off, plays
     * it alone. Once the setting is turned on in the ifarz preferences, the second fire plays it
     * again and then dua.
     */
    @Test
    public void duaFollowsTheAzanOnlyWhenTurnedOn() throws Exception {
        new AzanReceiver().setIshaAlarm(Calendar.getInstance(), app);
        ShadowAlarmManager.ScheduledAlarm isha = alarms.getNextScheduledAlarm();

        fireAndFinish(isha);
        // The player holds a partial wake lock, so the device stays awake to the end of the azan.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertEquals(MediaPlayer.class.getName(), shadowOf(lock).getTag());
        assertEquals(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                (int) ReflectionHelpers.getField(lock, "mFlags"));
        // commit writes synchronously, so the next fire already reads the new setting.
        app.getSharedPreferences("ifarz", Context.MODE_PRIVATE).edit().putBoolean("dua_setting", true).commit();
        fireAndFinish(isha);

        assertEquals(List.of(raw("abdul_basit"), raw("abdul_basit"), raw("dua")), played);
    }
}
