package com.veltatec.athkar.muslim.timing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.veltatec.athkar.muslim.SoundZekrActivity;

import java.util.Calendar;

/**
 * Plays one zekr sound each time the repeating zekr alarm fires. It also schedules and cancels
 * that alarm, and turns SampleBootReceiver on with it, or off when it has nothing left to
 * restore.
 */
public class ZekrReceiver extends WakefulBroadcastReceiver {

    private AlarmManager ZekrMgr;
    private PendingIntent ZekrIntent;
    Context mContext;
    private MemoryStorage mMemoryStorage;
    MediaPlayer mMediaPlayer;
    /**
     * Names of raw sound resources; user-chosen lists refer to these entries by 1-based position.
     */
    String[] zekrNames = {"alahakbr" , "astgfr",
            "astghfrwatob", "elhamd", "elhamedallahrab",
            "laelah", "lahol", "sal", "sobhan",
            "sobhanallahwbhamdh", "sobhanwbhamde", "sali3laelnabyeen",
            "sali3la5atemelanbyaa", "sali3la5atemelmorsalen", "sali3laalanbyaawalmorsaleen", "sali3laashrafel5alk",
            "sali3laelhabeb", "sali3laelnabi", "sali3lahohamedebn3bdellah", "sali3lamohamed",
            "sali3larasolellah", "sali3lasayednamohamed", "ali3lamohamedsalaallah3layhwsalam"};

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        mMemoryStorage = new MemoryStorage(mContext);
        playZekr();
        completeWakefulIntent(intent);

    }

    public void setZekrAlarm(Calendar cal, Context context) {
        mMemoryStorage = new MemoryStorage(context);
        int zekrTime = mMemoryStorage.getZekrTime();

        ZekrMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ZekrReceiver.class);
        // The fixed request code 10 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // every call, so a new call replaces the earlier alarm rather than adding a second.
        ZekrIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is one interval after cal, then it repeats every zekrTime minutes. For
        // example, 15 gives 900000 ms for both; the milliseconds are counted in a long.
        ZekrMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis() + zekrTime * 60 * 1000L, zekrTime * 1000L * 60, ZekrIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    public void cancelZekrAlarm(Context context) {
        // ZekrMgr is set only by setZekrAlarm on this same instance.
        if (ZekrMgr != null)
            ZekrMgr.cancel(ZekrIntent);
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // The boot receiver stays on while it still has azan or reminder alarms to restore after
        // a restart.
        if (!SampleBootReceiver.hasAlarms(context))
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
    }

    private void playZekr() {
        String zekrItems = mMemoryStorage.getZekrStr();
        String sound = "";

        // "0" plays all azkar in turn; otherwise a comma-separated list of 1-based indexes
        if (zekrItems.equals( "0" )){
            // Cycles through indexes 0 to SoundZekrActivity.items.length - 2, then back to 0. The
            // stored order is shared with the list mode below.
            sound = zekrNames[mMemoryStorage.getZekrOrder()];
            if (mMemoryStorage.getZekrOrder() == SoundZekrActivity.items.length - 2)
                mMemoryStorage.setZekrOrder(0);
            else
                mMemoryStorage.setZekrOrder(mMemoryStorage.getZekrOrder() + 1);
        }
        else if(!zekrItems.equals( "" )) {
            String[] zekrList = zekrItems.split(",");
            // An order left beyond a shorter list, as by the "all" mode, starts it from its first.
            if (mMemoryStorage.getZekrOrder() >= zekrList.length)
                mMemoryStorage.setZekrOrder(0);
            // For example, with "3,5", order 0 plays zekrNames[2] and order 1 plays zekrNames[4],
            // then it wraps to 0.
            sound = zekrNames[Integer.valueOf(zekrList[mMemoryStorage.getZekrOrder()]) - 1];
            if (mMemoryStorage.getZekrOrder() == zekrList.length - 1)
                mMemoryStorage.setZekrOrder(0);
            else
                mMemoryStorage.setZekrOrder(mMemoryStorage.getZekrOrder() + 1);
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        if (mMediaPlayer.isPlaying())
            mMediaPlayer.stop();

        Uri soundUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + sound);

        try {
            mMediaPlayer.setDataSource(mContext, soundUri);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();

        } catch (Exception exception) {

        }
        mMediaPlayer.start();
    }

}
