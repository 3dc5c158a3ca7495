/*
 * Test helper that turns MediaPlayer playback into a list of source strings, so tests can compare
 * what played with raw(name), the URI form of a packaged raw resource.
 */
package com.veltatec.athkar.muslim;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each source that a MediaPlayer takes. Robolectric's player takes a source only when it
 * is a raw resource that the app ships, or not a resource at all.
 */
public final class Sounds {
    public static List<String> record() {
        final Context app = RuntimeEnvironment.getApplication();
        final List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String uri = ReflectionHelpers.getField(source, "dataSource");
            // A resource URI whose last segment names no raw resource gets no media info, so the
            // player refuses it and it is not recorded; sources that are not resource URIs, such
            // as content URIs, are always recorded.
            if (uri.startsWith("android.resource:") && app.getResources().getIdentifier(
                    Uri.parse(uri).getLastPathSegment(), "raw", app.getPackageName()) == 0) {
                return null;
            }
            played.add(uri);
            return new ShadowMediaPlayer.MediaInfo();
        });
        return played;
    }

    public static String raw(String name) {
        return "android.resource://com.veltatec.athkar.muslim/raw/" + name;
    }
}
