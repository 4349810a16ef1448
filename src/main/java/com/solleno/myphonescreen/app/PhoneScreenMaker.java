/*
 * Composes a phone frame image with a screenshot and writes the result as a PNG under /sdcard/My
 * Phone Screen. Callers set the screenshot file and a ten-field phone data row first, then call
 * run with the frame's image stream. run scales the screenshot to fit the row's screen size and
 * draws it onto the frame, storing the result in finalImage. saveImage then encodes finalImage to
 * a timestamped file, which getFile returns afterwards.
 */
package com.solleno.myphonescreen.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

public class PhoneScreenMaker{
	private Bitmap finalImage;
	private File screenshotImageFile;
	/**
	 * Indices 5 and 6 hold the screen size and 7 and 8 the drawing offset, all as decimal integer
	 * strings.
	 */
	private String[] phoneDataArray;
	private File fileFinal;

	public void setScreenshotImage(File screenshotImageFile) {
		this.screenshotImageFile = screenshotImageFile;
	}
	
	public void setPhoneData(String[] phoneData) {
		this.phoneDataArray = phoneData;
	}
	
	public String run(InputStream phoneIS) {
		File f = new File("/sdcard/My Phone Screen/");
		if(!f.exists()) {
			f.mkdirs();
		}
		
		Bitmap phone = BitmapFactory.decodeStream(phoneIS);
		Bitmap screenTmp = BitmapFactory.decodeFile(screenshotImageFile.getPath());
		Bitmap screenshot;
		
		
		// Only two screen sizes are handled. A 1080x1920 screenshot for a 720-wide row exceeds the
		// limit and is scaled to 720x1280, while a 480x800 one is drawn unscaled.
		if(Integer.parseInt(phoneDataArray[5]) == 720 && Integer.parseInt(phoneDataArray[6]) >= 1080) {

			if(screenTmp.getWidth() > 720 || screenTmp.getHeight() > 1080) {
				screenshot = getResizedBitmap(screenTmp, 720, 1280);
				this.finalImage = overlayMark(phone, screenshot);
			}else {
				screenshot = screenTmp;
				this.finalImage = overlayMark(phone, screenshot);
			}

		}else if(Integer.parseInt(phoneDataArray[5]) == 480 && Integer.parseInt(phoneDataArray[6]) == 800) {

			if(screenTmp.getWidth() > 480 || screenTmp.getHeight() > 800) {
				screenshot = getResizedBitmap(screenTmp, 480, 800);
				this.finalImage = overlayMark(phone, screenshot);
			}else {
				screenshot = screenTmp;
				this.finalImage = overlayMark(phone, screenshot);
			}

		}else {
			// Any other screen size returns this message and leaves finalImage unchanged.
			return "Screenshot dimensions error";
		}

		return "Phone added";
	}
	
	/**
	 * The output has the frame's size and pixel config, and the screenshot is drawn over the frame
	 * at the row's offset, so anything past the frame's edges is cut off.
	 */
	private Bitmap overlayMark(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		canvas.drawBitmap(bmp1, 0, 0, paint);
		canvas.drawBitmap(bmp2, Float.parseFloat(phoneDataArray[7]), Float.parseFloat(phoneDataArray[8]), paint);
		
		return bmOverlay;
	}
	
	public boolean saveImage() {
        // Built with the Date getters: getDay is the weekday (0 to 6), getMonth counts from 0 and
        // getYear counts years since 1900.
        String date = Calendar.getInstance().getTime().getDay()+"_"+Calendar.getInstance().getTime().getMonth()+"_"+Calendar.getInstance().getTime().getYear()+"__"+Calendar.getInstance().getTime().getHours()+"_"+Calendar.getInstance().getTime().getMinutes()+"_"+Calendar.getInstance().getTime().getSeconds();

        FileOutputStream out = null;

        try {
               String filePath = "/sdcard/My Phone Screen/screenshot_"+date+".png";
               out = new FileOutputStream(filePath);
            this.finalImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            File f = new File(filePath);
            // Success is judged by the file existing after compress; any exception is printed and
            // ends in false.
            if(!f.exists()) {
            	return false;
            }else {
            	fileFinal = f;
            	return true;
            }
        } catch (Exception e) {
               e.printStackTrace();
        } finally {
               try{
                   out.close();
               } catch(Throwable ignore) {}
        }
        return false;
	}
	
	public File getFile() {
		return fileFinal;
	}
	
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    // Each axis scales on its own. For example, 1080x1920 to 720x1280 gives 720/1080 and
	    // 1280/1920, both about 0.667.
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
	    // "RECREATE" THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	    
	    Bitmap result = resizedBitmap.copy(Bitmap.Config.ARGB_8888,true);
		
		Canvas canv = new Canvas(result);
		canv.drawBitmap(result, 0, 0, paint);
		canv.save();
		
	    return resizedBitmap;
	}
	
}
