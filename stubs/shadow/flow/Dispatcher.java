// Stands in for Flow's Dispatcher (Square's Flow navigation library, relocated under shadow.flow;
// the relocated copy is not served).
package shadow.flow;

/** Shows the destination of each traversal of a {@link Flow}, then calls back. */
public interface Dispatcher {
  void dispatch(Traversal traversal, TraversalCallback callback);
}
