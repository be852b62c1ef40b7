// Stands in for SelectionCreator of com.zhihu.matisse:matisse, which no registry here serves.
// Matisse shows its own picture grid; this stand-in lets the user pick pictures in the phone's
// own picker instead, keeps those of the chosen types that pass the filters (telling the user why
// the others can't be used), at most maxSelectable of them, and hands them with their file paths
// to the OnSelectedListener. The options for Matisse's grid (countable numbers, the "original"
// toggle and its size limit, the thumbnail engine) have no place in the phone's picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private final List<Filter> filters = new ArrayList<>();
    private int maxSelectable = 1;
    private OnSelectedListener onSelectedListener;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** Opens the phone's picker; the request code names this pick among the activity's results. */
    public void forResult(int requestCode) {
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "com.zhihu.matisse.pick." + requestCode,
                new ActivityResultContracts.GetMultipleContents(),
                new ActivityResultCallback<List<Uri>>() {
                    @Override
                    public void onActivityResult(List<Uri> picked) {
                        launcher[0].unregister();
                        select(picked);
                    }
                });
        launcher[0].launch("image/*");
    }

    private void select(List<Uri> picked) {
        List<Uri> uris = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            if (uris.size() == maxSelectable) {
                break;
            }
            Item item = new Item(uri, activity.getContentResolver().getType(uri), querySize(uri));
            if (!isChosenType(item.mimeType) || !passesFilters(item)) {
                continue;
            }
            uris.add(uri);
            paths.add(queryPath(uri));
        }
        if (onSelectedListener != null && !uris.isEmpty()) {
            onSelectedListener.onSelected(uris, paths);
        }
    }

    private boolean isChosenType(String mimeType) {
        for (MimeType type : mimeTypes) {
            if (type.toString().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    private boolean passesFilters(Item item) {
        for (Filter filter : filters) {
            IncapableCause cause = filter.filter(activity, item);
            if (cause != null) {
                Toast.makeText(activity, cause.message, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private long querySize(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The file behind the picture, or null where the provider names none. */
    private String queryPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
