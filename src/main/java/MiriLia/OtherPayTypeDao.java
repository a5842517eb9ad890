/*
 * Stores a flat list of custom payment-type names in the single-column table Merchants. Every read
 * or write method reopens the database through the helper and closes it before returning, except
 * CreateTable. Add rejects blank and already stored names by querying first, while Inster and
 * delete write without such checks.
 */
package MiriLia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

//自定义支付方式表
public class OtherPayTypeDao {
	private static final String TAG = "MerchantDao";
	private static final String TableName = "Merchants";
	
	SQLiteDatabase db;
	private MyDBOpenHelper dbOpenHelper;
    public OtherPayTypeDao(Context context,MyDBOpenHelper _dbOpenHelper) {  
    	dbOpenHelper = _dbOpenHelper;
    }
    //创建数据表
    public void CreateTable(){
    	db = dbOpenHelper.getReadableDatabase();
	    if(db.isOpen()){
	    	try {
				// A failed create, such as when the table already exists, is ignored, so this can
				// run at every start.
				db.execSQL("CREATE TABLE " + TableName + " (OtherPayType TEXT)");
			} catch (SQLException e) {
				// 表已存在时忽略
			}
	    }
    }
    //删除字项
    public void deleteName(String TypeName) {  
    	     // Single quotes are doubled, so the name it's is matched as 'it''s'.
    	     delete("OtherPayType = '" + String.valueOf(TypeName).replace("'", "''") +"'");
    }
    //删除 
    public void delete(String Condition) {  
        db = dbOpenHelper.getReadableDatabase();
        if (db.isOpen()) {
            // Condition is inserted as-is after where, so callers must pass valid SQL with any
            // literals already quoted.
            db.execSQL("delete from "+ TableName +" where " + Condition);  
            db.close(); 
        }
    }
    //插入   
    public void Inster(String TypeName) {  
        db = dbOpenHelper.getReadableDatabase();
        if (db.isOpen()) {
        	ContentValues values = new ContentValues();
        	values.put("OtherPayType", TypeName);
        	db.insert(TableName, null, values);
            db.close();    
        }
    }
    //添加支付方式 
    public boolean Add(String TypeName) {  
    	boolean result = false;
    	// A blank or whitespace-only name returns false without touching the database.
    	if(TypeName.equals(null)||TypeName.trim().equals("")){
    		return result;
    	}
    	try {
			// The duplicate check runs before the database is reopened for the insert, since Find
			// closes it when done.
			if(ExistName(TypeName)==false){
			    db = dbOpenHelper.getReadableDatabase();
			    if (db.isOpen()) {
			    	ContentValues values = new ContentValues();
			    	values.put("OtherPayType", TypeName);
			    	db.insert(TableName, null, values);
			        db.close();    
			        result = true;
				}
			}
		} catch (Exception e) {
			// Any exception is logged, and the method then returns false.
			Log.e(TAG, e.getMessage());
		}
		return result;
    }
    //是否存在同名支付方式
    public boolean ExistName(String TypeName) {      
    	// Find appends its condition directly after the table name, so the condition must begin
    	// with where.
    	ArrayList<String> items = Find(" where OtherPayType = '" + String.valueOf(TypeName).replace("'", "''") +"'");
        if(items.size() > 0){
        	return true;
        }
        else {
			return false;
		}
    } 
    //查询应用数据列表  
    public ArrayList<String> Find(String condition) {
        db = dbOpenHelper.getReadableDatabase();
        
        // The list stays null if the database is not open, whereas getAll returns an empty list in
        // that case.
        ArrayList<String> _List = null;
        if (db.isOpen()) {
            _List = new ArrayList<String>();
            Cursor cursor = db.rawQuery("select * from "+ TableName + " " + condition, null);
            while (cursor.moveToNext()) {
                String TypeName = cursor.getString(cursor.getColumnIndex("OtherPayType")); 
                _List.add(TypeName);
            }
            cursor.close();  
            db.close();         
        }
        return _List;
    } 
    //查询应用数据列表  
    public ArrayList<String> getAll() {
        db = dbOpenHelper.getReadableDatabase();
        ArrayList<String> _List = new ArrayList<String>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from "+ TableName, null);
            while (cursor.moveToNext()) {
                String TypeName = cursor.getString(cursor.getColumnIndex("OtherPayType"));
                _List.add(TypeName); 
            }
            cursor.close();
            db.close();
        }
        return _List;
    }
}
