// Stands in for Flow's Traversal (Square's Flow navigation library, relocated under shadow.flow;
// the relocated copy is not served): one change of history, from origin to destination.
package shadow.flow;

public final class Traversal {
  /** The history before the change. */
  public final History origin;
  /** The history after the change. */
  public final History destination;
  public final Direction direction;

  public Traversal(History origin, History destination, Direction direction) {
    this.origin = origin;
    this.destination = destination;
    this.direction = direction;
  }

  @Override public String toString() {
    return "Traversal(" + origin + " -> " + destination + ", " + direction + ")";
  }
}
