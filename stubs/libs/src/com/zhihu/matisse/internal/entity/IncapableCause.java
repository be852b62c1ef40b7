// Stands in for IncapableCause of com.zhihu.matisse:matisse, which no registry here serves: why a
// picked item can't be chosen. Matisse shows it as a toast or a dialog by its form; the stand-in
// always shows a toast.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    public final String message;

    public IncapableCause(int form, String message) {
        this.message = message;
    }
}
