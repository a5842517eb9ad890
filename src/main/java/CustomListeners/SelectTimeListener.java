/*
 * Callback that receives the id of the chosen time item.
 */
package CustomListeners;

public interface SelectTimeListener {
public void OnSeleceTimeListener(int ItemId);
}
