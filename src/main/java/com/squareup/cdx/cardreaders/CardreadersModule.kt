package com.squareup.cdx.cardreaders

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.telephony.TelephonyManager
import com.squareup.badbus.BadEventSink
import com.google.gson.Gson
import com.squareup.cardreaders.Lcr
import com.squareup.cardreaders.Pos
import com.squareup.cardreaders.SavedCardreaders
import com.squareup.cardreaders.Tmn
import com.squareup.thread.AudioThread
import com.squareup.thread.executor.Executors
import com.squareup.squarewave.library.SquarewaveLibraryComponent
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.wavpool.swipe.AudioPlayer
import com.squareup.wavpool.swipe.AudioTrackFinisher
import com.squareup.wavpool.swipe.SwipeBus
import dagger.Module
import dagger.Provides
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/** Where the reader stack keeps the paired readers and the readers' names, and the threads it runs on. */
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

    /** The thread the readers' native library runs on. */
    @Provides
    @Lcr
    fun provideLcrHandler(): Handler = Handler(HandlerThread("Sq-lcr").apply { start() }.looper)

    /** Where the readers' outputs are delivered to the app: its main thread. */
    @Provides
    @Pos
    fun providePosHandler(): Handler = Handler(Looper.getMainLooper())

    /** Where transit/e-money outputs are delivered when they have a thread of their own. */
    @Provides
    @Tmn
    fun provideTmnHandler(): Handler = Handler(HandlerThread("Sq-tmn").apply { start() }.looper)

    /** The thread brand sounds are played on, one at a time. */
    @Provides
    @AudioThread
    fun provideSerialAudioThreadExecutor(): SerialExecutor =
      Executors.stoppableHandlerExecutor(Handler(HandlerThread("Sq-audio").apply { start() }.looper), false)

    /** What the audio reader's decoding library takes from the app. */
    @Provides
    fun provideSquarewaveDeps(
      swipeBus: SwipeBus,
      badEventSink: BadEventSink,
      application: Application,
      mainThread: MainThread,
      telephonyManager: TelephonyManager?,
    ): SquarewaveLibraryComponent.ParentComponent = object : SquarewaveLibraryComponent.ParentComponent {
      override fun swipeBus() = swipeBus

      override fun badEventSink() = badEventSink

      override fun application() = application

      override fun mainThread() = mainThread

      override fun telephonyManager() = telephonyManager
    }

    @Provides
    fun provideAudioTrackFinisher(mainThread: MainThread, inputSampleRate: Int): AudioTrackFinisher =
      AudioTrackFinisher(mainThread, inputSampleRate)

    @Provides
    fun provideAudioPlayer(outputSampleRate: Int, audioTrackFinisher: AudioTrackFinisher): AudioPlayer =
      AudioPlayer(outputSampleRate, audioTrackFinisher)
  }
}
