/*
 * Static helpers exposing Android features: opening a URL, showing a toast, reading an APK entry's
 * CRC, reading the phone number and finishing the game. UI calls are posted through
 * Fs_Application.runUiThread; the rest run on the calling thread.
 */
package com.solvalia.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.solvalia.lib.Fs_Application;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class F_GameExt {

    public static void openUrl(String url) {
        // Built on the caller's thread and captured by the posted runnable; ACTION_VIEW lets the
        // system choose a handler.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        Fs_Application.runUiThread(new Runnable() {
            @Override
            public void run() {
                Fs_Application.getContext().startActivity(intent);
            }
        });
    }

    /**
     * 显示一个文本内容
     */
    public static void showText(final String text) {
        Fs_Application.runUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Fs_Application.getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static long getFileCrcInApk(String filename) {
        // Stays 0 if opening the APK throws IOException.
        long crc = 0;
        try {
            // Opens the installed APK itself as a zip, so filename is an entry path inside the
            // package.
            ZipFile zf = new ZipFile(Fs_Application.getContext().getApplicationContext().getPackageCodePath());
            ZipEntry ze = zf.getEntry(filename);
            crc = ze.getCrc();
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return crc;
    }

    public static String getPhoneNumber(){
        TelephonyManager telephony_manager =(TelephonyManager)Fs_Application.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Can be null or empty when the number is unavailable.
        return telephony_manager.getLine1Number();
    }

    public static void finishGame(){
        Fs_Application.runUiThread(new Runnable() {
            @Override
            public void run() {
                Fs_Application.getContext().finish();
            }
        });

    }

}
