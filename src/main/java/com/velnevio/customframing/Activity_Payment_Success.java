/*
 * Shows the result of a payment from the "status" extra, then moves on after a short delay. A
 * "success" status, in any letter case, shows the success layout and opens the transaction receipt
 * after 500 ms. Any other status shows the denied layout and opens the card form again after 3 s.
 * Each delayed step finishes this screen before starting the next one, so the screen does not stay
 * in the back stack.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Payment_Success extends AppCompatActivity
{
    /**
     * Only the denied-path runnable is posted on this handler. Clearing it on back press cancels
     * that redirect, but the success path posts on a separate Handler that this field does not
     * reach.
     */
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Drops the pending card-form redirect first, so the timer cannot later open the card form
        // on top of the home page that back press opens.
        this.handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        final Intent intent = new Intent(this, Activity_HomePage.class);
        this.finish();
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final String stringExtra = this.getIntent().getStringExtra("status");
        this.getSupportActionBar().hide();
        if (stringExtra.equalsIgnoreCase("success")) {
            this.setContentView(R.layout.activity_payment_success_page);
            new Handler().postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(Activity_Payment_Success.this, Activity_TransactionReciept.class);
                    Activity_Payment_Success.this.finish();
                    Activity_Payment_Success.this.startActivity(intent);
                }
            }, 500L);
        }
        else {
            this.setContentView(R.layout.activity_payment_denied_page);
            this.handler.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(Activity_Payment_Success.this, Activity_Save_Card.class);
                    Activity_Payment_Success.this.finish();
                    Activity_Payment_Success.this.startActivity(intent);
                }
            }, 3000L);
        }
    }
}
