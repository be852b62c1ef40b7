/*
 * Shows a dialog with the given title and message and closes it when OK is tapped. Both strings
 * are kept from the constructor and only put into the views in onCreate, once the layout exists.
 */
package com.velnevio.customframing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a title and a message from the server with an OK button that closes it.
 */
public class SuccessDialog extends Dialog {

    private final String message;
    private final String title;

    public SuccessDialog(Context context, String message, String title) {
        super(context);
        this.message = message;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform title bar is turned off before setContentView, since window features must
        // be requested before content is added; the layout's own title view takes its place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.success_dialog);
        ((TextView) findViewById(R.id.tvSuccessTitle)).setText(title);
        ((TextView) findViewById(R.id.tvSuccessMessage)).setText(message);
        Button okButton = findViewById(R.id.btnSuccessOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
