/*
 * Base chat record for the text, image and audio entries. It holds the sender, the time, the
 * source the message belongs to, a BSON message body and media URLs, with a plain getter and
 * setter for each.
 */
package PririTix;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.BasicBSONObject;

public class ChatContentItem {
	/**
	 * Has no initializer, so it starts null, unlike the other strings, which start empty.
	 */
	private String _UriPath;
	protected String  _ID="";
	protected String  _SourceCollection="";
	protected String  _SourceID="";	
	protected String  _UserID="";
	protected String  _GarageID="";	
	/**
	 * Defaults to the construction time, so a parsed item without a Time field carries its
	 * creation time.
	 */
	protected Date  _Time=new Date();
	protected String  _UserName="";
	/**
	 * No parser shown sets this, so it stays 0 until set_VicoeTime is called.
	 */
	protected double  _VicoeTime = 0;		
	/**
	 * Starts as an empty BasicBSONObject, so get_Message returns null only after
	 * set_Message(null).
	 */
	protected BSONObject _Message=new BasicBSONObject();
	protected String  _ImageUrl="";
	protected String  _SoundUrl="";
	
	public ChatContentItem(){}
	
	/**
	 * Ignores its argument; the subclass parsers implicitly call the no-arg constructor and do
	 * their own field copying.
	 */
	public ChatContentItem(BSONObject object)
	{
	
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String get_SourceCollection() {
		return _SourceCollection;
	}

	public void set_SourceCollection(String _SourceCollection) {
		this._SourceCollection = _SourceCollection;
	}

	public String get_SourceID() {
		return _SourceID;
	}

	public void set_SourceID(String _SourceID) {
		this._SourceID = _SourceID;
	}

	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}

	public Date get_Time() {
		return _Time;
	}

	public void set_Time(Date _Time) {
		this._Time = _Time;
	}

	public String get_UserName() {
		return _UserName;
	}

	public void set_UserName(String _UserName) {
		this._UserName = _UserName;
	}

	public BSONObject get_Message() {
		return _Message;
	}

	public void set_Message(BSONObject _Message) {
		this._Message = _Message;
	}

	public String get_ImageUrl() {
		return _ImageUrl;
	}

	public void set_ImageUrl(String _imageUrl) {
		_ImageUrl = _imageUrl;
	}

	public String get_SoundUrl() {
		return _SoundUrl;
	}

	public void set_SoundUrl(String _SoundUrl) {
		this._SoundUrl = _SoundUrl;
	}

	public String get_UriPath() {
		return _UriPath;
	}

	public void set_UriPath(String _UriPath) {
		this._UriPath = _UriPath;
	}

	public String get_GarageID() {
		return _GarageID;
	}

	public void set_GarageID(String _GarageID) {
		this._GarageID = _GarageID;
	}
	
	public double get_VicoeTime() {
		return _VicoeTime;
	}
	
	public void set_VicoeTime(double _VicoeTime) {
		this._VicoeTime = _VicoeTime;
	}

}
