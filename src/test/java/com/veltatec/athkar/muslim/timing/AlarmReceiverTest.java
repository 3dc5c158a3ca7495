/*
 * Tests the six daily prayer reminders of AlarmReceiver. All six are set at one Calendar time, and
 * each must repeat every day at exactly that time. One is then fired through its PendingIntent,
 * and cancelling all six must leave the shadow AlarmManager empty.
 */
package com.veltatec.athkar.muslim.timing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void setsReceivesAndCancelsTheDailyReminders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        Calendar time = Calendar.getInstance();
        AlarmReceiver reminders = new AlarmReceiver();
        reminders.setFajrAlarm(time, app);
        reminders.setShroukAlarm(time, app);
        reminders.setDohrAlarm(time, app);
        reminders.setAsrAlarm(time, app);
        reminders.setMaghrbAlarm(time, app);
        reminders.setIshaAlarm(time, app);

        String letters = "";
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            letters += shadowOf(alarm.operation).getRequestCode()
                    + shadowOf(alarm.operation).getSavedIntent().getStringExtra("EXTRA");
        }
        assertEquals("10F11S12D13A14M15I", letters);

        // Firing the earliest alarm and idling runs the receiver, which must write exactly one log
        // entry under the tag xxx.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("xxx").size());

        reminders.cancelFajrAlarm(app);
        reminders.cancelShroukAlarm(app);
        reminders.cancelDohrAlarm(app);
        reminders.cancelAsrAlarm(app);
        reminders.cancelMaghrbAlarm(app);
        reminders.cancelIshaAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
