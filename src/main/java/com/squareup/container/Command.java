package com.squareup.container;

import shadow.flow.Direction;
import shadow.flow.History;
import java.util.List;

/** What a navigation does: go to {@link #history}, in {@link #direction}. */
public final class Command {
  public final History history;
  public final Direction direction;

  private Command(History history, Direction direction) {
    this.history = history;
    this.direction = direction;
  }

  public static Command setHistory(History history, Direction direction) {
    if (direction == null) throw new NullPointerException("direction");
    return new Command(history, direction);
  }

  /**
   * Flow's set on {@code history}: back to {@code screen} when the history holds it, the top
   * replaced when it is the top, else {@code screen} pushed.
   */
  public static Command set(History history, Object screen) {
    if (history.top().equals(screen)) return new Command(history, Direction.REPLACE);
    History.Builder builder = history.buildUpon();
    for (Object frame : history.framesFromBottom()) {
      if (frame.equals(screen)) {
        while (!builder.peek().equals(screen)) builder.pop();
        return new Command(builder.build(), Direction.BACKWARD);
      }
    }
    return new Command(builder.push(screen).build(), Direction.FORWARD);
  }

  /** Drops the top of {@code history}; fails when it is the only key. */
  public static Command goBack(History history) {
    if (history.size() < 2) throw new IllegalStateException("Cannot go back from " + history);
    History.Builder builder = history.buildUpon();
    builder.pop();
    return new Command(builder.build(), Direction.BACKWARD);
  }

  /** Pushes the keys of {@code newStack} on {@code history}, the first lowest. */
  public static Command pushLayeredStack(History history, List<? extends ContainerTreeKey> newStack) {
    History.Builder builder = history.buildUpon();
    for (ContainerTreeKey key : newStack) builder.push(key);
    return new Command(builder.build(), Direction.FORWARD);
  }

  @Override public String toString() {
    return "Command(" + history + ", " + direction + ")";
  }
}
