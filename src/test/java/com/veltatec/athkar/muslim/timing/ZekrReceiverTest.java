/*
 * Tests the repeating zekr alarm. fire stores a list and a 10-minute interval, arms ZekrReceiver
 * and sends the same PendingIntent several times. Each receive must play the next zekr of the
 * list, going back to the first after the last.
 */
package com.veltatec.athkar.muslim.timing;

import static android.os.Looper.getMainLooper;
import static com.veltatec.athkar.muslim.Sounds.raw;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.media.MediaPlayer;

import com.veltatec.athkar.muslim.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZekrReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MemoryStorage storage = new MemoryStorage(app);
    private final List<String> played = Sounds.record();

    /** Arms the zekr alarm as the app does and fires it the given number of times. */
    private void fire(String zekrStr, int times) throws Exception {
        storage.setZekrStr(zekrStr);
        storage.setZekrTime(10);
        new ZekrReceiver().setZekrAlarm(Calendar.getInstance(), app);
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        // Each send is followed by an idle, so that receive has played its sound before the next
        // one.
        for (int i = 0; i < times; i++) {
            alarm.send();
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * "0" means every zekr: the 23 names, fired 24 times, play all of them in order and then the
     * first again.
     */
    @Test
    public void allPlaysEveryZekrInTurnAndWrapsAfterTheLast() throws Exception {
        String[] names = new ZekrReceiver().zekrNames;
        fire("0", names.length + 1);

        List<String> expected = new ArrayList<>();
        for (String name : names) {
            expected.add(raw(name));
        }
        expected.add(raw(names[0]));
        assertEquals(23, names.length);
        assertEquals(expected, played);
    }

    /**
     * "3,5" plays positions 3 and 5 as astghfrwatob and elhamedallahrab, then wraps back to 3; the
     * player holds a wake lock tagged with MediaPlayer's class name.
     */
    @Test
    public void chosenListPlaysItsPositionsInTurnAndWraps() throws Exception {
        fire("3,5", 3);

        assertEquals(List.of(raw("astghfrwatob"), raw("elhamedallahrab"), raw("astghfrwatob")), played);
        assertEquals(MediaPlayer.class.getName(), shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
    }

    /**
     * A stored order of 15 is past the end of a two-entry list, so playing starts again at its
     * first entry.
     */
    @Test
    public void aListShorterThanTheStoredOrderStartsAgainFromItsFirst() throws Exception {
        storage.setZekrOrder(15);

        fire("3,5", 2);

        assertEquals(List.of(raw("astghfrwatob"), raw("elhamedallahrab")), played);
    }
}
