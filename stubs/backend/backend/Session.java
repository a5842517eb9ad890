/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.bson.BsonBinaryWriter;
import org.bson.Document;
import org.bson.codecs.DocumentCodec;
import org.bson.codecs.EncoderContext;
import org.bson.io.BasicOutputBuffer;

/** One client connection, and the user signed in on it (requests like GetUserInfo carry no user id). */
public class Session {
	public final StandInServer server;
	final Socket socket;
	private final OutputStream out;
	/** The signed-in user's id, or null. Set by Login/AutoLogin. */
	public volatile String userId;

	Session(StandInServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = socket.getOutputStream();
	}

	/** The signed-in user's id; refuses the request when nobody is signed in on this connection. */
	public String user() {
		if (userId == null)
			throw new Refusal(Refusal.NOT_SIGNED_IN, "请先登录");
		return userId;
	}

	/** Writes one frame: 'B' and the document as BSON (the length is BSON's own int32). */
	public synchronized void send(Document doc) throws IOException {
		BasicOutputBuffer buf = new BasicOutputBuffer();
		new DocumentCodec().encode(new BsonBinaryWriter(buf), doc, EncoderContext.builder().build());
		out.write('B');
		out.write(buf.toByteArray());
		out.flush();
	}
}
