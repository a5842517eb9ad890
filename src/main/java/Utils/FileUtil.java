/*
 * Keeps a persistent map from ObjectId to the path of a cached file, plus helpers for cache paths,
 * file names, Base64 conversion and writing bytes to files. The map is loaded from a serialized
 * file under cachePath when the class initializes, and addCache rewrites that file after every
 * insertion. getCache checks that the file still exists on disk and drops from memory any entry
 * whose file is gone. Loading accepts only the classes that a Hashtable of ObjectId to String
 * needs.
 */
package Utils;

import CustomClass.FPManage;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;

import org.bson.types.ObjectId;

public class FileUtil {

	private static final String TAG = "FileUtil";
	/**
	 * Starts empty and stays empty when the info file is missing or unreadable.
	 */
	static Hashtable<ObjectId, String> fileCache = new Hashtable<ObjectId, String>();
	public static String cachePath = Environment.getExternalStorageDirectory() + "/chedeer/fileCache";
	static String cacheInfoPath = cachePath + "/info";
	
	static{
		// Runs once when the class is first used, so lookups see the saved entries from the start.
		loadFileCache(cacheInfoPath);
	}

	/**
	 * The name is a new ObjectId, so every call gives a path of its own.
	 */
	public static String makeCacheFilename(String suff) {
		return cachePath + "/" + new ObjectId().toHexString() + suff;
	}

	public static void loadFileCache(String cacheInfoFile) {
		try {
			FileInputStream fis = new FileInputStream(cacheInfoFile);
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Each class in the stream is checked before it is resolved. Anything that
					// isCacheClass rejects aborts the read with InvalidClassException, which is
					// caught below and leaves the current map in place.
					if (!isCacheClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in file cache");
					}
					return super.resolveClass(desc);
				}
			};
			// Replaces the whole map, so entries added before loading are not kept.
			fileCache = (Hashtable<ObjectId, String>) ois.readObject();
			ois.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isCacheClass(String name) {
		String objectIdName = ObjectId.class.getName();
		// "[B" is the JVM name for byte[], and the $ prefix admits ObjectId's nested classes.
		return name.equals(Hashtable.class.getName())
				|| name.equals(String.class.getName())
				|| name.equals("[B")
				|| name.equals(objectIdName)
				|| name.startsWith(objectIdName + "$");
	}

	/**
	 * Synchronized so two callers never write the info file at the same time.
	 */
	public static synchronized void saveFileCache(String cacheInfoFile) {
		try {
			FileOutputStream fos = new FileOutputStream(cacheInfoFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(fileCache);
			oos.flush();
			oos.close();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addCache(ObjectId id, String filename) {
		fileCache.put(id, filename);
		saveFileCache(cacheInfoPath);
	}

	public static String getCache(ObjectId id) {
		String filename = fileCache.get(id);
		if (filename == null)
			return null;
		else {
			File file = new File(filename);
			if (!file.exists()) {
				// The entry is removed only in memory; the info file keeps it until the next save.
				fileCache.remove(id);
				return null;
			}
		}
		return filename;
	}
	
	/**
	 * @Description:获取缓存文件
	 * @param imageUri
	 * @return
	 */
	public static File getCacheFile(String imageUri) {
		File cacheFile = null;
		try {
			// Returns null unless external storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				String fileName = getFileName(imageUri);
				// The getCarModels() string is appended directly to the storage path, so it has to
				// carry its own leading separator to form a subdirectory.
				File dir = new File(sdCardDir.getCanonicalPath()+FPManage.getCarModels());
				
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				// Only the directory is created here; the file may not exist yet, as the log line
				// reports.
				cacheFile = new File(dir, fileName);
				Log.i(TAG, "exists:" + cacheFile.exists() + ",dir:" + dir + ",file:" + fileName);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "getCacheFileError:" + e.getMessage());
		}
		return cacheFile;
	}
	
	/**
	 * @Description:获取文件名
	 * @param path
	 * @return
	 */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1, so the whole path is returned.
		int index = path.lastIndexOf("/");
		return path.substring(index + 1);
	}
	/**
	 * @Description:获取文件类型
	 * @param path
	 * @return
	 */
	public static String getFileType(String path){
		// For photo.jpg this gives jpg; a name without a dot is returned whole.
		int index = getFileName(path).lastIndexOf(".");
		return getFileName(path).substring(index + 1);
	}
	
	//文件转化成为字符串
	public static String FileToString(String path)
	{
		String str="";
		try {
			File file=new File(path);  
			FileInputStream inputFile = new FileInputStream(file);  
			// The buffer is sized from file.length(), and any exception leaves the result as an
			// empty string.
			byte[] buffer = new byte[(int)file.length()];  
			inputFile.read(buffer);  
			inputFile.close();  
			// Base64.DEFAULT output includes line breaks.
			str=Base64.encodeToString(buffer, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return str;
	}
	
	//字符串转化成为文件
	public static String StringToFile(String base64Code,String Path,String Name)
	{
		// The input is type;base64, so png;<data> is written to Path/Name.png. Without a
		// semicolon, substring throws here, before the try.
		int index = base64Code.indexOf(";");
		String Type = base64Code.substring(0, index);
		String str = base64Code.substring(index+1);
		byte[] buffer = Base64.decode(str, Base64.DEFAULT);
		String ReturnPath="";
		try {
			ReturnPath = Path+"/"+Name+"."+Type;
			FileOutputStream out = new FileOutputStream(ReturnPath);
			out.write(buffer);
			out.close();
		} catch (Exception e) {
			// A failed write returns an empty string instead of throwing.
			ReturnPath = "";
		}
		return ReturnPath;
	}
	
	public static String StringToFileNew(String base64Code,String Path,String Name)
	{
		// Splits and writes the same way as StringToFile, decoding the data part inline.
		int index = base64Code.indexOf(";");
		String Type = base64Code.substring(0, index);
		byte[] buffer = Base64.decode(base64Code.substring(index+1), Base64.DEFAULT);
		String ReturnPath="";
		try {
			ReturnPath = Path+"/"+Name+"."+Type;
			FileOutputStream out = new FileOutputStream(ReturnPath);
			out.write(buffer);
			out.close();			
		} catch (Exception e) {
			ReturnPath = "";
		}
		return ReturnPath;
	}
	public static File stringToFile(String res) throws Exception {
		byte[] data = Base64.decode(res, Base64.DEFAULT);
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rjcache" + File.separator + "chatRecord";

		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		//创建新的文件
		File distFile = File.createTempFile("recRecord", ".jpg");
		return byteToFile(data, distFile.getAbsolutePath());
	}

	public static File byteToFile(byte[] buf, String filePath)
			throws Exception {
		BufferedOutputStream bos = null;

		FileOutputStream fos = null;

		// getFile first creates any missing parent directories.
		File file = getFile(filePath);

		fos = new FileOutputStream(file);

		bos = new BufferedOutputStream(fos);

		bos.write(buf);

		if (bos != null)

			bos.close();

		if (fos != null)

			fos.close();

		return file;

	}

	public static File getFile(String fullFileName) {
		String[] paths = fullFileName.split("/");
		String path = paths[0];
		// Walks every segment except the last and creates each directory level; for /a/b/c.txt the
		// parts are empty, a, b and c.txt, so /a and then /a/b are made.
		for (int i = 1; i < paths.length - 1; i++) {
			path = path + "/" + paths[i];
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		}

		return new File(fullFileName);
	}

}
