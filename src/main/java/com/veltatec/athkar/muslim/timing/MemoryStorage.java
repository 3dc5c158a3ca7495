/*
 * Reads and writes the user's sound and zekr choices in the default shared preferences, one key
 * per value. Each setter opens an editor, puts one value and commits it synchronously, so a read
 * right after it, from this or another instance, sees the new value. AzanReceiver builds one per
 * broadcast and reads the six azan indices and the external sound from it.
 */
package com.veltatec.athkar.muslim.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MemoryStorage {
    SharedPreferences preferences;

    public MemoryStorage(Context context) {
        // Every instance wraps the package's one default preferences file, so all instances share
        // the same values.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getFajrAzan(){
        // Returns 0 until set, which AzanReceiver plays as its first listed sound. The other five
        // azan getters use the same default.
        return preferences.getInt("FajrAzan",0);
    }
    public void setFajrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("FajrAzan",Azan);
        // commit writes to disk before returning, and its boolean result is ignored. Every setter
        // here does the same.
        editor.commit();
    }
    public int getShroukAzan(){
        return preferences.getInt("ShroukAzan",0);
    }
    public void setShroukAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ShroukAzan",Azan);
        editor.commit();
    }
    public int getZohrAzan(){
        return preferences.getInt("ZohrAzan",0);
    }
    public void setZohrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZohrAzan",Azan);
        editor.commit();
    }
    public int getAsrAzan(){
        return preferences.getInt("AsrAzan",0);
    }
    public void setAsrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("AsrAzan",Azan);
        editor.commit();
    }
    public int getMaghribAzan(){
        return preferences.getInt("MaghribAzan",0);
    }
    public void setMaghribAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MaghribAzan",Azan);
        editor.commit();
    }
    public int getIshaAzan(){
        return preferences.getInt("IshaAzan",0);
    }
    public void setIshaAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("IshaAzan",Azan);
        editor.commit();
    }
    public void setExternalAzan(String sound){
        SharedPreferences.Editor editor = preferences.edit();
        // Holds a full URI string, which AzanReceiver parses directly when an azan index is 16.
        editor.putString("ExternalAzan",sound);
        editor.commit();
    }
    public String getExternalAzan(){
        return preferences.getString("ExternalAzan","");
    }
    public void setZekrSound(int Sound){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrSound",Sound);
        editor.commit();
    }
    public int getZekrSound(){
        // Returns -1 when nothing is stored, which differs from any stored non-negative value.
        // ZekrTime and ZekrTimeOrder use the same default.
        return preferences.getInt("ZekrSound",-1);
    }
    public void setZekrTime(int Time){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrTime",Time);
        editor.commit();
    }
    public void setZekrTimeOrder(int order){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrTimeOrder",order);
        editor.commit();
    }
    /**
     * A null argument fails on unboxing, because putBoolean takes a primitive. This setter and
     * getZekrStatus share one key.
     */
    public void setZekrStauts(Boolean stauts){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ZekrStutaus",stauts);
        editor.commit();
    }
    public Boolean getZekrStatus(){
        return preferences.getBoolean("ZekrStutaus",false);
    }

    public int getZekrTime(){
        return preferences.getInt("ZekrTime",-1);
    }

    public int getZekrTimeOrder(){
        return preferences.getInt("ZekrTimeOrder",-1);
    }
    public void setZekrOrder(int Zekrorder){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrOrder",Zekrorder);
        editor.commit();
    }
    public int getZekrOrder(){
        // Defaults to 0, unlike the zekr ints above, which default to -1.
        return preferences.getInt("ZekrOrder",0);
    }
    public void setZekrStr(String zekr){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ZekrStr",zekr);
        editor.commit();
    }
    public String getZekrStr(){
        return preferences.getString("ZekrStr","");
    }


}
