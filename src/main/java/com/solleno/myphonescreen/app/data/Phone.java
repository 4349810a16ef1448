/*
 * Holds one device record read from the database: identity, vendor, sizes, the point where the
 * screenshot is placed, and a file name. PhoneScreenDataReader fills it from cursor columns 0 to 9
 * in field order and flattens it into a string array.
 */
package com.solleno.myphonescreen.app.data;

public class Phone {
	private String Id;
	private String Name;
	private String Vendor;
	/**
	 * Stored and copied to phoneData[3] and [4]; the frame drawing uses the frame image's own
	 * size.
	 */
	private int Width;
	private int Heigth;
	/**
	 * Screen size, copied to phoneData[5] and [6], which PhoneScreenMaker matches against 720 or
	 * 480 wide.
	 */
	private int ScreenshotWidth;
	private int ScreenshotHeigth;
	/**
	 * Offset at which PhoneScreenMaker draws the screenshot over the phone frame, via phoneData[7]
	 * and [8].
	 */
	private int PointPutScreenX;
	private int PointPutScreenY;
	private String FileName;
	
	private String phoneId;
	
	public void load() {
		
	}
	
	// SETTERS
	public void setId(String id) {
		this.Id = id;
	}
	
	public void setName(String name) {
		this.Name = name;
	}
	
	public void setVendor(String vendor) {
		this.Vendor = vendor;
	}
	
	public void setWidth(int width) {
		this.Width = width;
	}
	
	public void setHeigth(int heigth) {
		this.Heigth = heigth;
	}
	
	public void setScreenshotWidth(int screenshotWidth) {
		this.ScreenshotWidth = screenshotWidth;
	}
	
	public void setScreenshotHeigth(int screenshotHeigth) {
		this.ScreenshotHeigth = screenshotHeigth;
	}
	
	public void setPointPutScreenX(int pointPutScreenX) {
		this.PointPutScreenX = pointPutScreenX;
	}
	
	public void setPointPutScreenY(int pointPutScreenY) {
		this.PointPutScreenY = pointPutScreenY;
	}
	
	public void setFileName(String fileName) {
		this.FileName = fileName;
	}
	
	// GETTERS
	public String getId() {
		return this.Id;
	}
	
	public String getName() {
		return this.Name;
	}
	
	public String getVendor() {
		return this.Vendor;
	}
	
	public int getWidth() {
		return this.Width;
	}
	
	public int getHeigth() {
		return this.Heigth;
	}
	
	public int getScreenshotWidth() {
		return this.ScreenshotWidth;
	}

	public int getScreenshotHeigth() {
		return this.ScreenshotHeigth;
	}
	
	public int getPointPutScreenX() {
		return this.PointPutScreenX;
	}
	
	public int getPointPutScreenY() {
		return this.PointPutScreenY;
	}
	
	public String getFileName() {
		return this.FileName;
	}
}
