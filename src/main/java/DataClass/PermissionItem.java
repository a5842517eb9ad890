/*
 * Holds a list of integer permission codes, an admin flag and a position string, built either
 * empty or from a BSON array of integers. AddPermissions skips duplicate codes and raises the
 * admin flag, and the BSON constructor sends every element through it. setIsAdmian and
 * setPermissions bypass that coupling. Lookup and removal scan the list linearly.
 * GetPermissionString and getPermissionlist render the codes in insertion order.
 */
package DataClass;

import CustomEnum.PermissionEnum;

import java.util.ArrayList;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class PermissionItem extends BaseItem {
	boolean m_IsAdmian = false;
	String m_Position="";
	ArrayList<Integer> m_Permissions = new ArrayList<Integer>();	
	public PermissionItem() {
        m_IsAdmian = false;
	}
		
	/**
	 * The BSON value is cast to a list and each element to Integer. The first failed cast is
	 * swallowed, and any codes added before it remain.
	 */
	public PermissionItem(BSONObject bson) {
		m_IsAdmian = false;
		try {
			
			BasicBSONList _ItemList = (BasicBSONList) bson;
			for (int n = 0; n < _ItemList.size(); n++) {
				int permission = (Integer) _ItemList.get(n);
				AddPermissions(permission);
			}
		} catch (Exception ex) {
		}
	}

	
	public boolean PermissionContains(PermissionEnum Permission)
	  {
	   boolean result = false;
	   for(int n=0;n<m_Permissions.size();n++)
	   {
	    if(m_Permissions.get(n)==Permission.getValue())
	    {
	     result = true;
	     break;
	    }
	   }
	   return result;
	  }
	
	public void Remove(int Permission) {
		for (int n = 0; n < m_Permissions.size(); n++) {
			if (m_Permissions.get(n) == Permission) {
				m_Permissions.remove(n);
				break;
			}
		}
	}
	public void Clear()
	 {
	  this.m_Permissions.clear();
	 }


	 /**
	  * Adding a code that is already present leaves the list unchanged, but an Admin code still
	  * sets the flag. Removing Admin through Remove does not clear that flag.
	  */
	 public void AddPermissions(int permission)
	  {
	   if(PermissionEnum.valueOf(permission)==PermissionEnum.Admin)
	   {
	    m_IsAdmian = true;
	   }
	   if(!m_Permissions.contains(permission))
	   {
	    m_Permissions.add(permission);
	   }
	  }
	 /**
	  * Each code is mapped back through PermissionEnum, and its name is followed by a semicolon.
	  * Two stored codes give two names, each ending in ';', and an empty list gives "".
	  */
	 public String GetPermissionString()
	 {
	  String str = "";
	  for(int n=0;n<m_Permissions.size();n++)
	  {
	   PermissionEnum permissionEnum = PermissionEnum.valueOf(m_Permissions.get(n).intValue());
	   str += permissionEnum.getName();
	   str += ";";
	  }
	  return str;
	 }

	public boolean getIsAdmian() {
		return m_IsAdmian;
	}
	public void setIsAdmian(boolean m_IsAdmian) {
		this.m_IsAdmian = m_IsAdmian;
	}
	public String getPosition() {
		return m_Position;
	}
	public void setPosition(String m_Position) {
		this.m_Position = m_Position;
	}
	/**
	 * Returns the live list, so a caller's changes alter this item without passing through
	 * AddPermissions.
	 */
	public ArrayList<Integer> getPermissions() {
		return m_Permissions;
	}
	public int[] getPermissionlist(){
		int[] intlist=new int[m_Permissions.size()];
		for(int n=0;n<m_Permissions.size();n++){
			intlist[n]=m_Permissions.get(n);
		}
		return intlist;
	}
	public void setPermissions(ArrayList<Integer> m_Permissions) {
		this.m_Permissions = m_Permissions;
	}
	
	
	
}
