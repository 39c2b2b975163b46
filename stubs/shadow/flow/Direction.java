// Stands in for Flow's Direction (Square's Flow navigation library, relocated under shadow.flow;
// the relocated copy is not served): which way a traversal goes.
package shadow.flow;

public enum Direction {
  FORWARD,
  BACKWARD,
  REPLACE
}
