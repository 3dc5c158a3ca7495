/*
 * Plays an adhan sound when one of six daily alarms fires, and schedules and cancels those alarms.
 * A set method registers a repeating wake-up broadcast to this class, tagged with a letter under
 * "EXTRA". onReceive passes that letter to playAzan, which maps it through MemoryStorage to a
 * sound index and then to a raw resource or a stored external URI before starting a MediaPlayer.
 * When playback ends, onCompletion releases the player and, if "dua_setting" is true in the
 * "ifarz" preferences, plays the dua resource once. The sound choices live in the default shared
 * preferences, while the dua switch lives in "ifarz".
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

/**
 * The receiver is its own completion listener, so onCompletion runs on the object that started
 * playback and can use the fields onReceive filled in.
 */
public class AzanReceiver extends WakefulBroadcastReceiver implements MediaPlayer.OnCompletionListener {

    public static final int NOTIFICATION_ID = 1;
    Context mContext;
    /**
     * One manager and one PendingIntent per letter, null until the matching set method runs on
     * this instance. The cancel methods read them.
     */
    private AlarmManager FalarmMgr, SalarmMgr, DalarmMgr, AalarmMgr, MalarmMgr, IalarmMgr;
    private PendingIntent FalarmIntent, SalarmIntent, DalarmIntent, AalarmIntent, MalarmIntent, IalarmIntent;
    /**
     * The player in use. playAzan and onCompletion each replace it with a new one.
     */
    MediaPlayer mMediaPlayer;
    private MemoryStorage mMemoryStorage;
    private SharedPreferences ifarzSharedPref;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    /**
     * Builds a new MemoryStorage on every broadcast, so it reads the sound choices as stored when
     * the alarm fires.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        ifarzSharedPref = mContext.getSharedPreferences("ifarz", Context.MODE_PRIVATE);
        mMemoryStorage = new MemoryStorage(context);
        Bundle bundle = intent.getExtras();
        String prayerType = bundle.getString("EXTRA");
        // playAzan prepares synchronously and then starts the player. Playback carries on after
        // onReceive returns, kept awake by the player's own wake lock.
        playAzan(prayerType);


        completeWakefulIntent(intent);
    }

    private void playAzan(String prayerTime) {
        String nameOfSurah;
        int prayer = 0;

        // Only the first character is tested. An empty string throws
        // StringIndexOutOfBoundsException here.
        switch (prayerTime.charAt(0)) {
            case 'F':
                prayer = mMemoryStorage.getFajrAzan();
                break;
            case 'S':
                prayer = mMemoryStorage.getShroukAzan();
                break;
            case 'D':
                prayer = mMemoryStorage.getZohrAzan();
                break;
            case 'A':
                prayer = mMemoryStorage.getAsrAzan();
                break;
            case 'M':
                prayer = mMemoryStorage.getMaghribAzan();
                break;
            case 'I':
                prayer = mMemoryStorage.getIshaAzan();
                break;
            // An unrecognised letter leaves prayer at 0, so the index 0 sound plays.
            default:
                break;
        }
        // The ints from MemoryStorage are positions in this list. Reordering the cases changes
        // which sound every saved choice plays.
        switch (prayer) {
            case 0:
                nameOfSurah = "abdul_basit";
                break;
            case 1:
                nameOfSurah = "abdul_majid_surayhi";
                break;
            case 2:
                nameOfSurah = "adhan_dubai";
                break;
            case 3:
                nameOfSurah = "ahmed_al_emadi";
                break;
            case 4:
                nameOfSurah = "alhram_mecca";
                break;
            case 5:
                nameOfSurah = "azaan";
                break;
            case 6:
                nameOfSurah = "dua";
                break;
            case 7:
                nameOfSurah = "hay_salah";
                break;
            case 8:
                nameOfSurah = "ibrahim_jabr";
                break;
            case 9:
                nameOfSurah = "medina_monwra";
                break;
            case 10:
                nameOfSurah = "mishari_bin_rashid";
                break;
            case 11:
                nameOfSurah = "mohamed_refat";
                break;
            case 12:
                nameOfSurah = "nasser_alqatami";
                break;
            case 13:
                nameOfSurah = "salah_nawm";
                break;
            case 14:
                nameOfSurah = "takberat_mishari";
                break;
            case 15:
                nameOfSurah = "wadea_alyamni";
                break;

            case 16:
                // Index 16 takes the stored string as it is, not as a resource name. The check
                // after the URI is built switches to it.
                nameOfSurah = mMemoryStorage.getExternalAzan();
                break;
            default:
                nameOfSurah = "";
                break;

        }
        // A fresh player for each alarm. Its completion callback goes to onCompletion below.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        // A partial wake lock, held while the player plays, keeps the device awake to the end.
        mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();

        }

        String ifarz = "android.resource://" + mContext.getPackageName() + "/raw/" + nameOfSurah;
        Uri soundUri = Uri.parse(ifarz);
        // the external azan is stored as a full URI, not a raw resource name
        if (prayer == 16) {
            soundUri = Uri.parse(nameOfSurah);
        }

        try {
            mMediaPlayer.setDataSource(mContext, soundUri);
            // The stream type must be set before prepare to take effect. STREAM_MUSIC puts
            // loudness under the media volume.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until the source is ready, so a slow external URI holds up onReceive.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // An index with no sound, or an external sound that can no longer be read, plays
            // nothing.
            mMediaPlayer.release();
        }
    }

    /**
     * Runs when the azan finishes. With the dua enabled, it chains exactly one more sound.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finished player is released first, so mp can't be used after this line.
        mp.release();

        // Read from the "ifarz" file opened in onReceive, defaulting to false. The dua stays off
        // until that key is stored as true.
        if (ifarzSharedPref.getBoolean("dua_setting", false)) {

            // Relies on mContext and ifarzSharedPref from onReceive. This player's completion
            // listener only releases it, so nothing plays after the dua.
            mMediaPlayer = new MediaPlayer();
            // The method reference releases the dua player when it ends. Passing this instead
            // would call onCompletion again and restart the dua each time it finished.
            mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);

            // Always the raw resource "dua", whatever index the prayer uses.
            String ifarz = "android.resource://" + mContext.getPackageName() + "/raw/" + "dua";
            Uri soundUri = Uri.parse(ifarz);

            try {
                mMediaPlayer.setDataSource(mContext, soundUri);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepare();
            } catch (Exception e) {
            }
            mMediaPlayer.start();

        }
    }

    /**
     * Schedules the F broadcast at the calendar's time, repeating every INTERVAL_DAY. RTC_WAKEUP
     * wakes the device, and a past trigger time fires at once.
     */
    public void setFajrAlarm(Calendar calendarFajr, Context context) {
        FalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "F");
        intent.putExtras(bundle);
        // Extras are ignored when PendingIntents are matched, so request codes 0 to 5 keep the six
        // alarms apart. With FLAG_UPDATE_CURRENT and setRepeating, a second call replaces the
        // first alarm instead of adding one.
        FalarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        FalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, FalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Enables SampleBootReceiver, and DONT_KILL_APP keeps the process running. It stays
        // enabled until a cancel finds hasAlarms false.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels only if setFajrAlarm ran on this same instance. The boot receiver is disabled only
     * when it has nothing left to restore (SampleBootReceiver.hasAlarms).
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
     * Letter S with request code 1. The calendarFajr parameter is simply this alarm's trigger
     * time.
     */
    public void setShroukAlarm(Calendar calendarFajr, Context context) {
        SalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "S");
        intent.putExtras(bundle);
        // Code 1 is the value cancelShroukAlarm's stored intent carries.
        SalarmIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        SalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, SalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the code 1 series only after setShroukAlarm ran on this instance.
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
     * Letter D with request code 2. playAzan resolves it through getZohrAzan.
     */
    public void setDohrAlarm(Calendar calendarFajr, Context context) {
        DalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "D");
        intent.putExtras(bundle);
        DalarmIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        DalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, DalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Cancels the code 2 series if this instance set it, then checks whether the boot receiver is
     * still needed.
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
     * Letter A with request code 3, resolved in playAzan through getAsrAzan.
     */
    public void setAsrAlarm(Calendar calendarFajr, Context context) {
        AalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "A");
        intent.putExtras(bundle);
        AalarmIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, AalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the code 3 series only if setAsrAlarm ran on this instance.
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
     * Letter M with request code 4. With RTC and a fixed 24-hour interval, a daylight-saving
     * change shifts the local firing time by an hour.
     */
    public void setMaghrbAlarm(Calendar calendarFajr, Context context) {
        MalarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "M");
        intent.putExtras(bundle);
        MalarmIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        MalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, MalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the code 4 series only if setMaghrbAlarm ran on this instance.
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
        Intent intent = new Intent(context, AzanReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA", "I");
        intent.putExtras(bundle);
        IalarmIntent = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        IalarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendarFajr.getTimeInMillis(), AlarmManager.INTERVAL_DAY, IalarmIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Like the other cancels, it checks hasAlarms after its own cancel. The boot receiver is
     * turned off only when no alarm remains, whichever is cancelled last.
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
