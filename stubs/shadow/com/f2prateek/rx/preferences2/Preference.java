// Stands in for rx-preferences 2 (com.f2prateek.rx.preferences2, relocated under shadow.*): one
// typed value in SharedPreferences, as the code uses it.
package shadow.com.f2prateek.rx.preferences2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public interface Preference<T> {
  String key();

  T defaultValue();

  /** The stored value, or the default when none is stored. */
  T get();

  boolean isSet();

  void set(T value);

  void delete();

  /** The current value, then each new one. */
  Observable<T> asObservable();

  Consumer<? super T> asConsumer();

  /** Turns a value into the string stored for it, and back. */
  interface Converter<T> {
    T deserialize(String serialized);

    String serialize(T value);
  }
}
