// Stands in for Flow's path.Path (Square's Flow navigation library, relocated under shadow.flow;
// the relocated copy is not served): the base class of keys that stand for a place in the app.
package shadow.flow.path;

public abstract class Path {
}
