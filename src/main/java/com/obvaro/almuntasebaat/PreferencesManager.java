/*
 * Wraps one private SharedPreferences file named "AppKeyz" with typed getters and setters. It
 * covers profile data, login and device flags, a token, coach-mark and UI flags, per-package
 * responses and arbitrary boolean keys. The constructor opens the file and creates a single Editor
 * that every setter reuses, and each setter commits synchronously before returning. Getters read
 * through pref and return a fixed default when a key is absent. storePassword runs its argument
 * through hash and stores a random salt together with a PBKDF2 digest.
 */
package com.obvaro.almuntasebaat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PreferencesManager {


	// Sharedpref file name 
	private static final String PREF_NAME = "AppKeyz"; 
	// Shared Preferences
	private SharedPreferences pref; 
	// Editor for Shared preferences 
	private SharedPreferences.Editor editor;
	// Context
	Context context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	
    private static final String TAG = "Preference Manager";
    
    // Constructor
	public PreferencesManager (Context context){
        
		this.context = context;
        
		// MODE_PRIVATE limits the file to this app; because the name is fixed, every instance
		// built from any Context of the app reads and writes the same file.
		pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE); 
		// Each setter reuses this one Editor and commits right after its put, so no change is left
		// pending between calls.
		editor = pref.edit();
        
	}

	/**
	 * Raw access to the same "AppKeyz" file, for keys that have no typed accessor here.
	 */
	public SharedPreferences getPref() { return pref; }
	
	public void storeFirstName(String value)
	{
	
		editor.putString("firstname", value); // Storing String
		editor.commit(); // commit changes
	}
	public String getstoredfirstname()
	{	
		// Profile getters return "" rather than null when nothing has been stored.
		return pref.getString("firstname", "");
	}
	
	public void storeLastName(String value)
	{
	
		editor.putString("lastname", value); // Storing String
		editor.commit(); // commit changes
	}
	public String getstoredlastname()
	{	
		return pref.getString("lastname", "");
	}
	public void storeEmail(String value)
	{
	
		editor.putString("currentemail", value); // Storing String
		
		editor.commit(); // commit changes
	}
	public String getstoredEmail()
	{	
		return pref.getString("currentemail", "");
	}	
	
	public void storeUsername(String value)
	{
	
		editor.putString("username", value); // Storing String
		editor.commit(); // commit changes
	}
	public String getstoredUsername()
	{	
		return pref.getString("username", "");
	}
	  public void storePassword(String value)
		{
		
			// Only a salted hash of the password is kept, never the password itself.
			editor.putString("currentpassword", hash(value)); // Storing String
			editor.commit(); // commit changes
		}
		/** @return the stored password's salt and hash ("salt:hash" in Base64), or "" */
		public String getstoredPassword()
		{	
			return pref.getString("currentpassword", "");
		}
	
	/**
	 * Example: a 16-byte random salt and a 256-bit (32-byte) PBKDF2-HMAC-SHA1 digest over 10000
	 * iterations encode to 24 and 44 Base64 characters (NO_WRAP adds no newlines), giving a
	 * 69-character "salt:hash" string. A fresh salt on each call means the same password stores a
	 * different string each time. To check a password, split on ":", decode the salt and re-derive
	 * with the same iteration count and length.
	 */
	private static String hash(String password) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// An unavailable PBKDF2 algorithm is rethrown unchecked, so storePassword fails before
			// anything is written.
			throw new IllegalStateException(e);
		}
	}
	
	//Shared Keys
	
	public void setUserLoggedIn(boolean userLoggedIn) {
		editor.putBoolean("userLoggedIn", userLoggedIn);
		editor.commit();
	}
	
	public boolean isUserLoggedIn() {
		// Defaults to false, so a fresh install counts as logged out; isDeviceValid behaves the
		// same way.
		return pref.getBoolean("userLoggedIn",false);
	}
	public String getToken()
	{
		return pref.getString("token", "");
	}
	
	public void setToken( String strToken)
	{
		editor.putString("token", strToken);
		editor.commit();
	}
	
	public void setdevicevalidstatus(boolean devicevalid)
	{
		editor.putBoolean("devicevalid", devicevalid);
		editor.commit();
	}
	
	public boolean isDeviceValid()
	{
		return pref.getBoolean("devicevalid", false);
	}



	public boolean getFacebookboolean() {
		return pref.getBoolean("facebookboolean", false);
	}

	public void setFacebookboolean(boolean login) {
		editor.putBoolean("facebookboolean", login);
		editor.commit();

	}

	/**
	 * Unlike most flags here, "show_coach_marks", "downlodCoachMarks" and "AfterdownlodCoachMarks"
	 * default to true, so those hints show until a setter stores false.
	 */
	public boolean getCoachMarkStatus() {
		return pref.getBoolean("show_coach_marks", true);
	}

	public void setCoachMarkStatus(boolean show) {
		editor.putBoolean("show_coach_marks", show);
		editor.commit();
	}

	/**
	 * The caller's packageid is used directly as the key, so it shares one namespace with the
	 * fixed keys in this class; an id equal to one of those keys overwrites that entry.
	 */
	public void setPackage(String packageid, String packageresponse) {
		editor.putString(packageid, packageresponse);
		editor.commit(); // commit

	}

	public String getPkg(String packageid) {
		// Returns "" when no response has been stored for that id.
		return pref.getString(packageid, "");
	}


	public void setPromoCode(String code) {
		editor.putString("promo_code", code);
		editor.commit();
	}

	public String getPromoCode() {
		return pref.getString("promo_code", "");
	}

	public void setDefaultFrag(int status) {
		editor.putInt("default_frag", status);
		editor.commit();
	}

	public int getDefaultFrag() {
		// Returns 0 when no fragment index has been saved.
		return pref.getInt("default_frag", 0);
	}


	public boolean getBundleScreenCoachMark() {
		return pref.getBoolean("coachMarkBundle", false);
	}

	public void setBundleScreenCoachMark(boolean show) {
		editor.putBoolean("coachMarkBundle", show);
		editor.commit();
	}
	public boolean showDownloadBundle() {
		return pref.getBoolean("downlodCoachMarks", true);
	}

	public void setDownloadBundle(boolean show) {
		editor.putBoolean("downlodCoachMarks", show);
		editor.commit();
	}
	public boolean showAfterDownloadBundle() {
		return pref.getBoolean("AfterdownlodCoachMarks", true);
	}

	public void setAfterDownloadBundle(boolean show) {
		editor.putBoolean("AfterdownlodCoachMarks", show);
		editor.commit();
	}



	public boolean getCreateShortcut()
	{
		return pref.getBoolean("createShortcut",false);
	}


	public void setCreateShortcut(boolean create)
	{
		editor.putBoolean("createShortcut",create);
		editor.commit();
	}

	/**
	 * Generic boolean access to any key in the same file; calling get on a key that holds a
	 * non-boolean value throws ClassCastException.
	 */
	public void save(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit(); // commit
	}

	public boolean get(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}




}
