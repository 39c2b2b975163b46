package ralleren.bsd.backseat.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ralleren.bsd.backseat.R;
import ralleren.bsd.backseat.classes.BackSeatStatus;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * The passenger signs for a card payment (or a trip that needs a signature). The signature goes to
 * the back office; once the fare is fully paid the receipt follows.
 */
public class CaptureSignature extends AppCompatActivity {

    /**
     * The open signature screen, null while none is open. The payment screen opens no second one
     * and shows no receipt while it is set.
     */
    public static CaptureSignature captureSignatureActivity = null;

    private SignatureView signatureView;
    private TextView tvSignatureTitle, tvSignatureAmount;
    private Button btnSignatureClear, btnSignatureDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureSignatureActivity = this;
        try {
            setContentView(R.layout.activity_capture_signature);
            tvSignatureTitle = findViewById(R.id.tvSignatureTitle);
            tvSignatureAmount = findViewById(R.id.tvSignatureAmount);
            btnSignatureClear = findViewById(R.id.btnSignatureClear);
            btnSignatureDone = findViewById(R.id.btnSignatureDone);
            FrameLayout flSignaturePad = findViewById(R.id.flSignaturePad);

            signatureView = new SignatureView(this);
            flSignaturePad.addView(signatureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            tvSignatureTitle.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_sign_below));
            tvSignatureAmount.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.trip_detail_fragment_amount_paid)
                + ": " + String.format(Locale.US, "%s%.2f", StaticDeclarations.CURRENCY_SYMBOL, StaticDeclarations.PAID_AMOUNT));
            btnSignatureClear.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.clear_tip));
            btnSignatureDone.setText(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.done));

            btnSignatureClear.setOnClickListener(v -> signatureView.clear());
            btnSignatureDone.setOnClickListener(v -> signatureDone());

            BackSeatStatus.statusMsg = "Signature requested";
            StaticFunctions.normalTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_sign_below));
        } catch (Exception e) {
            String logData = "[Exception in CaptureSignature:onCreate] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("CaptureSignature", logData + "\n");
        }
    }

    @Override
    protected void onDestroy() {
        if (captureSignatureActivity == this)
            captureSignatureActivity = null;
        super.onDestroy();
    }

    /**
     * Refused while nothing is drawn. Otherwise the signature is uploaded, and the receipt opens
     * when the fare is paid in full; the screen is cleared from captureSignatureActivity first so
     * that the receipt is allowed.
     */
    private void signatureDone() {
        try {
            if (signatureView.isEmpty()) {
                StaticFunctions.accessibilityTextToSpeech(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_sign_below));
                if (MainActivity.getInstance() != null)
                    MainActivity.getInstance().showCustomToast(StaticDeclarations.APP_LANGUAGE_CONTEXT.getResources().getString(R.string.please_sign_below), -1, true);
                return;
            }
            String confirmationNumber = (StaticDeclarations.tripData != null) ? StaticDeclarations.tripData.getConfirmationNumber() : "-1";
            BackSeatStatus.statusMsg = "Signature captured";
            captureSignatureActivity = null;
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().uploadSignature(confirmationNumber, signatureView.toBase64Png());
                if (StaticDeclarations.PAID_AMOUNT >= StaticDeclarations.TOTAL_FARE)
                    MainActivity.getInstance().tripPaymentFragment.showPaymentReceipt(confirmationNumber, "");
            }
            finish();
        } catch (Exception e) {
            String logData = "[Exception in CaptureSignature:signatureDone] \n[" + e + "]";
            StaticFunctions.WriteinLogFile("CaptureSignature", logData + "\n");
        }
    }

    /**
     * A pad that draws the finger's strokes in black on white.
     */
    public static class SignatureView extends View {
        private final Paint paint = new Paint();
        private final Path path = new Path();
        private boolean isEmpty = true;

        public SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    isEmpty = false;
                    invalidate();
                    return true;
                default:
                    return false;
            }
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public void clear() {
            path.reset();
            isEmpty = true;
            invalidate();
        }

        /**
         * The pad as a PNG, Base64 encoded without line breaks.
         */
        public String toBase64Png() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        }
    }
}
