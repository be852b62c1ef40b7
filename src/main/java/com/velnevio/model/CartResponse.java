/*
 * Empty serializable type that cart requests decode their response body into.
 */
package com.velnevio.model;

import java.io.Serializable;

public class CartResponse implements Serializable {

    private static final long serialVersionUID = -6819730243674881043L;
}
