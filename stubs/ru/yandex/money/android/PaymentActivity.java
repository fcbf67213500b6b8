/*
 * Stand-in for the Yandex money payment SDK's ru.yandex.money.android.PaymentActivity (the SDK is
 * not served). Plain stand-in: its builder makes an Intent for this activity (the payment
 * details are not kept), which takes no payment and answers unpaid (RESULT_CANCELED). Only a test's own call to answerNextPaymentPaid()
 * makes the next payment answer paid (RESULT_OK).
 */
package ru.yandex.money.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public class PaymentActivity extends Activity {

    private static boolean nextPaymentPaid = false;

    /**
     * For tests only: the next payment answers paid once, later ones unpaid again.
     */
    public static void answerNextPaymentPaid() {
        nextPaymentPaid = true;
    }

    public static IntentBuilder getBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(nextPaymentPaid ? RESULT_OK : RESULT_CANCELED);
        nextPaymentPaid = false;
        finish();
    }

    public static class IntentBuilder {
        private final Intent intent;

        IntentBuilder(Context context) {
            intent = new Intent(context, PaymentActivity.class);
        }

        public IntentBuilder setPaymentParams(String patternId, Map<String, String> params) {
            return this;
        }

        public IntentBuilder setClientId(String clientId) {
            return this;
        }

        public IntentBuilder setHost(String host) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
