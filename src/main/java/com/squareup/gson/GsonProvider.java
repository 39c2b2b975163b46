/*
 * Builds the app's shared Gson setup. gsonBuilder returns a new GsonBuilder each time, with
 * null-safe adapters for Date, File, Percentage and Uri and HTML escaping turned off. gson returns
 * a single instance built from that builder inside a nested holder class, so it is created on the
 * first gson call and the JVM's class initialisation guards it across threads. Callers can start
 * from gsonBuilder and add further adapters, as WireGsonProvider does.
 */
package com.squareup.gson;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.squareup.util.Percentage;
import com.squareup.util.Times;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class GsonProvider {
  public static Gson gson() {
    return Holder.GSON;
  }

  public static GsonBuilder gsonBuilder() {
    // nullSafe makes Gson read JSON null as a null value and write a null value as JSON null, so
    // the adapters below never receive null.
    return new GsonBuilder().registerTypeAdapter(Date.class, new Iso8601DateTypeAdapter().nullSafe())
        .registerTypeAdapter(File.class, new FileAdapter().nullSafe())
        .registerTypeAdapter(Percentage.class, new PercentageTypeAdapter().nullSafe())
        .registerTypeAdapter(Uri.class, new UriAdapter().nullSafe())
        .disableHtmlEscaping();
  }

  /**
   * The holder class is loaded only when gson first reads GSON, which defers building the instance
   * until it is needed.
   */
  private static class Holder {
    static final Gson GSON = GsonProvider.gsonBuilder().create();
  }

  /**
   * Writes dates as ISO-8601 in the given time zone. Reads ISO-8601 dates, or the default date
   * format when the value contains spaces or commas.
   */
  private static class Iso8601DateTypeAdapter
      extends TypeAdapter<Date> {
    /**
     * Only write uses the zone; read leaves the zone handling of parsed strings to Times.
     */
    private final TimeZone timeZone;

    Iso8601DateTypeAdapter() {
      // The default zone is captured once, when the adapter is created, which happens each time
      // gsonBuilder runs.
      this(TimeZone.getDefault());
    }

    Iso8601DateTypeAdapter(TimeZone timeZone) {
      this.timeZone = timeZone;
    }

    @Override public Date read(JsonReader reader) throws IOException {
      String s = reader.nextString();
      try {
        // A string with no space and no comma is taken as ISO-8601; one with either is parsed as
        // the default format.
        if (s.contains(" ") || s.contains(",")) {
          // Default format has spaces & commas in it.
          return Times.parseDefaultDate(s);
        } else {
          // ISO-8601 format.
          return Times.parseIso8601Date(s);
        }
      } catch (ParseException e) {
        // Parse errors are wrapped in an unchecked IllegalStateException rather than an
        // IOException.
        throw new IllegalStateException(e);
      }
    }

    @Override public void write(JsonWriter writer, Date date) throws IOException {
      writer.value(Times.asIso8601(date, timeZone));
    }
  }

  private static class FileAdapter extends TypeAdapter<File> {
    @Override public File read(JsonReader reader) throws IOException {
      // file stays null unless a "path" key is seen; if "path" appears more than once, the last
      // value wins.
      File file = null;
      reader.beginObject();
      while (reader.hasNext()) {
        if ("path".equals(reader.nextName())) {
          file = new File(reader.nextString());
        } else {
          // Any other key is skipped, so extra fields in the object are ignored.
          reader.skipValue();
        }
      }
      reader.endObject();
      // An empty object, or one without "path", fails here, after endObject has already run.
      if (file == null) throw new IOException("Expected a \"path\" string value");
      return file;
    }

    @Override public void write(JsonWriter writer, File value) throws IOException {
      // Writes the same single-key {"path": ...} object that read expects.
      writer.beginObject().name("path").value(value.getPath()).endObject();
    }
  }

  private static class PercentageTypeAdapter extends TypeAdapter<Percentage> {
    @Override public void write(JsonWriter out, Percentage percentage) throws IOException {
      // Written as a bare JSON number from doubleValue; read turns it back with fromDouble.
      out.value(percentage.doubleValue());
    }

    @Override public Percentage read(JsonReader in) throws IOException {
      return Percentage.fromDouble(in.nextDouble());
    }
  }

  private static class UriAdapter extends TypeAdapter<Uri> {
    @Override public void write(JsonWriter out, Uri value) throws IOException {
      // Stored as the Uri's string form, which read passes back to Uri.parse.
      out.value(value.toString());
    }

    @Override public Uri read(JsonReader in) throws IOException {
      return Uri.parse(in.nextString());
    }
  }
}
