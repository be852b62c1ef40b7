/*
 * Fills a text field with the word the host activity was started with. On tap it checks the edited
 * word and starts the word preview activity with it. It then finishes the host activity, so the
 * host is replaced rather than left under the new preview.
 */
package com.velnevio.customframing.Word_CutOut.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.Activity_Word_Frame_Preview_Page;

/**
 * Text tab of the word preview: shows the word and opens the preview again for a new one, with
 * the same check and extras as the word home page.
 */
public class TextFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.word_text_fragment, container, false);
        final EditText wordField = (EditText) rootView.findViewById(R.id.etWord);
        // If the host intent has no "ApplyWord" extra, getStringExtra gives null and the field
        // starts empty.
        wordField.setText(getActivity().getIntent().getStringExtra("ApplyWord"));
        Button applyButton = (Button) rootView.findViewById(R.id.btnApplyWord);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = wordField.getText().toString();
                // The whole entry must be one or more ASCII letters or spaces: "My Mom" passes,
                // while "", "Mom2" and "café" are rejected. A string of only spaces still passes.
                if (!word.matches("^[a-zA-Z ]+$")) {
                    Toast.makeText(getContext(), "Please type only word...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent preview = new Intent(getActivity(), Activity_Word_Frame_Preview_Page.class);
                // The length is sent as text and counts spaces, so "My Mom" gives "6".
                preview.putExtra("wordLength", String.valueOf(word.length()));
                preview.putExtra("ApplyWord", word);
                startActivity(preview);
                // Finishing after startActivity drops the current screen, so Back does not return
                // to the old word.
                getActivity().finish();
            }
        });
        return rootView;
    }
}
