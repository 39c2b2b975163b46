package com.squareup.cdx.cardreaders

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.squareup.cardreaders.SavedCardreaders
import dagger.Module
import dagger.Provides
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/** Where the reader stack keeps the paired readers and the readers' names. */
@Module
abstract class CardreadersModule {
  companion object {
    @Provides
    fun provideSavedCardreadersPreference(
      rxPreferences: RxSharedPreferences,
      gson: Gson,
    ): Preference<SavedCardreaders> = rxPreferences.getObject(
      "saved-cardreaders",
      SavedCardreaders(),
      object : Preference.Converter<SavedCardreaders> {
        override fun deserialize(serialized: String): SavedCardreaders =
          gson.fromJson(serialized, SavedCardreaders::class.java) ?: SavedCardreaders()

        override fun serialize(value: SavedCardreaders): String = gson.toJson(value)
      },
    )

    @Provides
    fun provideReaderNicknamePreferences(application: Application): SharedPreferences =
      application.getSharedPreferences("reader-nicknames", Context.MODE_PRIVATE)
  }
}
