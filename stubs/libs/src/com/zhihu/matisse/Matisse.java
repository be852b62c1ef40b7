// Stands in for Matisse of com.zhihu.matisse:matisse, which no registry here serves. The start of
// a picture pick: Matisse.from(activity).choose(types)... see SelectionCreator.
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }
}
