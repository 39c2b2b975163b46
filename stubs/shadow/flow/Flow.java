// Stands in for Flow (Square's Flow navigation library, relocated under shadow.flow; the
// relocated copy is not served): holds the history and changes it by traversals, which its
// dispatcher shows one at a time.
package shadow.flow;

import java.util.ArrayDeque;
import java.util.Iterator;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class Flow {
  private History history;
  private Dispatcher dispatcher;
  private final ArrayDeque<Traversal> pending = new ArrayDeque<>();
  private Traversal running;
  private final MutableStateFlow<Boolean> canGoBack;

  public Flow(History history) {
    this.history = history;
    this.canGoBack = StateFlowKt.MutableStateFlow(history.size() > 1);
  }

  /** Whether {@link #goBack} has a key to go back to, as the history changes. */
  public StateFlow<Boolean> canGoBack() {
    return canGoBack;
  }

  /**
   * Starts over from the current history: drops the dispatcher and the traversals not yet shown,
   * so that the next dispatcher is given the current history first.
   */
  public void reboot() {
    dispatcher = null;
    running = null;
    pending.clear();
    pending.addLast(new Traversal(history, history, Direction.REPLACE));
  }

  public History getHistory() {
    return history;
  }

  /**
   * Makes {@code dispatcher} show the traversals, starting with any that wait; replaces the one
   * set before.
   */
  public void setDispatcher(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
    next();
  }

  /** Takes {@code dispatcher} off, if it is the one set; traversals then wait for the next one. */
  public void removeDispatcher(Dispatcher dispatcher) {
    if (this.dispatcher == dispatcher) this.dispatcher = null;
  }

  /**
   * Goes to {@code key}: back to it when the history holds it (the keys above it are dropped),
   * the top replaced when it is the top, else pushed on top.
   */
  public void set(Object key) {
    History origin = pendingTop();
    if (key.equals(origin.top())) {
      History.Builder builder = origin.buildUpon();
      builder.pop();
      enqueue(origin, builder.push(key).build(), Direction.REPLACE);
      return;
    }
    History.Builder builder = origin.buildUpon();
    int depth = 0;
    for (Iterator<Object> it = origin.iterator(); it.hasNext(); depth++) {
      if (key.equals(it.next())) {
        for (int i = 0; i < depth; i++) builder.pop();
        enqueue(origin, builder.build(), Direction.BACKWARD);
        return;
      }
    }
    enqueue(origin, builder.push(key).build(), Direction.FORWARD);
  }

  /** Goes to {@code history}. */
  public void setHistory(History history, Direction direction) {
    enqueue(pendingTop(), history, direction);
  }

  /** Drops the top key; false (and nothing done) when it is the only one. */
  public boolean goBack() {
    History origin = pendingTop();
    if (origin.size() < 2) return false;
    History.Builder builder = origin.buildUpon();
    builder.pop();
    enqueue(origin, builder.build(), Direction.BACKWARD);
    return true;
  }

  /** The history the last waiting traversal goes to: the one the next traversal starts from. */
  private History pendingTop() {
    if (!pending.isEmpty()) return pending.peekLast().destination;
    return running != null ? running.destination : history;
  }

  private void enqueue(History origin, History destination, Direction direction) {
    pending.addLast(new Traversal(origin, destination, direction));
    next();
  }

  private void next() {
    if (running != null || dispatcher == null || pending.isEmpty()) return;
    final Traversal traversal = pending.removeFirst();
    running = traversal;
    dispatcher.dispatch(traversal, new TraversalCallback() {
      private boolean done;

      @Override public void onTraversalCompleted() {
        if (done) throw new IllegalStateException("onTraversalCompleted called twice");
        done = true;
        if (running != traversal) return; // Dropped by a reboot.
        history = traversal.destination;
        canGoBack.setValue(history.size() > 1);
        running = null;
        next();
      }
    });
  }
}
