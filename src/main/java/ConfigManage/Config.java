/*
 * Fixed app settings: the platform and app names, a timeout value, and a Debug flag that HOST()
 * and PORT() read to choose the server.
 */
package ConfigManage;

public class Config {
	public static final String OS = "Android";
	public static final String NAME = "CarWash";

	
	public static final int TIMEOUT = 50000;
	
	public static final Boolean Debug = false;
	
	/**
	 * With Debug false, as set above, the second host name is returned.
	 */
	public static final String HOST(){
		
		return Debug?"service1.carwash.example":"android.service.carwash.example";
	}
	/**
	 * Both branches return 30001, so the Debug flag does not change the port.
	 */
	public static final int PORT(){
		if(Debug){
			return 30001;
		}else{
			return 30001;
		}
	}
	
}
