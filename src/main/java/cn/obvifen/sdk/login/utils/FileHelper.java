/*
 * Writes files under a directory on external storage, where dir is appended as text to the storage
 * root before filename. Both writers delete any existing file and create an empty one first.
 * saveFileToSdcard copies a whole input stream in 4096-byte chunks and removes the partial file if
 * anything fails. getFileNameFromUrl gives the last path part of a URL.
 */
package cn.obvifen.sdk.login.utils;

import android.os.Environment;

import cn.obvifen.sdk.common.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FileHelper {
	
	/**
	 * Returns null when storage is not mounted or any step throws. The caller owns the returned
	 * stream and must close it.
	 */
	public static OutputStream getOutputStreamFromSdcard(String dir, String filename){
        OutputStream fosOutputStream = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	try {
       		 
				// dir is joined as plain text, so "/cache" gives <root>/cache, while "cache"
				// without the slash would be glued onto the root's last name.
				File file = new File(Environment.getExternalStorageDirectory().toString()
						+dir, filename);
				File deafultDir = file.getParentFile(); 
				if(!deafultDir.exists()) deafultDir.mkdirs();
				if(file.exists()) file.delete();
				file.createNewFile();
				
				fosOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			} catch (Exception e) {
				Logger.print_red(e.getLocalizedMessage());
			}
        }
        return fosOutputStream;
	}
	
	/**
	 * Checks only existence, without first checking that storage is mounted.
	 */
	public static boolean isFileSaved(String dir, String filename){
		File file = new File(Environment.getExternalStorageDirectory().toString()
						+dir, filename);
		return file.exists();
	}
	
	/**
	 * Returns the written file, or null on failure. The given input stream is closed on both the
	 * success and the failure path.
	 */
	public static File saveFileToSdcard(InputStream object, String dir, String filename){
        File  file = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	return null;
        }
        else {
        	BufferedInputStream fis = null;
        	BufferedOutputStream fos = null;
        	try {
       		 
				file = new File(Environment.getExternalStorageDirectory().toString()
						+dir, filename);
				File deafultDir = file.getParentFile(); 
				if(!deafultDir.exists()) deafultDir.mkdirs();
				if(file.exists()) file.delete();
				file.createNewFile();
				
				byte[] buf = new byte[4096];
				fis = new BufferedInputStream(object);
				fos = new BufferedOutputStream(new FileOutputStream(file));
				
				int count;
				while(true){
					count = fis.read(buf, 0, buf.length);
					if(count!=-1){
						fos.write(buf, 0, count);
					}
					else{
						fos.flush();
						break;
					}
				}
				
				fis.close();
				fos.close();
				
			} catch (Exception e) {
				Logger.print_red(e.getLocalizedMessage());
				try {
					if(fis!=null) fis.close();
					if(fos!=null) fos.close();
				} catch (Exception ex) {
				}
				// Removing the partial file keeps isFileSaved from reporting an incomplete copy.
				if(file.exists()) file.delete();
				return null;
			}
        }
        return file;
	}
	
	/**
	 * For a URL whose path and query are "/a/b/pic.png?x=1", getFile() returns that text and
	 * getName() gives "pic.png?x=1". A malformed URL gives null.
	 */
	public static String getFileNameFromUrl(String strUrl){
		String fnString = null;
		try {
			URL url = new URL(strUrl);
			fnString = new File(url.getFile()).getName();
		} catch (MalformedURLException e) {
		}
		return fnString;
	}
}
