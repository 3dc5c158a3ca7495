/*
 * Restores the app's alarms once the device has finished booting. On a boot-completed broadcast,
 * prayer times stored as text in the "ifarz" preferences are each turned into their next future
 * occurrence. They are handed to AzanReceiver for the exact prayer alarms and to AlarmReceiver for
 * early reminders set "alarm_before" minutes ahead. The repeating zekr alarm is then restarted
 * through ZekrReceiver when MemoryStorage reports it on. onReceive must store the preferences and
 * context in fields first, because every helper reads them from there. The static hasAlarms check
 * lets cancel methods, such as ZekrReceiver's, decide whether this receiver may be disabled.
 */
package com.veltatec.athkar.muslim.timing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SampleBootReceiver extends BroadcastReceiver {


    /**
     * Used only as schedulers: alarmAzan takes the exact prayer times, alarm the early reminders,
     * and zekrAlarm the repeating zekr; none of their onReceive methods runs from here.
     */
    AzanReceiver alarmAzan = new AzanReceiver();
    AlarmReceiver alarm = new AlarmReceiver();
    ZekrReceiver zekrAlarm = new ZekrReceiver();


    /**
     * Assigned at the start of onReceive; setAzanAlarms and setAlarms read it without a null
     * check, so they must not be called before onReceive sets it.
     */
    private SharedPreferences ifarzSharedPref;
    private SimpleDateFormat dateFormater;
    String time;
    /**
     * Context of the current broadcast, passed on to each scheduler and to MemoryStorage.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        ifarzSharedPref = context.getSharedPreferences("ifarz", Context.MODE_PRIVATE);

        mContext = context;

        // Only boot completion restores anything; any other action reaching this receiver does
        // nothing. Azan alarms go first, then reminders, then zekr, and no step depends on
        // another's result.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            setAzanAlarms();

            setAlarms();

            // The zekr reminder comes back only if it was left on.
            if (new MemoryStorage(mContext).getZekrStatus())
                setZekr();


        }
    }

    private void setZekr() {
        // Passes the current time; setZekrAlarm adds one interval before the first trigger, so
        // after boot the first zekr plays one full interval later, for example 15 minutes.
        zekrAlarm.setZekrAlarm(Calendar.getInstance(), mContext);
    }

    private void setAzanAlarms() {
        // The default switches differ: fajr, zohr, asr, magrib and isha are on unless turned off,
        // while shrouk is off unless turned on. Each enabled block repeats the same
        // parse-and-schedule steps with its own keys and AzanReceiver method.
        if (ifarzSharedPref.getBoolean("fajar", true)) {
            // A time that was never stored, or does not parse, sets no alarm for its prayer.
            // Times are stored as 12-hour text in the "hh:mm a" pattern with Locale.US, for
            // example "04:35 AM". This lets the AM/PM marker parse whatever the device language
            // is.
            String fajrAlarmTime = ifarzSharedPref.getString("fajar_timing", "");

            // Starts from the present moment so the date is today; only the hour and minute are
            // replaced below.
            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                // An empty or badly shaped string throws ParseException, which is only logged, and
                // time then stays null.
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                // Date.getHours gives 0 to 23, so the 12-hour text becomes 24-hour form: "12:15
                // AM" gives 0 and "07:20 PM" gives 19.
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                // A time already past today moves to tomorrow: at 13:00, a stored "04:35 AM" is
                // scheduled for 04:35 the next day.
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setFajrAlarm(calFajr, mContext);
            }
        }
        // Shrouk keeps the fajr variable names but reads shrouk_timing and calls setShroukAlarm.
        if (ifarzSharedPref.getBoolean("shrouk", false)) {
            String fajrAlarmTime = ifarzSharedPref.getString("shrouk_timing", "");

            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setShroukAlarm(calFajr, mContext);
            }
        }
        if (ifarzSharedPref.getBoolean("zohr", true)) {
            String fajrAlarmTime = ifarzSharedPref.getString("zohr_timing", "");

            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setDohrAlarm(calFajr, mContext);
            }
        }
        if (ifarzSharedPref.getBoolean("asr", true)) {
            String fajrAlarmTime = ifarzSharedPref.getString("asr_timing", "");

            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setAsrAlarm(calFajr, mContext);
            }
        }
        if (ifarzSharedPref.getBoolean("magrib", true)) {
            String fajrAlarmTime = ifarzSharedPref.getString("magrib_timing", "");
            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setMaghrbAlarm(calFajr, mContext);
            }
        }
        if (ifarzSharedPref.getBoolean("isha", true)) {
            String fajrAlarmTime = ifarzSharedPref.getString("isha_timing", "");
            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calFajr.set(Calendar.MINUTE, time.getMinutes());
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarmAzan.setIshaAlarm(calFajr, mContext);
            }
        }

    }

    /**
     * Whether a restart has anything to restore: the zekr reminder is on, or a prayer time is
     * stored for the azan and reminder alarms. The cancel methods disable this receiver only when
     * it has not.
     */
    static boolean hasAlarms(Context context) {
        SharedPreferences ifarz = context.getSharedPreferences("ifarz", Context.MODE_PRIVATE);
        // Only the presence of a key is checked, so a stored time counts even if it would not
        // parse, and the receiver stays enabled for it.
        return new MemoryStorage(context).getZekrStatus() || ifarz.contains("fajar_timing")
                || ifarz.contains("shrouk_timing") || ifarz.contains("zohr_timing")
                || ifarz.contains("asr_timing") || ifarz.contains("magrib_timing")
                || ifarz.contains("isha_timing");
    }

    void setAlarms() {
        // Minutes before each prayer; 0, which is also the value when nothing was stored,
        // schedules no reminders at all.
        int alarmTime = ifarzSharedPref.getInt("alarm_before", 0);

        if (alarmTime != 0) {
            // Reminders ignore the per-prayer azan switches: every prayer whose stored time parses
            // gets one, shrouk included.
            String fajrAlarmTime = ifarzSharedPref.getString("fajar_timing", "");

            final Calendar calFajr = Calendar.getInstance();
            calFajr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            Date time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calFajr.set(Calendar.HOUR_OF_DAY, time.getHours());
                // The subtraction can give a negative minute, and the lenient Calendar borrows
                // from the hour: "04:05 AM" with 10 minutes before becomes 03:55.
                calFajr.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                // The past check runs after the offset, so the reminder time, not the prayer time,
                // decides the day: at 04:00, a 04:05 prayer with 10 minutes before gives 03:55,
                // already past, so the reminder fires at 03:55 tomorrow.
                if (calFajr.before(Calendar.getInstance()))
                    calFajr.add(Calendar.DATE, 1);
                alarm.setFajrAlarm(calFajr, mContext);
            }

            // One string is reused for each prayer in turn, while each prayer gets its own
            // Calendar.
            fajrAlarmTime = ifarzSharedPref.getString("shrouk_timing", "");

            final Calendar calShrouk = Calendar.getInstance();
            calShrouk.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            // time is reset before each parse so that a failed parse cannot reuse the previous
            // prayer's result.
            time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calShrouk.set(Calendar.HOUR_OF_DAY, time.getHours());
                calShrouk.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                if (calShrouk.before(Calendar.getInstance()))
                    calShrouk.add(Calendar.DATE, 1);
                alarm.setShroukAlarm(calShrouk, mContext);
            }

            fajrAlarmTime = ifarzSharedPref.getString("zohr_timing", "");

            final Calendar calZohr = Calendar.getInstance();
            calZohr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calZohr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calZohr.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                if (calZohr.before(Calendar.getInstance()))
                    calZohr.add(Calendar.DATE, 1);
                alarm.setDohrAlarm(calZohr, mContext);
            }

            fajrAlarmTime = ifarzSharedPref.getString("asr_timing", "");

            final Calendar calAsr = Calendar.getInstance();
            calAsr.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calAsr.set(Calendar.HOUR_OF_DAY, time.getHours());
                calAsr.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                if (calAsr.before(Calendar.getInstance()))
                    calAsr.add(Calendar.DATE, 1);
                alarm.setAsrAlarm(calAsr, mContext);
            }

            fajrAlarmTime = ifarzSharedPref.getString("magrib_timing", "");

            final Calendar calMagrb = Calendar.getInstance();
            calMagrb.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calMagrb.set(Calendar.HOUR_OF_DAY, time.getHours());
                calMagrb.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                if (calMagrb.before(Calendar.getInstance()))
                    calMagrb.add(Calendar.DATE, 1);
                alarm.setMaghrbAlarm(calMagrb, mContext);
            }

            fajrAlarmTime = ifarzSharedPref.getString("isha_timing", "");

            final Calendar calIsha = Calendar.getInstance();
            calIsha.setTimeInMillis(System.currentTimeMillis());
            dateFormater = new SimpleDateFormat(
                    "hh:mm a", Locale.US);

            time = null;
            try {
                time = dateFormater.parse(fajrAlarmTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (time != null) {
                calIsha.set(Calendar.HOUR_OF_DAY, time.getHours());
                calIsha.set(Calendar.MINUTE, time.getMinutes() - alarmTime);
                if (calIsha.before(Calendar.getInstance()))
                    calIsha.add(Calendar.DATE, 1);
                alarm.setIshaAlarm(calIsha, mContext);
            }

        }

    }

}
