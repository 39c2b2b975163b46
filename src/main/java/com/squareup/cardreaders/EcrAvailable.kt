package com.squareup.cardreaders

/** Whether the embedded (ECR, NFC) reader can be used on this device. */
interface EcrAvailable
