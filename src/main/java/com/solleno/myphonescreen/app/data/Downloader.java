/*
 * Runs a pack download on a background thread and, when it ends, posts an empty message to a
 * Handler that dismisses the progress dialog held by the PackDownloader it was given. Only the
 * vendor string "Google" triggers a download; any other value goes straight to the dismiss
 * message. Both download methods stream into a ".part" file, rename it to the target path, and
 * skip the transfer if the target already exists.
 */
package com.solleno.myphonescreen.app.data;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;

public class Downloader extends Thread{
	
	public static final String googlePackURL = System.getProperty("myphonescreen.googlePackURL", "https://downloads.example/packs/Pack%20Google.zip?dl=1&token_hash=YOUR_TOKEN_HASH");

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs this
     * Downloader and runs the dismiss there; constructing it needs a thread with a Looper.
     */
    private Handler handler = new Handler() {
      public void handleMessage(Message msg) {
    	  pack.getPDialog().dismiss();
      }

    };
    

	private String vendor;
	private String destFilePath;
	private PackDownloader pack;
	
	public Downloader(String destFilePath, String vendor, PackDownloader pack) {
		this.destFilePath = destFilePath;
		this.vendor = vendor;
		this.pack = pack;
	}
	
	@Override
	public void run() {
		
		switch(this.vendor) {		
		case "Google":
			try {
				downloadGooglePack();
			} catch (IOException e) {
				e.printStackTrace();
			}
		break;
		}
		
        // Sent after success or a caught IOException alike, so the dialog is dismissed either way.
        handler.sendEmptyMessage(0);
	}
	
	public File downloadGooglePack() throws IOException {
		URL url;
		InputStream is;
		HttpURLConnection con;
		File streamFile;
		File partFile;
		FileOutputStream fw;
		byte[] buffer = null;
		int bytes_read;
		File result;

		if (googlePackURL == null)
			result = null;
		else {
			url = new URL(googlePackURL);
			con = (HttpURLConnection) url.openConnection();
			con.setUseCaches(true);
			is = con.getInputStream();
			// The connection is opened before this check, so an existing target still costs a
			// request but is returned without being rewritten.
			streamFile = new File(this.destFilePath);

			if (!streamFile.exists()) {
				partFile = new File(this.destFilePath + ".part");
				fw = new FileOutputStream(partFile);
				buffer = new byte[1024];
				while (true) {
					bytes_read = is.read(buffer);
					if (bytes_read == -1)
						break;
					fw.write(buffer, 0, bytes_read);
				}
				fw.flush();
				fw.close();
				partFile.renameTo(streamFile);
			}

			result = streamFile;
		}
		return result;
	}
    
    /**
     * Same transfer as downloadGooglePack, with the URL and target given by the caller; a null URL
     * returns null.
     */
    public File getFile(final String urlStr, String destFilePath) throws IOException, URISyntaxException {
        URL url;
        InputStream is;
        HttpURLConnection con;
        File streamFile;
        File partFile;
        FileOutputStream fw;
        byte[] buffer = null;
        int bytes_read;
        File result;
        if (urlStr == null) {
            result = null;
        } else {
            url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setUseCaches(true);
            is = con.getInputStream();
            streamFile = new File(destFilePath);
            if (!streamFile.exists()) {
                partFile = new File(destFilePath + ".part");
                fw = new FileOutputStream(partFile);
                buffer = new byte[1024]; 
                while ((bytes_read = is.read(buffer)) != -1) {
                fw.write(buffer, 0, bytes_read); 
                }
               fw.flush();
               fw.close(); 
               partFile.renameTo(streamFile);
            } 
            result = streamFile;
        }
        return result;
    }

}
