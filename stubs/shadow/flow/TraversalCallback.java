// Stands in for Flow's TraversalCallback (Square's Flow navigation library, relocated under
// shadow.flow; the relocated copy is not served).
package shadow.flow;

/** Called by a {@link Dispatcher} once it has shown a traversal's destination. */
public interface TraversalCallback {
  void onTraversalCompleted();
}
