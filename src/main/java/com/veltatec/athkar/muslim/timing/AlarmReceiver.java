/*
 * Schedules six daily wake-up alarms whose broadcasts come back to this same receiver, each tagged
 * with a one-letter code under the extra key "EXTRA", and cancels them again. Each set method
 * keeps its AlarmManager and PendingIntent in fields and enables SampleBootReceiver. The matching
 * cancel method uses those fields, so it affects the alarm only when called on the same instance
 * after the set method. When an alarm fires, onReceive opens the "ifarz" preferences, reads the
 * letter and completes the wakeful intent. Cancelling disables the boot receiver only once
 * SampleBootReceiver.hasAlarms reports nothing left to restore.
 */
package com.veltatec.athkar.muslim.timing;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

/**
 * Uses request codes 10 to 15 where AzanReceiver uses 0 to 5. Its intents also target its own
 * class, so alarms of the two receivers don't match and don't replace each other.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    public static final int NOTIFICATION_ID = 2;
    Context mContext;
    /**
     * Each manager and intent pair belongs to one letter (F, S, D, A, M, I). They stay null until
     * the matching set method runs on this instance, and the cancel methods read them.
     */
    private AlarmManager FalarmMgr, SalarmMgr, DalarmMgr, AalarmMgr, MalarmMgr, IalarmMgr;
    private PendingIntent FalarmIntent, SalarmIntent, DalarmIntent, AalarmIntent, MalarmIntent, IalarmIntent;
    private SharedPreferences ifarzSharedPref;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    /**
     * Called when one of the alarms below fires, with the letter from the scheduling method under
     * "EXTRA". For example, an alarm from setAsrAlarm delivers "A".
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        ifarzSharedPref = mContext.getSharedPreferences("ifarz", Context.MODE_PRIVATE);
        Bundle bundle = intent.getExtras();
        String prayerType = bundle.getString("EXTRA");
        Log.d("xxx","zz67");
        // Releases a wake lock only if the intent was started through startWakefulService. It runs
        // last, after the preferences and the letter have been read.
        completeWakefulIntent(intent);
    }

    /**
     * Fires first at the calendar's time and then every INTERVAL_DAY after it. RTC_WAKEUP uses
     * wall-clock time and wakes the device. A trigger time already in the past makes AlarmManager
     * fire at once, so passing a time earlier today gives an immediate broadcast.
     */
    public void setFajrAlarm(Calendar calendarFajr, Context context) {
        FalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "F");
        intent.putExtras(bundle);
        // Intent extras play no part in PendingIntent matching, so request code 10 is what keeps
        // this alarm apart from the other five. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing match, and setRepeating first cancels any alarm on the same PendingIntent, so
        // calling this twice leaves one alarm.
        FalarmIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        FalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, FalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // AlarmManager drops alarms when the device restarts, so the boot receiver is enabled for
        // restoring them. DONT_KILL_APP keeps the running process alive through the change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels only if setFajrAlarm ran on this same instance. Otherwise the fields are null and
     * the only effect is on the boot receiver, which is disabled only when it has nothing left to
     * restore (SampleBootReceiver.hasAlarms).
     */
    public void cancelFajrAlarm(Context context) {
        if (FalarmMgr != null) {
            FalarmMgr.cancel(FalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Same steps as setFajrAlarm for letter S. The calendarFajr parameter, shared by all six set
     * methods, is just this alarm's first trigger time.
     */
    public void setShroukAlarm(Calendar calendarFajr, Context context) {
        SalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "S");
        intent.putExtras(bundle);
        // Request code 11 links this alarm to cancelShroukAlarm.
        SalarmIntent = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        SalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, SalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the code 11 alarm only if setShroukAlarm ran on this instance. The hasAlarms check
     * runs either way, so it does not depend on whether anything was cancelled.
     */
    public void cancelShroukAlarm(Context context) {
        if (SalarmMgr != null) {
            SalarmMgr.cancel(SalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Letter D with request code 12. Calling it again on an instance overwrites DalarmMgr and
     * DalarmIntent, so cancelDohrAlarm acts on the latest call.
     */
    public void setDohrAlarm(Calendar calendarFajr, Context context) {
        DalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "D");
        intent.putExtras(bundle);
        DalarmIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        DalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, DalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Cancelling removes the whole daily series, not just the next trigger, because setRepeating
     * tied every repeat to DalarmIntent.
     */
    public void cancelDohrAlarm(Context context) {
        if (DalarmMgr != null) {
            DalarmMgr.cancel(DalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Letter A with request code 13, following the same steps as setFajrAlarm.
     */
    public void setAsrAlarm(Calendar calendarFajr, Context context) {
        AalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "A");
        intent.putExtras(bundle);
        AalarmIntent = PendingIntent.getBroadcast(context, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, AalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Ends the repeating A series set with code 13. The boot receiver check still runs when
     * AalarmMgr is null.
     */
    public void cancelAsrAlarm(Context context) {
        if (AalarmMgr != null) {
            AalarmMgr.cancel(AalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

    }

    /**
     * Letter M with request code 14. A calendar at 18:05 today fires at 18:05 and then every 24
     * hours. After a daylight-saving change it lands an hour off local time, because INTERVAL_DAY
     * is a fixed count of milliseconds.
     */
    public void setMaghrbAlarm(Calendar calendarFajr, Context context) {
        MalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "M");
        intent.putExtras(bundle);
        MalarmIntent = PendingIntent.getBroadcast(context, 14, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        MalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, MalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the code 14 series only if setMaghrbAlarm ran on this instance.
     */
    public void cancelMaghrbAlarm(Context context) {
        if (MalarmMgr != null) {
            MalarmMgr.cancel(MalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    public void setIshaAlarm(Calendar calendarFajr, Context context) {
        IalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "I");
        intent.putExtras(bundle);
        IalarmIntent = PendingIntent.getBroadcast(context, 15, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        IalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, IalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Like the other cancels, it checks hasAlarms after its own cancel. The boot receiver is
     * therefore turned off only when nothing is left, whichever alarm is cancelled last.
     */
    public void cancelIshaAlarm(Context context) {
        if (IalarmMgr != null) {
            IalarmMgr.cancel(IalarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (!SampleBootReceiver.hasAlarms(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }


}
