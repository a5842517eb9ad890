/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bson.BsonBinaryReader;
import org.bson.Document;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.DocumentCodec;

/**
 * TCP server speaking the app's framing: each request is 'B' and one BSON document with Request (S)
 * and RID (I); each reply is 'B' and one BSON document with the same RID and Code (I, 0 = ok).
 * One thread per connection. Run: java backend.StandInServer seed.json [port]
 */
public class StandInServer {
	/** The request areas, one line each. */
	static final Requests[] AREAS = {
		new AccountRequests(),
		new GarageRequests(),
		new RepairRequests(),
		new MemberRequests(),
		new ShopRequests(),
		new PersonalRequests(),
		new MoneyRequests(),
		new WashRequests(),
	};

	private final Store store;
	private final ServerSocket server;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final Thread acceptor;

	private StandInServer(int port, Store store) throws IOException {
		this.store = store;
		for (Requests area : AREAS) {
			Map<String, Handler> m = new HashMap<>();
			area.register(m, store);
			for (String type : m.keySet())
				if (handlers.put(type, m.get(type)) != null)
					throw new IllegalStateException("request registered twice: " + type);
		}
		server = new ServerSocket();
		server.setReuseAddress(true); // a test's server follows the last one's on the same port
		server.bind(new java.net.InetSocketAddress(port));
		acceptor = new Thread(this::accept, "stand-in accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 30001, args[0]);
		System.out.println("stand-in backend listening on port " + s.port());
		Thread.currentThread().join();
	}

	/** Starts on the port (0: any free one, see port()) with the seed file's data. */
	public static StandInServer start(int port, String seedPath) throws IOException {
		return new StandInServer(port, Store.fromFile(seedPath));
	}

	public static StandInServer start(int port, Store store) throws IOException {
		return new StandInServer(port, store);
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The data; lock it (synchronized (store())) when changing it while clients are connected. */
	public Store store() {
		return store;
	}

	/** Closes the listening socket and every connection; the port is free again on return. */
	public void stop() {
		try {
			server.close();
			acceptor.join(5000); // the closed socket lets go of its port once the accept thread has left
		} catch (IOException | InterruptedException e) {
		}
		for (Session s : sessions)
			close(s);
	}

	/**
	 * Sends a document with no RID (a push, e.g. Code -1 "signed in elsewhere") to every connection
	 * where the user is signed in, except the given one (may be null).
	 */
	public void push(String userId, Document doc, Session except) {
		for (Session s : sessions)
			if (s != except && userId.equals(s.userId)) {
				try {
					s.send(doc);
					System.out.println("[stand-in] push to " + userId + ": " + doc.toJson());
				} catch (IOException e) {
					close(s);
				}
			}
	}

	/** Signs the user out on every connection but current, telling each with a push {Code:-1, Message}. */
	public void signOutElsewhere(String userId, Session current) {
		push(userId, new Document("Code", -1).append("Message", "您的账号已在其他地方登录"), current);
		for (Session s : sessions)
			if (s != current && userId.equals(s.userId))
				s.userId = null;
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Session s = new Session(this, socket);
				sessions.add(s);
				Thread t = new Thread(() -> serve(s), "stand-in " + socket.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Session s) {
		try {
			DataInputStream in = new DataInputStream(s.socket.getInputStream());
			while (true) {
				int mark = in.read();
				if (mark == -1)
					break;
				if (mark != 'B')
					throw new IOException("unexpected frame mark " + mark);
				byte[] head = new byte[4];
				in.readFully(head);
				int size = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt();
				if (size < 5 || size > 16 * 1024 * 1024)
					throw new IOException("bad frame length " + size);
				byte[] bson = new byte[size];
				System.arraycopy(head, 0, bson, 0, 4);
				in.readFully(bson, 4, size - 4);
				Document request = new DocumentCodec().decode(
						new BsonBinaryReader(ByteBuffer.wrap(bson)), DecoderContext.builder().build());
				s.send(answer(s, request));
			}
		} catch (EOFException e) {
			// client went away mid-frame
		} catch (IOException e) {
			if (!server.isClosed())
				System.out.println("[stand-in] connection dropped: " + e.getMessage());
		} finally {
			close(s);
		}
	}

	private Document answer(Session s, Document request) {
		Object type = request.get("Request");
		Handler h = handlers.get(type);
		Document reply;
		try {
			if (h == null)
				throw new Refusal(Refusal.UNKNOWN_REQUEST, "未知请求: " + type);
			synchronized (store) {
				reply = h.handle(s, request);
			}
			if (reply == null)
				reply = Handler.ok();
		} catch (Refusal r) {
			System.out.println("[stand-in] " + type + " refused: " + r.getMessage());
			reply = new Document("Code", r.code).append("Message", r.getMessage());
		} catch (RuntimeException e) {
			System.out.println("[stand-in] " + type + " failed: " + e);
			reply = new Document("Code", Refusal.BAD_REQUEST).append("Message", "请求有误");
		}
		if (request.containsKey("RID"))
			reply.put("RID", request.get("RID"));
		return reply;
	}

	private void close(Session s) {
		sessions.remove(s);
		try {
			s.socket.close();
		} catch (IOException e) {
		}
	}
}
