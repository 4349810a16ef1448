/*
 * Checks for a vendor's pack under the app's data folder on external storage and asks the user
 * whether to download it. A yes answer shows a blocking progress dialog and starts a Downloader
 * thread, which dismisses that dialog through getPDialog.
 */
package com.solleno.myphonescreen.app.data;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.solleno.myphonescreen.app.MyPhoneScreen;

import java.io.File;

public class PackDownloader {

	private String dataFolder = "/sdcard/Android/data/com.solleno.myphonescreen.app/";
	public ProgressDialog pd;
	private MyPhoneScreen mps;

	public PackDownloader(MyPhoneScreen mps) {
		this.mps = mps;
	}
	
	/**
	 * For "Google" the folder is .../Phones/Google/ and the zip checked is GooglePack.zip, the
	 * same path downloadPack writes to.
	 */
	public void checkPack(String vendor) {
		File f = new File(dataFolder+"Phones/"+vendor+"/");
		if(!f.exists()) {
			 f.mkdirs();
			 Toast.makeText(mps, vendor+" Pack Folder created", Toast.LENGTH_LONG).show();
			 
			 // Pose la question:
			 showDownloadDialog(vendor);
			 
		}else {
			Toast.makeText(mps, "Google Pack Folder exists", Toast.LENGTH_LONG).show();
			if(!new File(f, vendor+"Pack.zip").exists()) {
				showDownloadDialog(vendor);
			}
		}
	}
	
	public void showDownloadDialog(final String vendor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mps);
		builder.setTitle("Download pack");
		builder.setMessage("Do you want to download the "+vendor+" Pack ?");
		
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				downloadPack(vendor);
			}
		});

		// A null listener just closes the dialog.
		builder.setNegativeButton("No", null);

		builder.show();
	}
	
	public void downloadPack(String vendor) {
		switch(vendor) {
		case "Samsung":
			break;
		case "Google":
			// Indeterminate and not cancelable; pd is assigned before the thread starts because
			// the thread's handler reads it.
			pd = ProgressDialog.show(this.mps, "Downloading", "We downloading the "+vendor+" Pack...",true, false);
			Downloader download = new Downloader(this.dataFolder+"Phones/Google/GooglePack.zip", vendor, this);
			download.start();
			break;
		default:
			break;
		}
	}
	
	public ProgressDialog getPDialog() {
		return this.pd;
	}
}
