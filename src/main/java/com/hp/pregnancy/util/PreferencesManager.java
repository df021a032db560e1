/*
 * One singleton wraps a private SharedPreferences file, with typed getters and setters and
 * encrypted string entries. For an encrypted entry both the key and the value go through encrypt
 * before storage. A lookup encrypts the key again and relies on getting the same text, so
 * encryption must be deterministic. Every failure in the cipher path is logged and turns into
 * null. Writers then store nothing, and readers return their default.
 */
package com.hp.pregnancy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.hp.pregnancy.base.PregnancyAppDelegate;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The app's settings, kept in one SharedPreferences file. getInstance() takes its context from
 * the Application (PregnancyAppDelegate), as its callers give it none.
 *
 * The encrypted entries (putEncryptedString and the like) hold the user's profile (names,
 * relation, location, e-mail): the key and the value are stored DES encrypted, with this class's
 * own cipher key, and read back decrypted. They are not the purchase flag, which
 * PregnancyAppUtils.writeToPref/readPref keep with their own hidden key.
 */
public class PreferencesManager {

    private static final String TAG = "PreferencesManager";
    private static final String PREFS_NAME = "PregnancyAppPreferences";
    private static final String CIPHER_KEY = "PregnancyProfilePrefs";

    /**
     * Created on first use and shared for the life of the process.
     */
    private static PreferencesManager sInstance;

    private final SharedPreferences mPrefs;

    private PreferencesManager(Context context) {
        // The application context lets the singleton outlive any Activity without holding one.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreferencesManager(PregnancyAppDelegate.getInstance());
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public boolean checkPrefKey(String key) {
        return mPrefs.contains(key);
    }

    public boolean checkPrefEncryptedKey(String key) {
        // The key is stored only in encrypted form, so the lookup must encrypt it the same way.
        String encryptedKey = encrypt(key);
        return encryptedKey != null && mPrefs.contains(encryptedKey);
    }

    public void putEncryptedString(String key, String value) {
        String encryptedKey = encrypt(key);
        String encryptedValue = encrypt(value);
        // If either encryption fails, nothing is written and any old value stays.
        if (encryptedKey != null && encryptedValue != null) {
            putString(encryptedKey, encryptedValue);
        }
    }

    public String getEncryptedString(String key, String defValue) {
        String encryptedKey = encrypt(key);
        if (encryptedKey == null) {
            return defValue;
        }
        // Reads the raw stored text; a missing entry gives the default without decrypting.
        String encryptedValue = mPrefs.getString(encryptedKey, null);
        if (encryptedValue == null) {
            return defValue;
        }
        String value = decrypt(encryptedValue);
        // A value that fails to decrypt also gives the default, so callers never see ciphertext.
        return value != null ? value : defValue;
    }

    private static Cipher getCipher(int mode) {
        try {
            // Builds a fresh cipher on each call. DESKeySpec takes the first 8 bytes of the key
            // material.
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(CIPHER_KEY.getBytes("UTF8")));
            // Plain "DES" with no IV encrypts equal input to equal output, which the encrypted key
            // lookups depend on.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(mode, key);
            return cipher;
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            LogUtils.w(TAG, "No cipher for encrypted preferences: " + e.getMessage());
            return null;
        }
    }

    private static String encrypt(String text) {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
        // A null text gives null, so putEncryptedString with a null value stores nothing.
        if (cipher == null || text == null) {
            return null;
        }
        try {
            // NO_WRAP keeps line breaks out of the text, which is also used as a preference key.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            LogUtils.w(TAG, "Encryption failed: " + e.getMessage());
            return null;
        }
    }

    private static String decrypt(String text) {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
        if (cipher == null) {
            return null;
        }
        try {
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF8");
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.w(TAG, "Decryption failed: " + e.getMessage());
            return null;
        }
    }
}
