/*
 * Builds a help order from a BSON document by copying each field the document holds into the state
 * inherited from HelpOrderItemBase. Absent keys leave the base defaults: zero stages, empty lists,
 * false for Closed and null references. Nested documents go to the LocationItem, CarItem,
 * OrderStateItem and OrderTimeItem constructors. The casts fix the stored types, so a value of
 * another type throws ClassCastException out of the constructor.
 */
package DataClass;

import java.util.ArrayList;
import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;
import org.bson.types.ObjectId;

public class HelpOrderItem extends HelpOrderItemBase
{
	public HelpOrderItem(BSONObject bson)
	{
		 if (bson.containsField("Car"))
	        {
	        	Object temp = bson.get("Car");
	        	// A Car key holding null is skipped, so id stays null; otherwise the _PlateNumber
	        	// of the CarItem built from it becomes id.
	        	if (temp!=null){
	        		BSONObject Car = (BSONObject) temp;
	        		CarItem carItem = new CarItem(Car);
	        		id = carItem._PlateNumber;
	        	}
	        }
	        if (bson.containsField("Garage"))
	        {
	        	// The car location comes from the Location subdocument nested inside Garage, not
	        	// from the top-level Location, which fills myLocationItem below.
	        	BSONObject bsonObject = (BSONObject)bson.get("Garage");
	            carLocationItem = new LocationItem((BSONObject) bsonObject.get("Location"));
	        }
	        
	        if (bson.containsField("_id")){
				// The value is cast to ObjectId, so it must be stored as one; its hex string form
				// becomes orderId.
				orderId = ((ObjectId)bson.get("_id")).toString();
	    	}
	        
	    	if (bson.containsField("Description")){
	    		CommentContent = (String)bson.get("Description");
	    	}
	    	if (bson.containsField("GarageClosed")){
	    		// Unboxed into the primitive Closed field, which otherwise stays false.
	    		Closed = (Boolean) bson.get("GarageClosed");
	    	}
	    	if (bson.containsField("Location")){
	    		BSONObject locationBson = (BSONObject)bson.get("Location");
	    		myLocationItem = new LocationItem(locationBson); 
	    	}
	    	
	        if (bson.containsField("FirstStage"))
	        {
	        	_FirstStage =  (Integer)bson.get("FirstStage");
	        }
	        if (bson.containsField("SecondStage"))
	        {
	        	_SecondStage =  (Integer)bson.get("SecondStage");
	        }
	        if (bson.containsField("ThirdStage"))
	        {
	        	_ThirdStage =  (Integer)bson.get("ThirdStage");
	        }
	        if (bson.containsField("TroubleType"))
	        {
	        	 Integer troubleType =  (Integer)bson.get("TroubleType");
	        	 // Codes 1 through 5 each pick a fixed display label; any other code falls to
	        	 // default and leaves type null.
	        	 switch (troubleType) {
				case 1:
					type ="交通意外";
					break;
				case 2:
					type ="车辆无法发动";
					break;
				case 3:
					type ="燃油耗尽";
					break;
				case 4:
					type ="更换备胎";
					break;
				case 5:
					type ="其他";
					break;

				default:
					break;
				}
	        }
	        
	        
	        if (bson.containsField("PhoneNum"))
	        {
	        	phone  =  (String)bson.get("PhoneNum");
	        }
	        
	        if (bson.containsField("Images")) {
				BasicBSONList _ItemList = (BasicBSONList)bson.get("Images");
		        // Only entries that are subdocuments with an Image key contribute; each value is
		        // stored via toString and appended to the list the base class created.
		        for (int i=0;i<_ItemList.size();i++)
		        {
		        	
		            BSONObject bsonObject = (BSONObject)_ItemList.get(i);
		            if (bsonObject.containsField("Image"))
		            {
		            	_Images.add(bsonObject.get("Image").toString());
		            }
		        }
			}
	        
	        
	        if (bson.containsField("ExamineImag")) {
				BasicBSONList _ItemList = (BasicBSONList)bson.get("ExamineImag");
		        for (int i=0;i<_ItemList.size();i++)
		        {
		        	
		            BSONObject bsonObject = (BSONObject)_ItemList.get(i);
		            if (bsonObject.containsField("Image"))
		            {
		            	_ExamineImag.add(bsonObject.get("Image").toString());
		            }
		        }
			}
	        
	        if (bson.containsField("CreateTime"))
	        {
	        	date  =  (Date) bson.get("CreateTime");
	        }
			
			if (bson.containsField("State"))
	        {
				BasicBSONList _ItemList = (BasicBSONList)bson.get("State");
				// A fresh list replaces the base one and gets one OrderStateItem per element, in
				// stored order.
				_OrderStateItem = new ArrayList<OrderStateItem>();
		        for (int i=0;i<_ItemList.size();i++)
		        {
		            BSONObject _item = (BSONObject)_ItemList.get(i);
		            
		            _OrderStateItem.add(new OrderStateItem(_item));
		        }
	        }
			
			if (bson.containsField("TimeList"))
	        {
				BasicBSONList _ItemList = (BasicBSONList)bson.get("TimeList");
				// Same pattern as State: a new list with one OrderTimeItem per element, in stored
				// order.
				_OrderTimeItem = new ArrayList<OrderTimeItem>();
		        for (int i=0;i<_ItemList.size();i++)
		        {
		            BSONObject _item = (BSONObject)_ItemList.get(i);
		            _OrderTimeItem.add(new OrderTimeItem(_item));
		        }
	        }

	}
}
