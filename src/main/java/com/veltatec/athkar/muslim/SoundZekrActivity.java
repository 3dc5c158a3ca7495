/*
 * Lets the user pick one or more zekr entries and a repeat interval, plays a short audio preview
 * of each entry, and turns a repeating reminder alarm on or off through ZekrReceiver. Choices
 * persist in MemoryStorage: the checked positions as a comma-separated string plus the first of
 * them, the interval's list position and its minute count, and an on/off status. Saving from
 * either picker dialog refreshes the labels through updateUI and calls enableZekr, which
 * reschedules the alarm from the current time or cancels it. Separately, the screen asks the ad
 * consent SDK for the user's status, shows its form when required, and loads banner and
 * interstitial ads only once a status is stored. A share button sends a text with the app's store
 * link.
 */
package com.veltatec.athkar.muslim;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.veltatec.athkar.muslim.timing.MemoryStorage;
import com.veltatec.athkar.muslim.timing.ZekrReceiver;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

/**
 * Handles every button click itself in onClick, which tells the buttons apart by comparing the
 * clicked view with the stored button fields.
 */
public class SoundZekrActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ContentValues";
    /**
     * Position 0 is "all" and positions 1 to 23 each have a preview clip, played by
     * playZekr(position - 1). Selections are stored as these positions, so reordering the array
     * changes what saved choices mean.
     */
    public static final CharSequence[] items = {"كل الأذكار","الله اكبر", "استغفر الله", "استغفر الله واتوب اليه",
    "الحمد لله", "الحمد لله رب العالمين", "لا اله الا الله",
    "لا حول ولا قوه الا بالله", "اللهم صلى على محمد",
    "سبحان الله", "سبحان الله العظيم",
    "سبحان الله وبحمده", "صلى على النبيين", "صلى على خاتم الانبياء",
    "صلى على خاتم المرسلين", "صلى على الانبياء والمرسلين",
    "صلى على اشرف الخلق", "صلى على الحبيب", "صلى على النبى",
    "صلى على محمد بن عبد الله", "صلى على محمد", "صلى على رسول الله",
    "صلى على سيدنا محمد", "صلى على محمد صلى الله عليه وسلم"};

    public String AD_UNIT_ID = "";
    private AdView adView;
    private Button btnSelectZekr;
    private Button btnShare;
    /**
     * Interval labels from resources; showTimesDialog pairs positions 0 to 6 with fixed minute
     * counts, and position 7 is the custom entry whose minutes come from showEditTimerDialog.
     */
    String[] timesArray;
    private Button btnSaveZekr;
    private Button btncancelZekr;
    private TextView repeatTxt;
    private TextView title;
    /**
     * Loaded in onCreate before setScreenViews runs, because setScreenViews applies it to every
     * label and button.
     */
    private Typeface boldTf;
    /**
     * Built at the end of onCreate from a resource string and the store link; sent as plain text
     * by the share button.
     */
    private String shareTxt;
    private static final int PREFERENCES = Menu.FIRST;
    private static final int QUIT = Menu.FIRST + 1;
    private Button editTextZekrTime;
   /**
    * Created by loadFullAd before the consent check starts, because loadAds, called from the
    * consent callbacks, loads an ad into it.
    */
   InterstitialAd mInterstitialAd;

    final Handler handler = new Handler();
    public boolean adLoaded = false;
    /**
     * True only between onResume and the next onPause or onStop, so showInterstitial never shows
     * an ad while the screen is hidden.
     */
    public boolean ShowAdd = true;
    private MemoryStorage mMemoryStorage;
    /**
     * Checked state handed to the multi-choice dialog, one slot per items entry; rebuilt from the
     * stored string each time showZekrDialog opens.
     */
    private boolean[] selectedIndex;
    /**
     * One player reused for every preview; playZekr stops and resets it before each new clip, and
     * onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    ZekrReceiver alarm = new ZekrReceiver();
    /**
     * Set once an interstitial is shown, limiting it to at most one showing per activity instance.
     */
    private boolean adShowed = false;
    private SharedPreferences mPerfManger;
    /**
     * Kept in a field so the form's load callback can reach it through showform once loading
     * finishes.
     */
    private ConsentForm form;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_zekr);
        timesArray = getResources().getStringArray(R.array.alarm_times);

        boldTf =  Typeface.createFromAsset(getAssets(), "fonts/ae_Cortoba.ttf");
        // Read from resources but not passed to adView here.
        AD_UNIT_ID = getResources().getString(R.string.banner_id);
        mPerfManger = PreferenceManager.getDefaultSharedPreferences(this);
        adView = this.findViewById(R.id.adView);
        // Must come before checkGDBRUserConsent, since any consent outcome that loads ads calls
        // loadAd on mInterstitialAd.
        loadFullAd();

        // Starts an asynchronous consent lookup; ads are requested only from its callbacks, never
        // directly from onCreate.
        checkGDBRUserConsent();
        mMemoryStorage = new MemoryStorage(SoundZekrActivity.this);
        // Runs after boldTf is loaded and before updateUI, which writes to the buttons found here.
        setScreenViews();

            //init the prefs with the default values for the first run
        if(mMemoryStorage.getZekrSound() == -1){
            mMemoryStorage.setZekrSound(0);
            mMemoryStorage.setZekrStr("0");
        }
        // Order 0 is paired with 10 minutes, the same pair that showTimesDialog stores for its
        // first position.
        if(mMemoryStorage.getZekrTimeOrder() == -1){
            mMemoryStorage.setZekrTimeOrder(0);
            mMemoryStorage.setZekrTime(10);
        }

        // Shows the stored entry and interval on the buttons; relies on the defaults above so the
        // first run has valid values.
        updateUI();
        // If the reminder was left on, it is rescheduled on every opening of the screen; setZekr
        // cancels the old alarm first, so this restarts the interval from now rather than adding a
        // second alarm.
        if(mMemoryStorage.getZekrStatus()){
            setZekr();
        }

        // The store link is built from the package name and placed on its own line after the share
        // text.
        String url = "\n https://play.google.com/store/apps/details?id="+getPackageName();
        shareTxt = getString(R.string.share_txt)+url;

    }
    /**
     * Asks the consent SDK for the user's status for the publisher id; each branch that reaches a
     * known status stores it and then calls loadAds, so no ad request is made before consent is
     * settled.
     */
    private void checkGDBRUserConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                Log.d(TAG, "onConsentInfoUpdated");
                // User's consent status successfully updated.
                switch (consentStatus) {
                    // A status the SDK already knows is stored again as is, then both ads are
                    // requested.
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        ConsentInformation.getInstance(SoundZekrActivity.this)
                                .setConsentStatus(ConsentStatus.PERSONALIZED);
                        loadAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "NON_PERSONALIZED");
                        ConsentInformation.getInstance(SoundZekrActivity.this)
                                .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        loadAds();
                        break;
                    // With no status yet, the form is shown only inside the EEA or when location
                    // is unknown; elsewhere the else branch treats the user as personalized.
                    case UNKNOWN:
                        Log.d(TAG, "UNKNOWN");
                        if (ConsentInformation.getInstance(SoundZekrActivity.this).isRequestLocationInEeaOrUnknown()) {

                            URL privacyUrl = null;
                            // If the privacy policy string is not a valid URL, privacyUrl stays
                            // null and the builder is still called with it.
                            try {
                                privacyUrl = new URL(getString(R.string.privacy_policy));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                Log.d(TAG, "MalformedURLException");
                            }
                            // The form offers both personalized and non-personalized choices; it
                            // is only loaded here and shown later from onConsentFormLoaded.
                            form = new ConsentForm.Builder(SoundZekrActivity.this, privacyUrl)
                                    .withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            // Consent form loaded successfully.
                                            Log.d(TAG, "onConsentFormLoaded");
                                            // Showing waits for the load callback, so the form is
                                            // never shown before its content is ready.
                                            showform();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            Log.d(TAG, "onConsentFormClosed");
                                            // Whatever status the user chose is stored, and ads
                                            // are loaded in every case after the form closes.
                                            ConsentInformation.getInstance(SoundZekrActivity.this).setConsentStatus(consentStatus);
                                            loadAds();
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // On a form error nothing is stored and loadAds is not
                                            // called, so no ads load during this visit.
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, errorDescription);
                                            // Consent form error.
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();

                            form.load();
                        }else {
                            Log.d(TAG, "PERSONALIZED else");
                            ConsentInformation.getInstance(SoundZekrActivity.this)
                                    .setConsentStatus(ConsentStatus.PERSONALIZED);
                            loadAds();
                        }
                        break;
                }


            }

            // A failed lookup only logs; ads stay unloaded until the next consent check in
            // onCreate.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Loads both the banner and the interstitial with a request from GDBRUtils for this activity;
     * called only from the consent callbacks after a status is stored.
     */
    private void loadAds() {
        adView.loadAd(GDBRUtils.constructAdRequestBuilder(SoundZekrActivity.this).build());
        mInterstitialAd.loadAd(GDBRUtils.constructAdRequestBuilder(SoundZekrActivity.this).build());
    }

    /**
     * Guards against the field still being null when the callback runs.
     */
    private void showform() {
        if (form!= null) {
            Log.d(TAG, "show ok");
            form.show();
        }
    }

    /**
     * Only creates the interstitial and sets its unit id; the request itself is made later in
     * loadAds.
     */
    private void loadFullAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interestitial_ad_id));
    }

    /**
     * Shows the interstitial only if the screen is in the foreground, the ad has finished loading,
     * and none has been shown yet by this instance; otherwise it does nothing and the caller
     * carries on.
     */
    private void showInterstitial() {
        if (ShowAdd && mInterstitialAd.isLoaded() && !adShowed) {
            mInterstitialAd.show();
            adLoaded= true;
            adShowed= true;
        }
    }

    /**
     * Clears the flag so a click handled while leaving the screen cannot show an interstitial.
     */
    public void onPause(){
        super.onPause();
        ShowAdd= false;
    }

    public void onStop(){
        super.onStop();
        ShowAdd = false;
    }

    /**
     * Sets the flag back so ads can show again once the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShowAdd= true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview player goes with the screen.
        mMediaPlayer.release();
    }

    /**
     * Puts the stored entry and interval on the two buttons; both stored values must be valid
     * indexes into items and timesArray unless they are -1.
     */
    private void updateUI() {
        int currSound = mMemoryStorage.getZekrSound();
        if(currSound != -1){
            // Shows only the first checked entry, since that is the single index stored as the
            // zekr sound.
            btnSelectZekr.setText(items[currSound]);
        }

        int currIndex = mMemoryStorage.getZekrTimeOrder();
        if(currIndex != -1){
            editTextZekrTime.setText(timesArray[currIndex]);
        }
        // For the custom entry the label is the stored minutes plus the minutes suffix, for
        // example 45 stored gives "45" followed by that suffix, replacing the list label set just
        // above.
        if(currIndex == 7){
            editTextZekrTime.setText(mMemoryStorage.getZekrTime()+getString(R.string.minutes));
        }
    }

    /**
     * Finds each view, routes its clicks to onClick, and applies boldTf; boldTf must already be
     * loaded.
     */
    private void setScreenViews() {
        editTextZekrTime = this.findViewById(R.id.edittext_zekr_time);
        btnSelectZekr  = this.findViewById(R.id.btn_select_zekr);
        btnSelectZekr.setOnClickListener(this);
        editTextZekrTime.setOnClickListener(this);
        btnSaveZekr = this.findViewById(R.id.btn_save_zekr);
        btnSaveZekr.setOnClickListener(this);
        btnShare = this.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        btncancelZekr = this.findViewById(R.id.btn_cancel_zekr);
        btncancelZekr.setOnClickListener(this);
        repeatTxt = this.findViewById(R.id.repeat_txt);
        title = this.findViewById(R.id.title);
        repeatTxt.setTypeface(boldTf);
        editTextZekrTime.setTypeface(boldTf);
        btnSelectZekr.setTypeface(boldTf);
        btnSaveZekr.setTypeface(boldTf);
        btncancelZekr.setTypeface(boldTf);
        title.setTypeface(boldTf);
        btnShare.setTypeface(boldTf);
    }

    @Override
    public void onClick(View view) {
         if(view == btnSelectZekr){
            showZekrDialog();
        }else if(view == editTextZekrTime){
             showTimesDialog();
         }else if(view == btnShare){
             // Shares shareTxt as plain text through the system chooser.
             Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
             sharingIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
             sharingIntent.setType("text/plain");
             startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
        }
        else if(view == btnSaveZekr){
             // Tries to show an interstitial first; saving goes ahead whether or not the ad
             // appears.
             showInterstitial();
             enableZekr();
        }
        else if(view == btncancelZekr){
             showInterstitial();
            // The status is stored as off before cancelling, so the next onCreate does not
            // reschedule the alarm.
            mMemoryStorage.setZekrStauts(false);
            cancelZekr();
            Toast.makeText(this, getString(R.string.zekr_cancelled), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Schedules the reminder from the stored entry and interval, or prompts or cancels when a
     * value is missing; called after every saved choice.
     */
    private void enableZekr() {
        int currSound = mMemoryStorage.getZekrSound();
        int currTime = mMemoryStorage.getZekrTime();

        if(currSound != -1) {
            // A minute count of 0 or -1 gets the select-minute prompt and leaves the alarm as it
            // was; for example a custom input of "00" stores 0 and lands here.
            if(currTime == -1||currTime==0){
                Toast.makeText(this, getString(R.string.slect_minute), Toast.LENGTH_SHORT).show();
            }else {
                setZekr();
                Toast.makeText(this, getString(R.string.zer_set), Toast.LENGTH_SHORT).show();
                // Hides the keyboard, which may still be open from the custom minutes input.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        else if(currSound != -2){
            mMemoryStorage.setZekrStauts(false);
            cancelZekr();
            Toast.makeText(this, getString(R.string.zekr_cancelled), Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(this, getString(R.string.select_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the alarm through ZekrReceiver and resets the stored zekr order to 0.
     */
    private void cancelZekr() {
        alarm.cancelZekrAlarm(SoundZekrActivity.this);
        mMemoryStorage.setZekrOrder(0);
    }

    /**
     * Cancels before setting, so at most one alarm comes from this path; the calendar holds the
     * current time, which is passed to ZekrReceiver as the start, and the status is stored as on.
     */
    private void setZekr() {
        cancelZekr();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        mMemoryStorage.setZekrStauts(true);
        alarm.setZekrAlarm(cal, SoundZekrActivity.this);
    }

    /**
     * Opens the interval list with the stored position checked and stores the choice when Select
     * is pressed.
     */
    private void showTimesDialog() {
        int index  = mMemoryStorage.getZekrTimeOrder();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_zekr_time))
                .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alert = (AlertDialog) dialog;
                        ListView alertList = alert.getListView();

                        // The position is stored before the switch, so position 7 is kept even if
                        // the custom dialog is then cancelled, and updateUI will then show the
                        // earlier minute count.
                        mMemoryStorage.setZekrTimeOrder(alertList.getCheckedItemPosition());
                        // Maps list positions to minutes, for example position 4 stores 180 (three
                        // hours) and position 6 stores 1440 (one day).
                        switch(alertList.getCheckedItemPosition()){
                            case 0:
                                mMemoryStorage.setZekrTime(10);
                                break;
                            case 1:
                                mMemoryStorage.setZekrTime(15);
                                break;
                            case 2:
                                mMemoryStorage.setZekrTime(30);
                                break;
                            case 3:
                                mMemoryStorage.setZekrTime(60);
                                break;
                            case 4:
                                mMemoryStorage.setZekrTime(180);
                                break;
                            case 5:
                                mMemoryStorage.setZekrTime(360);
                                break;
                            case 6:
                                mMemoryStorage.setZekrTime(1440);
                                break;
                            case 7:
                                showEditTimerDialog();
                                break;
                        }

                        // For the custom entry, the label refresh and scheduling wait for the
                        // value from showEditTimerDialog.
                        if(alertList.getCheckedItemPosition() != 7) {
                            updateUI();
                            enableZekr();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setSingleChoiceItems(timesArray, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showEditTimerDialog() {
        // Number-only input for a custom interval; auto-dismiss is off so a rejected value keeps
        // the dialog open with an error.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.custom_time))
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // With auto-dismiss off, cancel has to close the dialog itself.
                        dialog.dismiss();
                    }
                })
                .theme(Theme.LIGHT)
                .content(getString(R.string.interval_in_miutes))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .autoDismiss(false)
                .input(getString(R.string.minutes), null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String result = input.toString();

                        // The number input type allows digits only, so empty and "0" are what get
                        // rejected here. "00" still passes and stores 0, which enableZekr answers
                        // with the select-minute prompt. Digits beyond int range are rejected too.
                        if (result.isEmpty() || result.equals("0")) {
                            dialog.getInputEditText().setError(getString(R.string.minutes_error));
                        } else {
                            try {
                                // Digit strings too large for an int throw here and get the same
                                // error as empty input.
                                mMemoryStorage.setZekrTime(Integer.valueOf(result));
                            } catch (NumberFormatException e) {
                                dialog.getInputEditText().setError(getString(R.string.minutes_error));
                                return;
                            }
                            // The dialog closes only after a value is stored and the alarm
                            // rescheduled.
                            enableZekr();
                            updateUI();
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Opens the multi-choice list of entries with the stored selections checked, previews each
     * newly checked entry, and on Select stores the choices and reschedules.
     */
    private void showZekrDialog() {

        String zekrStr = mMemoryStorage.getZekrStr();
        selectedIndex = new boolean[items.length];

        // The stored string is a comma list such as "3,7,12", which checks positions 3, 7 and 12;
        // each part must be an integer within items' range or parsing or indexing throws.
        if(!zekrStr.equals("")) {
            String[] zekrInd = zekrStr.split(",");
            for (int i = 0; i < zekrInd.length; i++) {
                int index = Integer.valueOf(zekrInd[i]);
                selectedIndex[index] = true;
            }
        }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.select_zekr))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stops any preview still playing before the dialog closes.
                            if(mMediaPlayer.isPlaying()){
                                mMediaPlayer.stop();
                            }
                            dialog.cancel();
                        }
                    })
                    .setMultiChoiceItems(items, selectedIndex, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            AlertDialog alert = (AlertDialog) dialog;
                            ListView list = alert.getListView();

                            //Checking the first item "all" unchecks every other item
                            if(which == 0 && isChecked){
                                // Clears both the array and the visible list so they stay in step,
                                // skipping position 0 itself.
                                for(int i = 0 ;i < list.getCount();i++){
                                    if(i != 0) {
                                        selectedIndex[i] = false;
                                        alert.getListView().setItemChecked(i, false);
                                    }
                                }
                            }

                            // Only checking plays a clip; unchecking an item plays nothing.
                            if(isChecked) {
                                switch (which) {
                                    case 1: {
                                        playZekr(0);
                                        break;
                                    }
                                    case 2: {
                                        playZekr(1);
                                        break;
                                    }
                                    case 3: {
                                        playZekr(2);
                                        break;
                                    }
                                    case 4: {
                                        playZekr(3);
                                        break;
                                    }
                                    case 5: {
                                        playZekr(4);
                                        break;
                                    }
                                    case 6: {
                                        playZekr(5);
                                        break;
                                    }
                                    case 7: {
                                        playZekr(6);
                                        break;
                                    }
                                    case 8: {
                                        playZekr(7);
                                        break;
                                    }
                                    case 9: {
                                        playZekr(8);
                                        break;
                                    }
                                    case 10: {
                                        playZekr(9);
                                        break;
                                    }
                                    case 11: {
                                        playZekr(10);
                                        break;
                                    }
                                    case 12: {
                                        playZekr(11);
                                        break;
                                    }
                                    case 13: {
                                        playZekr(12);
                                        break;
                                    }
                                    case 14: {
                                        playZekr(13);
                                        break;
                                    }
                                    case 15: {
                                        playZekr(14);
                                        break;
                                    }
                                    case 16: {
                                        playZekr(15);
                                        break;
                                    }
                                    case 17: {
                                        playZekr(16);
                                        break;
                                    }
                                    case 18: {
                                        playZekr(17);
                                        break;
                                    }
                                    case 19: {
                                        playZekr(18);
                                        break;
                                    }
                                    case 20: {
                                        playZekr(19);
                                        break;
                                    }
                                    case 21: {
                                        playZekr(20);
                                        break;
                                    }
                                    case 22: {
                                        playZekr(21);
                                        break;
                                    }
                                    case 23: {
                                        playZekr(22);
                                        break;
                                    }
                                    case 24: {
                                        playZekr(23);
                                        break;
                                    }
                                }
                                // Checking any single entry clears "all", so the two kinds of
                                // choice are never saved together.
                                if (which != 0) {
                                    selectedIndex[0] = false;
                                    alert.getListView().setItemChecked(0, false);
                                }
                            }
                        }
                    })
                    .setPositiveButton(getString(R.string.select), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog alert = (AlertDialog) dialog;
                            ListView alertList = alert.getListView();
                            // Reads the checked positions from the list itself rather than from
                            // selectedIndex.
                            SparseBooleanArray checkedList = alertList.getCheckedItemPositions();
                            String zekrStr = "";
                            int firstIndex = -1;
                            for(int i = 0;i <alertList.getCount();i++){
                                if(checkedList.get(i)){
                                    // For example, positions 2 and 5 checked give "2,5," and
                                    // firstIndex 2.
                                    zekrStr += ""+ i +",";
                                    if(firstIndex == -1) //save the first checked item.
                                        firstIndex = i;
                                }
                            }
                            // With nothing checked, nothing is stored and the previous choice
                            // stays.
                            if(zekrStr.equals("")){
                                Toast.makeText(SoundZekrActivity.this,getString(R.string.select_first), Toast.LENGTH_LONG).show();
                            }else{
                                // Only the first checked position is stored as the zekr sound,
                                // which updateUI shows on the button.
                                mMemoryStorage.setZekrSound(firstIndex);
                                //Remove the trailing comma.
                                if (zekrStr != null && zekrStr.length() > 0 && zekrStr.charAt(zekrStr.length() - 1) == ',') {
                                    // Trims "2,5," to "2,5" so showZekrDialog can split it without
                                    // an empty last part.
                                    zekrStr = zekrStr.substring(0, zekrStr.length() - 1);
                                }
                                mMemoryStorage.setZekrStr(zekrStr);
                                updateUI();
                                // Stops the preview before the alarm is rescheduled.
                                if(mMediaPlayer.isPlaying()){
                                    mMediaPlayer.stop();
                                }
                                enableZekr();


                            }
                        }
                    });

            // Create the AlertDialog object and show it
            AlertDialog alert = builder.create();
            alert.show();
    }

    /**
     * Plays the preview clip for zekrNo, which is the dialog position minus one.
     */
    private void playZekr(int zekrNo) {
        // Stops a clip still playing so a new check cuts it off instead of overlapping.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        // reset returns the player to its idle state, which setDataSource needs before a new
        // source can be set.
        mMediaPlayer.reset();

        // Each case differs only in the raw resource name; a new clip needs a case here, an entry
        // in items and a case in the dialog's switch.
        switch (zekrNo) {
            // The clip is loaded by an android.resource URI naming this package's raw folder and
            // the resource name.
            case 0: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "alahakbr";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    // prepare runs synchronously, so when it succeeds the clip is ready by the
                    // time start is called.
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 1: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "astgfr";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 2: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "astghfrwatob";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 3: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "elhamd";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 4: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "elhamedallahrab";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 5: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "laelah";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 6: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "lahol";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 7: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sal";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 8: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sobhan";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 9: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sobhanallahwbhamdh";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 10: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sobhanwbhamde";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 11: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3laelnabyeen";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 12: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3la5atemelanbyaa";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 13: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3la5atemelmorsalen";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 14: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3laalanbyaawalmorsaleen";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 15: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3laashrafel5alk";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 16: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3laelhabeb";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 17: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3laelnabi";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 18: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3lahohamedebn3bdellah";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 19: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3lamohamed";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 20: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3larasolellah";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 21: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "sali3lasayednamohamed";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            case 22: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "ali3lamohamedsalaallah3layhwsalam";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
            // Highest case, reached from the dialog's case 24.
            case 23: {
                String mp3Path = "android.resource://" + getPackageName() + "/raw/" + "allahomsali3lamohamed";
                try {
                    mMediaPlayer.setDataSource(this, Uri.parse(mp3Path));
                    mMediaPlayer.prepare();
                } catch (Exception e) {

                }
                mMediaPlayer.start();
                break;
            }
        }

    }
}
