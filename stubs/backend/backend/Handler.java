/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import org.bson.Document;

/** Answers one request type. The returned document gets the request's RID added; null means plain success. */
public interface Handler {
	Document handle(Session session, Document request);

	/** A success reply: Code 0 (Int32). Append the fields the app reads. */
	static Document ok() {
		return new Document("Code", 0);
	}
}
