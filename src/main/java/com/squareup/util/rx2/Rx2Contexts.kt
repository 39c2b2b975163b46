/*
 * Exposes broadcast intents as an Observable: each subscription registers its own receiver for the
 * given actions and unregisters it when that subscription is disposed.
 */
package com.squareup.util.rx2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

/**
 * Listens for broadcasted intents that Android sends to the receiver we register.
 */
fun Context.registerForIntents(vararg actions: String): Observable<Intent> =
    Observable.create { emitter ->
      val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          // Intents whose action is not among the requested ones are dropped.
          if (actions.contains(intent.action)) {
            emitter.onNext(intent)
          }
        }
      }
      val filter = IntentFilter()
      actions.forEach(filter::addAction)

      registerReceiver(receiver, filter)
      // Unregistering on cancel removes only this subscription's receiver.
      emitter.setCancellable {
        unregisterReceiver(receiver)
      }
    }
