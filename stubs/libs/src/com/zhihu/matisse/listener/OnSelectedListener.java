// Stands in for OnSelectedListener of com.zhihu.matisse:matisse, which no registry here serves.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {

    void onSelected(List<Uri> uriList, List<String> pathList);
}
