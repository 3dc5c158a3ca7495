package com.veltatec.athkar.muslim.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the app's default SharedPreferences. Every setter writes with commit(), which blocks the
 * caller until the write finishes.
 */
public class MemoryStorage {
    SharedPreferences preferences;

    public MemoryStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns an index into AzanReceiver's sound list: 0 to 15 are bundled sounds and 16 is the
     * external URI. The result is 0 when nothing was stored.
     */
    public int getFajrAzan(){
        int Azan;
        Azan=preferences.getInt("FajrAzan",0);
        return Azan;
    }
    /**
     * Stores the index as given, with no range check. The other five azan setters behave the same
     * way.
     */
    public void setFajrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("FajrAzan",Azan);
        editor.commit();
    }
    public int getShroukAzan(){
        int Azan;
        Azan=preferences.getInt("ShroukAzan",0);
        return Azan;
    }
    public void setShroukAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ShroukAzan",Azan);
        editor.commit();
    }
    public int getZohrAzan(){
        int Azan;
        Azan=preferences.getInt("ZohrAzan",0);
        return Azan;
    }
    public void setZohrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZohrAzan",Azan);
        editor.commit();
    }
    public int getAsrAzan(){
        int Azan;
        Azan=preferences.getInt("AsrAzan",0);
        return Azan;
    }
    public void setAsrAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("AsrAzan",Azan);
        editor.commit();
    }
    public int getMaghribAzan(){
        int Azan;
        Azan=preferences.getInt("MaghribAzan",0);
        return Azan;
    }
    public void setMaghribAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MaghribAzan",Azan);
        editor.commit();
    }
    public int getIshaAzan(){
        int Azan;
        Azan=preferences.getInt("IshaAzan",0);
        return Azan;
    }
    public void setIshaAzan(int Azan){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("IshaAzan",Azan);
        editor.commit();
    }
    public void setExternalAzan(String sound){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ExternalAzan",sound);
        editor.commit();
    }
    /**
     * Holds the URI string that AzanReceiver plays for index 16.
     */
    public String getExternalAzan(){
        String sound;
        sound=preferences.getString("ExternalAzan","");
        return sound;
    }
    public void setZekrSound(int Sound){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrSound",Sound);
        editor.commit();
    }
    /**
     * Returns -1 when nothing was stored, as do getZekrTime and getZekrTimeOrder.
     */
    public int getZekrSound(){
        int Sound;
        Sound=preferences.getInt("ZekrSound",-1);
        return Sound;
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
     * Setter and getter must share the key spelling "ZekrStutaus"; changing it in one place loses
     * stored values. A null argument throws NullPointerException when unboxed for putBoolean.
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
        int Time;
        Time=preferences.getInt("ZekrTime",-1);
        return Time;
    }

    public int getZekrTimeOrder(){
        int order;
        order=preferences.getInt("ZekrTimeOrder",-1);
        return order;
    }
    public void setZekrOrder(int Zekrorder){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ZekrOrder",Zekrorder);
        editor.commit();
    }
    /**
     * Defaults to 0, unlike the other Zekr integers, which default to -1.
     */
    public int getZekrOrder(){
        int Time;
        Time=preferences.getInt("ZekrOrder",0);
        return Time;
    }
    public void setZekrStr(String zekr){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ZekrStr",zekr);
        editor.commit();
    }
    public String getZekrStr(){
        String zekr;
        zekr=preferences.getString("ZekrStr","");
        return zekr;
    }


}
