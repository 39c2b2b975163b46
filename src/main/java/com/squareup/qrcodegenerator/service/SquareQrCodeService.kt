package com.squareup.qrcodegenerator.service

/**
 * Square's QR code service, made on the unauthenticated service creator. The generator draws the
 * codes on the device, so none of its calls is made here.
 */
interface SquareQrCodeService
