/*
 * Holds the fields of a help order and exposes them through getters and setters; HelpOrderItem
 * fills them from BSON. The lists start empty rather than null, so callers can iterate them even
 * when the source had no such key. The list getters return the stored list itself, so changes made
 * through a returned list alter this object.
 */
package DataClass;

import java.util.ArrayList;
import java.util.Date;

public class HelpOrderItemBase{
	

    /**
     * Location read from the garage subdocument, kept apart from myLocationItem, which comes from
     * the order's own Location.
     */
    protected LocationItem carLocationItem;
	protected String orderId;
	protected String type;
	protected LocationItem myLocationItem;
 	/**
 	 * Stage values stay 0 when the source document has none.
 	 */
 	protected int  _FirstStage = 0;
	protected int  _SecondStage = 0;
	protected int  _ThirdStage = 0; 
 
	protected ArrayList<String> _Images = new ArrayList<String>();
	protected ArrayList<String> _ExamineImag = new ArrayList<String>();
	protected ArrayList<OrderStateItem> _OrderStateItem = new ArrayList<OrderStateItem>();
    protected ArrayList<OrderTimeItem> _OrderTimeItem = new ArrayList<OrderTimeItem>();
 
   
 
	protected Date date;
	 
	protected boolean Closed;
	
	protected String CommentContent;
	
	protected String phone;
	/**
	 * Filled by HelpOrderItem from the car's _PlateNumber; it is distinct from orderId, which
	 * comes from _id.
	 */
	protected String id;
 
	 
	public Date getDate()
	{
		return  date;
	}
	
	/**
	 * Reads the same field as getMyLocationItem; both names read and write myLocationItem.
	 */
	public LocationItem getLocationItem()
	{
		return myLocationItem;
	}
	public ArrayList<String> get_Images()
	{
		return _Images;
	}
 
	public LocationItem getMyLocationItem() {
		return myLocationItem;
	}
	
	public void setMyLocationItem(LocationItem myLocationItem) {
		this.myLocationItem = myLocationItem;
	}
	
	public LocationItem getCarLocationItem() {
		return carLocationItem;
	}
	
	public void setCarLocationItem(LocationItem carLocationItem) {
		this.carLocationItem = carLocationItem;
	}
	
	public void set_Images(ArrayList<String> _Images) {
		this._Images = _Images;
	}
	/**
	 * Alias of setMyLocationItem; both write myLocationItem.
	 */
	public void setLocationItem(LocationItem locationItem)
	{
		myLocationItem = locationItem;
	}
	 
	
	public int get_FirstStage() {
		return _FirstStage;
	}
	public void set_FirstStage(int _FirstStage) {
		this._FirstStage = _FirstStage;
	}
	public int get_SecondStage() {
		return _SecondStage;
	}
	public void set_SecondStage(int _SecondStage) {
		this._SecondStage = _SecondStage;
	}
	public ArrayList<OrderTimeItem> get_OrderTimeItem() {
		return _OrderTimeItem;
	}
	public void set_OrderTimeItem(ArrayList<OrderTimeItem> _OrderTimeItem) {
		this._OrderTimeItem = _OrderTimeItem;
	}
	public int get_ThirdStage() {
		return _ThirdStage;
	}
	public void set_ThirdStage(int _ThirdStage) {
		this._ThirdStage = _ThirdStage;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * False unless a GarageClosed value was read or setClosed was called.
	 */
	public boolean isClosed() {
		return Closed;
	}
	
	public String getCommentContent() {
		return CommentContent;
	}
	
	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}
	
	public void setClosed(boolean closed) {
		Closed = closed;
	}

	public String getOrderId() {
		return orderId;
	}
	
	public ArrayList<String> get_ExamineImag() {
		return _ExamineImag;
	}
	public void set_ExamineImag(ArrayList<String> _ExamineImag) {
		this._ExamineImag = _ExamineImag;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<OrderStateItem> get_OrderStateItem() {
		return _OrderStateItem;
	}

	public void set_OrderStateItem(ArrayList<OrderStateItem> _OrderStateItem) {
		this._OrderStateItem = _OrderStateItem;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	 
	

	
}
