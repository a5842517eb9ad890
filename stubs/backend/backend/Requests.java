/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.util.Map;

/**
 * One area of requests (sign-in, wash queue, members...). An area puts one Handler per request type
 * into the map; StandInServer.AREAS lists the areas, one line each.
 */
public interface Requests {
	void register(Map<String, Handler> map, Store store);
}
