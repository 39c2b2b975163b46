package com.squareup.development.drawer

/** Prepares the content of the app's dialogs; a release build adds nothing. */
interface DialogContentViewInitializer
