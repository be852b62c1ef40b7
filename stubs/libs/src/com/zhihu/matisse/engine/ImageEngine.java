// Stands in for ImageEngine of com.zhihu.matisse:matisse, which no registry here serves: the
// loader of Matisse's grid thumbnails. The stand-in picks in the phone's own picker, which has no
// such grid (see SelectionCreator), so it loads nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
