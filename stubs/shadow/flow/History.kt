// Stands in for Flow's History (Square's Flow navigation library, relocated under shadow.flow;
// the relocated copy is not served): an immutable, non-empty stack of keys.
package shadow.flow

class History private constructor(frames: List<Any>) : Iterable<Any> {
  /** Bottom first. */
  private val frames: List<Any> = frames.toList()

  init {
    require(frames.isNotEmpty()) { "History may not be empty" }
  }

  /** A builder that starts from this history. */
  fun buildUpon(): Builder = Builder(frames.toMutableList())

  /** The key on top. */
  @Suppress("UNCHECKED_CAST")
  fun <T> top(): T = frames.last() as T

  fun size(): Int = frames.size

  /** The keys, top first. */
  @JvmName("framesFromTopOf")
  @Suppress("UNCHECKED_CAST")
  fun <T> framesFromTop(): Iterable<T> = frames.asReversed().toList() as List<T>

  /** The keys, top first. */
  fun framesFromTop(): Iterable<Any> = frames.asReversed().toList()

  /** The keys, bottom first. */
  @JvmName("framesFromBottomOf")
  @Suppress("UNCHECKED_CAST")
  fun <T> framesFromBottom(): Iterable<T> = frames as List<T>

  /** The keys, bottom first. */
  fun framesFromBottom(): Iterable<Any> = frames

  /** Top first, as Flow iterates a history. */
  override fun iterator(): Iterator<Any> = framesFromTop().iterator()

  override fun equals(other: Any?): Boolean = other is History && frames == other.frames

  override fun hashCode(): Int = frames.hashCode()

  override fun toString(): String = "History$frames"

  /** Builds a history; the top is the last key pushed. */
  class Builder internal constructor(private val frames: MutableList<Any>) {
    fun push(key: Any): Builder {
      frames += key
      return this
    }

    /** Takes off the top key; fails on an empty builder. */
    @JvmName("popAs")
    @Suppress("UNCHECKED_CAST")
    fun <T> pop(): T {
      check(frames.isNotEmpty()) { "Cannot pop from an empty builder" }
      return frames.removeAt(frames.size - 1) as T
    }

    /** Takes off the top key; fails on an empty builder. */
    fun pop(): Any = pop<Any>()

    /** The top key, or null when empty. */
    @JvmName("peekAs")
    @Suppress("UNCHECKED_CAST")
    fun <T> peek(): T? = frames.lastOrNull() as T?

    /** The top key, or null when empty. */
    fun peek(): Any? = frames.lastOrNull()

    @get:JvmName("getIsEmpty")
    val isEmpty: Boolean get() = frames.isEmpty()

    fun isEmpty(): Boolean = frames.isEmpty()

    /** The keys, bottom first. */
    fun framesFromBottom(): Iterable<Any> = frames.toList()

    /** The history of the keys pushed; fails when there are none. */
    fun build(): History = History(frames)
  }

  companion object {
    /** A history of the one key. */
    @JvmStatic
    fun single(key: Any): History = emptyBuilder().push(key).build()

    @JvmStatic
    fun emptyBuilder(): Builder = Builder(mutableListOf())
  }
}
