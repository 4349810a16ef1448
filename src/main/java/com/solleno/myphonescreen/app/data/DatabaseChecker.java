/*
 * Replaces the database at the given path with a fresh copy of the bundled devices.sqlite asset on
 * every call.
 */
package com.solleno.myphonescreen.app.data;

import android.content.res.AssetManager;

import com.solleno.myphonescreen.app.MyPhoneScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseChecker {
	
	public static void check(MyPhoneScreen mps, String databaseFilePath) throws IOException {
        File file = new File(databaseFilePath);
        
        // An existing file is deleted so the copy starts from empty; otherwise only its parent
        // folders are created.
        if (file.exists()) {
            file.delete();
        }
        else {
            // Create the containing folders, not the database path itself
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        
        AssetManager assetManager = mps.getApplicationContext().getAssets();
        OutputStream output = null;
        InputStream input = null;
        
        output = new FileOutputStream(databaseFilePath);
        
        // Copies in 100-byte chunks until read returns -1; any IOException goes to the caller.
        byte[] buffer = new byte[100];

        input = assetManager.open("devices.sqlite");        
        int length;
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
        input.close();
        output.close();
    }
}
