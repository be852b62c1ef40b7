package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dropbox.core.v2.users.FullAccount;
import com.velnevio.customframing.Dropbox.DropboxActivity;
import com.velnevio.customframing.R;

/**
 * Gallery tab of the Dropbox account. Without the token DropboxActivity reads (preferences
 * "com.velnevio.customframing", "access-token") the tab says that no account is linked; with one it
 * asks the Dropbox SDK for the account, as DropboxActivity does, and shows its name and e-mail, or
 * the SDK's error when Dropbox can't be reached.
 */
public class DropBoxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery_service, container, false);
        ((TextView) rootView.findViewById(R.id.tvServiceName)).setText(R.string.gallery_service_dropbox);
        final TextView status = rootView.findViewById(R.id.tvServiceStatus);
        String accessToken = requireContext().getSharedPreferences("com.velnevio.customframing", Context.MODE_PRIVATE)
                .getString("access-token", null);
        if (accessToken == null) {
            status.setText(R.string.gallery_dropbox_not_linked);
            return rootView;
        }
        status.setText(R.string.gallery_dropbox_loading);
        new DropboxActivity.AccountInfoTask(DropboxActivity.DropboxClientFactory.createClient(accessToken),
                new DropboxActivity.AccountInfoTask.AccountInfoCallback() {
                    @Override
                    public void onSuccess(FullAccount account) {
                        status.setText(account.getName().getDisplayName() + "\n" + account.getEmail());
                    }

                    @Override
                    public void onError(Exception error) {
                        status.setText(status.getResources().getString(R.string.gallery_dropbox_error, String.valueOf(error)));
                    }
                }).execute();
        return rootView;
    }
}
