// Stands in for rx-preferences 2 (com.f2prateek.rx.preferences2, relocated under shadow.*):
// typed preferences over SharedPreferences whose changes can be observed.
package shadow.com.f2prateek.rx.preferences2;

import android.content.SharedPreferences;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public final class RxSharedPreferences {
  private final SharedPreferences preferences;
  private final Observable<String> keyChanges;

  private RxSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
    this.keyChanges = Observable.<String>create(emitter -> {
      SharedPreferences.OnSharedPreferenceChangeListener listener =
          (prefs, key) -> emitter.onNext(key);
      emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
      preferences.registerOnSharedPreferenceChangeListener(listener);
    }).share();
  }

  public static RxSharedPreferences create(SharedPreferences preferences) {
    return new RxSharedPreferences(preferences);
  }

  public Preference<String> getString(String key) {
    return getString(key, "");
  }

  public Preference<String> getString(String key, String defaultValue) {
    return new Pref<>(key, defaultValue, new Adapter<String>() {
      @Override public String get(String k) {
        return preferences.getString(k, defaultValue);
      }

      @Override public void set(SharedPreferences.Editor editor, String k, String value) {
        editor.putString(k, value);
      }
    });
  }

  public Preference<Boolean> getBoolean(String key) {
    return new Pref<>(key, false, new Adapter<Boolean>() {
      @Override public Boolean get(String k) {
        return preferences.getBoolean(k, false);
      }

      @Override public void set(SharedPreferences.Editor editor, String k, Boolean value) {
        editor.putBoolean(k, value);
      }
    });
  }

  /** Stores the constant's name; an unknown stored name reads as the default. */
  public <T extends Enum<T>> Preference<T> getEnum(String key, T defaultValue, Class<T> type) {
    return new Pref<>(key, defaultValue, new Adapter<T>() {
      @Override public T get(String k) {
        String name = preferences.getString(k, null);
        if (name == null) return defaultValue;
        try {
          return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
          return defaultValue;
        }
      }

      @Override public void set(SharedPreferences.Editor editor, String k, T value) {
        editor.putString(k, value.name());
      }
    });
  }

  /** A value of any type, stored as the string [converter] makes of it. */
  public <T> Preference<T> getObject(String key, T defaultValue, Preference.Converter<T> converter) {
    return new Pref<>(key, defaultValue, new Adapter<T>() {
      @Override public T get(String k) {
        String serialized = preferences.getString(k, null);
        return serialized == null ? defaultValue : converter.deserialize(serialized);
      }

      @Override public void set(SharedPreferences.Editor editor, String k, T value) {
        editor.putString(k, converter.serialize(value));
      }
    });
  }

  private interface Adapter<T> {
    T get(String key);

    void set(SharedPreferences.Editor editor, String key, T value);
  }

  private final class Pref<T> implements Preference<T> {
    private final String key;
    private final T defaultValue;
    private final Adapter<T> adapter;

    Pref(String key, T defaultValue, Adapter<T> adapter) {
      this.key = key;
      this.defaultValue = defaultValue;
      this.adapter = adapter;
    }

    @Override public String key() {
      return key;
    }

    @Override public T defaultValue() {
      return defaultValue;
    }

    @Override public T get() {
      return preferences.contains(key) ? adapter.get(key) : defaultValue;
    }

    @Override public boolean isSet() {
      return preferences.contains(key);
    }

    @Override public void set(T value) {
      if (value == null) throw new NullPointerException("value == null");
      SharedPreferences.Editor editor = preferences.edit();
      adapter.set(editor, key, value);
      editor.apply();
    }

    @Override public void delete() {
      preferences.edit().remove(key).apply();
    }

    @Override public Observable<T> asObservable() {
      return keyChanges.filter(key::equals).startWith(key).map(k -> get());
    }

    @Override public Consumer<? super T> asConsumer() {
      return this::set;
    }
  }
}
