/*
 * Turns a BSON object into a framed byte buffer whose first byte is the head mark, which picks
 * JSON text or binary BSON as the encoding.
 */
package Utils;

import com.mongodb.DefaultDBEncoder;
import com.mongodb.util.JSON;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.bson.BSONObject;

public class DataTools {

	public static final ByteBuffer packObject(BSONObject sendData , byte headMark)
	{
		ByteBuffer msgData = null;
		if(sendData != null)
		{
			// A mark other than J, j, B or b yields null, as a null object does.
			switch (headMark) {
			case (byte) 'J':
			case (byte) 'j':
			{
				String dataStr = JSON.serialize(sendData);
				byte[] data = null;
				try {
					data = dataStr.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					data = dataStr.getBytes();
				}
				
				// the length field counts itself (4 bytes) plus the payload
				msgData = ByteBuffer.allocate(data.length + 4 + 1);
				// For a 10-byte payload the buffer is 15 bytes: the mark, the int 14 (big-endian,
				// the ByteBuffer default), then the payload.
				msgData.put(headMark);
				msgData.putInt(data.length + 4);
				msgData.put(data);
				// Rewinding sets the position back to 0, so the caller reads from the mark.
				msgData.rewind();
			}
				break;
			case (byte) 'B':
			case (byte) 'b':
			{
				byte[] data = new DefaultDBEncoder().encode(sendData);
				// No length int is added here, because a BSON document already begins with its own
				// size.
				msgData = ByteBuffer.allocate(data.length + 1);
				msgData.put(headMark);
				msgData.put(data);
				msgData.rewind();
			}	
				break;
			default:
				break;
			}
		}
		
		return msgData;
	}
}
