/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

/** Thrown by a handler to refuse a request; the server replies with this Code (never 0 or -1) and Message. */
public class Refusal extends RuntimeException {
	public static final int UNKNOWN_REQUEST = 0x09000001;
	public static final int NOT_SIGNED_IN = 0x09000002;
	public static final int BAD_REQUEST = 0x09000003;
	public static final int NOT_FOUND = 0x09000004;
	public static final int NO_PERMISSION = 0x09000005;
	public static final int DENIED = 0x09000006;

	public final int code;

	public Refusal(int code, String message) {
		super(message);
		this.code = code;
	}
}
