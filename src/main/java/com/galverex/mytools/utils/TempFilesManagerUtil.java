/*
 * Builds and deletes file paths inside the temporary cache directory that StorageUtils returns.
 * The normal audio and image names carry a DateUtil.getTimeEx timestamp. The temp helpers instead
 * reuse the fixed names AUDIO_FILE.amr and IMAGE_FILE.jpg, so they name the same path every time.
 * clearFiles deletes whatever FileUtils lists in that directory.
 */
package com.galverex.mytools.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TempFilesManagerUtil {
	private static String tag = TempFilesManagerUtil.class.getSimpleName();
	
	public static void clearFiles(Context context){
		List<String> list = getFiles(context);
		// A null or empty listing means there is nothing to delete.
		if(null == list || (list != null && list.size() <= 0))
			return;
		for(int i = 0; i < list.size(); i++)
		{
			// Each listed entry is joined to the cache path, so entries are treated as names
			// inside that directory; the result of File.delete is ignored.
			String strPath = getHomePath(context) + "/" + list.get(i);
			File file = new File(strPath);
			if(file.exists()){
				file.delete();
			}
		}
		return;
	}
	
	public static String getHomePath(Context context){
		return StorageUtils.getTempCacheDirectory(context).getAbsolutePath();
	}
	
	public static List<String> getFiles(Context context){
		List<String> list = FileUtils.getFiles(
				StorageUtils.getTempCacheDirectory(context).getAbsolutePath(),
				false);
		return list;
	}
	
	
	public static void delNormalAudioFile(Context context,String fileName){
		File audioFile = new File(fileName);
		if(audioFile.exists()){
			audioFile.delete();
		}
	}
	
	public static String getNormalAudioFileName(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		String strAudioFileName = file.getAbsolutePath() + "/" 
				+ DateUtil.getTimeEx(new Date()) + ".amr";
		return strAudioFileName;
	}
	
	public static void delNormalImageFile(Context context,String fileName){
		File imageFile = new File(fileName);
		if(imageFile.exists()){
			imageFile.delete();
		}
	}
	
	public static String getNormalImageFileName(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		String strImageFileName = file.getAbsolutePath() + "/" 
				+ DateUtil.getTimeEx(new Date()) + ".jpg";
		return strImageFileName;
	}
	
	public static boolean haveNormalAudioFile(String fileName){
		// A blank or null name counts as absent without touching the file system.
		if(StringUtils.isBlank(fileName)){
			return false;
		}else{
			File file = new File(fileName);
			return file.exists();
		}
	}
	
	public static boolean haveNormalImageFile(String fileName){
		if(StringUtils.isBlank(fileName)){
			return false;
		}else{
			File file = new File(fileName);
			return file.exists();
		}
	}
	
	/**
	 * These fixed names are shared by the temp get, have and del helpers, so all of them address
	 * the same single file.
	 */
	private static String AUDIO_FILE = "AUDIO_FILE.amr";
	private static String IMAGE_FILE = "IMAGE_FILE.jpg";
	
	public static void delTempAudioFile(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		File audioFile = new File(file.getAbsolutePath() + "/" + AUDIO_FILE);
		if(audioFile.exists()){
			audioFile.delete();
		}
	}
	
	public static String getTempAudioFileName(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		String strAudioFileName = file.getAbsolutePath() + "/" + AUDIO_FILE;
		return strAudioFileName;
	}
	
	public static void delTempImageFile(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		File imageFile = new File(file.getAbsolutePath() + "/" + IMAGE_FILE);
		if(imageFile.exists()){
			imageFile.delete();
		}
	}
	
	public static String getTempImageFileName(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		String strImageFileName = file.getAbsolutePath() + "/" + IMAGE_FILE;
		return strImageFileName;
	}
	
	public static String getLocalHeadImageFileName(Context context){
		File file = StorageUtils.getTempCacheDirectory(context);
		// Names the file by the current time to the second, with no extension, so two calls within
		// one second return the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String name = sdf.format(new Date());
		String strImageFileName = file.getAbsolutePath() + "/" + name;
		return strImageFileName;
	}
	
	/**
	 * Checks the fixed AUDIO_FILE path, not the timestamped normal files.
	 */
	public static boolean haveTempAudioFile(Context context){
		File file = new File(getTempAudioFileName(context));
		return file.exists();
	}
	
	public static boolean haveTempImageFile(Context context){
		File file = new File(getTempImageFileName(context));
		return file.exists();
	}
}
