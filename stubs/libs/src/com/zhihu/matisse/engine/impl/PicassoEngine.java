// Stands in for PicassoEngine of com.zhihu.matisse:matisse, which no registry here serves: the
// Picasso loader of Matisse's grid thumbnails; see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
