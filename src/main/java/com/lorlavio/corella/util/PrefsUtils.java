/*
 * Small static helpers: typed reads and writes on one private preferences file named app_setting,
 * an MD5 hex digest of a string, and saving a bitmap to a file as JPEG. Each getter returns the
 * given default when the key is missing. Each putter writes with commit(), which blocks until the
 * value is stored and returns whether it succeeded.
 */
package com.lorlavio.corella.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class PrefsUtils {

    /**
     * Reading a key that was stored with another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public static int getInt2(Context context, String key, int value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt(key, value);
    }

    public static boolean getBoolean2(Context context, String key, boolean value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean(key, value);
    }

    public static String getString2(Context context, String key, String value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString(key, value);
    }

    public static boolean putString2(Context context, String key, String value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean putBoolean2(Context context, String key, boolean value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt2(Context context, String key, int value) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset. A null s throws inside the try, and
            // the method then returns an empty string, as it does when MD5 is unavailable.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer sb = new StringBuffer();
            for (byte b : messageDigest) {
                // Masking with 0xFF turns negative bytes into 0..255, and a single digit is
                // padded: byte 0x0a gives "0a", so the result is always 32 hex characters.
                String h = Integer.toHexString(b & 0xFF);
                if (h.length() == 1)
                    sb.append('0');
                sb.append(h);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static  Boolean saveBitmap(Context context, Bitmap bitmap, File f, int quality){
        FileOutputStream fos = null;
        Boolean success = true;
        if(bitmap!=null) {
            try{
                fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }catch (FileNotFoundException e){
                success = false;
                e.printStackTrace();
            }
            // Closes the stream only if it was opened; a close failure is printed and the method
            // still returns true.
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            success = false;
        }
        return success;
    }

}
