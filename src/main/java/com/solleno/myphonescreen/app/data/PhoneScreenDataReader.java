/*
 * Reads device rows from an SQLite file opened read-only in the constructor.
 * readAllPhonesNameByVendor queries the Smartphones table and returns each row as ten strings in
 * column order, built through a Phone object; this is the array PhoneScreenMaker consumes.
 * readPhoneDatas queries the Phones table by id and returns the Phone itself.
 */
package com.solleno.myphonescreen.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

public class PhoneScreenDataReader {
	private String databaseFileName;
	private SQLiteDatabase db;
	private String databaseTable;
	
	public PhoneScreenDataReader(String databaseFileName, String user, String pwd) {
		this.databaseFileName = databaseFileName;
		
		// The file must already exist at this path, for example as copied by
		// DatabaseChecker.check; openDatabase throws if it cannot be opened.
		db = SQLiteDatabase.openDatabase(databaseFileName, null, SQLiteDatabase.OPEN_READONLY);
	}

	public void readAllPhonesDatasByVendor(String vendor) {	
		Cursor c = db.rawQuery("SELECT * FROM Phones WHERE Vendor=?", new String[]{"1"});	
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			c.moveToNext();
		}
		
		c.close();
	}
	
	public Vector<String[]> readAllPhonesNameByVendor(String vendor) {	
		Cursor c = db.rawQuery("SELECT * FROM Smartphones WHERE Vendor=?", new String[]{vendor});	
		
		String[] phoneData;
		Vector<String[]> phoneArray = new Vector<String[]>();
		
		// With no matching rows moveToFirst fails, isAfterLast is true and an empty Vector is
		// returned.
		c.moveToFirst();
		while(!c.isAfterLast()){
			
			phoneData = new String[10];
			
			Phone p = new Phone();
			p.setId(c.getString(0));
			p.setName(c.getString(1));
			p.setVendor(c.getString(2));
			
			p.setWidth(c.getInt(3));
			p.setHeigth(c.getInt(4));
			
			p.setScreenshotWidth(c.getInt(5));
			p.setScreenshotHeigth(c.getInt(6));
			
			p.setPointPutScreenX(c.getInt(7));
			p.setPointPutScreenY(c.getInt(8));
			 
			p.setFileName(c.getString(9));
			
			phoneData[0] = p.getId();
			phoneData[1] = p.getName();
			phoneData[2] = p.getVendor();
			
			// Integer columns are stored as decimal strings, e.g. a screenshot width of 720
			// becomes "720", which PhoneScreenMaker parses back.
			phoneData[3] = String.valueOf(p.getWidth());
			phoneData[4] = String.valueOf(p.getHeigth());
			
			phoneData[5] = String.valueOf(p.getScreenshotWidth());
			phoneData[6] = String.valueOf(p.getScreenshotHeigth());
			
			phoneData[7] = String.valueOf(p.getPointPutScreenX());
			phoneData[8] = String.valueOf(p.getPointPutScreenY());
			
			phoneData[9] = p.getFileName();
			
			phoneArray.add(phoneData);
			c.moveToNext();
		}
		
		c.close();
		
		return phoneArray;
	}
	
	public Phone readPhoneDatas(String phoneId) {	
		Cursor c = db.rawQuery("SELECT * FROM Phones WHERE Id=?", new String[]{phoneId});
		
		// Only the first matching row is read; with no match the getString call below throws.
		c.moveToFirst();
		
		Phone p = new Phone();
		p.setId(c.getString(0));
		p.setName(c.getString(1));
		p.setVendor(c.getString(2));
		
		p.setWidth(c.getInt(3));
		p.setHeigth(c.getInt(4));
		
		p.setScreenshotWidth(c.getInt(5));
		p.setScreenshotHeigth(c.getInt(6));
		
		p.setPointPutScreenX(c.getInt(7));
		p.setPointPutScreenY(c.getInt(8)); 
		
		p.setFileName(c.getString(9));
		
		return p;
	}
}
