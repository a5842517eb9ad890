/*
 * Builds the app's folder tree under a CarWash root and creates each folder on disk. The root is
 * on external storage when it is mounted; otherwise it is the files directory of the service, or
 * the system root. The constructor stores that files directory in a static field, so static
 * helpers called before any FPManage exists fall back to the system root. Init() fills the shared
 * car-model, download and chat paths, and Init(String) adds the per-user folders.
 */
package CustomClass;

import android.app.Service;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径管理器
 */
public class FPManage {
	public static String Folder_CarModel="CarModels";
	public static String Folder_ShareImages="ShareImages";
	public static String Folder_Images="Images";
	//聊天内容
	public static String Folder_ChatContents="ChatContents";	
	public static String Folder_ChatContentAudios="Audios";		
	public static String Folder_ChatContentImages="Images";		
	
	
	Service m_Service=null;
	//应用内部文件目录
	private static File s_FilesDir=null;
	String AppPath="";
	//用户目录
	public String UserPath = "";
	//用户文件目录
	public String UserImages = "/UserImages";	
	//其他文件下载的路径
	public String DownloadPath="/DownloadPath";
	//车的模型路径
	public String CarModels="";
	//聊天语音的存放路径
	public String ChatAudios="";	
	//聊天图片的存放路径
	public String ChatImage="";	
	
	
	public FPManage(Service _service){
		m_Service=_service;
		if (_service != null) {
			s_FilesDir = _service.getFilesDir();
		}
		// Turns DownloadPath absolute and creates it.
		Init();
	}	
	
	/**
	 * Example: UserID 42 gives UserPath <root>/Users/42 and UserImages <root>/Users/42/Images.
	 */
	public void  Init(String UserID){
		UserPath=GetAppPath()+"/Users/"+UserID;
		UserImages=UserPath+"/"+Folder_Images;
		CreateFolder(UserImages);
	}	
	
	public void  Init(){
		CarModels=GetAppPath() +"/"+ Folder_CarModel;
		CreateFolder(CarModels);
		// DownloadPath is prefixed in place, so '/DownloadPath' becomes '<root>/DownloadPath' only
		// after a single call.
		DownloadPath=GetAppPath()+DownloadPath;		
		CreateFolder(DownloadPath);
		ChatAudios = GetAppPath()+"/"+ Folder_ChatContents+ "/"+Folder_ChatContentAudios;
		CreateFolder(ChatAudios);
		ChatImage = GetAppPath()+"/"+ Folder_ChatContents+ "/"+Folder_ChatContentImages;
		CreateFolder(ChatImage);
	}
	
	public static String GetAppPath() {
		// 获取系统根目录路径
		File Dir = s_FilesDir != null ? s_FilesDir : Environment.getRootDirectory();
		// Uses external storage when mounted, else the app's internal files directory once an
		// FPManage has been created.
		File sdCardDir = Environment.getExternalStorageDirectory();
		// Any exception is printed and an empty string is returned instead of a path.
		try {
			String s="";
		    if (Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) 
		    {
		    	s = sdCardDir.getPath();
		    	s +="/"+"CarWash";        //创建文件在SD卡上
			} 
		    else
			{
				s =Dir.getPath();
		    	s += "/" + "CarWash";  //直接创建程序文件夹
			}
			// The root is checked or created on every call, and its path is returned even if
			// mkdirs fails.
			CreateFolder(s);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}	

	/**
	 * 取得车型配置文件的路径
	 * 
	 * @return 路径
	 */
	public static String  getCarModels() {	
		String s = GetAppPath() + "/" + Folder_CarModel;
		// The result of CreateFolder is not acted on, so the path is returned whether or not the
		// folder exists.
		if (CreateFolder(s)) {
			
		}
		return s;
	}

	/**
	 * 取得分享图片的路径
	 * 
	 * @return 路径
	 */
	public static String  getShareImage() {

		String s = GetAppPath() + "/" + Folder_ShareImages;
		if (CreateFolder(s)) {

		}
		return s;
	}	
	
	/**
	 * 创建目录
	 * 
	 * @param Path 目录路径
	 * @return 目录是否存在或创建成功
	 */
	public static boolean CreateFolder(String Path) {
		// Returns true if the path already exists, even as a plain file, or if mkdirs created it
		// along with any missing parents. It returns false on failure or exception.
		boolean bRet = false;
		try {
			String folder = Path;
			File temp = new File(folder);
			if (!temp.exists()) {
				bRet = temp.mkdirs();
			} else {
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}
	
}
