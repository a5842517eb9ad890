/*
 * Listener told with a SocketTransferData once a send has ended.
 */
package CustomListeners;

import ZenriTo.SocketTransferData;

import java.util.EventListener;

public interface ResultDataListener extends EventListener {
void EndSend(SocketTransferData message);
}
